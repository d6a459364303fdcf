package com.dev.sample

/** The constants that an Android debug build generates as BuildConfig; ACRA reads them. */
object BuildConfig {
  const val DEBUG = true
  const val APPLICATION_ID = "com.dev.sample"
  const val BUILD_TYPE = "debug"
  const val VERSION_CODE = 1
  const val VERSION_NAME = "1.0"
}
