/*
 * Iterates a 32-way trie of nested arrays by keeping in path the chain of nodes from the root to
 * the current leaf, one node per level. init builds the chain for the start index, or for the
 * index before it when starting at the end. next and previous then read the leaf and call
 * advancePath, which rebuilds only the levels below where its scan stops.
 */
package app.collections.immutable

import Q.a_2
import Za.b_2

internal class TrieIterator(
    root: Array<Any?>,
    index: Int,
    size: Int,
    height: Int
) : a_2(index, size) {
    private var path: Array<Any?> = arrayOfNulls(height)
    private var height = height

    /**
     * Starting at the end leaves no element at index, so init fills the path for index - 1 and
     * previous can read that leaf without rebuilding.
     */
    private var atEnd = index == size

    init {
        path[0] = root
        fillPath(index - if (atEnd) 1 else 0, 1)
    }

    private fun currentElement(): Any? {
        val last = height - 1
        val currentIndex = b and 0x1f
        return path[last].let { leaf ->
            @Suppress("UNCHECKED_CAST")
            leaf as Array<Any?>
            leaf[currentIndex]
        }
    }

    private fun fillPath(index: Int, currentHeight: Int) {
        // For height 3 filled from level 1, shift starts at 10 and then drops to 5.
        var shift = (height - currentHeight) * 5
        for (level in currentHeight..<height) {
            val node = path[level - 1]
            @Suppress("UNCHECKED_CAST")
            node as Array<Any?>
            path[level] = node[b_2.r0(index, shift)]
            shift -= 5
        }
    }

    private fun advancePath(expected: Int) {
        var shift = 0
        while (b_2.r0(b, shift) == expected) shift += 5

        if (shift > 0) {
            // Each matching step of 5 in shift moves one level up, and the path is refilled below
            // that level.
            val level = height - 1 - shift / 5
            fillPath(b, level + 1)
        }
    }

    override fun next(): Any? {
        if (!hasNext()) throw NoSuchElementException()
        val element = currentElement()
        b += 1
        // Reaching c skips advancePath, and atEnd then tells previous that path still holds the
        // leaf of the last element.
        return if (b == c){
            atEnd = true
            element
        }else {
            advancePath(0)
            element
        }
    }

    override fun previous(): Any? {
        if (!hasPrevious()) throw NoSuchElementException()
        b -= 1
        return if (atEnd) {
            atEnd = false;
            currentElement()
        }else {
            advancePath(31)
            currentElement()
        }
    }

}
