/*
 * Runs the splash flow: it waits for the view model to pair the fetched config with the device
 * location, then routes through force update, first-run setup, an optional captcha, an
 * interstitial ad and finally MainActivity. Control passes through a chain of calls: setupData,
 * then checkConfig, then initCaptcha, then closeCaptchaView, then loadAd, then startMainActivity.
 * Any step can stop the chain, for example the force-update dialog. The activity finishes itself
 * once MainActivity is started or the store is opened.
 */
package com.android.apps.views.activities.splash_screen

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.inputmethod.InputMethodManager
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.asLiveData
import com.android.apps.R
import com.android.apps.components.ads.InterstitialModule
import com.android.apps.components.settings.SettingModule
import com.android.apps.databinding.ActivitySplashScreenBinding
import com.android.apps.extensions.goStore
import com.android.apps.repository.config.Config
import com.android.apps.repository.config.ConfigRepository
import com.android.apps.repository.location.LocationRepository
import com.android.apps.views.activities.BaseActivity
import com.android.apps.views.activities.main.MainActivity
import com.google.android.gms.security.ProviderInstaller
import com.ironsource.mediationsdk.IronSource
import kotlinx.coroutines.Dispatchers

class SplashScreenActivity : BaseActivity<ActivitySplashScreenBinding>(ActivitySplashScreenBinding::inflate) {
    private val configRepository: ConfigRepository by lazy { ConfigRepository.getInstance() }
    private val locationRepository: LocationRepository by lazy {
        LocationRepository.getInstance(this)
    }
    private val settingModule: SettingModule by lazy { SettingModule.getInstance() }
    /**
     * The factory lambda runs on the first access to viewModel, in initializeViewComponent, and
     * that access also builds the lazy configRepository and locationRepository.
     */
    private val viewModel by viewModels<SplashScreenViewModel> {
        SplashScreenViewModel.Factory(configRepository, locationRepository, this)
    }

    override fun initializeVariable() {
        IronSource.init(this, getString(R.string.ironsource_app_key))
    }

    override fun initializeViewComponent() {
        updateAndroidSecurityProvider()

        binding.splashView.apply {
            setContentTextColor(ContextCompat.getColor(context, R.color.colorWhite))
            setImageIcon(R.mipmap.ic_launcher)
        }

        // The flow is collected on the IO dispatcher, but LiveData hands each value to setupData
        // on the main thread while the activity is at least started, so every emission restarts
        // the chain.
        viewModel.data.asLiveData(Dispatchers.IO)
            .observe(this, ::setupData)
    }

    private fun checkConfig(config: Config) {
        // Returning here skips the first-run source setup and the captcha, so a forced update
        // leaves the user at the dialog.
        if (config.forceUpdate.enable) {
            return showDialogForceUpdate(config.forceUpdate.packageID)
        }

        // The default source is set only once; clearing firstTime afterwards stops later launches
        // from overwriting a source the user picked.
        if (settingModule.firstTime) {
            settingModule.source = configRepository.getSourceDefault()
            settingModule.firstTime = false
        }

        initCaptcha(config.captcha)
    }

    private fun closeCaptchaView() {
        // The captcha view may have opened the soft keyboard, so it is hidden using the splash
        // view's window token before the ad loads.
        val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(binding.splashView.windowToken, 0)
        loadAd()
    }

    private fun initCaptcha(isShowCaptcha: Boolean) {
        if (isShowCaptcha) binding.splashView.showCaptchaView(::closeCaptchaView)
        else closeCaptchaView()
    }

    private fun loadAd() {
        val unitID = getString(R.string.ironsource_inters_splash)

        val interstitialModule = InterstitialModule(unitID)

        // Both outcomes end in startMainActivity: a failed load calls it directly, and a loaded ad
        // passes it to show as a lambda.
        interstitialModule.adLoadFail {
            startMainActivity()
        }
        interstitialModule.adLoaded {
            interstitialModule.show(this, true, { startMainActivity() })
        }
        interstitialModule.load(this)
    }

    private fun setupData(configAndLocation: Pair<Config, String>) {
        // The config's defaultCountryCode is stored only when the fetched location is empty and no
        // location was saved earlier. For example, an empty IP lookup with an empty stored value
        // falls back to the default.
        if (configAndLocation.second.isNullOrEmpty()) {
            if (locationRepository.getLocation().isNullOrEmpty()) {
                locationRepository.updateLocation(configAndLocation.first.defaultCountryCode)
            }
        }

        checkConfig(configAndLocation.first)
    }

    private fun showDialogForceUpdate(packageId: String) {
        AlertDialog.Builder(this)
            .setMessage(getString(R.string.text_stop_support_this_app))
            .setPositiveButton(getString(R.string.text_install_now)) { dialogInterface, _ ->
                goStore(packageId)
                dialogInterface.dismiss()
                finish()
            }
            .setCancelable(false).create().show()
    }

    private fun updateAndroidSecurityProvider() {
        try {
            // Errors reported through the listener, and exceptions thrown by the call, are only
            // logged, so the splash flow goes on either way.
            ProviderInstaller.installIfNeededAsync(this, object : ProviderInstaller.ProviderInstallListener {
                override fun onProviderInstalled() {
                    Log.e("SSLFix", "New security provider installed.")
                }

                override fun onProviderInstallFailed(errorCode: Int, recoveryIntent: Intent?) {
                    Log.e("SSLFix", "New security provider install failed.")
                }
            })
        } catch (ex: Exception) {
            Log.e("SSLFix", "Unknown issue trying to install a new security provider", ex)
        }
    }

    fun startMainActivity() {
        val intentMain = Intent(this, MainActivity::class.java)
        // Only a VIEW intent that carries a data URI has that URI copied to MainActivity; other
        // actions start it with no data.
        if (intent.action == Intent.ACTION_VIEW) {
            if (intent.data != null) {
                intentMain.data = intent.data
            }
        }

        // The data is cleared on this activity's own intent after the copy, so the URI is no
        // longer held on the splash intent.
        intent.data = null
        startActivity(intentMain)
        finish()
    }
}
