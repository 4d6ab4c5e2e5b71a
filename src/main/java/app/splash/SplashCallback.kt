/*
 * Drives each step of leaving the splash screen through one callback type, where kind picks the
 * step. Kind 0 receives the splash ad's Boolean result and, on false, shows a fallback ad whose
 * callback is kind 1. Kind 0 on true, and kind 1, both go on to observe StatusHolder.checkState
 * with a kind 2 instance. Kind 2 receives a CheckState and either navigates onward or shows a
 * dialog built around its url.
 */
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

    override fun invoke(result: Any?) {
        when (this.kind) {
            0 -> {
                result as Boolean

                if (result) {
                    // The observer is registered only while the fragment is still added.
                    if (fragment.isAdded) {
                        StatusHolder.checkState.observe(fragment.viewLifecycleOwner, Observer(SplashCallback(fragment, 2)))
                    }
                } else {
                    FragmentUtils.showFallbackAd(
                        "splash_ad",
                        fragment.requireActivity(),
                        SplashCallback(fragment, 1)
                    )
                }
            }

            1 -> {
                result as Boolean

                // Kind 1 ignores the Boolean, so the flow reaches the state check whatever the
                // fallback ad reports.
                if (fragment.isAdded) {
                    StatusHolder.checkState.observe(fragment.viewLifecycleOwner, Observer(SplashCallback(fragment, 2)))
                }
            }

            else -> {
                result as CheckState

                if (result.status) {
                    val navigator = NavigationHelper.findNavController(fragment)
                    // An empty back stack skips the pop; otherwise the current destination is
                    // popped inclusively before navigating.
                    if (navigator.currentBackStack.value.isEmpty()) {
                    } else {
                        val entry = navigator.currentBackStackEntry!!
                        navigator.popBackStack(entry.destination.id, true)
                    }

                    if (PremiumUtils.isPremium()) {
                        NavigationHelper.navigateForPremium(fragment)
                    } else {
                        NavigationHelper.findNavController(fragment)
                            .navigate(R.id.unhandled_error_dialog, null)
                    }
                } else {
                    // A null url becomes an empty string before it is passed to ne.
                    val url = result.url ?: ""

                    val builder = h_2(fragment.requireContext())
                        .setTitle(fragment.binding.root.context.getString(R.string.check_failed_title))
                    val buttonText = fragment.binding.root.context.getString(R.string.check_failed_button)
                    val listener = ne(url, fragment)
                    val params = builder.a
                    params.f = buttonText
                    params.g = listener

                    builder.create().show()
                }
            }
        }
    }
}
