// Stands in for Compose UI graphics' DrawScope, DrawContext and DrawTransform
// (androidx.compose.ui:ui-graphics), which Maven Central does not serve. CanvasDrawScope draws on
// an android.graphics.Canvas.
package androidx.compose.ui.graphics.drawscope

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection

/** The canvas being drawn on and the size of the area left to draw in. */
class DrawContext(val canvas: Canvas, var size: Size) {
    val transform = DrawTransform(this)
}

class DrawTransform(private val context: DrawContext) {
    /** Moves the origin by left and top and shrinks the area by the insets of all four sides. */
    fun inset(left: Float, top: Float, right: Float, bottom: Float) {
        // Unlike Compose, which requires the inset area's width and height to stay at least zero
        // and throws otherwise, this stub makes no check, so insets wider or taller than the area
        // leave a negative size.
        context.canvas.translate(left, top)
        val size = context.size
        context.size = Size(size.width - left - right, size.height - top - bottom)
    }
}

interface DrawScope {
    val drawContext: DrawContext
    val layoutDirection: LayoutDirection
    val size: Size get() = drawContext.size

    fun drawImage(
        image: ImageBitmap,
        srcOffset: IntOffset,
        srcSize: IntSize,
        dstOffset: IntOffset = IntOffset(0, 0),
        dstSize: IntSize = srcSize,
        alpha: Float = 1.0f,
        colorFilter: ColorFilter? = null,
        filterQuality: FilterQuality = FilterQuality.Low
    )
}

class CanvasDrawScope(
    canvas: Canvas,
    size: Size,
    override val layoutDirection: LayoutDirection = LayoutDirection.Ltr
) : DrawScope {
    override val drawContext = DrawContext(canvas, size)

    override fun drawImage(
        image: ImageBitmap,
        srcOffset: IntOffset,
        srcSize: IntSize,
        dstOffset: IntOffset,
        dstSize: IntSize,
        alpha: Float,
        colorFilter: ColorFilter?,
        filterQuality: FilterQuality
    ) {
        // Unlike Compose's drawImage, this one takes no style or blendMode argument, so the image
        // is always filled with the Paint's default source-over blending.
        val paint = Paint()
        paint.alpha = (alpha.coerceIn(0f, 1f) * 255).toInt()
        paint.colorFilter = colorFilter?.nativeColorFilter
        paint.isFilterBitmap = filterQuality != FilterQuality.None
        val src = Rect(srcOffset.x, srcOffset.y, srcOffset.x + srcSize.width, srcOffset.y + srcSize.height)
        val dst = Rect(dstOffset.x, dstOffset.y, dstOffset.x + dstSize.width, dstOffset.y + dstSize.height)
        drawContext.canvas.drawBitmap(image.bitmap, src, dst, paint)
    }
}
