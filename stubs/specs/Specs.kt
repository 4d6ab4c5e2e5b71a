// Stands in for a request library's task factory pieces under these names: a request spec, its
// options, and the plain task that carries them.
package specs

import tasks.Task

class RequestSpec(@JvmField val key: String) {
    companion object {
        @JvmField
        val DEFAULT = RequestSpec("")
    }
}

class RequestOptions(@JvmField val values: Map<String, Any?>)

data class SimpleRequest(val request: RequestSpec, val options: RequestOptions?) : Task

interface TaskFactory {
    fun l(request: RequestSpec, options: RequestOptions?): Task

    fun n(): Task
}
