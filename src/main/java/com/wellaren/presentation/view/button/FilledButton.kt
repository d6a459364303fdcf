/*
 * A button-like compound view that shows one of three states chosen by an integer type: clickable,
 * disabled or loading. Init reads type and text from XML, then onFinishInflate inflates the
 * layout, finds the card, label and progress indicator, and applies the type. The lateinit view
 * fields exist only after onFinishInflate, so applyState must not be called before it has run.
 */
package com.wellaren.presentation.view.button

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dev.sample.R
import com.google.android.material.progressindicator.CircularProgressIndicator

class FilledButton
@JvmOverloads
constructor(ctx: Context, set: AttributeSet? = null) : ConstraintLayout(ctx, set, 0) {
  // A value other than the three constants matches no branch in onFinishInflate, so visibility and
  // enabled state stay as the layout sets them.
  var type: Int = CLICKABLE
  var text: String = ""

  lateinit var view: View
  lateinit var cardView: CardView
  lateinit var textView: TextView
  lateinit var progressIndicator: CircularProgressIndicator

  // Attributes are read at construction, before onFinishInflate uses type and text; index 0 is
  // type and index 1 is text. A button made in code is never inflated, so it finishes here.
  init {
    set?.let {
      context.obtainStyledAttributes(set, R.styleable.FilledButton).apply {
        try {
          type = getInt(R.styleable.FilledButton_type, CLICKABLE)
          text = getString(R.styleable.FilledButton_text) ?: ""
        } finally {
          recycle()
        }
      }
    }
    if (set == null) onFinishInflate()
  }

  override fun onFinishInflate() {
    super.onFinishInflate()
    // With this view as root, inflate attaches the layout as children and returns the root, so
    // view refers to this button itself.
    view = inflate(context, R.layout.filled_button, this)
    cardView = view.findViewById(R.id.cdFullButton)
    textView = view.findViewById(R.id.tvButton)
    progressIndicator = view.findViewById(R.id.cipLoading)

    when (type) {
      CLICKABLE -> applyState(true)
      DISABLED -> applyState(false)
      // Loading swaps the label for the indicator but leaves the enabled flags as they were.
      LOADING -> {
        textView.visibility = View.GONE
        progressIndicator.visibility = View.VISIBLE
      }
    }

    // The text is set in every state, so it is already in place when applyState makes the label
    // visible again.
    textView.text = text
  }

  // This is the way out of the loading look: it shows the label, hides the indicator, and gives
  // the same enabled flag to the button, card and label.
  fun applyState(enabled: Boolean) {
    textView.visibility = View.VISIBLE
    progressIndicator.visibility = View.GONE
    isEnabled = enabled
    cardView.isEnabled = enabled
    textView.isEnabled = enabled
  }

  companion object {
    const val CLICKABLE = 0
    const val LOADING = 2
    const val DISABLED = 3
  }
}
