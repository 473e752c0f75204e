package com.android.apps.components.alphabetik

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.android.apps.databinding.ItemLetterBinding

/**
 * A vertical letter index: one item_letter row per letter, sharing the view's height. A tap on a
 * letter is reported to the SectionIndexClickListener.
 */
class Alphabetik @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /**
     * Called with the tapped row, its index in the array last passed to setAlphabet, and its
     * letter.
     */
    interface SectionIndexClickListener {
        fun onItemClick(view: View, position: Int, character: String)
    }

    private var listener: SectionIndexClickListener? = null
    private val letterBindings = mutableListOf<ItemLetterBinding>()

    init {
        orientation = VERTICAL
    }

    fun setAlphabet(alphabet: Array<String>) {
        // Replaces every row, so nothing from an earlier call survives. An empty array leaves the
        // view empty.
        removeAllViews()
        letterBindings.clear()
        val inflater = LayoutInflater.from(context)
        alphabet.forEachIndexed { position, letter ->
            val letterBinding = ItemLetterBinding.inflate(inflater, this, false)
            letterBinding.tvLetter.text = letter
            letterBinding.root.setOnClickListener {
                // Reads the field at tap time, so a listener set after setAlphabet still gets
                // taps.
                listener?.onItemClick(it, position, letter)
            }
            // Height 0 with weight 1 gives every row an equal share of the view's height.
            addView(letterBinding.root, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
            letterBindings.add(letterBinding)
        }
    }

    fun onSectionIndexClickListener(listener: SectionIndexClickListener) {
        this.listener = listener
    }

    /**
     * Bolds the given letter (ignoring case) and sets every other letter back to normal.
     */
    fun setLetterToBold(letter: String) {
        letterBindings.forEach {
            // With no match every letter goes back to normal. Repeated letters are all bolded.
            val isSelected = it.tvLetter.text.toString().equals(letter, true)
            it.tvLetter.setTypeface(null, if (isSelected) Typeface.BOLD else Typeface.NORMAL)
        }
    }
}
