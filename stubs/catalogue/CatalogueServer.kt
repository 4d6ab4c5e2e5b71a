// Stand-in for the mod catalogue web server: a local HTTP server (the JDK's com.sun.net.httpserver) on
// the loopback address, port 8089, where R.string.dolli/mods/apps point. It serves the catalogue JSON
// at /wp-json/wp/v2/posts, a PNG preview per mod at /images/<id>.png and the mod files at
// /files/<id>/<name>, all from the mods that a test or the start command hands to start().
package catalogue

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import javax.imageio.ImageIO

object CatalogueServer {
    const val PORT = 8089
    const val CATALOGUE_PATH = "/wp-json/wp/v2/posts"

    class ServedFile(val name: String, val title: String, val bytes: ByteArray)

    /** One catalogue entry; [color] (0xRRGGBB) fills its preview image. */
    class ServedMod(
        val id: Int,
        val title: String,
        val content: String,
        val color: Int,
        val files: List<ServedFile>
    )

    private var server: HttpServer? = null

    @Volatile
    private var mods: List<ServedMod> = emptyList()

    /** Serves [mods] (replacing what a running server serves); an empty list serves "[]". */
    @Synchronized
    fun start(mods: List<ServedMod>, port: Int = PORT) {
        this.mods = mods
        if (server != null) return
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0).apply {
            createContext("/") { exchange ->
                try {
                    answer(exchange, port)
                } finally {
                    exchange.close()
                }
            }
            start()
        }
    }

    /** Stops serving: requests then fail to connect. */
    @Synchronized
    fun stop() {
        server?.stop(0)
        server = null
    }

    private fun answer(exchange: HttpExchange, port: Int) {
        val path = exchange.requestURI.path
        val parts = path.split('/').filter { it.isNotEmpty() }
        val mods = mods
        val base = "http://localhost:$port"
        var type = "application/octet-stream"
        val body: ByteArray? = when {
            // The request's query string is never read, so page and per_page do nothing here and
            // every mod comes back in one array. The WordPress posts route this path imitates
            // answers 10 posts a page by default.
            path == CATALOGUE_PATH -> {
                type = "application/json; charset=utf-8"
                catalogue(mods, base).toByteArray(Charsets.UTF_8)
            }
            parts.size == 2 && parts[0] == "images" -> mods.find { "${it.id}.png" == parts[1] }?.let {
                type = "image/png"
                png(it.color)
            }
            parts.size == 3 && parts[0] == "files" ->
                mods.find { it.id.toString() == parts[1] }?.files?.find { it.name == parts[2] }?.bytes
            else -> null
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1)
            return
        }
        exchange.responseHeaders.add("Content-Type", type)
        exchange.sendResponseHeaders(200, body.size.toLong())
        exchange.responseBody.write(body)
    }

    private fun catalogue(mods: List<ServedMod>, base: String): String {
        val array = JsonArray()
        for (mod in mods) {
            val files = JsonArray()
            for (file in mod.files) {
                files.add(JsonObject().apply {
                    addProperty("name", file.name)
                    addProperty("title", file.title)
                    addProperty("url", "$base/files/${mod.id}/${file.name}")
                })
            }
            array.add(JsonObject().apply {
                addProperty("id", mod.id)
                add("title", JsonObject().apply { addProperty("rendered", mod.title) })
                add("content", JsonObject().apply { addProperty("rendered", mod.content) })
                addProperty("jetpack_featured_media_url", "$base/images/${mod.id}.png")
                add("meta_box", JsonObject().apply { add("download_files", files) })
            })
        }
        return array.toString()
    }

    private fun png(color: Int): ByteArray {
        val image = BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB)
        for (x in 0 until 64) for (y in 0 until 64) image.setRGB(x, y, color)
        val out = ByteArrayOutputStream()
        ImageIO.write(image, "png", out)
        return out.toByteArray()
    }
}
