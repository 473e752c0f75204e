package com.android.apps.views.activities

import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.android.apps.R
import com.android.apps.extensions.toast

abstract class BaseActivity<VB : ViewBinding>(private val inflate: (LayoutInflater) -> VB) :
    AppCompatActivity() {

    /**
     * Inflated on first use, which onCreate makes, so the hooks can already read binding.
     */
    protected val binding: VB by lazy { inflate(layoutInflater) }

    // Starts a full interval back, so the very first Back never counts as the second one.
    private var lastBackPressedAt = -PRESS_AGAIN_INTERVAL

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // The hooks run in this order: variables, then views, then listeners.
        initializeVariable()
        initializeViewComponent()
        eventListener()
    }

    protected open fun initializeVariable() {}

    protected open fun initializeViewComponent() {}

    protected open fun eventListener() {}

    /**
     * When true, the first Back only shows a toast and a second Back within 2 s leaves.
     */
    open fun getEnablePressAgainToExit(): Boolean {
        return false
    }

    override fun onBackPressed() {
        if (!getEnablePressAgainToExit()) {
            super.onBackPressed()
            return
        }
        val now = SystemClock.elapsedRealtime()
        // Back at 10 000 ms and again at 11 500 ms leaves, since 1 500 < 2 000; at 12 500 ms it
        // toasts again and the window restarts.
        if (now - lastBackPressedAt < PRESS_AGAIN_INTERVAL) {
            super.onBackPressed()
        } else {
            lastBackPressedAt = now
            toast(messageId = R.string.text_press_back_again_to_exit)
        }
    }

    companion object {
        private const val PRESS_AGAIN_INTERVAL = 2000L
    }
}
