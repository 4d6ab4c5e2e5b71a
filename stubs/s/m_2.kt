// Stands in for an obfuscated long-keyed sparse map (Compose pointer tracking), which no registry
// serves under this name.
package s

class m_2(initialCapacity: Any?) {
    private val map = HashMap<Long, Any?>((initialCapacity as? Int) ?: 16)

    fun b(key: Long): Any? = map[key]

    fun e(key: Long, value: Any?) {
        map[key] = value
    }

    fun f(key: Long) {
        map.remove(key)
    }
}
