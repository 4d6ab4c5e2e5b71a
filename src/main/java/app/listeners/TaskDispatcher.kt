/*
 * Runs one of several unrelated deferred actions, with the integer kind choosing the branch and
 * target cast to the type that branch needs. A kind paired with the wrong kind of target fails
 * with ClassCastException. The branches cover a bitmap decode with EXIF orientation and sampling
 * that returns a DecodeResult, reporting the activity as fully drawn, choosing and starting the
 * premium billing provider, and setting a shared boolean flag. Most branches inflate a fragment
 * layout and wrap its views in a binding object. The only state is the two constructor values, so
 * each invoke call stands alone.
 */
package app.listeners

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.widget.Button
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioGroup
import android.widget.ScrollView
import android.widget.TextView

import androidx.activity.ComponentActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.widget.NestedScrollView
import androidx.exifinterface.media.ExifInterface
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import coil.decode.DecodeResult
import coil.decode.ResourceMetadata
import coil.size.Size

import com.adapty.Adapty
import com.adapty.models.AdaptyConfig
import com.adapty.ui.AdaptyPaywallView
import com.adapty.utils.seconds
import com.apps.fluity.dolli.App
import com.apps.fluity.dolli.R
import com.apps.fluity.dolli.fragments.details.DetailsFragment
import com.apps.fluity.dolli.fragments.fav.FavFragment
import com.apps.fluity.dolli.fragments.help.HelpFragment
import com.apps.fluity.dolli.fragments.home.HomeFragment
import com.apps.fluity.dolli.fragments.premium.PremiumAdaptyFragment
import com.apps.fluity.dolli.fragments.premium.PremiumOfferFragment
import com.apps.fluity.dolli.fragments.profile.ProfileFragment
import com.apps.fluity.dolli.fragments.recommend.RecommendFragment
import com.apps.fluity.dolli.fragments.splash.SplashFragment
import com.chartboost.sdk.impl.i7_2
import com.cleversolutions.ads.android.CASBannerView
import com.google.android.material.tabs.TabLayout

import app.billing.ResultDispatcher

import closing.CloseUtils

import common.UnitValue

import compat.BitmapOptionsCompat

import consent.ConsentManager
import consent.ConsentStatus

import databinding.DetailsBinding
import com.apps.fluity.dolli.databinding.FavFragmentBinding as FavBinding
import com.apps.fluity.dolli.databinding.HelpBinding
import com.apps.fluity.dolli.databinding.HomeFragmentBinding as HomeBinding
import com.apps.fluity.dolli.databinding.FragmentAdaptyPaywallBinding as PremiumAdaptyBinding
import com.apps.fluity.dolli.databinding.FragmentPremiumOfferBinding as PremiumOfferBinding
import com.apps.fluity.dolli.databinding.FragmentProfileBinding as ProfileBinding
import databinding.RecommendBinding
import databinding.SplashBinding

import decode.BitmapDecoder
import decode.DecodeUtils
import decode.ExifData
import decode.ExifInputStream
import decode.ExifMimeTypes

import errors.UnmatchedBranchException

import exif.ExifReader

import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt

import okio.buffer

import premium.InAppBilling
import premium.PremiumProvider
import premium.PremiumStatus
import premium.PremiumUtils

import settings.AppSettings

import sizing.Dimensions

import sources.ExceptionCatchingSource

import stream.PeekSource
import stream.SourceInputStream

import support.SupportUtils

import views.ItemHomeBinding

/**
 * Runs one of several deferred tasks, selected by [kind], against [target].
 */
