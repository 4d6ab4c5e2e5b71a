package details

import android.os.Build
import android.os.Bundle
import androidx.core.app.ActivityCompat
import androidx.lifecycle.lifecycleScope
import com.apps.fluity.dolli.fragments.details.DetailsFragment
import com.apps.fluity.dolli.mods.data.Mod
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield
import repository.EmptyLists
import store.downloadToFile
import store.watchDownload
import common.Analytics

/**
 * selectedFile must be non-null, otherwise the first !! throws before anything is logged.
 */
suspend fun downloadFile(fragment: DetailsFragment, mod: Mod) {
    Analytics.instance().logEvent("file_to_load", Bundle().apply {
        putString("file_name", fragment.selectedFile!!.name)
        putInt("mod_id", mod.id)
    })
    fragment.viewLifecycleOwner.lifecycleScope.launch {
        fragment.initModFilesForDownload(mod)
    }
    val activity = fragment.requireActivity()
    val url = fragment.selectedFile!!.url
    val name = fragment.selectedFile!!.name
    val onProgress = DownloadProgressReporter(fragment)
    val stateFlow = fragment.stateFlow
    // Without a url nothing is downloaded and null is published to stateFlow.
    val downloadResult = if (url == null) {
        null
    } else {
        // The url is recorded before either job starts.
        EmptyLists.downloadingUrls.add(url)
        // Both jobs use the caller's context, so they are cancelled with the caller.
        val scope = CoroutineScope(coroutineContext)
        val taskRef = Ref.ObjectRef<Any?>()
        // Below API 30 storage permissions are requested, and the download starts without waiting
        // for the answer.
        if (Build.VERSION.SDK_INT < 30) {
            ActivityCompat.requestPermissions(
                activity,
                arrayOf(
                    "android.permission.WRITE_EXTERNAL_STORAGE",
                    "android.permission.READ_EXTERNAL_STORAGE"
                ),
                1234556
            )
        }
        // A nanoTime prefix keeps repeated downloads of one name apart, as in "123456789mod.zip".
        val fileName = "${System.nanoTime()}$name"
        // Suspends until the downloader or the watcher reports; the compareAndSet keeps only the
        // first result.
        suspendCoroutine<Any?> { continuation ->
            val resumed = AtomicBoolean(false)
            // Resumes the caller only once
            val onComplete: (Any?) -> Unit = { result ->
                if (resumed.compareAndSet(false, true)) continuation.resume(result)
            }
            scope.launch(Dispatchers.IO) {
                downloadToFile(url, activity, fileName, taskRef, onComplete, onProgress)
            }
            scope.launch {
                watchDownload(url, taskRef, onComplete)
            }
        }
    }
    stateFlow.value = downloadResult
}

/**
 * The download step of the details screen. The first call for the selected file downloads it
 * (downloadFile); the call that downloadFile itself launches, made once the file's url is among
 * the downloading ones, collects the state that the download publishes.
 */
suspend fun DetailsFragment.initModFilesForDownload(mod: Mod) {
    // Lets a downloadFile that launched this call record the url before it is looked up.
    yield()
    if (selectedFile!!.url in EmptyLists.downloadingUrls) {
        collectState()
    } else {
        downloadFile(this, mod)
    }
}
