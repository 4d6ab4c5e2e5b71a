// Stand-in for the CAS exchange ad renderer's error type, which no registry serves.
package com.velvovik.adapters.exchange.api.exceptions

class a_2(val type: String, message: String) : Exception("$type: $message")
