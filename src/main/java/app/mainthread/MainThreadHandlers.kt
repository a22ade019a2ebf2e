/*
 * Builds an asynchronous Handler for a Looper and uses it to create a main-thread dispatcher. The
 * dispatcher is null if building it throws.
 */
package app.mainthread

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

object MainThreadHandlers {

    @JvmStatic
    fun createMainHandler(looper: Looper): Handler {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {

            // On API 28 and above, the static createAsync factory is called through reflection.
            return Handler::class.java
                .getDeclaredMethod("createAsync", Looper::class.java)
                .invoke(null, looper) as Handler
        }

        // Older versions use the constructor that takes an async flag. If that constructor is
        // missing, a plain Handler is returned instead.
        val constructor = try {

            Handler::class.java
                .getDeclaredConstructor(
                    Looper::class.java,
                    Handler.Callback::class.java,
                    Boolean::class.java
                )

        } catch (e: NoSuchMethodException) {

            return Handler(looper)
        }

        return constructor.newInstance(looper, null, true)
    }

    @Volatile
    private var choreographer: Choreographer? = null

    @JvmField
    val dispatcher: HandlerBackedDispatcher? =
        kotlin.runCatching { HandlerBackedContext(createMainHandler(Looper.getMainLooper())) }.getOrNull()
}
