package com.wellaren.presentation.nobinding

import unnamed.FormValidationListener

/**
 * Subclasses supply onValidForm and onInvalidForm from FormValidationListener.
 */
abstract class DevFormActivity : DevActivity(), FormValidationListener {
  // Subclasses hand their result to the validation callback and their fields to the list
  val onValidated: (Boolean) -> Unit = {
    if (it) onValidForm() else onInvalidForm()
  }
  val fields = ArrayList<Any>()
}
