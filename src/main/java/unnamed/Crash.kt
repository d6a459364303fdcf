/*
 * Collects crash-report settings and turns them into an ACRA CoreConfiguration. CrashConfigBuilder
 * passes buildConfigClass and reportFormat straight through to the core builder, but keeps
 * reportContent and the plugin builders aside until build. build copies them in and builds one
 * plugin configuration from each registered builder. The only builder registered is a toast
 * builder, which defaults to enabled, empty text and a long toast.
 */
package unnamed

import android.content.Context
import android.widget.Toast
import org.acra.ReportField
import org.acra.config.ConfigurationBuilder
import org.acra.config.CoreConfiguration
import org.acra.config.CoreConfigurationBuilder
import org.acra.config.ToastConfiguration
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method

/** Crash report settings, handed to ACRA's CoreConfigurationBuilder with each plugin's configuration. */
class CrashConfigBuilder(context: Context) {
  private val core = CoreConfigurationBuilder()
  var buildConfigClass by core::buildConfigClass
  var reportFormat by core::reportFormat
  var reportContent = emptyArray<ReportField>()
  val pluginLoader = PluginBuilderLoader(context)

  fun build(): CoreConfiguration {
    // toList copies the array, so changing reportContent after build does not change a
    // configuration already built.
    core.reportContent = reportContent.toList()
    core.pluginConfigurations = pluginLoader.configurationBuilders().map { it.build() }
    return core.build()
  }
}

/** The plugin configuration builders that the project registers. */
class PluginBuilderLoader(context: Context) {
  private val builders = listOf<ConfigurationBuilder>(AcraToastConfigBuilder(context))

  fun configurationBuilders() = builders
}

interface ToastConfigBuilder : ConfigurationBuilder {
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

object IgnoringInvocationHandler : InvocationHandler {
  /**
   * Answers every proxied call with null, whatever the method.
   */
  override fun invoke(proxy: Any, method: Method, args: Array<out Any>?): Any? = null
}
