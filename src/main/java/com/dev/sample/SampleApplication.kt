/*
 * Supplies the sample's settings to its base application class: the app name resource, a Koin
 * module that serves the app name string, one default-importance notification channel, the
 * BuildConfig class for crash reports, and the version name read at startup.
 */
package com.dev.sample

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import com.wellaren.utils.DevApplication
import org.koin.dsl.module

class SampleApplication : DevApplication() {
  override val appNameResId = R.string.app_name
  /**
   * The string is built from the Context that the container already holds, and the tests read it
   * back as "Sample".
   */
  override val modules = listOf(module { single { get<Context>().getString(R.string.app_name) } })
  override val notificationChannels
    get() = listOf(NotificationChannel(CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT))
  override val buildConfigClass: Class<*> = BuildConfig::class.java
  var versionName: String? = null

  override fun initExtras() {
    versionName = packageManager.getPackageInfo(packageName, 0).versionName
  }

  companion object {
    const val CHANNEL_ID = "sample"
  }
}
