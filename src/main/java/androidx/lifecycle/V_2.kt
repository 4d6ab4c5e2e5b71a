package androidx.lifecycle

import android.os.Binder
import android.os.Bundle
import android.os.Parcelable
import android.util.Size
import android.util.SizeF
import android.util.SparseArray
import holders.ValueHolder
import holders.ValueHolderImpl
import java.io.Serializable
import maps.MapCopies
import pairs.KeyValue
import savedstate.StateProvider
import helpers.NavigationHelper

class V_2() {

    companion object {
        // Value types that may be written into the saved state bundle
        @JvmField
        val f: Array<Class<*>> = arrayOf(
            java.lang.Boolean.TYPE,
            BooleanArray::class.java,
            java.lang.Double.TYPE,
            DoubleArray::class.java,
            java.lang.Integer.TYPE,
            IntArray::class.java,
            java.lang.Long.TYPE,
            LongArray::class.java,
            String::class.java,
            Array<String>::class.java,
            Binder::class.java,
            Bundle::class.java,
            java.lang.Byte.TYPE,
            ByteArray::class.java,
            java.lang.Character.TYPE,
            CharArray::class.java,
            CharSequence::class.java,
            Array<CharSequence>::class.java,
            java.util.ArrayList::class.java,
            java.lang.Float.TYPE,
            FloatArray::class.java,
            Parcelable::class.java,
            Array<Parcelable>::class.java,
            Serializable::class.java,
            java.lang.Short.TYPE,
            ShortArray::class.java,
            SparseArray::class.java,
            Size::class.java,
            SizeF::class.java
        )

        @JvmStatic
        fun a(store: V_2): Bundle {
            // Iterates over a copy, so providers may change the map while saving
            for ((key, savedStateProvider) in MapCopies.copy(store.b)) {
                val savedState = savedStateProvider.saveState()
                // A null result skips the type check and is still passed on or stored under its
                // key.
                if (savedState != null) {
                    var isAssignable = false
                    // Matching any one listed type is enough.
                    for (type in f) {
                        if (type.isInstance(savedState)) {
                            isAssignable = true
                            break
                        }
                    }
                    // One unsupported value aborts the whole save with an exception, after earlier
                    // providers have already run.
                    if (!isAssignable) {
                        throw IllegalArgumentException(
                            "Can't put value with type ${savedState.javaClass} into saved state"
                        )
                    }
                }
                @Suppress("UNCHECKED_CAST")
                val observer = store.c[key] as? MutableLiveData<Any?>
                // A key with a holder in c hands its value to that holder instead of writing it
                // into a here.
                if (observer != null) {
                    observer.value = savedState
                } else {
                    store.a[key] = savedState
                }
                val mutable = store.d[key]
                if (mutable != null) {
                    (mutable as ValueHolderImpl).setValue(savedState)
                }
            }
            // keys and values are parallel lists in the insertion order of a, so index i of one
            // pairs with index i of the other; a = {x: 1, y: null} gives keys [x, y] and values
            // [1, null].
            val keys = ArrayList<String>(store.a.size)
            val values = ArrayList<Any?>(store.a.size)
            for ((key, value) in store.a) {
                keys.add(key)
                values.add(value)
            }
            return NavigationHelper.bundleOf(KeyValue("keys", keys), KeyValue("values", values))
        }
    }

    @JvmField
    val a: LinkedHashMap<String, Any?> = LinkedHashMap()

    @JvmField
    val b: LinkedHashMap<String, StateProvider> = LinkedHashMap()

    @JvmField
    val c: LinkedHashMap<String, Any?> = LinkedHashMap()

    @JvmField
    val d: LinkedHashMap<String, ValueHolder> = LinkedHashMap()

    /**
     * This is the provider that W_2 registers under its key.
     */
    @JvmField
    val e: StateProvider = androidx.activity.d_2(this, 1)

    /**
     * Seeds a with the entries of the given map; the providers and holders start empty.
     */
    constructor(map: HashMap<String, Any?>) : this() {
        a.putAll(map)
    }

}
