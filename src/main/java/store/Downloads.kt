/*
 * downloadToFile does blocking HTTP work on the calling thread and publishes a DownloadState
 * through taskRef. watchDownload runs in a coroutine and polls that same state until it shows
 * success or failure. The two share only taskRef and the state's failed and file fields, so the
 * caller must pass both the same ref. Success reaches onComplete only from downloadToFile, and
 * failure only from watchDownload.
 */
package store

import android.content.Context
import app.mods.callbacks.CallbackAdapter
import app.mods.callbacks.DownloadState
import app.utils.FragmentUtils
import kotlinx.coroutines.delay
import repository.EmptyLists
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import kotlin.jvm.internal.Ref

/**
 * Downloads url into the app's storage as fileName, reporting whole percents to onProgress.
 * The DownloadState in taskRef lets watchDownload follow the transfer. A complete file is
 * recorded in FragmentUtils.downloadedFile and handed to onComplete; a failure only marks the
 * state (CallbackAdapter kind 0) and leaves the partial file deleted.
 */
fun downloadToFile(
    url: String,
    context: Context,
    fileName: String,
    taskRef: Ref.ObjectRef<Any?>,
    onComplete: (Any?) -> Unit,
    onProgress: (Int) -> Unit,
) {
    val state = DownloadState()
    // The state is published before any network work, so a watcher sees it even when the
    // connection fails at once.
    taskRef.element = state
    val dir = context.getExternalFilesDir(null) ?: context.filesDir
    val file = File(dir, fileName)
    try {
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            val code = connection.responseCode
            // A non-2xx status takes the same IOException path as a network failure. A malformed
            // url does too, because MalformedURLException is an IOException.
            if (code !in 200..299) {
                throw IOException("HTTP $code for $url")
            }
            // Without a length no percentage can be told until the end.
            val total = connection.contentLengthLong
            connection.inputStream.use { input ->
                file.outputStream().use { output ->
                    val buffer = ByteArray(8192)
                    var done = 0L
                    // Starting at -1 makes the first percent count as new, even when it is 0. For
                    // a total of 20000 and full 8192-byte reads, onProgress gets 40, 81 and 100
                    // here, then 100 once more after the loop.
                    var reported = -1
                    while (true) {
                        val read = input.read(buffer)
                        if (read < 0) break
                        output.write(buffer, 0, read)
                        done += read
                        if (total > 0) {
                            val percent = (done * 100 / total).toInt()
                            if (percent != reported) {
                                reported = percent
                                onProgress(percent)
                            }
                        }
                    }
                }
            }
        } finally {
            connection.disconnect()
        }
    } catch (e: IOException) {
        file.delete()
        CallbackAdapter(state, 0).invoke(e)
        return
    }
    onProgress(100)
    // These are set before onComplete and in this order. watchDownload then stops on state.file,
    // and any reader of FragmentUtils.downloadedFile already finds the file.
    FragmentUtils.downloadedFile = file
    state.file = file
    onComplete(file)
}

/**
 * Follows the download of url through the state that downloadToFile puts in taskRef. When it
 * ends the url leaves EmptyLists.downloadingUrls; a failed download clears
 * FragmentUtils.downloadedFile and hands null to onComplete.
 */
suspend fun watchDownload(url: String, taskRef: Ref.ObjectRef<Any?>, onComplete: (Any?) -> Unit) {
    // Polls every 100 ms with no timeout. While taskRef stays empty, or the state neither fails
    // nor gets a file, this loops until its coroutine is cancelled.
    while (true) {
        val state = taskRef.element as DownloadState?
        if (state != null && (state.failed || state.file != null)) {
            EmptyLists.downloadingUrls.remove(url)
            if (state.failed) {
                FragmentUtils.downloadedFile = null
                onComplete(null)
            }
            return
        }
        delay(100)
    }
}
