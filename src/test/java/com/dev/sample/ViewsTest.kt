/*
 * Exercises the library views, both from MainActivity's layout and built in code: the counter's
 * step size and enable modes, and FilledButton's text, disabled and loading states.
 */
package com.dev.sample

import android.view.View
import com.wellaren.presentation.view.NumberCounterView
import com.wellaren.presentation.view.button.FilledButton
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Robolectric

class ViewsTest : SampleTest() {
  /**
   * lazy defers building the activity to first use inside a test, after Robolectric has started
   * the app.
   */
  private val activity by lazy { Robolectric.buildActivity(MainActivity::class.java).setup().get() }

  @Test
  fun layoutCounterStepsByFiveAndAppliesItsMode() {
    val counter = activity.binding.counter
    counter.addButton.performClick()
    assertEquals("5", counter.resultText.text.toString())
    counter.addButton.performClick()
    assertEquals("10", counter.resultText.text.toString())
    // Each pair is (add enabled, remove enabled). Mode 1 disables both, 2 disables only remove, 3
    // disables only add, and 0 enables both.
    for ((mode, enabled) in listOf(1 to (false to false), 2 to (true to false), 3 to (false to true), 0 to (true to true))) {
      counter.mode = mode
      assertEquals(enabled, counter.addButton.isEnabled to counter.removeButton.isEnabled)
    }
  }

  @Test
  fun counterMadeInCodeCountsByOne() {
    // With no layout attributes the step is 1, against 5 from the layout.
    val counter = NumberCounterView(activity)
    counter.addButton.performClick()
    assertEquals("1", counter.resultText.text.toString())
  }

  /**
   * Builds a button from an attribute set, with the type passed as its numeric string. No inflater
   * runs, so onFinishInflate is called by reflection instead.
   */
  private fun button(type: Int) = FilledButton(activity, Robolectric.buildAttributeSet()
    .addAttribute(R.attr.type, "$type").addAttribute(R.attr.text, "Send").build()).apply {
    FilledButton::class.java.getDeclaredMethod("onFinishInflate").apply { isAccessible = true }.invoke(this)
  }

  @Test
  fun filledButtonShowsItsType() {
    val submit = activity.binding.btnSubmit
    assertEquals("Submit", submit.textView.text.toString())
    assertTrue(submit.isEnabled && submit.textView.visibility == View.VISIBLE)

    val made = FilledButton(activity).apply { applyState(false) }
    assertFalse(made.isEnabled || made.textView.isEnabled)

    val loading = button(FilledButton.LOADING)
    assertEquals(View.GONE, loading.textView.visibility)
    assertEquals(View.VISIBLE, loading.progressIndicator.visibility)

    val disabled = button(FilledButton.DISABLED)
    assertFalse(disabled.isEnabled || disabled.cardView.isEnabled || disabled.textView.isEnabled)
    val card = disabled.cardView
    // Resolves the card background for the card's current drawable state and expects the disabled
    // colour.
    assertEquals(activity.getColor(R.color.disabled), card.cardBackgroundColor.getColorForState(card.drawableState, 0))
  }
}
