package com.wellaren.presentation.nobinding

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/** The viewbinding DevActivity without the binding: its content is the layout that layoutId names. */
abstract class DevActivity : AppCompatActivity() {
  abstract val layoutId: Int

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(layoutId)
    setupViews()
    setupListeners()
    setupObservers()
    setupData()
  }

  open fun setupViews() {}

  open fun setupListeners() {}

  open fun setupObservers() {}

  open fun setupData() {}
}
