package com.wellaren.presentation.nobinding

import unnamed.FormValidationListener

/**
 * Subclasses supply onValidForm and onInvalidForm from FormValidationListener.
 */
abstract class DevFormActivity : DevActivity(), FormValidationListener {
  init {
    // Validation callback and field list are built here but not kept
    val onValidated: (Boolean) -> Unit = {
      if (it) onValidForm() else onInvalidForm()
    }
    ArrayList<Any>()
  }
}
