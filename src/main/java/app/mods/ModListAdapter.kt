/*
 * RecyclerView adapter for mods whose layout is chosen once per adapter by the constructor
 * viewType, not per item. Type 0 inflates mod_item into a ModViewHolder with a premium badge and
 * image. Any other type uses item_home with a HomeViewHolder, showing the title, a tinted status
 * label and the image. onCreateViewHolder and onBindViewHolder both switch on the same field, so
 * the holder cast in bind always matches the holder that was created.
 */
package app.mods

import bindings.ItemHomeBinding
import imagerequest.ImageRequestBuilder
import support.SupportUtils
import imageloader.ImageLoaders
import androidx.core.content.res.ResourcesCompat
import databinding.ModItemBinding
import holders.HomeViewHolder
import premium.PremiumUtils
import listeners.OnModClickListener
import androidx.appcompat.app.L_2
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.i
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.apps.fluity.dolli.R
import com.apps.fluity.dolli.mods.data.Mod
import com.inmobi.media.Jd

class ModListAdapter(
    private val mods: List<Mod>,
    private val onClick: OnModClickListener,
    private val viewType: Int,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Both branches return the full list size, so every mod gets one row.
     */
    override fun getItemCount(): Int {
        return when (viewType) {
            0 -> {
                mods.size
            }
            else -> mods.size
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (viewType) {
            0 -> {
                val modHolder = holder as ModViewHolder
                val mod = mods[position]
                val premium = mod.forPremiumUser
                // The badge is visible only for a premium mod when the current user is not
                // premium.
                if (premium && !PremiumUtils.isPremium()) {
                    modHolder.binding.freeOnly.visibility = View.VISIBLE
                } else {
                    modHolder.binding.freeOnly.visibility = View.GONE
                }
                val media = mod.media
                val imageView = modHolder.binding.modImg
                val loader = ImageLoaders.get(imageView.context)
                val request = ImageRequestBuilder(imageView.context)
                request.data = media
                request.target(imageView)
                request.listener = L_2(modHolder, 21)
                loader.enqueue(request.build())
                // The click listener is created on each bind with the current holder and mod, so a
                // recycled holder gets the mod it now shows.
                modHolder.binding.root.setOnClickListener(Jd(2, modHolder, mod))
            }
            else -> {
                val homeHolder = holder as HomeViewHolder
                val mod = mods[position]
                val title = homeHolder.binding.title
                title.text = mod.title.rendered
                // isPremium here means the mod is locked for this user, not that the user is
                // premium.
                var isPremium = false
                if (mod.forPremiumUser && !PremiumUtils.isPremium()) {
                    isPremium = true
                }
                val status = homeHolder.binding.status
                val container = homeHolder.binding.container
                if (isPremium) {
                    val resources = container.context.resources
                    container.backgroundTintList =
                        ColorStateList.valueOf(ResourcesCompat.getColor(resources, R.color.premium_alert_color, null))
                    // showPremiumUserLabel picks between the two premium wordings; locked rows
                    // always get the premium_alert_color tint.
                    if (PremiumUtils.showPremiumUserLabel()) {
                        status.setText(R.string.string_premium_user_only)
                    } else {
                        status.setText(R.string.string_premium_only)
                    }
                } else {
                    // Unlocked mods, including premium mods for premium users, get the
                    // premium_publish tint and the free label.
                    val resources = container.context.resources
                    container.backgroundTintList =
                        ColorStateList.valueOf(ResourcesCompat.getColor(resources, R.color.premium_publish, null))
                    status.setText(R.string.string_free)
                }
                // The image request follows the same steps as type 0 but targets the binding's
                // image view.
                val media = mod.media
                val imageView = homeHolder.binding.image
                val loader = ImageLoaders.get(imageView.context)
                val request = ImageRequestBuilder(imageView.context)
                request.data = media
                request.target(imageView)
                request.listener = i(homeHolder, 25)
                loader.enqueue(request.build())
                container.setOnClickListener(Jd(5, homeHolder, mod))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The RecyclerView viewType argument is shadowed by this.viewType, so every holder follows
        // the constructor value.
        return when (this.viewType) {
            0 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.mod_item, parent, false)
                // missingId records which required view is being looked up, so the exception names
                // the one absent from mod_item.
                var missingId = R.id.mod_img
                val image = SupportUtils.findChildView(R.id.mod_img, view) as ImageView?
                if (image != null) {
                    missingId = R.id.free_only
                    val freeOnly = SupportUtils.findChildView(R.id.free_only, view) as FrameLayout?
                    if (freeOnly != null) {
                        val binding = ModItemBinding(view as FrameLayout, image, freeOnly)
                        return ModViewHolder(onClick, binding)
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            else -> {
                val binding = ItemHomeBinding.bind(LayoutInflater.from(parent.context).inflate(R.layout.item_home, parent, false))
                HomeViewHolder(onClick, binding)
            }
        }
    }
}
