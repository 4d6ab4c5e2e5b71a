package databinding

import android.widget.FrameLayout
import android.widget.ImageView

/** A mod tile (mod_item, me_mod_item): the image and the premium badge. */
class ModItemBinding(val root: FrameLayout, val modImg: ImageView, val freeOnly: FrameLayout)
