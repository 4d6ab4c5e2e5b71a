/*
 * Binds the details screen. The constructor takes the views the caller looked up and fetches
 * contentTxt and favBtn below root itself. It also groups the download panel's root, file title
 * and status text into a DownloadBlock.
 */
package databinding

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.apps.fluity.dolli.R
import com.cleversolutions.ads.android.CASBannerView
import views.ItemHomeBinding

/**
 * fragment_details, built by TaskDispatcher kind 4 in the order adView, backBtn, dollarsTxt,
 * fontsRadioGroup, fontsViewPager, name, nativeAdView (the download panel).
 */
class DetailsBinding(
    val root: ConstraintLayout,
    val bannerView: CASBannerView,
    val backButton: ImageView,
    statusText: TextView,
    val filesGroup: RadioGroup,
    downloadBlockRoot: FrameLayout,
    fileTitle: TextView,
    val downloadPanel: ItemHomeBinding,
) {
    val contentText: TextView = requireChild(root, R.id.contentTxt)
    val favoriteButton: ImageView = requireChild(root, R.id.favBtn)
    /**
     * statusText, downloadBlockRoot and fileTitle are plain parameters, not fields, so they are
     * reachable only through downloadBlock.
     */
    val downloadBlock = DownloadBlock(downloadBlockRoot, fileTitle, statusText)

    /** The chosen file's title and the download status. */
    class DownloadBlock(val root: FrameLayout, val fileTitle: TextView, val statusText: TextView)
}
