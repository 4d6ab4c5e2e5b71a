// Stands in for an obfuscated androidx.lifecycle internal (the live data of one saved-state key,
// whose h sets the value), which the served lifecycle jars do not carry under this name.
package androidx.lifecycle

class F_2<T> : MutableLiveData<T> {
    constructor() : super()

    constructor(value: T) : super(value)

    fun h(value: T) {
        setValue(value)
    }
}
