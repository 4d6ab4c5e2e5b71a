// Stands in for an obfuscated persistent-collections internal (the trie index helpers), which no
// registry serves under this name.
package Za

object b_2 {
    /** The 5-bit slot of index at the trie level that shift selects, 0..31. */
    @JvmStatic
    fun r0(index: Int, shift: Int): Int = (index shr shift) and 0x1f
}
