package com.apps.library.splash.captcha

import android.content.Context
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView

import com.apps.library.splash.R
import kotlin.random.Random

/**
 * Asks the user for the sum of two small numbers. The right answer calls the success listener; a
 * wrong one shows an error and a new sum, and the listener is not called.
 */
internal class CaptchaView(context: Context) : FrameLayout(context) {
    private var answer = 0

    private var onSuccess: (() -> Unit)? = null

    init {
        inflate(this.context, R.layout.view_captcha, this)
        // Touches stop here, so the splash underneath cannot be used while the captcha shows.
        isClickable = true
        newChallenge()
        findViewById<Button>(R.id.button_captcha_confirm).setOnClickListener {
            val input = findViewById<EditText>(R.id.edit_captcha_answer)
            // Spaces around the answer are ignored; any other text, an empty field included,
            // counts as wrong.
            if (input.text.toString().trim() == answer.toString()) {
                onSuccess?.invoke()
            } else {
                // A wrong answer clears the field and draws a new sum, so the same sum cannot
                // simply be retried.
                input.setText("")
                input.error = context.getString(R.string.captcha_wrong_answer)
                newChallenge()
            }
        }
    }

    private fun newChallenge() {
        // The upper bound is exclusive, so each operand is 1 to 9 and the answer 2 to 18.
        val first = Random.nextInt(1, 10)
        val second = Random.nextInt(1, 10)
        answer = first + second
        findViewById<TextView>(R.id.text_captcha_challenge).text =
            context.getString(R.string.captcha_challenge, first, second)
    }

    /**
     * Replaces the previous listener.
     */
    fun registerOnSuccessListener(listener: () -> Unit) {
        onSuccess = listener
    }
}
