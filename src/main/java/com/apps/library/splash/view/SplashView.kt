/*
 * Shows a full-screen splash with an icon, a content text with fading dots, an optional bottom
 * view, a skip button held back by a countdown, and a one-time captcha overlay. Every constructor
 * inflates the same layout and starts the dot animation at once. A host calls the setters and then
 * showBottomLayout, which moves the main content above the bottom frame and starts the skip
 * countdown. The skip callback fires only after that countdown ends. showCaptchaView stores a
 * solved captcha in shared preferences, so later calls skip it unless forced.
 */
package com.apps.library.splash.view

import android.animation.LayoutTransition
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible

import com.apps.library.splash.R
import com.apps.library.splash.captcha.CaptchaView
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.CornerFamily

class SplashView : FrameLayout {
    companion object {
        private const val PREFS_NAME = "prefs_splash"
        private const val DEFAULT_SKIP_TIME_DELAY = 5000L
    }

    /**
     * Created on first use by showCaptchaView and reused afterwards, so each call sets the
     * background and listener on the same instance.
     */
    private val captchaView: CaptchaView by lazy { CaptchaView(this.context) }

    private var countdownTimer: CountDownTimer? = null
    private var threeDotAnimator: ObjectAnimator? = null
    /**
     * Length of the skip countdown in milliseconds. It is read only when the countdown starts, so
     * setSkipTimeDelay takes effect only if it is called before showBottomLayout.
     */
    private var skipTime = DEFAULT_SKIP_TIME_DELAY
    /**
     * Set to true only in the timer's onFinish and reset on every restart; while it is false a
     * click on skip does nothing.
     */
    private var isSkipTimeCompleted = false

    private var onSkipButtonPressed: (() -> Unit)? = null

    /**
     * All three constructors run the same setup. Enabling CHANGING transitions makes the
     * constraint change in showBottomLayout animate instead of jumping.
     */
    constructor(context: Context) : super(context) {
        inflate(this.context, R.layout.view_native_splash, this)
        findViewById<ConstraintLayout>(R.id.constraint_layout).also {
            it.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
        }
        findViewById<TextView>(R.id.button_skip).setOnClickListener {
            // A click counts only when the button is visible and the countdown has finished; with
            // no callback set, the click is ignored.
            if (it.isVisible && isSkipTimeCompleted) {
                onSkipButtonPressed?.invoke()
            }
        }
        // Rounds all four icon corners by the corner_radius dimension and keeps the rest of the
        // icon's current shape.
        val cornerRadius = resources.getDimension(R.dimen.corner_radius)
        findViewById<ShapeableImageView>(R.id.image_icon).also { icon ->
            icon.shapeAppearanceModel = icon.shapeAppearanceModel.toBuilder().setAllCorners(
                CornerFamily.ROUNDED, cornerRadius
            ).build()
        }
        startThreeDotAnimation()
    }

