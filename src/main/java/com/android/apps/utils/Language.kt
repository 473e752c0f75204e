/*
 * Applies the language code stored in SettingModule to the JVM default locale and to a Context's
 * resources. getLocaleContext chooses between a newer path, which returns a fresh configuration
 * context, and a legacy path, which changes the existing resources in place. setLocaleAPIBove23
 * instead edits a Configuration that the caller passes in.
 */
package com.android.apps.utils

import android.annotation.TargetApi
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import com.android.apps.components.settings.SettingModule
import java.util.Locale

object Language {
    @TargetApi(Build.VERSION_CODES.N_MR1)
    private fun updateResourcesLocale(context: Context, locale: Locale): Context {
        val resources: Resources = context.resources
        // The configuration is copied, so the original context's resources keep their old locale,
        // and only the returned context carries the new one.
        val configuration: Configuration = Configuration(resources.configuration)
        configuration.setLocale(locale)
        return context.createConfigurationContext(configuration)
    }

    @Suppress("deprecation")
    private fun updateResourcesLocaleLegacy(context: Context, locale: Locale): Context {
        val resources: Resources = context.resources
        val configuration: Configuration = resources.configuration
        // On the legacy path the live Configuration object is changed directly, which affects
        // every user of these Resources, so the same context is returned.
        configuration.locale = locale
        resources.updateConfiguration(configuration, resources.displayMetrics)

        return context
    }

    fun getLocaleContext(context: Context): Context {
        // The Locale is built from a language code only, with no country or variant.
        val newLocale: Locale = Locale(SettingModule.instance.language)
        Locale.setDefault(newLocale)
        // The comparison is strictly greater than N, so API 24 itself takes the legacy path.
        return if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N)
            updateResourcesLocale(context, newLocale)
        else
            updateResourcesLocaleLegacy(context, newLocale)
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    fun setLocaleAPIBove23(configuration: Configuration) {
        val newLocale: Locale = Locale(SettingModule.instance.language)
        Locale.setDefault(newLocale)
        configuration.setLocale(newLocale)
    }
}
