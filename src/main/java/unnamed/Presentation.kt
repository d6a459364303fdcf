package unnamed

import android.app.Activity
import android.view.LayoutInflater
import androidx.activity.result.ActivityResultCallback
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType
import timber.log.Timber

/** Logs the result of the launcher that id names. */
class ActivityResultCallbacks<O>(private val activity: Activity, private val id: Int) : ActivityResultCallback<O> {
  override fun onActivityResult(result: O) {
    Timber.d("%s result %d: %s", activity.javaClass.simpleName, id, result)
  }
}

object BindingUtils {
  /** The binding class given as a type argument in the activity's generic superclass chain. */
  fun bindingClassOf(activity: Activity) = generateSequence<Class<*>>(activity.javaClass) { it.superclass }
    .mapNotNull { it.genericSuperclass as? ParameterizedType }.flatMap { it.actualTypeArguments.asSequence() }
    .first { it is Class<*> && ViewBinding::class.java.isAssignableFrom(it) } as Class<*>

  fun inflateBinding(bindingClass: Class<*>, inflater: LayoutInflater): Any =
    bindingClass.getMethod("inflate", LayoutInflater::class.java).invoke(null, inflater)
}

interface FormValidationListener {
  fun onValidForm()

  fun onInvalidForm()
}
