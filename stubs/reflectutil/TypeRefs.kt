// Stands in for a reflection library's helper that turns a class reference into a Java class,
// which no registry serves under this name.
package reflectutil

import reflect.TypeRef

object TypeRefs {
    @JvmStatic
    fun toJavaClass(ref: TypeRef): Class<*> = ref.kotlinClass.java
}
