// Stands in for an obfuscated Compose vectorized spring animation, which no registry serves under
// this name: each component follows a damped spring towards its target.
package i5

import v.r_2
import v.q0_2
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.exp
import kotlin.math.sin
import kotlin.math.sqrt

class h_2(animation: Any) : q0_2 {
    private val damping: Float
    private val stiffness: Float
    private val threshold: Float

    init {
        when (animation) {
            is A4.n_2 -> {
                damping = animation.dampingRatio
                stiffness = animation.stiffness
                threshold = animation.threshold.a.firstOrNull() ?: 0.01f
            }
            else -> {
                val spring = (animation as q8.c_2).b
                damping = spring.a
                stiffness = spring.b
                threshold = spring.c
            }
        }
    }

    // Displacement from the target and velocity after t seconds.
    private fun at(t: Double, x0: Double, v0: Double): Pair<Double, Double> {
        val w = sqrt(stiffness.toDouble())
        val z = damping.toDouble()
        return if (z < 1) {
            val wd = w * sqrt(1 - z * z)
            val a = x0
            val b = (v0 + z * w * x0) / wd
            val e = exp(-z * w * t)
            val x = e * (a * cos(wd * t) + b * sin(wd * t))
            x to (-z * w * x + e * (-a * wd * sin(wd * t) + b * wd * cos(wd * t)))
        } else {
            // Above damping ratio 1 this keeps the critically damped curve, unlike Compose's
            // spring, which goes overdamped there.
            val b = v0 + w * x0
            val e = exp(-w * t)
            e * (x0 + b * t) to e * (b - w * (x0 + b * t))
        }
    }

    private fun map(t: Long, from: r_2, to: r_2, v: r_2, velocity: Boolean) = r_2(FloatArray(from.a.size) {
        val (x, dx) = at(t / 1e9, (from.a[it] - to.a[it]).toDouble(), v.a[it].toDouble())
        if (velocity) dx.toFloat() else (to.a[it] + x).toFloat()
    })

    override fun d(initialValue: r_2, targetValue: r_2, initialVelocity: r_2): Long {
        var t = 0L
        // Steps 16 ms frames, capped at 60 s, till value and speed settle; Compose's spring
        // estimates its duration in closed form.
        while (t < 60_000_000_000L) {
            val value = map(t, initialValue, targetValue, initialVelocity, false)
            val speed = map(t, initialValue, targetValue, initialVelocity, true)
            if (value.a.indices.all { abs(value.a[it] - targetValue.a[it]) < threshold && abs(speed.a[it]) < threshold }) break
            t += 16_000_000L
        }
        return t
    }

    override fun e(initialValue: r_2, targetValue: r_2, initialVelocity: r_2) =
        map(d(initialValue, targetValue, initialVelocity), initialValue, targetValue, initialVelocity, true)

    override fun i(playTimeNanos: Long, initialValue: r_2, targetValue: r_2, initialVelocity: r_2) =
        map(playTimeNanos, initialValue, targetValue, initialVelocity, false)

    override fun n(playTimeNanos: Long, initialValue: r_2, targetValue: r_2, initialVelocity: r_2) =
        map(playTimeNanos, initialValue, targetValue, initialVelocity, true)
}
