/*
 * Computes last once at construction, so iteration stops on a value the steps actually reach.
 */
package app.range

/**
 * Chars from first towards last in steps of step. last is the final value the steps reach, so for
 * 'a'..'e' by 2 it is 'e', and for 'a'..'f' by 2 it is also 'e'.
 */
public open class CharProgression(start: Char, endInclusive: Char, step: Int = 1) : Iterable<Char> {
    init {
        require(step != 0) { "Step must be non-zero." }
        require(step != Int.MIN_VALUE) { "Step must be greater than Int.MIN_VALUE to avoid overflow on negation." }
    }

    public val first: Char = start

    public val last: Char = lastReached(start.code, endInclusive.code, step).toChar()

    public val step: Int = step

    override fun iterator(): Iterator<Char> = CharProgressionIterator(first, last, step)

    private fun lastReached(start: Int, end: Int, step: Int): Int = when {
        // 'a' (97) to 'f' (102) by 2: 102 - 5 % 2 = 101, which is 'e'.
        step > 0 && start < end -> end - (end - start) % step
        // 'f' to 'a' by -2: 97 + 5 % 2 = 98, which is 'b'; an empty range keeps end as last.
        step < 0 && start > end -> end + (start - end) % -step
        else -> end
    }
}
