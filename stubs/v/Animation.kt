// Stands in for obfuscated Compose animation internals (v.r_2 an animation vector, v.E_2 spring
// parameters, v.q0_2 a vectorized animation spec, v.l_2 a decay spec, v.d_2 an animation state
// factory), which no registry serves under these names.
package v

import kotlin.math.abs
import kotlin.math.exp

class r_2(@JvmField val a: FloatArray)

// Damping ratio, stiffness and the distance below which motion stops.
class E_2(@JvmField val a: Float, @JvmField val b: Float, @JvmField val c: Float)

interface q0_2 {
    // Duration in nanoseconds.
    fun d(initialValue: r_2, targetValue: r_2, initialVelocity: r_2): Long
    fun e(initialValue: r_2, targetValue: r_2, initialVelocity: r_2): r_2
    fun i(playTimeNanos: Long, initialValue: r_2, targetValue: r_2, initialVelocity: r_2): r_2
    fun n(playTimeNanos: Long, initialValue: r_2, targetValue: r_2, initialVelocity: r_2): r_2
}

// Exponential decay: velocity falls by friction per second.
class l_2(@JvmField val friction: Float) {
    fun velocityAt(velocity: Float, seconds: Float) = velocity * exp(-friction * seconds)
    fun isFinished(velocity: Float) = abs(velocity) < 1f
}

// A running value and velocity.
class d_2(@JvmField var value: Float, @JvmField var velocity: Float) {
    companion object {
        @JvmStatic
        fun b(value: Float, velocity: Float) = d_2(value, velocity)
    }
}
