/*
 * Checks what starting SampleApplication sets up: the ACRA configuration, a Timber debug tree,
 * Koin's Context and app-name string, the notification channel, the context holder and the version
 * name. It then checks that a release build plants no tree and that MainActivity logs both
 * validation outcomes.
 */
package com.dev.sample

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.pm.ApplicationInfo
import android.media.RingtoneManager
import android.widget.Toast
import org.acra.ACRA
import org.acra.config.CoreConfiguration
import org.acra.config.ToastConfiguration
import org.junit.Assert.*
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.koin.core.error.KoinAppAlreadyStartedException
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLog
import timber.log.Timber
import unnamed.AppContextHolder

class SampleApplicationTest : SampleTest() {
  /**
   * Reads a private field declared on the receiver's own class. This is how the ACRA configuration
   * is reached through reportExecutor.
   */
  private fun Any.field(name: String) = javaClass.getDeclaredField(name).apply { isAccessible = true }.get(this)

  @Test
  fun startsCrashReportsLogDependenciesAndChannelOnce() {
    val config = ACRA.errorReporter.field("reportExecutor").field("config") as CoreConfiguration
    val toast = config.pluginConfigurations.single() as ToastConfiguration
    // The toast builder defaults to empty text, so this expects the app name "Sample" to have been
    // set on it.
    assertEquals(listOf(true, "Sample", Toast.LENGTH_LONG), listOf(toast.enabled, toast.text, toast.length))
    assertEquals(BuildConfig::class.java, config.buildConfigClass)

    assertTrue(Timber.forest().single() is Timber.DebugTree)
    Timber.d("started")
    assertTrue(ShadowLog.getLogs().any { it.msg == "started" })

    assertSame(app, GlobalContext.get().get<Context>())
    assertEquals("Sample", GlobalContext.get().get<String>())

    val channel = app.getSystemService(NotificationManager::class.java).getNotificationChannel(SampleApplication.CHANNEL_ID)
    assertTrue(channel.shouldShowLights() && channel.canShowBadge())
    assertEquals(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), channel.sound)
    assertEquals(Notification.VISIBILITY_PUBLIC, channel.lockscreenVisibility)
    assertSame(app, AppContextHolder.context)
    assertEquals("1.0", app.versionName)
    // Koin is still running from the first start, so a second onCreate must throw.
    assertThrows(KoinAppAlreadyStartedException::class.java) { app.onCreate() }
  }

  @Test
  fun releaseBuildPlantsNoTree() {
    // stop() clears Koin and Timber so onCreate can run again. Clearing the FLAG_DEBUGGABLE bit
    // then makes the app look like a release build.
    stop()
    app.applicationInfo.flags = app.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE.inv()
    app.onCreate()
    assertEquals(0, Timber.treeCount)
  }

  @Test
  fun mainActivityValidatesTheCounter() {
    val binding = Robolectric.buildActivity(MainActivity::class.java).setup().get().binding
    binding.btnSubmit.performClick()
    binding.counter.addButton.performClick()
    binding.btnSubmit.performClick()
    // The first click sees the counter at 0 and logs invalid. After one add it is 5 and logs
    // valid. DebugTree tags each line with the calling class name.
    assertEquals(listOf("Form is invalid", "Form is valid"), ShadowLog.getLogsForTag("MainActivity").map { it.msg })
  }
}
