/*
 * Each returned holder is filled in later, when coil's target callback runs after getDrawable has
 * returned.
 */
package html

import android.graphics.drawable.Drawable
import android.graphics.drawable.LevelListDrawable
import android.text.Html
import android.widget.TextView
import coil.request.ImageRequest
import imageloader.ImageLoaders

/**
 * Loads the <img> sources of Html.fromHtml through coil. Each image starts as an empty drawable
 * in the text; when it has loaded it takes the image's size (scaled down to the TextView's width)
 * and the TextView's text is set again so the line is laid out anew.
 */
class HtmlImageGetter : Html.ImageGetter {
    /**
     * Must be set before Html.fromHtml runs; while it is null, each image stays an empty
     * placeholder and nothing is loaded.
     */
    var textView: TextView? = null

    override fun getDrawable(source: String?): Drawable {
        val holder = LevelListDrawable()
        val view = textView ?: return holder
        val request = ImageRequest.Builder(view.context)
            .data(source)
            .target { image: Drawable ->
                var width = image.intrinsicWidth
                var height = image.intrinsicHeight
                val available = view.width - view.paddingLeft - view.paddingRight
                // Scales only when the image is wider than the room left after padding and that
                // room is positive. For a 1000×500 image with 400 px available, height becomes 200
                // and width 400. A view not yet laid out (width 0) keeps the full size.
                if (available in 1 until width) {
                    height = height * available / width
                    width = available
                }
                // The image is shown by switching the holder to level 1, the only level it holds.
                holder.addLevel(1, 1, image)
                holder.setBounds(0, 0, width, height)
                holder.level = 1
                view.text = view.text
            }
            .build()
        ImageLoaders.get(view.context).enqueue(request)
        return holder
    }
}
