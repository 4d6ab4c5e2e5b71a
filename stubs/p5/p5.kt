// Stands in for obfuscated media renderer pieces (p5.D_2 an audio renderer with its event
// dispatcher D0, p5.j the posted error report), which no registry serves under these names.
package p5

import android.os.Handler

class D_2(handler: Handler?) {
    @JvmField
    val D0 = Dispatcher(handler)

    class Dispatcher(@JvmField val a: Handler?) {
        val errors = ArrayList<Exception>()
    }
}

// Kind 6: an audio sink error for the dispatcher's listener.
class j(private val dispatcher: D_2.Dispatcher, private val error: Exception, private val kind: Int) : Runnable {
    override fun run() {
        dispatcher.errors.add(error)
    }
}
