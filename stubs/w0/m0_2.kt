// Stands in for a Compose runtime internal (obfuscated w0.m0_2, not served): the holder whose float
// state `b` app.premium.FloatCollector writes each value into.
package w0

class m0_2 {
    @JvmField
    val b = FloatState()

    class FloatState {
        var value = 0f
            private set

        fun m(newValue: Float) {
            value = newValue
        }
    }
}
