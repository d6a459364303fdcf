package unnamed

import android.app.Application
import android.content.Context
import android.widget.Toast
import org.acra.ACRA
import org.acra.ReportField
import org.acra.config.ConfigurationBuilder
import org.acra.config.CoreConfiguration
import org.acra.config.CoreConfigurationBuilder
import org.acra.config.ToastConfiguration
import org.acra.util.StubCreator
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method

typealias PluginConfigBuilder = ConfigurationBuilder

/** Crash report settings, handed to ACRA's CoreConfigurationBuilder with each plugin's configuration. */
class CrashConfigBuilder(context: Context) {
  private val core = CoreConfigurationBuilder()
  var buildConfigClass by core::buildConfigClass
  var reportFormat by core::reportFormat
  var reportContent = emptyArray<ReportField>()
  val pluginLoader = PluginBuilderLoader(context)

  fun build(): CoreConfiguration {
    core.reportContent = reportContent.toList()
    core.pluginConfigurations = pluginLoader.configurationBuilders().map { it.build() }
    return core.build()
  }
}

/** The plugin configuration builders that the project registers. */
class PluginBuilderLoader(context: Context) {
  private val builders = listOf<PluginConfigBuilder>(AcraToastConfigBuilder(context))

  fun configurationBuilders() = builders
}

interface ToastConfigBuilder : PluginConfigBuilder {
  val context: Context
  var enabled: Boolean
  var text: String
  var length: Int
}

class AcraToastConfigBuilder(override val context: Context) : ToastConfigBuilder {
  override var enabled = true
  override var text = ""
  override var length = Toast.LENGTH_LONG

  override fun build() = ToastConfiguration(enabled, text, length)
}

object CrashReporting {
  val LOG_TAG: String = ACRA.LOG_TAG
  val log = Log

  fun init(application: Application, config: CoreConfiguration, checkReportsOnApplicationStart: Boolean) =
    ACRA.init(application, config, checkReportsOnApplicationStart)

  object Log {
    fun warn(tag: String, message: String) = ACRA.log.w(tag, message)

    fun error(tag: String, message: String, throwable: Throwable) = ACRA.log.e(tag, message, throwable)
  }
}

object Stubs {
  fun <T> create(type: Class<T>, handler: InvocationHandler): T = StubCreator.createStub(type, handler)
}

object IgnoringInvocationHandler : InvocationHandler {
  override fun invoke(proxy: Any, method: Method, args: Array<out Any>?): Any? = null
}
