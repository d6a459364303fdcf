/*
 * Shows the counter form and, on submit, reports it valid only when the counter is above zero,
 * logging which outcome occurred through Timber.
 */
package com.dev.sample

import com.dev.sample.databinding.ActivityMainBinding
import com.wellaren.presentation.viewbinding.DevFormActivity
import timber.log.Timber

class MainActivity : DevFormActivity<ActivityMainBinding>() {
  override fun setupViews() {
    fields.add(binding.counter)
  }

  override fun setupListeners() {
    // onValidated calls onValidForm for true and onInvalidForm for false, as the activity tests
    // show.
    binding.btnSubmit.setOnClickListener { onValidated(binding.counter.value > 0) }
  }

  override fun onValidForm() = Timber.i("Form is valid")

  override fun onInvalidForm() = Timber.i("Form is invalid")
}
