package com.wellaren.presentation.viewbinding

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import unnamed.ActivityResultCallbacks
import unnamed.BindingUtils
import unnamed.CaptureImageContract
import unnamed.CompatActivity
import unnamed.LayoutBinding
import unnamed.RequestResultContract
import unnamed.SelectImageContract

abstract class DevActivity<T : LayoutBinding> : CompatActivity() {
  lateinit var binding: T

  /**
   * Launchers are registered during construction because the activity result API requires it
   * before the activity starts; ids 0, 1 and 2 tell the callbacks apart.
   */
  val requestResultLauncher = registerForActivityResult(RequestResultContract(), ActivityResultCallbacks(this, 0))
  val captureImageLauncher = registerForActivityResult(CaptureImageContract(), ActivityResultCallbacks(this, 1))
  val selectImageLauncher = registerForActivityResult(SelectImageContract(), ActivityResultCallbacks(this, 2))

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // The binding class is resolved from this instance and inflated before setContentView needs
    // its root.
    binding = BindingUtils.inflateBinding(BindingUtils.bindingClassOf(this), layoutInflater) as T
    setContentView(binding.root)
    // The hooks run in this fixed order, so views exist before listeners, observers and data are
    // set up.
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
