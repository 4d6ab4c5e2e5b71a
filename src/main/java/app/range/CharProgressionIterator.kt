/*
 * Iterates chars from first toward last by step, holding the next code as an Int. It stops only
 * after yielding a value equal to last, and an empty progression throws on next().
 */
package app.range

internal class CharProgressionIterator(first: Char, last: Char, private val step: Int) : Iterator<Char> {

    private val finalElement: Char = last
    private var hasNext: Boolean = if (step > 0) first <= last else first >= last
    private var next: Int = if (hasNext) first.code else finalElement.code

    override fun hasNext(): Boolean = hasNext

    override fun next(): Char {
        val value = next
        if (value == finalElement.code) {
            if (!hasNext) throw NoSuchElementException()
            hasNext = false
        }
        else {
            next += step
        }
        return value.toChar()
    }
}
