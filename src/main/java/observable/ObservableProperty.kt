/*
 * Provides a delegate base that holds one value. A read returns the value. A write first asks
 * beforeChange, which may veto it, then stores the value and calls afterChange with the old and
 * new values.
 */
package observable

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

abstract class ObservableProperty(initialValue: Any?) :
    ReadWriteProperty<Any?, Any?> {
    private var value = initialValue

    /**
     * The default accepts every change; returning false keeps the stored value and skips
     * afterChange.
     */
    open fun beforeChange(
        property: KProperty<*>,
        oldValue: Any?,
        newValue: Any?
    ): Boolean = true

    abstract fun afterChange(
        property: KProperty<*>,
        oldValue: Any?,
        newValue: Any?
    )

    override fun getValue(thisRef: Any?, property: KProperty<*>): Any? =
        value

    override fun setValue(
        thisRef: Any?,
        property: KProperty<*>,
        value: Any?
    ) {
        // The old value is read before the store so that both hooks receive it.
        val oldValue = this.value
        if (!beforeChange(
                property, oldValue, value
            )
        ) return
        this.value = value
        afterChange(property, oldValue, value)
    }

    override fun toString(): String {
        return "ObservableProperty(value=$value)"
    }
}
