package unnamed

import android.content.Context
import android.content.pm.ApplicationInfo
import timber.log.Timber

/** Timber; plantedTrees and plantedTreeArray are its own planted list and array. */
object Logger {
  typealias LogTree = Timber.Tree
  typealias DebugLogTree = Timber.DebugTree
  typealias Registry = Timber.Forest

  private fun field(name: String) = Timber::class.java.getDeclaredField(name).apply { isAccessible = true }

  @Suppress("UNCHECKED_CAST")
  val plantedTrees = field("trees").get(null) as ArrayList<LogTree>

  @Suppress("UNCHECKED_CAST")
  var plantedTreeArray: Array<LogTree>
    get() = field("treeArray").get(null) as Array<LogTree>
    set(value) = field("treeArray").set(null, value)
}

object DebugChecks {
  fun isDebuggable(context: Context) = context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
}

object AppContextHolder {
  lateinit var context: Context
}
