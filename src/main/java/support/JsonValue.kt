/*
 * A single-method contract; each implementer chooses the exact text it returns.
 */
package support

/** A value that writes itself as JSON text. */
interface JsonValue {
    fun toJsonString(): String
}
