// Stand-in for the ordinal comparison helper of the ad rendering library, which no registry serves.
package enums

object Ordinals {
    fun equal(a: Int, b: Int) = a == b
}
