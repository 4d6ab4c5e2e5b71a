package app.range

public class CharRange(start: Char, endInclusive: Char) : CharProgression(start, endInclusive) {

    /**
     * All empty ranges (first > last) are equal whatever their bounds, and all share hash -1.
     */
    override fun equals(other: Any?): Boolean =
        other is CharRange && (first > last && other.first > other.last ||
                first == other.first && last == other.last)

    override fun hashCode(): Int =
        if (first > last) -1 else (31 * first.code + last.code)

    override fun toString(): String = "$first..$last"

    /**
     * EMPTY has first greater than last.
     */
    public companion object {
        /** An empty range of values of type Char. */
        public val EMPTY: CharRange = CharRange('\u0001', '\u0000')
    }
    
}
