package com.wellaren.presentation.viewbinding

import androidx.viewbinding.ViewBinding
import unnamed.FormValidationListener

/**
 * This is the same form base as the non-binding one, but it carries a binding of type T.
 */
abstract class DevFormActivity<T: ViewBinding> : DevActivity<T>(), FormValidationListener {
  // Subclasses hand their result to the validation callback and their fields to the list
  val onValidated: (Boolean) -> Unit = {
    if (it) onValidForm() else onInvalidForm()
  }
  val fields = ArrayList<Any>()
}
