/*
 * Runs both form activity bases under Robolectric. BoundForm records every hook, so the test can
 * check their order, that the binding's root became the content view, and that a launched
 * activity's result is logged. PlainForm, on the layout-id base, keeps the last validation
 * outcome.
 */
package com.dev.sample

import android.app.Activity
import android.content.Intent
import android.view.ViewGroup
import com.dev.sample.databinding.ActivityMainBinding
import com.wellaren.presentation.viewbinding.DevFormActivity
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import com.wellaren.presentation.nobinding.DevFormActivity as PlainDevFormActivity

class BoundForm : DevFormActivity<ActivityMainBinding>() {
  val calls = mutableListOf<String>()
  override fun setupViews() { calls += "views" }
  override fun setupListeners() { calls += "listeners" }
  override fun setupObservers() { calls += "observers" }
  override fun setupData() { calls += "data" }
  override fun onValidForm() { calls += "valid" }
  override fun onInvalidForm() { calls += "invalid" }
}

/**
 * The base is imported under an alias because both base classes are named DevFormActivity.
 */
class PlainForm : PlainDevFormActivity() {
  override val layoutId = R.layout.activity_main
  var valid: Boolean? = null
  override fun onValidForm() { valid = true }
  override fun onInvalidForm() { valid = false }
}

class ActivitiesTest : SampleTest() {
  @Test
  fun bindingActivityInflatesItsTypeArgumentRunsHooksAndRegistersLaunchers() {
    // setup() drives the lifecycle through resume, so the four setup hooks have already run when
    // calls is checked.
    val activity = Robolectric.buildActivity(BoundForm::class.java).setup().get()
    assertSame(activity.binding.root, activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
    activity.onValidated(true)
    activity.onValidated(false)
    assertEquals(listOf("views", "listeners", "observers", "data", "valid", "invalid"), activity.calls)

    activity.requestResultLauncher.launch(Intent(activity, PlainForm::class.java))
    // The shadow hands the started intent back with RESULT_OK. Under the "%s result %d: %s"
    // format, the expected log line names the activity and launcher id 0.
    shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivity, Activity.RESULT_OK, null)
    assertTrue(ShadowLog.getLogs().any { it.msg.startsWith("BoundForm result 0: ActivityResult{resultCode=RESULT_OK") })
  }

  @Test
  fun plainActivityShowsItsLayout() {
    val activity = Robolectric.buildActivity(PlainForm::class.java).setup().get()
    assertNotNull(activity.findViewById(R.id.counter))
    activity.onValidated(true)
    assertEquals(true, activity.valid)
    activity.onValidated(false)
    assertEquals(false, activity.valid)
  }
}
