/*
 * Reaches Timber's private static trees list and treeArray by reflection, checks the app's
 * debuggable flag and holds an application Context.
 */
package unnamed

import android.content.Context
import android.content.pm.ApplicationInfo
import timber.log.Timber

/** Timber's own planted list and array. */
object Logger {
  private fun field(name: String) = Timber::class.java.getDeclaredField(name).apply { isAccessible = true }

  @Suppress("UNCHECKED_CAST")
  val plantedTrees = field("trees").get(null) as ArrayList<Timber.Tree>

  @Suppress("UNCHECKED_CAST")
  var plantedTreeArray: Array<Timber.Tree>
    get() = field("treeArray").get(null) as Array<Timber.Tree>
    set(value) = field("treeArray").set(null, value)
}

object DebugChecks {
  /**
   * Infix and binds tighter than !=, so this tests the FLAG_DEBUGGABLE bit alone.
   */
  fun isDebuggable(context: Context) = context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
}

object AppContextHolder {
  lateinit var context: Context
}
