// Stands in for obfuscated Gson internals (p_2 an object constructor, w_2 its marker), which the
// served gson jar does not carry under these names.
package com.google.gson

interface p_2 {
    fun construct(): Any
}

interface w_2
