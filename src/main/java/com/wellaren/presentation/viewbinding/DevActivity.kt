/*
 * Base activity that builds its view binding from the subclass, sets the binding root as content,
 * and then calls four setup hooks in a fixed order. It also registers three result launchers at
 * construction, each paired with a callback that receives the activity and a distinct index.
 */
package com.wellaren.presentation.viewbinding

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.activity.result.contract.ActivityResultContracts.GetContent
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.activity.result.contract.ActivityResultContracts.TakePicturePreview
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import unnamed.ActivityResultCallbacks
import unnamed.BindingUtils

abstract class DevActivity<T : ViewBinding> : AppCompatActivity() {
  lateinit var binding: T

  /**
   * These field initializers run at construction, which meets the AndroidX rule that launchers be
   * registered before the activity is started.
   */
  val requestResultLauncher = registerForActivityResult(StartActivityForResult(), ActivityResultCallbacks(this, 0))
  val captureImageLauncher = registerForActivityResult(TakePicturePreview(), ActivityResultCallbacks(this, 1))
  val selectImageLauncher = registerForActivityResult(GetContent(), ActivityResultCallbacks(this, 2))

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // The binding is assigned before setContentView and before the hooks, so any hook can read
    // binding.
    binding = BindingUtils.inflateBinding(BindingUtils.bindingClassOf(this), layoutInflater) as T
    setContentView(binding.root)
    // The hooks run in the order views, listeners, observers, data, so an override of setupData
    // can rely on the other three having finished.
    setupViews()
    setupListeners()
    setupObservers()
    setupData()
  }

  override fun onCreateOptionsMenu(menu: Menu?): Boolean {
    return super.onCreateOptionsMenu(menu)
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    return super.onOptionsItemSelected(item)
  }

  open fun setupViews() {}

  open fun setupListeners() {}

  open fun setupObservers() {}

  open fun setupData() {}

  companion object {
    const val UNSET_VALUE = 0
  }
}
