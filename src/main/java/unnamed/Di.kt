/*
 * Wraps Koin. DiApplication owns a fresh KoinApplication inside a DiContainer, and
 * ModuleLoadAction loads modules into it using that application's override flag. The definition
 * classes declare a Context as a single. DiGlobalContext starts or stops the container in Koin's
 * GlobalContext whenever it is assigned.
 */
package unnamed

import android.app.Application
import android.content.Context
import org.koin.core.KoinApplication
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext
import org.koin.core.logger.Logger
import org.koin.core.module.Module
import org.koin.dsl.bind

class DiApplication {
  val container = DiContainer(KoinApplication.init())
  var allowOverride = true
}

/** The Koin instance of an application. */
@OptIn(KoinInternalApi::class)
class DiContainer(val application: KoinApplication) {
  var logger: Logger
    get() = application.koin.logger
    set(value) = application.koin.setupLogger(value)
  val registry get() = application.koin.instanceRegistry

  fun loadModules(modules: List<Module>, allowOverride: Boolean) = application.koin.loadModules(modules, allowOverride)
}

/** The global container: setting it starts its application in Koin's GlobalContext, null stops it. */
object DiGlobalContext {
  var current: DiContainer? = null
    set(value) {
      // startKoin throws KoinAppAlreadyStartedException while Koin is running, so null must be set
      // before another container. The field is written afterwards, so if starting throws, current
      // keeps its old value.
      if (value == null) GlobalContext.stopKoin() else GlobalContext.startKoin(value.application)
      field = value
    }
}

/** Declares the Application, bound to Context too. */
class ApplicationContextDefinitions(private val application: Application) : (Module) -> Unit {
  override fun invoke(module: Module) {
    // bind adds Context as a secondary type, so get<Context>() returns this same Application.
    module.single { application } bind Context::class
  }
}

class ContextDefinitions(private val context: Context) : (Module) -> Unit {
  override fun invoke(module: Module) {
    module.single { context }
  }
}

class ModuleLoadAction(private val app: DiApplication, private val modules: List<Module>) : () -> Unit {
  override fun invoke() = app.container.loadModules(modules, app.allowOverride)
}
