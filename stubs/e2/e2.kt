// Stands in for obfuscated library pieces (e2.i a media codec input enqueuer, e2.a_2 a pointer
// input event with its pointers), which no registry serves under these names.
package e2

import android.os.Bundle

interface i {
    fun start()
    fun flush()
    fun shutdown()
    fun g()
    fun c(index: Int, size: Int, presentationTimeUs: Long, flags: Int)
    fun k(index: Int, info: W1.c_2, presentationTimeUs: Long, flags: Int)
    fun a(parameters: Bundle?)
}

class a_2(@JvmField val c: Any?)
