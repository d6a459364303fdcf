/*
 * A function object that fills the crash toast builder with the app's name string, enables it, and
 * sets a long duration.
 */
package com.wellaren.utils

import android.widget.Toast
import unnamed.ToastConfigBuilder

class ToastResourceSetter(val application: DevApplication) : (ToastConfigBuilder) -> Unit {
  override fun invoke(builder: ToastConfigBuilder): Unit = with(builder) {
    text = context.getString(application.appNameResId)
    enabled = true
    length = Toast.LENGTH_LONG
  }
}
