// Stands in for an obfuscated persistent-collections internal (the base list iterator that keeps
// the cursor index b and the size c), which no registry serves under this name.
package Q

abstract class a_2(@JvmField var b: Int, @JvmField var c: Int) : ListIterator<Any?> {
    override fun hasNext(): Boolean = b < c

    override fun hasPrevious(): Boolean = b > 0

    override fun nextIndex(): Int = b

    override fun previousIndex(): Int = b - 1
}
