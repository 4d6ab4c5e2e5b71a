/*
 * Shows one mod's details, taken from FragmentUtils.selectedMod. The view shows its title, preview
 * image, HTML content and favorite state, plus a download panel. An adaptive banner is added when
 * the user is not premium and an ad manager exists. Favorite and download clicks go to
 * DetailsClickListener, which is given this fragment and the mod. The public methods update this
 * fragment's views for a given mod: the favorite tint, the download button state, a countdown
 * launched as a CountdownTask in the lifecycle scope, and an animated list of the mod's files as
 * radio buttons. collectState feeds stateFlow into StateCollector.
 */
package com.apps.fluity.dolli.fragments.details

import adsize.BannerSizes

import ads.AdError

import app.listeners.TaskDispatcher
import handlers.ViewClickHandler

import app.utils.FragmentUtils

import android.animation.ValueAnimator
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Html
import android.text.Spannable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.widget.RadioButton
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.i

import com.apps.fluity.dolli.App
import com.apps.fluity.dolli.R
import com.apps.fluity.dolli.mods.data.Mod
import com.apps.fluity.dolli.mods.data.ModFile
import com.velvovik.adapters.exchange.rendering.interstitial.DelegatingHandler
import databinding.DetailsBinding

import favorites.FavoritesStore

import flags.ScreenFlags

import helpers.ExpandAnimatorListener
import helpers.HeightUpdateListener

import html.HtmlImageGetter

import imageloader.ImageLoaders

import imagerequest.ImageRequestBuilder

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

import modactions.CountdownTask
import details.DetailsClickListener
import details.ModFileSelectionListener
import modactions.StateCollector

import premium.PremiumUtils

class DetailsFragment : Fragment() {

    /**
     * Starts at -1, outside the range of the radio button IDs, which are 0-based file indices set
     * in showDownloadFiles.
     */
    var selectedFileIndex: Int = -1
    var selectedFile: ModFile? = null

    /**
     * Created on first access and reused afterwards, so every onCreateView call on this fragment
     * instance returns the same root view.
     */
    val binding by lazy { TaskDispatcher(this, 4).invoke() as DetailsBinding }

    /**
     * Typed Any? and starting at 0; StateCollector receives every value emitted here.
     */
    val stateFlow = MutableStateFlow<Any?>(0)
    /**
     * Starts as the pair (0, 0).
     */
    val timerFlow = MutableStateFlow(Pair(0L, 0L))


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val activity = requireActivity()

        val banner = binding.bannerView

        // The banner is hidden for premium users or when App.adManager is null; otherwise it is
        // given the manager and an adaptive size.
        if (PremiumUtils.isPremium()) {
            banner.visibility = View.GONE
        } else if (App.adManager == null) {
            banner.visibility = View.GONE
        } else {
            val adSize = BannerSizes.adaptiveSize(activity)
            banner.setManager(App.adManager)
            banner.setSize(adSize)
            // A code above -1 goes to b as an AdError; 1002 also logs a warning first. A result of
            // -1 skips the error path.
            val code = banner.d()

            if (code > -1) {
                if (code == 1002) {
                    Log.w("CAS.AI", "BannerView Load ad ignored because CAS are not initialized yet")
                }
                banner.b(AdError(code))
            }

            banner.setAdListener(DelegatingHandler(banner, 9))
        }

        // Set on each view creation; nothing in this class resets it.
        ScreenFlags.detailsOpened = true

        binding.backButton.setOnClickListener(ViewClickHandler(this, 20))

        val item = FragmentUtils.selectedMod

