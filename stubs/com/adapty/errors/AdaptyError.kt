// Stands in for the Adapty SDK (com.adapty, not served): the error it hands to callbacks.
package com.adapty.errors

/**
 * Carries only a message, while the SDK's error also holds an error code and the original cause.
 */
class AdaptyError(message: String) : Exception(message)
