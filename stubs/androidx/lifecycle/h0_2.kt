// Stands in for an obfuscated androidx.lifecycle internal (the view model factory in its
// non-generic form), which the served lifecycle jars do not carry under this name.
package androidx.lifecycle

import reflect.TypeRef
import reflectutil.TypeRefs
import viewmodel.CreationData

interface h0_2 {
    fun create(modelClass: Class<*>): ViewModel =
        throw UnsupportedOperationException("Factory.create(String) is unsupported.  This Factory requires `CreationExtras` to be passed into `create` method.")

    fun create(modelClass: Class<*>, extras: CreationData): ViewModel = create(modelClass)

    fun create(modelClass: TypeRef, extras: CreationData): ViewModel = create(TypeRefs.toJavaClass(modelClass), extras)
}
