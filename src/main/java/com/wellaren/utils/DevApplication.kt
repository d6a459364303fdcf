/*
 * Base application that starts crash reporting, logging, dependency injection and notification
 * channels before subclass-specific setup runs. attachBaseContext builds an ACRA configuration for
 * JSON reports with selected fields and a toast plugin filled in by ToastResourceSetter, then
 * starts ACRA. onCreate stores the application context, adds a Timber debug tree in debuggable
 * builds, and starts the container once under a lock. It then loads the context and app modules,
 * creates the notification channels, and calls initExtras last. Subclasses supply the resource id,
 * modules, channels and build config class through the abstract properties.
 */
package com.wellaren.utils

import android.app.Application
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import android.media.RingtoneManager
import android.os.Build
import androidx.multidex.MultiDexApplication
import org.acra.ACRA
import org.acra.ReportField
import org.acra.config.ACRAConfigurationException
import org.acra.config.ConfigurationBuilder
import org.acra.data.StringFormat
import org.acra.util.StubCreator
import org.koin.android.logger.AndroidLogger
import org.koin.core.error.KoinAppAlreadyStartedException
import org.koin.core.logger.Level
import org.koin.core.module.Module
import org.koin.core.time.measureDuration
import org.koin.dsl.module
import timber.log.Timber
import unnamed.AppContextHolder
import unnamed.ApplicationContextDefinitions
import unnamed.ContextDefinitions
import unnamed.CrashConfigBuilder
import unnamed.DebugChecks
import unnamed.DiApplication
import unnamed.DiGlobalContext
import unnamed.IgnoringInvocationHandler
import unnamed.Logger
import unnamed.ModuleLoadAction
import unnamed.ToastConfigBuilder

abstract class DevApplication : MultiDexApplication() {
  /**
   * String resource shown as the crash report toast text.
   */
  abstract val appNameResId: Int

  /**
   * Modules loaded into the dependency container on startup.
   */
  abstract val modules: List<Module>

  /**
   * Notification channels created on startup.
   */
  abstract val notificationChannels: List<NotificationChannel>

  /**
   * BuildConfig java class type. Used by ACRA.
   */
  abstract val buildConfigClass: Class<*>

  override fun attachBaseContext(base: Context) {
    super.attachBaseContext(base)
    // Configures and starts ACRA
    val builder = CrashConfigBuilder(this)
    builder.apply {
      // This is read in attachBaseContext, which runs before onCreate, so a subclass must provide
      // it without relying on anything set up in onCreate.
      buildConfigClass = this@DevApplication.buildConfigClass
      reportFormat = StringFormat.JSON
      reportContent = arrayOf(
        ReportField.APP_VERSION_CODE,
        ReportField.APP_VERSION_NAME,
        ReportField.PHONE_MODEL,
        ReportField.ANDROID_VERSION,
        ReportField.STACK_TRACE,
        ReportField.LOGCAT
      )
      // appNameResId is read only when this setter is invoked, after the toast builder has been
      // found.
      val toastInitializer = ToastResourceSetter(this@DevApplication)
      // Looks up the toast plugin builder, falling back to a stub for interfaces
      var pluginBuilder: ConfigurationBuilder? = null
      // The first plugin builder whose class implements ToastConfigBuilder is taken.
      for (candidate in pluginLoader.configurationBuilders()) {
        if (ToastConfigBuilder::class.java.isAssignableFrom(candidate.javaClass)) {
          pluginBuilder = candidate
          break
        }
      }
      if (pluginBuilder == null) {
        // A concrete class cannot be stubbed, so a missing builder is an error; an interface gets
        // a stub whose calls are ignored.
        if (!ToastConfigBuilder::class.java.isInterface) {
          throw IllegalArgumentException(
            "Class ${ToastConfigBuilder::class.java.name} is not a registered ConfigurationBuilder"
          )
        }
        ACRA.log.w(
          ACRA.LOG_TAG,
          "Couldn't find ConfigurationBuilder ${ToastConfigBuilder::class.java.simpleName}. ALL CALLS TO IT WILL BE IGNORED!"
        )
        pluginBuilder = StubCreator.createStub(ToastConfigBuilder::class.java, IgnoringInvocationHandler)
      }
      val toastBuilder = pluginBuilder as ToastConfigBuilder
      toastBuilder.enabled = true
      toastInitializer(toastBuilder)
    }
    try {
      // An ACRAConfigurationException from build or init is logged and the app keeps running
      // without crash reporting.
      ACRA.init(this, builder.build(), true)
    } catch (e: ACRAConfigurationException) {
      ACRA.log.e(ACRA.LOG_TAG, "Configuration Error - ACRA not started.", e)
    }
  }

  override fun onCreate() {
    super.onCreate()
    // The context is stored before DI starts and before initExtras, so code run later in startup
    // can read it.
    AppContextHolder.context = applicationContext

    if (DebugChecks.isDebuggable(this)) {
      val debugTree: Timber.Tree = Timber.DebugTree()
      // Timber.Forest is itself a Tree, so planting it would send each log call back into itself.
      require(debugTree !== Timber.Forest) { "Cannot plant Timber into itself." }
      // The array snapshot is rebuilt inside the same lock as the list change, so the two never
      // disagree.
      synchronized(Logger.plantedTrees) {
        Logger.plantedTrees.add(debugTree)
        Logger.plantedTreeArray = Logger.plantedTrees.toTypedArray()
      }
    }

    // This only defines the declaration; it runs later, inside the lock, after the new container
    // is registered as current.
    val appDeclaration: DiApplication.() -> Unit = {
      val appContext = this@DevApplication.applicationContext
      if (container.logger.isAt(Level.INFO)) {
        container.logger.info("[init] declare Android Context")
      }
      if (appContext is Application) {
        container.loadModules(
          listOf(module(moduleDeclaration = ApplicationContextDefinitions(appContext))),
          true
        )
      } else {
        container.loadModules(
          listOf(module(moduleDeclaration = ContextDefinitions(appContext))),
          true
        )
      }

      val appModules = this@DevApplication.modules
      if (container.logger.isAt(Level.INFO)) {
        // At INFO level the app modules are loaded inside the timed action, and the count then
        // covers every instance in the registry, including the context definitions.
        val duration = measureDuration(ModuleLoadAction(this, appModules))
        val count = container.registry.instances.size
        container.logger.info("loaded $count definitions - $duration ms")
      } else {
        // Otherwise the modules load directly, using the application's allowOverride setting.
        container.loadModules(appModules, allowOverride)
      }

      container.logger = AndroidLogger(Level.INFO)
    }

    synchronized(DiGlobalContext) {
      val app = DiApplication()
      // A second start in the same process throws before assignment, so the first container is
      // never replaced.
      if (DiGlobalContext.current != null) {
        throw KoinAppAlreadyStartedException("A Koin Application has already been started")
      }
      DiGlobalContext.current = app.container
      app.appDeclaration()
    }

    (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).apply {
      this@DevApplication.notificationChannels.forEach {
        // Channels exist only from API 26, so below that the list is walked but nothing is
        // created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
          // Behavior is set before createNotificationChannel because most channel settings cannot
          // be changed after the channel exists.
          it.enableLights(true)
          it.setShowBadge(true)
          it.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), null)
          it.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
          createNotificationChannel(it)
        }
      }
    }

    // initExtras runs after the container has started, so it can resolve dependencies; a
    // NameNotFoundException it throws escapes onCreate.
    initExtras()
  }

  /**
   * Additional initialization, called at the end of onCreate.
   */
  @Throws(PackageManager.NameNotFoundException::class)
  abstract fun initExtras()
}
