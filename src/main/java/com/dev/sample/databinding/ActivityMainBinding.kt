/*
 * Holds the inflated main layout with typed references to its counter and submit button; only
 * inflate creates it.
 */
package com.dev.sample.databinding

import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import com.dev.sample.R
import com.wellaren.presentation.view.NumberCounterView
import com.wellaren.presentation.view.button.FilledButton

/** As view binding generates it for activity_main.xml. */
class ActivityMainBinding private constructor(
  private val rootView: LinearLayout,
  val counter: NumberCounterView,
  val btnSubmit: FilledButton
) : ViewBinding {
  override fun getRoot() = rootView

  companion object {
    /**
     * BindingUtils.inflateBinding looks up inflate by reflection and invokes it with a null
     * receiver, so inflate must be a static method.
     */
    @JvmStatic
    fun inflate(inflater: LayoutInflater): ActivityMainBinding {
      // A null parent with attachToRoot false returns the layout's root view unattached; the cast
      // throws if that root is not a LinearLayout.
      val root = inflater.inflate(R.layout.activity_main, null, false) as LinearLayout
      return ActivityMainBinding(root, root.findViewById(R.id.counter), root.findViewById(R.id.btnSubmit))
    }
  }
}
