package com.wellaren.presentation.viewbinding

import unnamed.FormValidationListener
import unnamed.LayoutBinding

/**
 * This is the same form base as the non-binding one, but it carries a binding of type T.
 */
abstract class DevFormActivity<T: LayoutBinding> : DevActivity<T>(), FormValidationListener {
  init {
    // Validation callback and field list are built here but not kept
    val onValidated: (Boolean) -> Unit = {
      if (it) onValidForm() else onInvalidForm()
    }
    ArrayList<Any>()
  }
}