        // With no selected mod only a toast is shown; the panel keeps its layout defaults and the
        // buttons get no listeners.
        if (item != null) {

            binding.downloadPanel.titleText.text = item.title.rendered
            val previewImage = binding.downloadPanel.previewImage
            val imageLoader = ImageLoaders.get(previewImage.context)
            val request = ImageRequestBuilder(previewImage.context)
            request.data = item.media
            request.target(previewImage)
            request.listener = i(this, 14)
            // The image loads asynchronously; the listener built with code 14 is attached to the
            // request.
            imageLoader.enqueue(request.build())

            // A premium-only mod seen by a non-premium user gets a message that depends on whether
            // subscribing is possible, and the root is tinted yellow.
            if (item.forPremiumUser && !PremiumUtils.isPremium()) {
                if (PremiumUtils.canSubscribe()) {
                    binding.downloadPanel.premiumText.setText(R.string.changelog_subscribe_to_download)
                } else {
                    binding.downloadPanel.premiumText.setText(R.string.this_mod_for_premium_members)
                }
                binding.root.backgroundTintList = ColorStateList.valueOf(
                    ResourcesCompat.getColor(binding.root.context.resources, R.color.yellow, null)
                )
            }

            val contentView = binding.contentText
            val imageGetter = HtmlImageGetter()
            // The getter receives the target TextView before parsing; Html.fromHtml calls it for
            // each img tag in the content.
            imageGetter.textView = contentView

            val spannable = Html.fromHtml(
                item.content.rendered,
                Html.FROM_HTML_MODE_LEGACY,
                imageGetter,
                null
            ) as Spannable
            binding.contentText.text = spannable

            if (FavoritesStore.favs.contains(item.id)) {
                updateFavoriteIcon(item)
            }
            // Sets the tint from the mod's current membership in FavoritesStore.favs.
            updateFavoriteIcon(item)
            binding.favoriteButton.setOnClickListener(DetailsClickListener(this, item, 0))

            // The panel starts enabled: progress hidden and reset, yellow button.
            setDownloadEnabled(true)

            binding.downloadPanel.downloadButton.setOnClickListener(DetailsClickListener(this, item, 1))


        } else {
            Toast.makeText(
                requireContext(), getString(R.string.the_mod_is_not_selected), Toast.LENGTH_LONG
            )
                .show()
        }
        return binding.root
    }

    /**
     * Collecting a StateFlow never completes, hence the Nothing return type. It must run in a
     * coroutine, and only cancelling that coroutine ends it.
     */
    suspend fun collectState(): Nothing {
        stateFlow.collect(StateCollector(this, 0))
    }


    /**
     * Throws NullPointerException when mod is null. A yellow tint marks a favorite; otherwise the
     * tint is cleared.
     */
    fun updateFavoriteIcon(mod: Mod?) {

        if (FavoritesStore.favs.contains(mod!!.id)) {
            binding.favoriteButton.imageTintList =
                ColorStateList.valueOf(ResourcesCompat.getColor(resources, R.color.yellow, null))
        } else {
            binding.favoriteButton.imageTintList = null
        }
    }


    fun startCountdown(isModInstalled: Boolean, mod: Mod?) {

        // For example, true gives the "checking installed" title and 60 with package lookups.
        // False gives the version-detection title and 35 with no lookups, so minecraftMissing
        // stays false.
        val countDownTime = if (isModInstalled) {
            binding.downloadPanel.titleText.setText(R.string.checking_is_the_mod_installed)
            60
        } else {
            binding.downloadPanel.titleText.setText(R.string.detecting_minecraft_version_installed)
            35
        }

        // A mutable box shared with CountdownTask so the lookup result below reaches it; it
        // defaults to false.
        val minecraftMissing = Ref.BooleanRef()

        if (isModInstalled) {
            val packageManager: PackageManager = requireActivity().packageManager
            // Both lookups must succeed. If the first throws, the second is not tried, and either
            // NameNotFoundException sets the flag to true.
            try {
                packageManager.getPackageInfo("com.mojang.minecraftpe", 0)
                requireActivity().packageManager.getPackageInfo("com.mojang.minecrafttrialpe", 0)
            } catch (e: PackageManager.NameNotFoundException) {
                minecraftMissing.element = true
            }
        }
        // lifecycleScope cancels the countdown when the fragment's lifecycle is destroyed. The
        // count is passed as a Long, and the last argument is null.
        lifecycleScope.launch(
            block = CountdownTask(this, countDownTime.toLong(), isModInstalled, minecraftMissing, mod, null)
        )
    }

    /**
     * Progress is reset to 0 in both states. When disabled, the bar is shown and the button is
     * greyed out and cannot be clicked.
     */
    fun setDownloadEnabled(enabled: Boolean) {

        binding.downloadPanel.progressBar.progress = 0


        if (enabled) {
            binding.downloadPanel.progressBar.visibility = View.GONE


            binding.downloadPanel.downloadButton.backgroundTintList =
                ColorStateList.valueOf(ResourcesCompat.getColor(resources, R.color.yellow, null))
            binding.downloadPanel.downloadButton.isEnabled = true
        } else {
            binding.downloadPanel.progressBar.visibility = View.VISIBLE


            binding.downloadPanel.downloadButton.backgroundTintList =
                ColorStateList.valueOf(ResourcesCompat.getColor(resources, R.color.grey, null))
            binding.downloadPanel.downloadButton.isEnabled = false

        }
    }

    fun showDownloadFiles(mod: Mod?) {
        binding.downloadPanel.titleText.setText(R.string.select_file)



        // Throws when mod is null. Each call appends one button per file to the group.
        mod!!.metaBox.download_files.forEachIndexed { index, file ->
            val radioButton = RadioButton(requireContext()).apply {
                // The ID equals the file's index, so a checked ID maps straight back to
                // download_files.
                id = index
                text = file.title
            }
            binding.filesGroup.addView(radioButton)
        }

        val targetHeight =
            binding.filesGroup.run {
                // The group is measured at its full content height, as wide as its parent's content,
                // before its height is set to 0. The measured value becomes the height the animation
                // expands to.
                measure(
                    View.MeasureSpec.makeMeasureSpec((parent as View).run { width - paddingLeft - paddingRight }, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                )
                // The measured height is read before the height is set to 0 and the group made
                // visible, so the expansion starts from collapsed.
                measuredHeight.also {
                    layoutParams.height = 0
                    visibility = View.VISIBLE
                }
            }
        val animator = ValueAnimator.ofInt(binding.filesGroup.measuredHeight, targetHeight)


        animator.interpolator = AccelerateInterpolator()
        // The expansion takes 700 ms and speeds up toward the end.
        animator.duration = 700
        animator.addUpdateListener(HeightUpdateListener(targetHeight, 1, binding.filesGroup))
        animator.addListener(ExpandAnimatorListener(binding.filesGroup, 1))

        animator.start()


        // Registered after the buttons exist; selections are reported with this fragment and the
        // mod.
        binding.filesGroup.setOnCheckedChangeListener(ModFileSelectionListener(this, mod))


    }
}
