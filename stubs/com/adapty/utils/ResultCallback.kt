// Stands in for the Adapty SDK (com.adapty, not served): the callback of its asynchronous calls.
package com.adapty.utils

fun interface ResultCallback<in T> {
    fun onResult(result: T)
}