class TaskDispatcher(val target: Any?, val kind: Int) : Function0<Any?> {
    /**
     * Returns whatever the chosen branch produces: the result of b(), a DecodeResult, null,
     * UnitValue.INSTANCE, or a new binding object. Any kind outside 0 to 12 falls through to the
     * final branch, which expects a SplashFragment.
     */
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                // The cast throws ClassCastException when target is not an i7_2. The result of b()
                // is returned unchanged.
                val deferred = target as i7_2
                deferred.b()
            }
            1 -> {
                // One Options object serves both decode passes. It first receives the bounds
                // results (size, MIME type, config), then carries the settings for the real
                // decode, which is why inJustDecodeBounds is turned off again after the first
                // pass.
                val options = BitmapFactory.Options()
                val decoder = target as BitmapDecoder
                val imageSource = decoder.source
                // The raw source is wrapped so that read failures are recorded rather than lost.
                // After each pass over the data, the code checks safeSource.exception and rethrows
                // it, so an I/O error surfaces as itself and not only as a missing bitmap.
                val safeSource = ExceptionCatchingSource(imageSource.source())
                // This one buffer is shared by the bounds peek, the EXIF peek and the final
                // decode. Only the final decode consumes it, and it is closed only after that
                // decode.
                val bufferedSource = safeSource.buffer()
                // Read only the bounds first, from a peeked copy so the data stays available.
                options.inJustDecodeBounds = true
                val boundsSource = PeekSource(bufferedSource).buffer()
                // With inJustDecodeBounds set, no bitmap is built. The call only fills outWidth,
                // outHeight, outMimeType and, on newer platforms, outConfig, which all later steps
                // depend on.
                BitmapFactory.decodeStream(SourceInputStream(boundsSource, 1), null, options)
                // A failure while reading the bounds is rethrown here, before any EXIF work is
                // attempted.
                safeSource.exception?.let { throw it }
                options.inJustDecodeBounds = false
                val outMimeType = options.outMimeType
                // The policy ordinal picks the EXIF handling. 0 never reads orientation, 1 reads
                // it only for MIME types in ExifMimeTypes.SUPPORTED, and 2 always reads it. Any
                // other ordinal throws UnmatchedBranchException.
                val exifPolicy = decoder.exifPolicy.ordinal
                val exifData = when {
                    exifPolicy == 0 -> ExifData.NONE
                    exifPolicy != 1 && exifPolicy != 2 -> throw UnmatchedBranchException()
                    // A null MIME type, meaning the bounds pass could not identify the format,
                    // also skips EXIF under policy 1.
                    exifPolicy == 1 && (outMimeType == null || !ExifMimeTypes.SUPPORTED.contains(outMimeType)) -> ExifData.NONE
                    else -> {
                        // A second peek is used so that the final decode still starts at the first
                        // byte of the image.
                        val exifSource = PeekSource(bufferedSource).buffer()
                        val exif = ExifReader(ExifInputStream(SourceInputStream(exifSource, 1)))
                        val orientation = exif.readOrientation()
                        // The four mirrored EXIF orientations count as flipped. Each is then
                        // paired with a rotation below, so a mirrored image is flipped first and
                        // then rotated.
                        val flipped = orientation == ExifInterface.ORIENTATION_FLIP_HORIZONTAL ||
                            orientation == ExifInterface.ORIENTATION_TRANSVERSE ||
                            orientation == ExifInterface.ORIENTATION_FLIP_VERTICAL ||
                            orientation == ExifInterface.ORIENTATION_TRANSPOSE
                        // For example, TRANSVERSE gives flipped with 90 degrees, TRANSPOSE gives
                        // flipped with 270, and ROTATE_270 gives unflipped with 270. NORMAL,
                        // FLIP_HORIZONTAL and unknown values give 0 degrees.
                        val degrees = when (orientation) {
                            ExifInterface.ORIENTATION_ROTATE_180, ExifInterface.ORIENTATION_FLIP_VERTICAL -> 180
                            ExifInterface.ORIENTATION_TRANSPOSE, ExifInterface.ORIENTATION_ROTATE_270 -> 270
                            ExifInterface.ORIENTATION_ROTATE_90, ExifInterface.ORIENTATION_TRANSVERSE -> 90
                            else -> 0
                        }
                        ExifData(flipped, degrees)
                    }
                }
                // A read failure during EXIF parsing is rethrown here, before decoding options are
                // set up.
                safeSource.exception?.let { throw it }
                options.inMutable = false
                val sdkInt = Build.VERSION.SDK_INT
                val requestOptions = decoder.options
                // Color space requests apply only on API 26 and above. A null color space leaves
                // the platform default in place.
                if (sdkInt >= 26) {
                    val colorSpace = requestOptions.colorSpace
                    if (colorSpace != null) {
                        BitmapOptionsCompat.setColorSpace(options, colorSpace)
                    }
                }
                options.inPremultiplied = requestOptions.premultipliedAlpha
                val rotation = exifData.rotationDegrees
                // The requested config may be null, in which case BitmapFactory chooses a config
                // unless a transform forces ARGB_8888 below.
                var config = requestOptions.config
                val isFlipped = exifData.isFlipped
                // Flipping or rotating needs a software bitmap to draw into.
                if ((isFlipped || rotation > 0) && (config == null || SupportUtils.isHardwareConfig(config))) {
                    config = Bitmap.Config.ARGB_8888
                }
                // This check runs after the transform adjustment. A rotated JPEG can therefore
                // still be decoded as RGB_565 when allowRgb565 is set.
                if (requestOptions.allowRgb565 && config == Bitmap.Config.ARGB_8888
                        && options.outMimeType == "image/jpeg") {
                    config = Bitmap.Config.RGB_565
                }
                // On API 26 and above, a source that the bounds pass reported as RGBA_F16 keeps
                // that config unless HARDWARE was requested. This stops wide-range images from
                // being narrowed by the requested config.
                options.inPreferredConfig = if (sdkInt >= 26 && options.outConfig == Bitmap.Config.RGBA_F16
                        && config != Bitmap.Config.HARDWARE) Bitmap.Config.RGBA_F16 else config
                val metadata = imageSource.metadata
                val context = requestOptions.context
                val size = requestOptions.size
                // For a resource requested at original size, scaling is left to BitmapFactory's
                // density handling. For example, a resource density of 160 on a 480 dpi screen
                // decodes three times larger.
                if (metadata is ResourceMetadata && size == Size.ORIGINAL) {
                    options.inSampleSize = 1
                    options.inScaled = true
                    options.inDensity = metadata.density
                    options.inTargetDensity = context.resources.displayMetrics.densityDpi
                } else {
                    // Otherwise the target size is reached through a power-of-two sample size,
                    // followed by a density ratio for the remaining fraction. Both are based on
                    // the dimensions from the bounds pass.
                    val outWidth = options.outWidth
                    val outHeight = options.outHeight
                    if (outWidth > 0 && outHeight > 0) {
                        // For 90 or 270 degree rotations, width and height are swapped so the
                        // target size is compared with the image as it will be shown. For example,
                        // 4000x3000 rotated 90 becomes 3000x4000.
                        val srcWidth = if (rotation != 90 && rotation != 270) outWidth else outHeight
                        val srcHeight = if (rotation != 90 && rotation != 270) outHeight else outWidth
                        val scaleMode = requestOptions.scale
                        val dstWidth = if (size == Size.ORIGINAL) srcWidth else Dimensions.toPx(size.width, scaleMode)
                        val dstHeight = if (size == Size.ORIGINAL) srcHeight else Dimensions.toPx(size.height, scaleMode)
                        // highestOneBit rounds each integer ratio down to a power of two. For
                        // example, a 4000x3000 source into 1000x1000 gives width 4 and height 2.
                        // Ordinal 0 takes the smaller sample (2) and ordinal 1 takes the larger
                        // (4).
                        val widthSample = Integer.highestOneBit(srcWidth / dstWidth)
                        val heightSample = Integer.highestOneBit(srcHeight / dstHeight)
                        var sampleSize = when (scaleMode.ordinal) {
                            0 -> Math.min(widthSample, heightSample)
                            1 -> Math.max(widthSample, heightSample)
                            else -> throw UnmatchedBranchException()
                        }
                        // When the target is larger than the source, the integer division yields
                        // 0, and highestOneBit(0) is 0. This clamp turns that into a sample size
                        // of 1, meaning no subsampling.
                        if (sampleSize < 1) {
                            sampleSize = 1
                        }
                        options.inSampleSize = sampleSize
                        val sample = sampleSize.toDouble()
                        // These scales are measured against the sampled size. Continuing the
                        // example with sample 2: width scale 1000/2000 = 0.5, height scale
                        // 1000/1500 ≈ 0.667. Ordinal 0 takes the larger, 0.667, giving about
                        // 1333x1000, which covers the target. Ordinal 1 with sample 4 gives 1.0
                        // and 1.333, and the minimum, 1.0, means no further scaling.
                        val widthScale = dstWidth / (srcWidth / sample)
                        val heightScale = dstHeight / (srcHeight / sample)
                        var scale = when (scaleMode.ordinal) {
                            0 -> Math.max(widthScale, heightScale)
                            1 -> Math.min(widthScale, heightScale)
                            else -> throw UnmatchedBranchException()
                        }
                        // With allowInexactSize set, the scale is capped at 1.0, so the image is
                        // never enlarged past its sampled size.
                        if (requestOptions.allowInexactSize && scale > 1.0) {
                            scale = 1.0
                        }
                        // An exact 1.0 turns off density scaling altogether. Then inDensity and
                        // inTargetDensity are left unset.
                        val unscaled = scale == 1.0
                        options.inScaled = !unscaled
                        // Express the remaining scale as a density ratio for BitmapFactory.
                        if (!unscaled) {
                            if (scale > 1.0) {
                                // Using Int.MAX_VALUE as one side of the ratio keeps rounding
                                // error tiny. For example, scale 2.0 gives inDensity 1073741824
                                // against a target of 2147483647, which is about 2x.
                                options.inDensity = (Int.MAX_VALUE / scale).roundToInt()
                                options.inTargetDensity = Int.MAX_VALUE
                            } else {
                                // For downscaling, the target density is the scaled side. For
                                // example, scale 0.667 gives an inTargetDensity of about
                                // 1431655765 against 2147483647.
                                options.inDensity = Int.MAX_VALUE
                                options.inTargetDensity = (Int.MAX_VALUE * scale).roundToInt()
                            }
                        }
                    } else {
                        // When the bounds pass reported no usable size, the image is decoded as
                        // is, with no subsampling or density scaling.
                        options.inSampleSize = 1
                        options.inScaled = false
                    }
                }
                // This decode reads the buffer from its start, because both earlier passes read
                // only peeked copies.
                val decoded: Bitmap? = try {
                    BitmapFactory.decodeStream(SourceInputStream(bufferedSource, 1), null, options)
                } catch (e: Throwable) {
                    // If decoding throws, the buffered source and the thrown error are passed to
                    // CloseUtils.closeFinally, and the same error is then rethrown.
                    CloseUtils.closeFinally(bufferedSource, e)
                    throw e
                }
                CloseUtils.closeFinally(bufferedSource, null)
                // A recorded read failure is rethrown before the null check, so the original I/O
                // error wins over the generic null-bitmap message.
                safeSource.exception?.let { throw it }
                var bitmap = decoded
                        ?: throw IllegalStateException("BitmapFactory returned a null bitmap. Often this means BitmapFactory could not decode the image data read from the input source (e.g. network, disk, or memory) as it's not encoded as a valid image format.")
                // Setting the bitmap density to the screen density means the drawable does not
                // rescale it again. Any size change has already happened during decoding.
                bitmap.density = context.resources.displayMetrics.densityDpi
                if (isFlipped || rotation > 0) {
                    // All transforms are applied around the bitmap center. The flip is added
                    // before the rotation, matching the way the orientation table pairs mirroring
                    // with degrees.
                    val matrix = Matrix()
                    val centerX = bitmap.width / 2.0f
                    val centerY = bitmap.height / 2.0f
                    if (isFlipped) {
                        matrix.postScale(-1.0f, 1.0f, centerX, centerY)
                    }
                    if (rotation > 0) {
                        matrix.postRotate(rotation.toFloat(), centerX, centerY)
                    }
                    // Rotating a non-square bitmap about its center moves its corner away from the
                    // origin. For example, 400x200 rotated 90 maps to left 100, top -100, width
                    // 200 and height 400, so the translate by (-100, 100) puts it back at (0,0).
                    val bounds = RectF(0.0f, 0.0f, bitmap.width.toFloat(), bitmap.height.toFloat())
                    matrix.mapRect(bounds)
                    val left = bounds.left
                    if (left != 0.0f || bounds.top != 0.0f) {
                        matrix.postTranslate(-left, -bounds.top)
                    }
                    // The output canvas swaps width and height for quarter turns, so 400x200
                    // becomes 200x400. A null config falls back to ARGB_8888.
                    val transformed = if (rotation != 90 && rotation != 270) {
                        Bitmap.createBitmap(bitmap.width, bitmap.height, bitmap.config ?: Bitmap.Config.ARGB_8888)
                    } else {
                        Bitmap.createBitmap(bitmap.height, bitmap.width, bitmap.config ?: Bitmap.Config.ARGB_8888)
                    }
                    Canvas(transformed).drawBitmap(bitmap, matrix, DecodeUtils.PAINT)
                    // The decoded bitmap is recycled once it has been drawn, and from here on only
                    // the transformed copy is used.
                    bitmap.recycle()
                    bitmap = transformed
                }
                val drawable = BitmapDrawable(context.resources, bitmap)
                // The second argument is true when subsampling or density scaling changed the
                // size. For example, a sample size of 2 gives true even when inScaled is false.
                DecodeResult(drawable, options.inSampleSize > 1 || options.inScaled)
            }
            2 -> {
                val activity = target as ComponentActivity
                // Returns null, unlike the other branches that end with UnitValue.INSTANCE.
                activity.reportFullyDrawn()
                null
            }
            3 -> {
                val app = target as App
                // The provider is chosen in a fixed order: Adapty when enabled; otherwise in-app
                // billing when its config string is non-empty; otherwise premium is disabled and
                // its status is set to Disabled.
                if (AppSettings.adaptyEnabled) {
                    PremiumUtils.setProvider(PremiumProvider.Adapty)
                    // IP address collection is always turned off. Advertising ID collection is
                    // turned off only when the consent status read at this moment is DENIED, so
                    // later consent changes are not applied by this call.
                    Adapty.activate(
                        app,
                        AdaptyConfig.Builder(
                            app.getString(R.string.ADAPTY_API_KEY)
                        )
                            .withObserverMode(false)
                            .withIpAddressCollectionDisabled(true)
                            .withAdIdCollectionDisabled(ConsentManager.status == ConsentStatus.DENIED)
                            .build()
                    )
                    // Profile updates, the profile fetch and the paywall fetch each report to
                    // their own ResultDispatcher, created with a different integer.
                    Adapty.setOnProfileUpdatedListener(ResultDispatcher(17))
                    Adapty.getProfile(ResultDispatcher(19))
                    // The paywall is requested for placement "default" in locale "en", waiting at
                    // most 10 seconds to load.
                    Adapty.getPaywall(
                        "default",
                        "en",
                        loadTimeout = 10.seconds,
                        callback = ResultDispatcher(18)
                    )
                } else if (AppSettings.inAppConfig.length > 0) {
                    // In-app billing is started only when Adapty is disabled and an in-app config
                    // is present.
                    PremiumUtils.setProvider(PremiumProvider.InApp)
                    InAppBilling.start(app)
                } else {
                    // With neither provider configured, both provider and status are set to
                    // Disabled, so premium state is fixed rather than left pending.
                    PremiumUtils.setProvider(PremiumProvider.Disabled)
                    PremiumUtils.setStatus(PremiumStatus.Disabled)
                }
                UnitValue.INSTANCE
            }
            4 -> {
                val fragment = target as DetailsFragment
                // The layout is inflated with no parent and without attaching it. The binding
                // built below owns the resulting view tree, and the fragment is expected to use
                // its root.
                val rootView = fragment.layoutInflater.inflate(R.layout.fragment_details, null, false)
                // Required views are checked one by one, in a fixed order. The first one missing
                // throws NullPointerException naming its resource, so when several are missing,
                // the one reported is whichever is checked first.
                val adView = SupportUtils.findChildView(R.id.adView, rootView) as CASBannerView?
                if (adView != null) {
                    val backBtn = SupportUtils.findChildView(R.id.backBtn, rootView) as ImageView?
                    if (backBtn != null) {
                        val dollarsTxt = SupportUtils.findChildView(R.id.dollarsTxt, rootView) as TextView?
                        if (dollarsTxt != null) {
                            val fontsRadioGroup = SupportUtils.findChildView(R.id.fontsRadioGroup, rootView) as RadioGroup?
                            if (fontsRadioGroup != null) {
                                val fontsViewPager = SupportUtils.findChildView(R.id.fontsViewPager, rootView) as FrameLayout?
                                if (fontsViewPager != null) {
                                    val name = SupportUtils.findChildView(R.id.name, rootView) as TextView?
                                    if (name != null) {
                                        // The native ad container is looked up without a type
                                        // cast, because it is wrapped in its own ItemHomeBinding
                                        // rather than being used as a single view.
                                        val nativeAdView = SupportUtils.findChildView(R.id.nativeAdView, rootView)
                                        if (nativeAdView != null) {
                                            val layoutNativeAdBinding = ItemHomeBinding.bind(nativeAdView)
                                            // The root must be a ConstraintLayout; any other root
                                            // type throws ClassCastException.
                                            DetailsBinding(rootView as ConstraintLayout, adView, backBtn, dollarsTxt, fontsRadioGroup, fontsViewPager, name, layoutNativeAdBinding)
                                        } else {
                                            throw NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.nativeAdView))
                                        }
                                    } else {
                                        throw NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.name))
                                    }
                                } else {
                                    throw NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.fontsViewPager))
                                }
                            } else {
                                throw NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.fontsRadioGroup))
                            }
                        } else {
                            throw NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.dollarsTxt))
                        }
                    } else {
                        throw NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.backBtn))
                    }
                } else {
                    throw NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.adView))
                }
            }
            5 -> {
                val flag = target as Ref.BooleanRef
                // Writes through the shared reference, so the code that created the BooleanRef
                // sees true after this call.
                flag.element = true
                UnitValue.INSTANCE
            }
            6 -> {
                val fragment = target as FavFragment
                // The same inflate-then-check pattern applies here. The root must be a
                // ConstraintLayout, and adView is expected to be a FrameLayout in this layout.
                val rootView = fragment.layoutInflater.inflate(R.layout.fragment_fav, null, false)
                val adView = SupportUtils.findChildView(R.id.adView, rootView) as FrameLayout?
                if (adView != null) {
                    val favTxt = SupportUtils.findChildView(R.id.favTxt, rootView) as TextView?
                    if (favTxt != null) {
                        val fontsRecycler = SupportUtils.findChildView(R.id.fontsRecycler, rootView) as RecyclerView?
                        if (fontsRecycler != null) {
                            val noRecord = SupportUtils.findChildView(R.id.noRecord, rootView) as TextView?
                            if (noRecord != null) {
                                val selectFont = SupportUtils.findChildView(R.id.selectFont, rootView) as TextView?
                                if (selectFont != null) {
                                    // The root is cast to ConstraintLayout; any other root type
                                    // throws ClassCastException.
                                    FavBinding(rootView as ConstraintLayout, adView, favTxt, fontsRecycler, selectFont)
                                } else {
                                    throw NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.selectFont))
                                }
                            } else {
                                throw NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.noRecord))
                            }
                        } else {
                            throw NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.fontsRecycler))
                        }
                    } else {
                        throw NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.favTxt))
                    }
                } else {
                    throw NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.adView))
                }
            }
            7 -> {
                val fragment = target as HelpFragment
                // Help layout: the header, button, tabs, pager and text are all required before
                // the binding is built.
                val rootView = fragment.layoutInflater.inflate(R.layout.fragment_help, null, false)
                val helpHeader = SupportUtils.findChildView(R.id.helpHeader, rootView) as TextView?
                if (helpHeader != null) {
                    val gotIt = SupportUtils.findChildView(R.id.gotIt, rootView) as Button?
                    if (gotIt != null) {
                        val tutTabs = SupportUtils.findChildView(R.id.tutTabs, rootView) as TabLayout?
                        if (tutTabs != null) {
                            val tutorial = SupportUtils.findChildView(R.id.tutorial, rootView) as ViewPager2?
                            if (tutorial != null) {
                                val tutTxt = SupportUtils.findChildView(R.id.tutTxt, rootView) as TextView?
                                if (tutTxt != null) {
                                    // tutTabs must be a TabLayout and tutorial a ViewPager2, or
                                    // the casts above throw ClassCastException.
                                    HelpBinding(rootView as ConstraintLayout, gotIt, tutTabs, tutorial, tutTxt)
                                } else {
                                    throw NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tutTxt))
                                }
                            } else {
                                throw NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tutorial))
                            }
                        } else {
                            throw NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tutTabs))
                        }
                    } else {
                        throw NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.gotIt))
                    }
                } else {
                    throw NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.helpHeader))
                }
            }
            8 -> {
                val fragment = target as HomeFragment
                // The home layout has the most required views in this class. Each is checked in
                // order before the binding is created.
                val rootView = fragment.layoutInflater.inflate(R.layout.fragment_home, null, false)
                val guideline = SupportUtils.findChildView(R.id.guideline, rootView) as Guideline?
                if (guideline != null) {
                    val titleTxt = SupportUtils.findChildView(R.id.titleTxt, rootView) as TextView?
                    if (titleTxt != null) {
                        val subtitleTxt = SupportUtils.findChildView(R.id.subtitleTxt, rootView) as TextView?
                        if (subtitleTxt != null) {
                            val getPremium = SupportUtils.findChildView(R.id.getPremium, rootView) as ImageView?
                            if (getPremium != null) {
                                val homeActionBtn = SupportUtils.findChildView(R.id.homeActionBtn, rootView) as Button?
                                if (homeActionBtn != null) {
                                    val newArrivalsLayout = SupportUtils.findChildView(R.id.newArrivalsLayout, rootView) as LinearLayout?
                                    if (newArrivalsLayout != null) {
                                        val newArrivalsScroll = SupportUtils.findChildView(R.id.newArrivalsScroll, rootView) as HorizontalScrollView?
                                        if (newArrivalsScroll != null) {
                                            val search = SupportUtils.findChildView(R.id.search, rootView) as TextView?
                                            if (search != null) {
                                                val searchFontsRecycler = SupportUtils.findChildView(R.id.searchFontsRecycler, rootView) as RecyclerView?
                                                if (searchFontsRecycler != null) {
                                                    // Unlike the other fragment layouts, the home
                                                    // layout's root must be a NestedScrollView.
                                                    HomeBinding(rootView as NestedScrollView, homeActionBtn, newArrivalsLayout, searchFontsRecycler)
                                                } else {
                                                    throw NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.searchFontsRecycler))
                                                }
                                            } else {
                                                throw NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.search))
                                            }
                                        } else {
                                            throw NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.newArrivalsScroll))
                                        }
                                    } else {
                                        throw NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.newArrivalsLayout))
                                    }
                                } else {
                                    throw NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.homeActionBtn))
                                }
                            } else {
                                throw NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.getPremium))
                            }
                        } else {
                            throw NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.subtitleTxt))
                        }
                    } else {
                        throw NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.titleTxt))
                    }
                } else {
                    throw NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.guideline))
                }
            }
            9 -> {
                val fragment = target as PremiumAdaptyFragment
                // The Adapty paywall layout needs only the paywall view, and its root must be a
                // FrameLayout.
                val rootView = fragment.layoutInflater.inflate(R.layout.fragment_premium_adapty, null, false)
                val adaptyPaywall = SupportUtils.findChildView(R.id.adaptyPaywall, rootView) as AdaptyPaywallView?
                if (adaptyPaywall != null) {
                    PremiumAdaptyBinding(rootView as FrameLayout, adaptyPaywall)
                } else {
                    throw NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.adaptyPaywall))
                }
            }
            10 -> {
                val fragment = target as PremiumOfferFragment
                // The premium offer layout's root must be a ScrollView. Note that priceTxt is
                // expected to be a Button, not a TextView.
                val rootView = fragment.layoutInflater.inflate(R.layout.fragment_premium_offer, null, false)
                val closeBtn = SupportUtils.findChildView(R.id.closeBtn, rootView) as ImageView?
                if (closeBtn != null) {
                    val getPremiumBtn = SupportUtils.findChildView(R.id.getPremiumBtn, rootView) as TextView?
                    if (getPremiumBtn != null) {
                        val getPremiumTxt = SupportUtils.findChildView(R.id.getPremiumTxt, rootView) as TextView?
                        if (getPremiumTxt != null) {
                            val notNow = SupportUtils.findChildView(R.id.notNow, rootView) as TextView?
                            if (notNow != null) {
                                val priceTxt = SupportUtils.findChildView(R.id.priceTxt, rootView) as Button?
                                if (priceTxt != null) {
                                    val privacyPolicy = SupportUtils.findChildView(R.id.privacyPolicy, rootView) as TextView?
                                    if (privacyPolicy != null) {
                                        val term = SupportUtils.findChildView(R.id.term, rootView) as TextView?
                                        if (term != null) {
                                            // The root is cast to ScrollView; any other root type
                                            // throws ClassCastException.
                                            PremiumOfferBinding(rootView as ScrollView, getPremiumBtn, priceTxt, term)
                                        } else {
                                            throw NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.term))
                                        }
                                    } else {
                                        throw NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.privacyPolicy))
                                    }
                                } else {
                                    throw NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.priceTxt))
                                }
                            } else {
                                throw NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.notNow))
                            }
                        } else {
                            throw NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.getPremiumTxt))
                        }
                    } else {
                        throw NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.getPremiumBtn))
                    }
                } else {
                    throw NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.closeBtn))
                }
            }
            11 -> {
                val fragment = target as ProfileFragment
                // Profile layout: six text views are checked, in order, before the binding is
                // built.
                val rootView = fragment.layoutInflater.inflate(R.layout.fragment_profile, null, false)
                val profileHeader = SupportUtils.findChildView(R.id.profileHeader, rootView) as TextView?
                if (profileHeader != null) {
                    val email = SupportUtils.findChildView(R.id.email, rootView) as TextView?
                    if (email != null) {
                        val followUs = SupportUtils.findChildView(R.id.followUs, rootView) as TextView?
                        if (followUs != null) {
                            val profileTxt = SupportUtils.findChildView(R.id.profileTxt, rootView) as TextView?
                            if (profileTxt != null) {
                                val version = SupportUtils.findChildView(R.id.version, rootView) as TextView?
                                if (version != null) {
                                    val supportTxt = SupportUtils.findChildView(R.id.supportTxt, rootView) as TextView?
                                    if (supportTxt != null) {
                                        // The root is cast to ConstraintLayout; any other root
                                        // type throws ClassCastException.
                                        ProfileBinding(rootView as ConstraintLayout, email, profileTxt)
                                    } else {
                                        throw NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.supportTxt))
                                    }
                                } else {
                                    throw NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.version))
                                }
                            } else {
                                throw NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.profileTxt))
                            }
                        } else {
                            throw NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.followUs))
                        }
                    } else {
                        throw NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.email))
                    }
                } else {
                    throw NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.profileHeader))
                }
            }
            12 -> {
                val fragment = target as RecommendFragment
                // Recommend layout: the title text and the recycler are required.
                val rootView = fragment.layoutInflater.inflate(R.layout.fragment_recommend, null, false)
                val titleTxt = SupportUtils.findChildView(R.id.titleTxt, rootView) as TextView?
                if (titleTxt != null) {
                    val recommendRecycler = SupportUtils.findChildView(R.id.recommendRecycler, rootView) as RecyclerView?
                    if (recommendRecycler != null) {
                        // The root is cast to ConstraintLayout; any other root type throws
                        // ClassCastException.
                        RecommendBinding(rootView as ConstraintLayout, recommendRecycler)
                    } else {
                        throw NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.recommendRecycler))
                    }
                } else {
                    throw NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.titleTxt))
                }
            }
            else -> {
                // This catch-all branch handles every kind above 12 and every negative kind, so
                // any such dispatcher must be given a SplashFragment.
                val fragment = target as SplashFragment
                val rootView = fragment.layoutInflater.inflate(R.layout.fragment_splash, null, false)
                val bg = SupportUtils.findChildView(R.id.bg, rootView) as ImageView?
                if (bg != null) {
                    val progressBar = SupportUtils.findChildView(R.id.progressBar, rootView) as ProgressBar?
                    if (progressBar != null) {
                        val tap2 = SupportUtils.findChildView(R.id.tap2, rootView) as TextView?
                        if (tap2 != null) {
                            // The splash root must be a ConstraintLayout, and progressBar must be
                            // a ProgressBar, or the casts throw ClassCastException.
                            SplashBinding(rootView as ConstraintLayout, progressBar, tap2)
                        } else {
                            throw NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tap2))
                        }
                    } else {
                        throw NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.progressBar))
                    }
                } else {
                    throw NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.bg))
                }
            }
        }
    }
}
