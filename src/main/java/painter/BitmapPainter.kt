/*
 * Renders the source rectangle of an ImageBitmap into a Compose DrawScope, stretched to the size
 * passed to draw. draw records the alpha, color filter and layout direction it receives. It then
 * insets the canvas so that drawing covers only the requested size from the top-left corner, and
 * calls onDraw. The inset is undone even if drawing throws. onDraw delegates to drawBitmap, which
 * scales the source rectangle to the rounded draw size. Equality and hashing consider only the
 * image, the source rectangle and the filter quality.
 */
package painter

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.util.fastRoundToInt

/**
 * Draws a portion of an [ImageBitmap] object
 */
class BitmapPainter(
    private val image: ImageBitmap,
    
    /**
     * An offset to declare which portion of the image to draw. The offset must be
     * greater than or equal to 0.
     */
    private val srcOffset: IntOffset,
    
    /**
     * A size to declare how much of the source image to draw. It must not be
     * negative and not larger than the image.
     */
    private val srcSize: IntSize
    
) {
    
    /**
     * Stays Low, because nothing in the class assigns it again.
     */
    private var filterQuality = FilterQuality.Low
    
    init {
        // A failed check throws IllegalArgumentException; for a 100x50 image, srcSize 120x40 fails
        // and 100x50 passes.
        require(
            srcOffset.x >= 0 && srcOffset.y >= 0 && srcSize.width >= 0 &&
                    srcSize.height >= 0 && srcSize.width <= image.width &&
                    srcSize.height <= image.height
        )
    }
    
    private val dstSize = srcSize
    
    private var alpha: Float = 1.0f
    /**
     * These hold the last values received, so the current fields are written only when draw gets a
     * different alpha or filter.
     */
    private var previousAlpha = 1.0f
    private var previousColorFilter: ColorFilter? = null
    private var colorFilter: ColorFilter? = null
    
    private var layoutDirection: LayoutDirection = LayoutDirection.Ltr
    
    fun DrawScope.onDraw() {
        drawBitmap()
    }
    
    fun DrawScope.draw(size: Size, alpha: Float, colorFilter: ColorFilter?) {
        if (previousAlpha != alpha) {
            this@BitmapPainter.alpha = alpha
            previousAlpha = alpha
        }
        
        if (previousColorFilter != colorFilter) {
            this@BitmapPainter.colorFilter = colorFilter
            previousColorFilter = colorFilter
        }
        
        val drawScope = this
        val layoutDirection = drawScope.layoutDirection
        if (this@BitmapPainter.layoutDirection != layoutDirection) {
            this@BitmapPainter.layoutDirection = layoutDirection
        }
        
        drawScope.drawContext.transform.apply {
            // For a 200x100 scope and a requested size of 150x80, the right edge is inset by 50
            // and the bottom by 20, leaving a 150x80 area at the top-left.
            val widthDiff = drawScope.size.width - size.width
            val heightDiff = drawScope.size.height - size.height
            inset(
                0.0f, 0.0f, widthDiff, heightDiff
            )
            
            try {
                // A fully transparent or empty request draws nothing, but the finally block still
                // restores the inset.
                if (alpha > 0.0f && size.width > 0.0f && size.height > 0.0f) {
                    onDraw()
                }
            } finally {
                // Applies the negated amounts so that the caller's transform is unchanged after
                // draw returns.
                inset(
                    -0.0f, -0.0f, -widthDiff, -heightDiff
                )
            }
        }
    }
    
    private fun DrawScope.drawBitmap() {
        // The destination size is rounded from the scope's current size, so a width of 150.6
        // becomes 151 pixels.
        drawImage(
            image,
            srcOffset,
            srcSize,
            dstSize = IntSize(
                size.width.fastRoundToInt(),
                size.height.fastRoundToInt()
            ),
            alpha = alpha,
            colorFilter = colorFilter,
            filterQuality = filterQuality
        )
    }
    
    /**
     * Alpha, color filter and layout direction are ignored, so painters that differ only in these
     * compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BitmapPainter) return false
        
        if (image != other.image) return false
        if (srcOffset != other.srcOffset) return false
        if (srcSize != other.srcSize) return false
        if (filterQuality != other.filterQuality) return false
        
        return true
    }
    
    override fun hashCode(): Int {
        // Combines the same four fields as equals with factor 31, so equal painters always give
        // equal hashes.
        var result = image.hashCode()
        result = 31 * result + srcOffset.hashCode()
        result = 31 * result + srcSize.hashCode()
        result = 31 * result + filterQuality.hashCode()
        return result
    }
    
    override fun toString(): String {
        // Filter quality is shown by name, and "Unknown" stands for any value outside the four
        // listed.
        return "BitmapPainter(image=$image, srcOffset=$srcOffset, " +
                "srcSize=$srcSize, filterQuality=${
                    when (filterQuality) {
                        FilterQuality.None -> "None"
                        FilterQuality.Low -> "Low"
                        FilterQuality.Medium -> "Medium"
                        FilterQuality.High -> "High"
                        else -> "Unknown"
                    }
                })"
    }
}
