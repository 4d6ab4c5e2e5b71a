// Stands in for the Kotlin runtime's Unit as the decompiled code names it (UnitValue.INSTANCE).
package common

class UnitValue private constructor() {
    companion object {
        @JvmField
        val INSTANCE: Unit = Unit
    }
}
