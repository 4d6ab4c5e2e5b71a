// Stands in for obfuscated Compose fling pieces (y.b_2 a fling behaviour, y.d_2 a step callback,
// y.g_2 its continuation, y.l_2 the decay run), which no registry serves under these names.
package y


import x.q0_2

interface b_2 {
    fun j(scope: q0_2, offset: Float, velocity: Float, onAnimationStep: d_2, continuation: g_2): Any?
}

fun interface d_2 {
    fun onStep(value: Float)
}

fun interface g_2 {
    fun resume(velocityLeft: Float)
}

object l_2 {
    /**
     * Scrolls in 16 ms frames while the decaying velocity lasts, at most `target` far; returns the
     * velocity left when scrolling stopped.
     */
    @JvmStatic
    fun b(scope: q0_2, target: Float, offset: Float, state: v.d_2, decay: v.l_2, onStep: d_2, continuation: g_2): Any? {
        val frame = 0.016f
        while (!decay.isFinished(state.velocity) && kotlin.math.abs(state.value) < kotlin.math.abs(target)) {
            val delta = state.velocity * frame
            val consumed = scope.scrollBy(delta)
            state.value += consumed
            onStep.onStep(state.value)
            if (consumed != delta) break
            state.velocity = decay.velocityAt(state.velocity, frame)
        }
        continuation.resume(state.velocity)
        return state.velocity
    }
}
