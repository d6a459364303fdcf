/*
 * A compound view that inflates a counter layout with an add button, a remove button and a result
 * text, and changes an integer value by a step on each click. Both click listeners route to
 * companion functions, which update the value and then rewrite the text, so after the first click
 * the text matches the value. Before any click the text shows whatever the layout holds. Mode only
 * controls which buttons are enabled, and both mode and step can come from XML attributes read in
 * init.
 */
package com.wellaren.presentation.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import com.dev.sample.R

class NumberCounterView @JvmOverloads constructor(ctx: Context, set: AttributeSet? = null) : ConstraintLayout(ctx, set, 0) {
  val addButton: AppCompatImageButton
  val removeButton: AppCompatImageButton
  val resultText: TextView

  /**
   * Only the companion click handlers write this, and mode never clamps it, so with step 1 two
   * removes from 0 give -2.
   */
  var value: Int = 0
    private set

  /**
   * Amount added or subtracted per click; for example, step 5 from value 10 gives 15 on add or 5
   * on remove.
   */
  var step: Int = 1

  /*  Modes:
   *  1 - disable both
   *  2 - disable remove
   *  3 - disable add
   *  else - enable both */
  var mode: Int = 0
    // Setting mode applies it to both buttons.
    set(value) {
      // The new mode is stored first, so reading mode returns it even though the setter itself
      // only changes button state.
      field = value
      when(value) {
        1 -> {
          addButton.isEnabled = false
          removeButton.isEnabled = false
        }
        2 -> {
          addButton.isEnabled = true
          removeButton.isEnabled = false
        }
        3 -> {
          addButton.isEnabled = false
          removeButton.isEnabled = true
        }
        else -> {
          addButton.isEnabled = true
          removeButton.isEnabled = true
        }
      }
    }

  /**
   * The buttons must be assigned before the attributes are read, because setting mode writes
   * isEnabled on both of them.
   */
  init {
    inflate(context, R.layout.number_counter, this)
    addButton = findViewById(R.id.imgAdd)
    removeButton = findViewById(R.id.imgRemove)
    resultText = findViewById(R.id.etNumberResult)

    addButton.setOnClickListener { increment(this@NumberCounterView, it) }
    removeButton.setOnClickListener { decrement(this@NumberCounterView, it) }

    // Without XML attributes mode stays 0 and step 1.
    set?.let {
      // The typed array is recycled in finally, so it is released even if reading an attribute
      // throws.
      context.obtainStyledAttributes(set, R.styleable.NumberCounterView).apply {
        try {
          // A missing attribute gives 0, which falls to the else branch and enables both buttons.
          mode = getInt(R.styleable.NumberCounterView_mode, 0)
          // The current step of 1 is the fallback, so a missing attribute leaves step unchanged.
          step = getInt(R.styleable.NumberCounterView_step, step)
        } finally {
          recycle()
        }
      }
    }
  }

  companion object {
    fun increment(counterView: NumberCounterView, view: View) {
      // For example, value 3 with step 2 becomes 5 and the text shows "5".
      counterView.value += counterView.step
      counterView.resultText.text = counterView.value.toString()
    }

    fun decrement(counterView: NumberCounterView, view: View) {
      counterView.value -= counterView.step
      counterView.resultText.text = counterView.value.toString()
    }
  }
}
