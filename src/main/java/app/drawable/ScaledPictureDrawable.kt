/*
 * Draws a Bitmap or Picture scaled into the drawable's bounds. The scale factors and alignment
 * offsets are recomputed in draw, but only after onBoundsChange has set a flag. Scale and
 * translation are applied to the canvas, so the image is drawn at its origin with an identity
 * matrix and the offsets are in image units, not pixels. When the image reports no positive size,
 * it is drawn unscaled.
 */
package app.drawable

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Picture
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable

class ScaledPictureDrawable : Drawable() {

    var picture: Picture? = null
    var bitmap: Bitmap? = null
    /**
     * Set by onBoundsChange and cleared by draw once scale and translation are recomputed; until
     * then both keep their last values.
     */
    private var boundsChanged: Boolean = false

    private var scaleX: Float = 1f
    private var scaleY: Float = 1f

    var translateX = 0f
    var translateY = 0f

    private var scaleType = ScaleMode.FIT_XY
    private var horizontalAlign = ScaleMode.HORIZONTAL_ALIGN_LEFT
    private var verticalAlign = ScaleMode.VERTICAL_ALIGN_TOP

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    private val matrix = Matrix()

    override fun draw(canvas: Canvas) {

        canvas.save()

        var imageWidth = 0
        var imageHeight = 0

        if (bitmap != null) {
            imageWidth = bitmap!!.width
            imageHeight = bitmap!!.height
        } else if (picture != null) {
            imageWidth = picture!!.width
            imageHeight = picture!!.height
        }

        // A zero or negative size would divide by zero in the scale, so such content is drawn at
        // the canvas origin without scaling.
        if (imageHeight <= 0 || imageWidth <= 0) {
            if (bitmap != null) {
                canvas.drawBitmap(bitmap!!, matrix, paint)
            }
            if (picture != null) {
                canvas.drawPicture(picture!!)
            }

            canvas.restore()
            return
        }

        if (boundsChanged) {
            val boundsWidth = bounds.width().toFloat()
            val boundsHeight = bounds.height().toFloat()

            scaleX = boundsWidth / imageWidth
            scaleY = boundsHeight / imageHeight

            // FIT_CENTER takes the smaller factor so the whole image fits; CENTER_CROP takes the
            // larger so the bounds are covered. For 200x100 bounds and a 100x100 image the factors
            // are 2 and 1, so fit gives 1 and crop gives 2.
            when (scaleType) {
                ScaleMode.FIT_XY -> {}
                ScaleMode.FIT_CENTER -> {
                    scaleX = scaleX.coerceAtMost(scaleY)
                    scaleY = scaleX
                }
                ScaleMode.CENTER_CROP -> {
                    scaleX = scaleX.coerceAtLeast(scaleY)
                    scaleY = scaleX
                }
                else -> {}
            }

            // These values are *not* actual width and height of bg image.
            // Actual width and height are represented by imageWidth and imageHeight
            val bgWidth = imageWidth * scaleX
            val bgHeight = imageHeight * scaleY

            // Offsets are divided by the scale because canvas.translate runs after canvas.scale.
            // In the fit example above, horizontal is (200 - 100) / 2 / 1 = 50; in the crop
            // example, vertical is (100 - 200) / 2 / 2 = -25 image units, which is -50 pixels.
            translateX = when (horizontalAlign) {
                ScaleMode.HORIZONTAL_ALIGN_LEFT -> 0f
                ScaleMode.HORIZONTAL_ALIGN_CENTER -> (boundsWidth - bgWidth) / 2 / scaleX
                ScaleMode.HORIZONTAL_ALIGN_RIGHT -> (boundsWidth - bgWidth) / scaleX
                else -> 0f
            }

            translateY = when (verticalAlign) {
                ScaleMode.VERTICAL_ALIGN_TOP -> 0f
                ScaleMode.VERTICAL_ALIGN_CENTER -> (boundsHeight - bgHeight) / 2 / scaleY
                ScaleMode.VERTICAL_ALIGN_BOTTOM -> (boundsHeight - bgHeight) / scaleY
                else -> 0f
            }

            boundsChanged = false
        }

        canvas.scale(scaleX, scaleY)

        canvas.translate(translateX, translateY)

        if (bitmap != null) {
            canvas.drawBitmap(bitmap!!, matrix, paint)
        }

        if (picture != null) {
            canvas.drawPicture(picture!!)
        }

        canvas.restore()
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) = Unit

    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        boundsChanged = true
        invalidateSelf()
    }

}
