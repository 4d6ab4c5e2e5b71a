/*
 * Wraps either an org.json array or object as a JsonValue, recording which one in kind so
 * toJsonString can cast value back and serialize it.
 */
package app.core

import org.json.JSONArray
import org.json.JSONObject
import support.JsonValue

class JsonWrapper : JsonValue {

    val value: Any
    val kind: Int

    constructor(value: JSONArray) {
        this.kind = 0
        this.value = value
    }

    constructor(value: JSONObject) {
        this.kind = 1
        this.value = value
    }

    override fun toJsonString(): String = when (kind) {
        0 -> (value as JSONArray).toString()
        else -> (value as JSONObject).toString()
    }
}
