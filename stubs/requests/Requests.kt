// Stand-in for a media player's track selection parameters and their builder, which no registry
// serves under these names.
package requests

class RequestConfig(builder: RequestBuilder) {
    val type: Int = builder.type
    val value: Int = builder.value
    val offset: Int = builder.offset
}

class RequestBuilder(config: RequestConfig?) {
    var type: Int = config?.type ?: 0
        private set
    var value: Int = config?.value ?: 0
        private set
    var offset: Int = config?.offset ?: 0

    fun setType(type: Int) = apply { this.type = type }

    fun setValue(value: Int) = apply { this.value = value }
}
