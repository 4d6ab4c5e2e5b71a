/*
 * Both fields are volatile, so a write on the download thread is seen by the main thread without
 * locking.
 */
package app.mods.callbacks

import java.io.File

/**
 * What a running download has come to: the saved file once it is complete, or failed (set by
 * CallbackAdapter kind 0 when the transfer breaks off). Written on the download thread, read by
 * the watcher on the main thread.
 */
class DownloadState {
    @Volatile
    var failed: Boolean = false

    @Volatile
    var file: File? = null
}
