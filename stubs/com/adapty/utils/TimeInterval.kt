// Stands in for the Adapty SDK (com.adapty, not served): a time-out length.
package com.adapty.utils

class TimeInterval(val millis: Long)

val Int.seconds: TimeInterval
    get() = TimeInterval(this * 1000L)
