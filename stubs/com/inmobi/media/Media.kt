// Stand-in for InMobi SDK internals (click, pre-draw and posted tasks), which no registry serves
// here (ad network). Each task hands its value to its target, which keeps it.
package com.inmobi.media

import android.app.ApplicationExitInfo
import android.content.Context
import android.view.View
import org.json.JSONObject

open class Target {
    val received = ArrayList<Any?>()
}

// The companion of a target whose task a(target, value) hands the value on.
open class Keeps<T : Target, V> {
    fun a(x: T, value: V) {
        x.received.add(value)
    }
}

class O6_2 : Target() {
    companion object : Keeps<O6_2, View>()
}

class k2_2 : Target() {
    companion object : Keeps<k2_2, View>()
}

class o8_2 : Target() {
    companion object : Keeps<o8_2, View>()
}

class d3_2 : Target() {
    companion object {
        // Lets the frame draw once the view has been seen.
        @JvmStatic
        fun a(x: d3_2): Boolean {
            x.received.add(Unit)
            return true
        }
    }
}

class A7_2 : Target() {
    companion object {
        @JvmStatic
        fun a(target: Any?, value: A7_2) {
            (target as? Target)?.received?.add(value)
        }
    }
}

class m8_2
class H5_2 : Target() {
    companion object : Keeps<H5_2, m8_2>()
}

class b8 : Target()
class e8_2
object N8_2 {
    @JvmStatic
    fun a(x: b8, value: e8_2) {
        x.received.add(value)
    }
}

class k_2 : Target()
object f1_2 {
    @JvmStatic
    fun b(x: k_2, value: String) {
        x.received.add(value)
    }
}

class Xb
class E0_2 : Target() {
    companion object {
        @JvmStatic
        fun a(context: Context, value: E0_2) {
            value.received.add(context)
        }

        @JvmStatic
        fun a(x: E0_2, value: JSONObject) {
            x.received.add(value)
        }

        @JvmStatic
        fun a(x: E0_2, value: Xb) {
            x.received.add(value)
        }
    }
}

class P1_2 : Target()
class Q6_2 {
    companion object {
        @JvmStatic
        fun a(x: P1_2, value: Q6_2) {
            x.received.add(value)
        }
    }
}

class N5_2
object R5_2 {
    @JvmStatic
    fun a(map: LinkedHashMap<*, *>, value: N5_2) {
        @Suppress("UNCHECKED_CAST")
        (map as LinkedHashMap<Any?, Any?>)[value.javaClass.name] = value
    }
}

class R1_2
class M5 : Target() {
    companion object : Keeps<M5, R1_2>()
}

class V0_2 : Target() {
    companion object {
        @JvmStatic
        fun a(context: Context, value: V0_2) {
            value.received.add(context)
        }
    }
}

class O0_2 : Target() {
    companion object : Keeps<O0_2, ApplicationExitInfo>()
}

class Sa_2
class Pa_2 : Target() {
    companion object : Keeps<Pa_2, Sa_2>()
}

class U9_2
object V9_2 {
    @JvmStatic
    fun a(callback: (Any?) -> Unit, value: U9_2) = callback.invoke(value)
}

class V1_2 : Target()
class N4_2
object h2 {
    @JvmStatic
    fun a(x: V1_2, value: N4_2) {
        x.received.add(value)
    }
}
