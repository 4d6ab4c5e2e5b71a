/*
 * Lists the scaling and alignment choices; reordering the constants changes their ordinal values.
 */
package app.drawable

/** How ScaledPictureDrawable scales its content and where it aligns it within the bounds. */
enum class ScaleMode {
    FIT_XY,
    FIT_CENTER,
    CENTER_CROP,
    HORIZONTAL_ALIGN_LEFT,
    HORIZONTAL_ALIGN_CENTER,
    HORIZONTAL_ALIGN_RIGHT,
    VERTICAL_ALIGN_TOP,
    VERTICAL_ALIGN_CENTER,
    VERTICAL_ALIGN_BOTTOM
}