    /**
     * Used when the view is inflated from XML; the setup matches the single-argument constructor.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        inflate(this.context, R.layout.view_native_splash, this)
        findViewById<ConstraintLayout>(R.id.constraint_layout).also {
            it.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
        }
        findViewById<TextView>(R.id.button_skip).setOnClickListener {
            if (it.isVisible && isSkipTimeCompleted) {
                onSkipButtonPressed?.invoke()
            }
        }
        val cornerRadius = resources.getDimension(R.dimen.corner_radius)
        findViewById<ShapeableImageView>(R.id.image_icon).also { icon ->
            icon.shapeAppearanceModel = icon.shapeAppearanceModel.toBuilder().setAllCorners(
                CornerFamily.ROUNDED, cornerRadius
            ).build()
        }
        startThreeDotAnimation()
    }

    /**
     * Same setup, for callers that pass a default style attribute.
     */
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        inflate(this.context, R.layout.view_native_splash, this)
        findViewById<ConstraintLayout>(R.id.constraint_layout).also {
            it.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
        }
        findViewById<TextView>(R.id.button_skip).setOnClickListener {
            if (it.isVisible && isSkipTimeCompleted) {
                onSkipButtonPressed?.invoke()
            }
        }
        val cornerRadius = resources.getDimension(R.dimen.corner_radius)
        findViewById<ShapeableImageView>(R.id.image_icon).also { icon ->
            icon.shapeAppearanceModel = icon.shapeAppearanceModel.toBuilder().setAllCorners(
                CornerFamily.ROUNDED, cornerRadius
            ).build()
        }
        startThreeDotAnimation()
    }

    private fun startSkipCountdown() {
        countdownTimer?.cancel()
        isSkipTimeCompleted = false

        // The previous timer is cancelled first, so calling showBottomLayout again restarts the
        // countdown, with skip off until it ends, and never runs two timers at once.
        countdownTimer = object : CountDownTimer(skipTime, 1000L) {
            // Switches the label back to plain text and only then allows skipping.
            override fun onFinish() {
                findViewById<TextView>(R.id.button_skip)?.text = context.getString(R.string.skip)
                isSkipTimeCompleted = true
            }

            // Ticks about once a second. millis / 1000 truncates, so a tick with 3,400 ms left
            // shows "(3)".
            override fun onTick(millis: Long) {
                findViewById<TextView>(R.id.button_skip)?.text = context.getString(R.string.skip) + " (${millis / 1000})"
            }

        }
        countdownTimer?.start()
    }

    private fun startThreeDotAnimation() {
        ObjectAnimator.ofFloat(
            findViewById<TextView>(R.id.text_three_dot),
            "alpha",
            1f,
            0f
        ).apply {
            // Fades alpha from 1 to 0 over 400 ms, then back, until the view is detached.
            repeatMode = ObjectAnimator.REVERSE
            repeatCount = ObjectAnimator.INFINITE
            duration = 400L
        }.also {
            threeDotAnimator = it
            it.start()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops the timer and the alpha animation so they do not go on updating a detached view.
        countdownTimer?.cancel()
        threeDotAnimator?.cancel()
    }

    /**
     * Removes any view placed there before, so the bottom frame holds only the latest view.
     */
    fun replaceViewToBottomLayout(view: View) {
        findViewById<FrameLayout>(R.id.frame_bottom_view).also {
            it.removeAllViews()
            it.addView(view)
        }
    }

    fun setContentText(text: String) {
        findViewById<TextView>(R.id.text_content)?.also {
            it.text = text
        }
    }

    /**
     * The dots get the same color as the content text.
     */
    fun setContentTextColor(@ColorInt color: Int) {
        findViewById<TextView>(R.id.text_content)?.also {
            it.setTextColor(color)
        }
        findViewById<TextView>(R.id.text_three_dot)?.also {
            it.setTextColor(color)
        }
    }

    fun setImageIcon(@DrawableRes imageRes: Int) {
        findViewById<ShapeableImageView>(R.id.image_icon).setImageResource(imageRes)
    }

    fun setOnSkipButtonPressed(action: () -> Unit) {
        onSkipButtonPressed = action
    }

    fun setRootViewBackgroundColor(@ColorInt color: Int) {
        findViewById<ConstraintLayout>(R.id.constraint_layout)?.also {
            it.setBackgroundColor(color)
        }
    }

    fun setSkipTimeDelay(time: Long) {
        skipTime = time
    }

    fun showBottomLayout() {
        findViewById<FrameLayout>(R.id.frame_wrapper).also {
            // Drops the wrapper's bottom-to-parent constraint and anchors its bottom to the top of
            // frame_bottom_view. Reassigning layoutParams makes the new constraints take effect.
            val params = it.layoutParams as ConstraintLayout.LayoutParams
            params.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
            params.bottomToTop = R.id.frame_bottom_view
            it.layoutParams = params
        }
        // Calling this again restarts the countdown and blocks skipping until the new countdown
        // ends.
        findViewById<TextView>(R.id.button_skip).isVisible = true
        startSkipCountdown()
    }

    fun showCaptchaView(
        onClose: () -> Unit,
        removeAfterClose: Boolean = true,
        forceShow: Boolean = false,
        @ColorInt backgroundColor: Int = Color.WHITE
    ) {
        // The "captcha" flag in the prefs_splash file persists across launches; forceShow shows
        // the captcha even when the flag is set.
        val sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        val captchaAlreadySolved = sharedPreferences.getBoolean("captcha", false)
        // When the captcha is already solved, onClose runs at once and nothing is added.
        if (captchaAlreadySolved && !forceShow) {
            onClose.invoke()
        } else {
            captchaView.setBackgroundColor(backgroundColor)
            captchaView.registerOnSuccessListener {
                // apply writes to disk in the background, but later reads in this process already
                // see the flag.
                with (sharedPreferences.edit()) {
                    putBoolean("captcha", true)
                    apply()
                }
                // With removeAfterClose false the captcha stays attached after success, and only
                // onClose runs.
                if (removeAfterClose) {
                    removeView(captchaView)
                }
                onClose.invoke()
            }
            // Added as the last child, so the FrameLayout draws it above the splash content.
            addView(captchaView)
        }
    }
}
