// Stands in for an obfuscated androidx internal into which the shrunk build merged the plain view
// model factory: k creates a view model through its no-argument constructor.
package androidx.appcompat.app

import androidx.lifecycle.ViewModel

object a_2 {
    @JvmStatic
    fun k(modelClass: Class<*>): ViewModel = try {
        modelClass.getDeclaredConstructor().newInstance() as ViewModel
    } catch (e: NoSuchMethodException) {
        throw RuntimeException("Cannot create an instance of $modelClass", e)
    } catch (e: InstantiationException) {
        throw RuntimeException("Cannot create an instance of $modelClass", e)
    } catch (e: IllegalAccessException) {
        throw RuntimeException("Cannot create an instance of $modelClass", e)
    }
}
