// Stands in for a reflection library's class reference (the Kotlin class of a requested type),
// which no registry serves under this name.
package reflect

import kotlin.reflect.KClass

class TypeRef(@JvmField val kotlinClass: KClass<*>)
