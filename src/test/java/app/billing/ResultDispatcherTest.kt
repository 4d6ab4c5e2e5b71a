/*
 * Checks that the integer id given to ResultDispatcher picks its behaviour. Ids 26 and 27 each
 * yield one extractor of a different class, and id 5 has no constructor class. Ids 10 to 14 route
 * to listener callbacks in a fixed order, and id 0 builds a component from a container lookup.
 */
package app.billing

import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class ResultDispatcherTest {
    @Test
    fun idsPickExtractorsConstructorsListenerCallsAndRegistrar() {
        assertTrue(ResultDispatcher(26).createExtractors().single() is v2.b_2)
        assertTrue(ResultDispatcher(27).createExtractors().single() is w2.b_2)
        assertThrows(ClassNotFoundException::class.java) { ResultDispatcher(5).getConstructor() }

        val calls = mutableListOf<String>()
        val listener = object : t3.p_2 {
            override fun a(event: t3.r_2) { calls += "a" }
            override fun b(event: t3.r_2) { calls += "b" }
            override fun c(event: t3.r_2) { calls += "c" }
            override fun d(event: t3.r_2) { calls += "d" }
            override fun e(event: t3.r_2) { calls += "e" }
        }
        // Each id runs on a fresh instance, so the recorded order d, e, a, c, b maps ids 10, 11,
        // 12, 13, 14 one to one; any change of mapping fails the list comparison.
        for (id in listOf(10, 11, 12, 13, 14)) ResultDispatcher(id).c(listener, t3.r_2())
        assertEquals(listOf("d", "e", "a", "c", "b"), calls)

        val libs = setOf(r7.a_2("lib", "1"))
        val container = object : F9.i {
            @Suppress("UNCHECKED_CAST")
            override fun <T> h(key: b7.q_2<T>): Set<T> = (if (key.type == r7.a_2::class.java) libs else emptySet<T>()) as Set<T>
        }
        val first = ResultDispatcher(0).e(container) as r7.b_2
        val second = ResultDispatcher(0).e(container) as r7.b_2
        assertEquals(libs, first.libraries)
        assertSame(first.registrar, second.registrar)
        assertSame(r7.c_2.c, first.registrar)
    }
}
