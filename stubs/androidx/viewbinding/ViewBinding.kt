// Stand-in for androidx.viewbinding:viewbinding, which no registry here serves: the interface
// that generated view binding classes implement.
package androidx.viewbinding

import android.view.View

interface ViewBinding {
  val root: View
}
