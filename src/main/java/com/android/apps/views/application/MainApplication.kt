/*
 * Sets up process-wide services once when the application starts: preferences and settings, the
 * Realm database, auto notifications, AppsFlyer attribution, a global RxJava error handler and
 * Sentry crash reporting. onCreate runs these setup steps in a fixed sequence. The Rx handler
 * sorts each error into one of three outcomes: ignored, logged, or forwarded to the current
 * thread's uncaught exception handler. Sentry's beforeSend callback asks filterSentryException
 * whether the event's first exception matches a (type, value) substring pair in eventsToFilter,
 * and drops the event on a match.
 */
package com.android.apps.views.application

import android.util.Log
import androidx.multidex.MultiDex
import androidx.multidex.MultiDexApplication
import com.android.apps.R
import com.android.apps.components.settings.SettingModule
import com.android.apps.realm.RealmDB
import com.android.apps.utils.prefs.Preferences
import com.apps.library.auto.notification.library.AutoNotificationManager
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import com.bumptech.glide.load.engine.GlideException
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.exceptions.UndeliverableException
import io.sentry.SentryOptions.BeforeSendCallback
import io.sentry.android.core.SentryAndroid
import io.sentry.android.core.SentryAndroidOptions
import io.sentry.protocol.SentryException
import java.io.IOException
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.UndeclaredThrowableException
import java.net.SocketException
import java.util.concurrent.ExecutionException
import javax.security.auth.callback.UnsupportedCallbackException

class MainApplication : MultiDexApplication() {
    /**
     * Steps run in the listed order on each process start; the Rx error handler and the Sentry
     * filter only see errors raised after their own calls, so failures in earlier steps never pass
     * through them.
     */
    override fun onCreate() {
        MultiDex.install(this)
        super.onCreate()
        initializeHelper()
        RealmDB.init(this)
        AutoNotificationManager.init(this)
        initAdsMediation()
        initAppFlyer()
        initRxErrorHandler()
        filterSentry()
    }

    private fun initAdsMediation() {
    }

    private fun initAppFlyer() {
        val appflyerDevKey = getString(R.string.appflyer_developer_key)
        // An empty developer key string skips attribution entirely, so no listener is registered
        // and start is never called.
        if (appflyerDevKey.isEmpty()) return

        // Every callback only writes to the debug log; attribution data is neither stored nor
        // passed on.
        val conversionListener: AppsFlyerConversionListener = object : AppsFlyerConversionListener {
            override fun onConversionDataSuccess(conversionData: Map<String, Any>) {
                for (attrName in conversionData.keys) Log.d("MainApplication", "attribute: " + attrName + " = " + conversionData[attrName])
            }

            override fun onConversionDataFail(errorMessage: String) {
                Log.d("MainApplication", "error getting conversion data: $errorMessage")
            }

            override fun onAppOpenAttribution(attributionData: Map<String, String>) {
                for (attrName in attributionData.keys) Log.d("MainApplication", "attribute: " + attrName + " = " + attributionData[attrName])
            }

            override fun onAttributionFailure(errorMessage: String) {
                Log.d("MainApplication", "error onAttributionFailure : $errorMessage")
            }
        }

        // init registers the key and the listener, and start must follow it before data is sent
        // for this application.
        AppsFlyerLib.getInstance().init(appflyerDevKey, conversionListener, this)
        AppsFlyerLib.getInstance().start(this)
    }

    private fun initRxErrorHandler() {
        RxJavaPlugins.setErrorHandler {
            // This check runs before the when below. An UndeliverableException wrapping an
            // IOException therefore has its IOException cause forwarded to the uncaught handler
            // instead of being ignored. One with no cause is dropped silently.
            if (it is UndeliverableException) {
                val throwable = it.cause ?: return@setErrorHandler
                Thread.currentThread().uncaughtExceptionHandler?.uncaughtException(Thread.currentThread(), throwable)
                return@setErrorHandler
            }
            // Branches are tried in order. IO and socket errors and interrupts return early. Null
            // pointer, illegal argument and illegal state errors go to the uncaught handler; any
            // other throwable not listed is logged.
            @Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
            when (it) {
                is IOException, is SocketException -> // ignored
                    return@setErrorHandler

                is InterruptedException -> // ignored
                    return@setErrorHandler

                is UnsupportedCallbackException, is UndeclaredThrowableException,
                is InvocationTargetException, is IllegalMonitorStateException,
                is GlideException, is ExecutionException -> {
                    // ignored
                }

                is NullPointerException, is IllegalArgumentException -> {
                    Thread.currentThread().uncaughtExceptionHandler?.uncaughtException(Thread.currentThread(), it)
                }

                is IllegalStateException -> {
                    Thread.currentThread().uncaughtExceptionHandler?.uncaughtException(Thread.currentThread(), it)
                }

                else -> Log.w("Undeliverable exception", it)
            }
        }
    }

    private fun initializeHelper() {
        Preferences.inject(applicationContext)
        SettingModule.init(applicationContext)
    }

    private fun filterSentry() {
        // The beforeSend callback runs on each event before it is sent: returning null discards
        // the event, and returning it lets it through.
        SentryAndroid.init(
                applicationContext
        ) { options: SentryAndroidOptions ->
            options.beforeSend = BeforeSendCallback { event, _ ->
                val exceptions = event.exceptions ?: return@BeforeSendCallback event
                // only the first exception of the event is inspected
                for (e in exceptions) {
                    // An exception entry without a type drops the whole event.
                    e.type ?: return@BeforeSendCallback null
                    // An exception with no value (a throwable without message) matches no entry and
                    // is sent. This also guarantees that the !! in filterSentryException cannot fail.
                    e.value ?: return@BeforeSendCallback event
                    // A match discards the event; with no match, the break ends the loop after
                    // this first entry.
                    if (filterSentryException(e)) return@BeforeSendCallback null
                    break
                }
                // Reached when the event's exception list is empty or its first exception matched
                // no filter pair.
                event
            }
        }
    }

    /**
     * Returns true at the first pair whose two substrings both occur in the exception. The order
     * of pairs therefore changes only how early the search stops, not the result.
     */
    private fun filterSentryException(e: SentryException): Boolean {
        for ((type, value) in eventsToFilter) {
            // Matching is case-insensitive and needs both the type AND the value to match. For
            // example, "SocketTimeoutException" with the value "Read timeout" matches the "timeout" entry.
            if (e.type!!.contains(type, true) && e.value!!.contains(value, true)) return true
        }
        // No pair matched, so beforeSend keeps the event.
        return false
    }

    /**
     * eventsToFilter lives in the companion, so one shared list serves every call of
     * filterSentryException.
     */
    companion object {
        /**
         * Each pair is (type substring, value substring). A hit on both parts filters the event.
         */
        val eventsToFilter =
            listOf(
                "c" to "timeout",
                "c" to "failed to connect to",
                "c" to "I/O error during system call, Connection reset by peer",
                "c" to "java.security.cert.CertPathValidatorException: Trust anchor for certification path not found.",
                "c" to "SSL handshake timed out",
                "c" to "No address associated with hostname",
                "c" to "Hostname www.thewatchcartoononline.tv not verified",
                "art::CompactOffsetTable::Accessor::GetOffset" to "art::CompactOffsetTable::Accessor::GetOffset",
                "abort" to "Abort",
                "GrRenderTargetContext::prepareForExternalIO" to "GrRenderTargetContext::prepareForExternalIO",
                "SyncResultReceiver" to "Not called in 5000ms",
                "<unknown>" to "Trap"
            )

    }
}
