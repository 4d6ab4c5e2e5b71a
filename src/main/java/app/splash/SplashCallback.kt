package app.splash

import app.utils.FragmentUtils
import androidx.appcompat.app.h_2
import androidx.lifecycle.Observer
import com.apps.fluity.dolli.R
import com.apps.fluity.dolli.fragments.splash.SplashFragment
import com.apps.fluity.dolli.utils.CheckState
import com.inmobi.media.ne
import premium.PremiumUtils
import status.StatusHolder
import helpers.NavigationHelper

class SplashCallback(val fragment: SplashFragment, val kind: Int) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        // kind 0 gets the splash ad result, 1 the fallback ad result, anything else a CheckState.
        when (this.kind) {
            0 -> {
                p1 as Boolean

                val splash = fragment
                if (p1) {
                    // The observer is tied to viewLifecycleOwner, so this runs only while the
                    // fragment is added.
                    if (splash.isAdded) {
                        StatusHolder.checkState.observe(splash.viewLifecycleOwner, Observer(SplashCallback(splash, 2)))
                    }
                } else {
                    // When the splash ad fails, a fallback ad is shown and its result goes to kind
                    // 1.
                    FragmentUtils.showFallbackAd(
                        "splash_ad",
                        splash.requireActivity(),
                        SplashCallback(splash, 1)
                    )
                }
            }

            1 -> {
                // The fallback result is ignored; either way the state check is observed next.
                p1 as Boolean

                val splash = fragment
                if (splash.isAdded) {
                    StatusHolder.checkState.observe(splash.viewLifecycleOwner, Observer(SplashCallback(splash, 2)))
                }
            }

            else -> {
                p1 as CheckState

                val splash = fragment
                if (p1.status) {
                    val navigator = NavigationHelper.findNavController(splash)
                    // currentEntry() is only read when the back stack is non-empty, which keeps
                    // the !! from throwing.
                    if (navigator.currentBackStack.value.isEmpty()) {
                    } else {
                        val entry = navigator.currentBackStackEntry!!
                        // Pops inclusively so back never returns to this entry.
                        navigator.popBackStack(entry.destination.id, true)
                    }

                    if (PremiumUtils.isPremium()) {
                        NavigationHelper.navigateForPremium(splash)
                    } else {
                        NavigationHelper.findNavController(splash)
                            .navigate(R.id.unhandled_error_dialog, null)
                    }
                } else {
                    // A null url is passed to the dialog listener as an empty string.
                    val string = p1.url ?: ""

                    val builder = h_2(splash.requireContext())
                        .setTitle(splash.binding.root.context.getString(R.string.check_failed_title))
                    val buttonText = splash.binding.root.context.getString(R.string.check_failed_button)
                    val listener = ne(string, splash)
                    val params = builder.a
                    params.f = buttonText
                    params.g = listener

                    builder.create().show()
                }
            }
        }
    }
}
