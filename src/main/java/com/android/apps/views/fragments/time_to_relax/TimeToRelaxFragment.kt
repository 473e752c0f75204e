/*
 * Shows a fullscreen bottom sheet that counts down four seconds, then shows an interstitial ad and
 * closes itself from the ad's callback. The timer built in initialViewComponents updates a label
 * on each tick, and onDestroy cancels it so no tick or finish fires after the fragment is gone.
 */
package com.android.apps.views.fragments.time_to_relax

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.CountDownTimer

import androidx.fragment.app.DialogFragment

import com.android.apps.R
import com.android.apps.components.ads.InterstitialModule
import com.android.apps.components.bottomsheet.FullscreenBottomSheetDialogFragment
import com.android.apps.databinding.FragmentTimeToRelaxBinding
import com.android.apps.extensions.hideSystemUI

class TimeToRelaxFragment : FullscreenBottomSheetDialogFragment<FragmentTimeToRelaxBinding>() {

    private var countDownTimer: CountDownTimer? = null

    /**
     * Null when no context is attached at first access, and lazy keeps that first result for the
     * fragment's lifetime.
     */
    private val interstitialModule: InterstitialModule? by lazy {
        if (context != null) InterstitialModule.getInstance(requireContext()) else null
    }

    override fun initialViewComponents() {
        if (context != null) {
            val displayAd: () -> Unit = {
                if (activity != null) interstitialModule?.show(
                    requireActivity(),
                    true,
                    {
                        // Runs from the ad callback: closes the sheet, then loads the next ad so a
                        // later show has one ready.
                        dismissAllowingStateLoss()
                        if (context != null)
                            interstitialModule?.load(requireContext())
                    }
                )
            }
            countDownTimer = object : CountDownTimer(4_000, 1_000) {
                override fun onFinish() {
                    displayAd()
                    cancel()
                }

                override fun onTick(millisUntilFinished: Long) {
                    // Integer division floors the remaining time, so 3,400 ms left shows 3.
                    binding.adWillDisplay.text = String.format(getString(R.string.text_ad_will_display_after), millisUntilFinished / 1000)
                }
            }
            countDownTimer?.start()
        } else dismissAllowingStateLoss()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (activity?.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            // setStyle has to run before the dialog is created, which is why it sits here in
            // onCreate.
            setStyle(DialogFragment.STYLE_NO_FRAME, R.style.BottomSheetFullScreen)
        }
        activity?.hideSystemUI()
    }

    override fun onDestroy() {
        super.onDestroy()
        countDownTimer?.cancel()
    }
}
