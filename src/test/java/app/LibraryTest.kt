/*
 * Plain JUnit tests of library parts that need no Android runtime: char ranges, time marks, the
 * trie iterator, a vetoable observable property, and a file system wrapper that creates parents
 * and sorts listings.
 */
package app

import app.collections.immutable.TrieIterator
import app.mods.callbacks.ForwardingFileSystem
import app.range.CharProgression
import app.range.CharRange
import app.time.MonotonicClock
import app.time.TimeMark
import observable.ObservableProperty
import okio.FileSystem
import okio.Path
import okio.Path.Companion.toOkioPath
import okio.buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.File
import java.nio.file.Files
import kotlin.reflect.KProperty

class LibraryTest {
    @Test
    fun charRangesAreEqualWhenEmptyAndStepToTheLastReachedValue() {
        // Any two empty ranges are equal and hash like EMPTY, whatever their bounds.
        assertEquals(CharRange('b', 'a'), CharRange('z', 'c'))
        assertEquals(CharRange.EMPTY.hashCode(), CharRange('z', 'c').hashCode())
        assertNotEquals(CharRange('a', 'c'), CharRange('a', 'd'))
        assertEquals(listOf<Char>(), CharRange('b', 'a').toList())
        // Stepping by 2 from a stops at e, the last value reached before f. A negative step runs
        // downward the same way.
        assertEquals(listOf('a', 'c', 'e'), CharProgression('a', 'f', 2).toList())
        assertEquals(listOf('f', 'd', 'b'), CharProgression('f', 'a', -2).toList())
        // A step of zero is rejected.
        assertThrows(IllegalArgumentException::class.java) { CharProgression('a', 'b', 0) }
    }

    @Test
    fun infiniteTimeMarksElapseAndCompareAsInfinities() {
        // An infinite mark elapses to the opposite infinity.
        assertEquals(Long.MIN_VALUE, TimeMark.elapsedSince(Long.MAX_VALUE))
        assertEquals(Long.MAX_VALUE, TimeMark.elapsedSince(Long.MIN_VALUE))
        // A fresh reading gives a non-negative elapsed value below 60_000_000_000.
        assertTrue(TimeMark.elapsedSince(MonotonicClock.read()) in 0..60_000_000_000L)
        val now = TimeMark(MonotonicClock.read())
        assertTrue(TimeMark(Long.MAX_VALUE) > now)
        assertTrue(now < TimeMark(Long.MAX_VALUE))
        assertTrue(TimeMark(Long.MIN_VALUE) < now)
        assertEquals(0, TimeMark(Long.MAX_VALUE).compareTo(TimeMark(Long.MAX_VALUE)))
        // Values one step inside the infinities still compare as ordinary marks.
        assertTrue(TimeMark(Long.MIN_VALUE + 1) < TimeMark(Long.MAX_VALUE - 1))
    }

    @Test
    fun trieIteratorWalksAcrossLeavesBothWays() {
        val root = Array<Any?>(3) { leaf -> Array<Any?>(32) { leaf * 32 + it } }
        // Three leaves of 32 hold the values 0 to 95. The iterator starts at index 30 of 96
        // elements, so next runs from 30 to 95 across both leaf boundaries.
        val it = TrieIterator(root, 30, 96, 2)
        assertEquals((30..95).toList(), generateSequence { if (it.hasNext()) it.next() else null }.toList())
        // previous then walks back from 95 to 0. After that previous throws, and next returns 0
        // again.
        assertEquals((95 downTo 0).toList(), generateSequence { if (it.hasPrevious()) it.previous() else null }.toList())
        assertThrows(NoSuchElementException::class.java) { it.previous() }
        assertEquals(0, it.next())
    }

    @Test
    fun vetoedWriteKeepsTheOldValueAndSkipsAfterChange() {
        val seen = mutableListOf<Any?>()
        val prop = object : ObservableProperty(0) {
            // beforeChange vetoes negative values.
            override fun beforeChange(property: KProperty<*>, oldValue: Any?, newValue: Any?) = (newValue as Int) >= 0
            override fun afterChange(property: KProperty<*>, oldValue: Any?, newValue: Any?) {
                seen.addAll(listOf(oldValue, newValue, getValue(null, property)))
            }
        }
        var v by prop
        v = 5
        v = -1
        assertEquals(5, v)
        // Only the accepted write reaches afterChange, and its getValue already returns the new 5.
        // The vetoed -1 leaves 5 stored.
        assertEquals(listOf(0, 5, 5), seen)
    }

    @Test
    fun forwardingFileSystemCreatesParentsAndListsSorted() {
        val dir = Files.createTempDirectory("ffs").toFile()
        try {
            // The delegate lists in reverse, so the sorted result is ForwardingFileSystem's own.
            val fs = ForwardingFileSystem(object : okio.ForwardingFileSystem(FileSystem.SYSTEM) {
                override fun list(dir: Path) = super.list(dir).reversed()
            })
            // Writing to a/b/c.txt first creates the missing a and b directories.
            fs.sink(File(dir, "a/b/c.txt").toOkioPath()).buffer().use { it.writeUtf8("x") }
            assertEquals("x", File(dir, "a/b/c.txt").readText())
            File(dir, "z").writeText("")
            File(dir, "m").writeText("")
            assertEquals(listOf("a", "m", "z"), fs.list(dir.toOkioPath()).map { it.name })
            assertTrue(fs.metadataOrNull(File(dir, "a").toOkioPath())!!.isDirectory)
            assertFalse(fs.exists(File(dir, "none").toOkioPath()))
        } finally {
            // The temporary directory is removed even when an assertion fails.
            dir.deleteRecursively()
        }
    }
}
