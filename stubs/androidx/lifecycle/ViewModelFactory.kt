// Stands in for the view model factory in its non-generic form, which the served lifecycle jars do
// not carry (their ViewModelProvider.Factory is generic).
package androidx.lifecycle

import reflect.TypeRef
import reflectutil.TypeRefs
import viewmodel.CreationData

interface ViewModelFactory {
    fun create(modelClass: Class<*>): ViewModel =
        throw UnsupportedOperationException("Factory.create(String) is unsupported.  This Factory requires `CreationExtras` to be passed into `create` method.")

    fun create(modelClass: Class<*>, extras: CreationData): ViewModel = create(modelClass)

    fun create(modelClass: TypeRef, extras: CreationData): ViewModel = create(TypeRefs.toJavaClass(modelClass), extras)
}
