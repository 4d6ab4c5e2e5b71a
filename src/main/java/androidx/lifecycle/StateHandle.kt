/*
 * Holds saved state and the sources that feed it, all keyed by the same strings. saveState
 * collects each provider's result, checks non-null ones against acceptableClasses, and routes each
 * into its live-data holder or into regular, and also into a matching flow. It then packs regular
 * into a Bundle of parallel keys and values lists.
 */
package androidx.lifecycle

import android.os.Binder
import android.os.Bundle
import android.os.Parcelable
import android.util.Size
import android.util.SizeF
import android.util.SparseArray
import java.io.Serializable
import pairs.KeyValue
import savedstate.StateProvider
import helpers.NavigationHelper
import kotlinx.coroutines.flow.MutableStateFlow

class StateHandle() {

    companion object {
        // Value types that may be written into the saved state bundle
        @JvmField
        val acceptableClasses: Array<Class<*>> = arrayOf(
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
        fun saveState(store: StateHandle): Bundle {
            // Iterates over a copy, so providers may change the map while saving
            for ((key, savedStateProvider) in store.providers.toMap()) {
                // Providers run in their insertion order, since toMap keeps the order of the
                // LinkedHashMap.
                val savedState = savedStateProvider.saveState()
                // A null result skips the type check and is still passed on or stored under its
                // key.
                if (savedState != null) {
                    var isAssignable = false
                    // Matching any one listed type is enough.
                    for (type in acceptableClasses) {
                        // Boxed numbers and booleans match through the Serializable entry, because
                        // isInstance on a primitive class such as Integer.TYPE is false for every
                        // object.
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
                // If the holder under key is not a MutableLiveData, the safe cast gives null and
                // the value goes into regular instead.
                @Suppress("UNCHECKED_CAST")
                val liveData = store.liveDatas[key] as? MutableLiveData<Any?>
                // A key with a holder in liveDatas hands its value to that holder instead of
                // writing it into regular here.
                if (liveData != null) {
                    liveData.value = savedState
                } else {
                    // An existing key keeps its place and only its value changes; a new key goes
                    // to the end of regular.
                    store.regular[key] = savedState
                }
                // The flow is updated in addition to either branch, so one key can feed a holder
                // and a flow in the same save.
                val flow = store.flows[key]
                if (flow != null) {
                    flow.value = savedState
                }
            }
            // keys and values are parallel lists in the insertion order of regular, so index i of
            // one pairs with index i of the other; regular = {x: 1, y: null} gives keys [x, y] and
            // values [1, null].
            val keys = ArrayList<String>(store.regular.size)
            val values = ArrayList<Any?>(store.regular.size)
            for ((key, value) in store.regular) {
                keys.add(key)
                values.add(value)
            }
            // Only regular is packed, so a key answered by a live-data holder appears in the
            // bundle only if regular already had it.
            return NavigationHelper.bundleOf(KeyValue("keys", keys), KeyValue("values", values))
        }
    }

    @JvmField
    val regular: LinkedHashMap<String, Any?> = LinkedHashMap()

    /**
     * Each provider is asked again on every save, and its result replaces what regular or the
     * holder had for that key.
     */
    @JvmField
    val providers: LinkedHashMap<String, StateProvider> = LinkedHashMap()

    /**
     * Typed Any?, so only entries that are MutableLiveData take part in saving.
     */
    @JvmField
    val liveDatas: LinkedHashMap<String, Any?> = LinkedHashMap()

    @JvmField
    val flows: LinkedHashMap<String, MutableStateFlow<Any?>> = LinkedHashMap()

    /**
     * This is the provider that StateHandleController registers under its key.
     */
    @JvmField
    val savedStateProvider: StateProvider = androidx.activity.StateProviderDispatcher(this, 1)

    /**
     * Seeds regular with the entries of the given map; the providers and holders start empty.
     */
    constructor(map: HashMap<String, Any?>) : this() {
        regular.putAll(map)
    }

}
