/*
 * Builds the settings screen from the settings XML and wires its entries to actions: a version
 * entry that counts taps to open a country chooser, a store link for more apps, a share action and
 * a source chooser. Whether the more-apps and sources entries are visible is decided from
 * ConfigRepository's config in onCreatePreferences, and click listeners are attached later in
 * onViewCreated. Both choosers save the pick through LocationRepository or SettingModule and then
 * call refreshUI, which relaunches MainActivity. The tap counter and its reset runnable share one
 * Handler, and alertDialog holds whichever chooser was last created.
 */
package com.android.apps.views.fragments.settings

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.android.apps.BuildConfig
import com.android.apps.R
import com.android.apps.components.settings.SettingModule
import com.android.apps.repository.config.ConfigRepository
import com.android.apps.repository.location.LocationRepository
import com.android.apps.views.activities.main.MainActivity

class PrefsFragment : PreferenceFragmentCompat() {

    /**
     * Posts and cancels resetCounter to bound the tap window of the version entry.
     */
    private val handler = Handler()

    private val langCodes = listOf("en", "vi")

    private val settingModule by lazy {
        SettingModule.getInstance()
    }

    /**
     * Taps on the version entry; resetCounter zeroes it when the two-second window posted on the
     * first tap runs out.
     */
    private val resetCounter = Runnable { count = 0 }
    private var count = 0
    /**
     * Kept so the choice lambdas can dismiss their own dialog before refreshing.
     */
    private var alertDialog: AlertDialog? = null
    internal val configRepository: ConfigRepository by lazy {
        ConfigRepository.getInstance()
    }

    /**
     * CLEAR_TOP removes an existing MainActivity's stack above it, and the hosting activity is
     * finished, so screens rebuild with the new location or source.
     */
    internal fun refreshUI() {
        val intent = Intent(context, MainActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
        activity?.finish()
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.settings, rootKey)

        findPreference<Preference>("more_app")?.let {
            // Hidden when moreApps is null or empty, since the click handler builds its store
            // query from it.
            it.isVisible = !configRepository.config.moreApps.isNullOrEmpty()
        }

        // The source picker is only worth showing when there is more than one source
        findPreference<Preference>("sources")?.let {
            val sources = configRepository.config.sources
            it.isVisible = sources != null && sources.size > 1
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        findPreference<Preference>("version")?.let {
            it.summary = BuildConfig.VERSION_NAME
            // Three taps within two seconds open the country picker
            it.setOnPreferenceClickListener {
                // Only the first tap of a window schedules the reset, e.g. taps at 0s, 0.5s and 1s
                // reach 3 and open the dialog, while a third tap after 2s counts as 1 of a new
                // window.
                if (count == 0) {
                    handler.postDelayed(resetCounter, 2000)
                }

                count += 1

                if (count == 3) {
                    // Cancel the pending reset and zero the counter so the next taps start a fresh
                    // window.
                    handler.removeCallbacks(resetCounter)
                    count = 0

                    val list = arrayListOf<String>()
                    list.addAll(configRepository.config.countries)
                    // Inserting at index 0 shifts each configured country's position up by one.
                    list.add(0, "aa")

                    // Preselects the stored location; indexOf gives -1 when it is not listed,
                    // leaving no item checked.
                    val check = list.indexOf(
                        LocationRepository
                            .getInstance(requireContext())
                            .getLocation()
                    )

                    alertDialog = AlertDialog
                        .Builder(requireContext())
                        .setTitle(requireContext().getString(R.string.text_country_code))
                        .setSingleChoiceItems(list.toTypedArray(), check) { _, position ->
                            val country = list[position]
                            // An empty entry leaves the dialog open; any other pick is saved and
                            // the app restarted.
                            if (country.isNotEmpty()) {
                                LocationRepository.getInstance(requireContext())
                                    .updateLocation(country)
                                alertDialog?.dismiss()
                                refreshUI()
                            }
                        }
                        .setNegativeButton(requireContext().getString(R.string.text_cancel)) { _, _ ->

                        }
                        .create()
                    alertDialog?.show()
                }
                true
            }
        }

        findPreference<Preference>("more_app")?.let {
            // Defaulting to an empty string keeps the query and the split below non-null.
            val moreApps = configRepository.config.moreApps ?: ""
            it.setOnPreferenceClickListener {
                try {
                    // Tries a market search URI first; when no activity handles it, the catch
                    // opens a web developer page instead.
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=$moreApps"))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .addCategory(Intent.CATEGORY_LAUNCHER))
                } catch (e: ActivityNotFoundException) {
                    e.printStackTrace()
                    // Uses the text after the first "pub:" as the developer id, e.g. "pub:Foo"
                    // splits to ["", "Foo"] giving Foo; without the marker "com.app" is used.
                    val uri = Uri.parse("https://play.google.com/store/apps/developer?id=${
                        moreApps.split("pub:").let { list -> if (list.size > 1) list[1] else "com.app" }
                    }")
                    startActivity(Intent(Intent.ACTION_VIEW, uri)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                }
                true
            }
        }

        findPreference<Preference>("share_app")?.let {
            it.setOnPreferenceClickListener {
                // Plain-text share carrying a store link built from this build's application id.
                val sendIntent = Intent()
                sendIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                sendIntent.action = Intent.ACTION_SEND
                sendIntent.type = "text/plain"
                sendIntent.putExtra(
                    Intent.EXTRA_TEXT,
                    "Hey, download this app!\nhttps://play.google.com/store/apps/details?id=${BuildConfig.APPLICATION_ID}"
                )
                startActivity(sendIntent)
                true
            }
        }

        findPreference<Preference>("sources")?.let {
            // Read once when the view is created; used for the summary and to preselect the
            // chooser.
            val source = settingModule.source
            it.summary = configRepository.getTitleSource(source)
            it.setOnPreferenceClickListener {
                // Titles and ids are both mapped from config.sources in the same order, so a
                // dialog position maps straight back to a source; check is 0 only when sources is
                // null and -1 when the current source is absent.
                val list = configRepository.config.sources?.map { source -> configRepository.getTitleSource(source.id) }?.toTypedArray()
                val check = configRepository.config.sources?.map { source -> source.id }?.indexOf(source)
                alertDialog = AlertDialog
                    .Builder(requireContext(), R.style.ThemeDialog)
                    .setTitle(requireContext().getString(R.string.text_sources))
                    .setSingleChoiceItems(list, check ?: 0) { _, position ->
                        val selectedSource = configRepository.config.sources?.get(position)
                        // Falls back to the repository's default source when no source is found at
                        // that position.
                        settingModule.setSource(selectedSource?.id ?: configRepository.getSourceDefault())
                        alertDialog?.dismiss()
                        refreshUI()
                    }
                    .setNegativeButton(requireContext().getString(R.string.text_cancel)) { _, _ ->

                    }
                    .create()
                alertDialog?.show()
                true
            }
        }
    }
}
