package com.dev.sample

import org.junit.After
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import timber.log.Timber
import unnamed.DiGlobalContext

/** Robolectric starts the sample app for each test; Koin and Timber are global, so each test stops them. */
@RunWith(RobolectricTestRunner::class)
abstract class SampleTest {
  val app get() = RuntimeEnvironment.getApplication() as SampleApplication

  @After
  fun stop() {
    DiGlobalContext.current = null
    Timber.uprootAll()
  }
}
