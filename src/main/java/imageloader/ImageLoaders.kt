/*
 * Returns coil's process-wide loader for a context, so every request shares one loader and its
 * caches.
 */
package imageloader

import android.content.Context
import coil.Coil
import coil.ImageLoader

/**
 * The app's image loader: coil's singleton, shared by every screen.
 */
object ImageLoaders {
    fun get(context: Context): ImageLoader = Coil.imageLoader(context)
}
