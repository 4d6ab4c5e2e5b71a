/*
 * Routes a click to a handler chosen by kind, casting target to the type that branch expects; a
 * target of any other type makes the cast throw ClassCastException. Every branch for kinds 0 to 25
 * returns when done, so only kinds outside that range reach the final code, which fills and shows
 * a popup menu from a MenuDispatchHolder. Kinds 3 and 5 follow the same steps: read the host's
 * parameters, change them through a RequestBuilder, write them back and dismiss the options popup.
 * Several other branches pass the target and the clicked view on to a static method of the
 * target's class.
 */
package app.listeners

import actions.MenuActionHandler
import actions.MenuItemAction
import common.Analytics
import android.app.AlertDialog
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.i1_2
import binders.DialogBinder
import bindings.MenuBinding
import app.mods.callbacks.CallbackAdapter
import com.applovin.mediation.nativeAds.MaxNativeAd
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.apps.fluity.dolli.R
import com.apps.fluity.dolli.fragments.details.DetailsFragment
import com.apps.fluity.dolli.fragments.fav.FavFragment
import com.apps.fluity.dolli.fragments.home.HomeFragment
import com.apps.fluity.dolli.fragments.premium.PremiumOfferFragment
import com.chartboost.sdk.impl.o5_2
import com.inmobi.media.O6_2
import com.inmobi.media.k2_2
import com.inmobi.media.o8_2
import com.yandex.mobile.ads.features.debugpanel.ui.IntegrationInspectorActivity
import app.mods.HomeFragmentCallback
import host.HostCapabilities
import menu.MenuModel
import menu.PopupHelper
import menus.MenuDispatchHolder
import popup.MenuPopupController
import profile.ProfileHolder
import profile.ProfileState
import resize.RenderState
import requests.RequestBuilder
import requests.RequestConfig
import results.ResultItem
import settings.SettingsController
import ui.AnimatedPanel
import ui.FragmentOwner
import app.utils.FragmentUtils
import ui.ItemViewHolder
import ui.OptionsFragment
import util.Logger
import util.MraidController
import helpers.NavigationHelper
import widgets.ListDialogFragment

// Click listener that runs one of several handlers, chosen by [kind], on [target].
class ClickDispatcher(val target: Any, val kind: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                // Hands the target and the clicked view to the static o5_2.a; kinds 7, 16, 17, 18
                // and 19 do the same with their own classes.
                o5_2.a(target as o5_2, view)
                return
            }
            1 -> {
                val holder = target as ProfileHolder
                val stateHolder = holder.renderState
                val current = stateHolder.state
                // Builds a new state from the current one through ProfileState.copyWith and hands
                // it to update; the current value must be a ProfileState or the cast throws.
                stateHolder.update(ProfileState.copyWith(current as ProfileState, true, 0, 0, null, null, 30))
                return
            }
            2 -> {
                OptionsFragment.handleClick(target as OptionsFragment)
                return
            }
            3 -> {
                val panel = (target as FragmentOwner).options
                // hostRef is checked for null before any cast, so when it is null, or supports(29)
                // is false, the click does nothing and the popup stays open.
                if (panel.hostRef != null && (panel.hostRef as HostCapabilities).supports(29)) {
                    val params = (panel.hostRef as SettingsController).getParameters()
                    val host = panel.hostRef
                    // Read, change, write back: the host's current parameters seed the builder,
                    // and the edited builder is wrapped in a new RequestConfig and set on the
                    // host.
                    val builder = RequestBuilder(params)
                    builder.setType(1)
                    builder.setValue(1)
                    (host as SettingsController).setParameters(RequestConfig(builder))
                    val msg = panel.resources.getString(R.string.track_selection_auto)
                    // Entry 1 of the settings adapter's descriptions is overwritten so the list
                    // shows the auto track selection text.
                    panel.settingsAdapter.descriptions[1] = msg
                    panel.popup.dismiss()
                }
                return
            }
            4 -> {
                val holder = target as ItemViewHolder
                val pos = holder.bindingAdapterPosition
                val host = holder.owner
                val anchor = host.anchorView
                // Positions 0 and 1 open a submenu at the same anchor view; any other position,
                // including a negative one, only dismisses the popup.
                if (pos == 0) {
                    host.showSubmenu(host.firstSubmenu, anchor)
                } else if (pos == 1) {
                    host.showSubmenu(host.secondSubmenu, anchor)
                } else {
                    host.popup.dismiss()
                }
                return
            }
            5 -> {
                val panel = (target as FragmentOwner).options
                if (panel.hostRef != null && (panel.hostRef as HostCapabilities).supports(29)) {
                    val params = (panel.hostRef as SettingsController).getParameters()
                    val host = panel.hostRef
                    val builder = RequestBuilder(params)
                    // Same steps as kind 3, but with type 3 and an offset of -3, and the adapter's
                    // descriptions are left unchanged.
                    builder.setType(3)
                    builder.offset = -3
                    (host as SettingsController).setParameters(RequestConfig(builder))
                    panel.popup.dismiss()
                }
                return
            }
            6 -> {
                val panel = target as AnimatedPanel
                // Running animations are cancelled before one is started; a click on a view whose
                // id is neither toggle only cancels.
                panel.cancelAnimations()
                when (view.id) {
                    R.id.slide_toggle -> panel.slideAnimator.start()
                    R.id.round_toggle -> panel.roundAnimator.start()
                }
                return
            }
            7 -> {
                MaxNativeAdView.b(target as MaxNativeAd, view)
                return
            }
            8 -> {
                val ad = target as com.velvovik.adapters.exchange.api.rendering.h_2
                // j_3 is set to 2 before d() is called.
                ad.j_3 = 2
                ad.d()
                return
            }
            9 -> {
                val state = target as RenderState
                val webView = state.webView as com.velvovik.adapters.exchange.rendering.views.webview.h_2
                val ctx = webView.context
                val controller = MraidController(
                    ctx,
                    state.mraidInterface as com.velvovik.adapters.exchange.rendering.views.webview.mraid.c_2,
                    webView
                )
                // The controller is built even when the context is null; it is only posted to run
                // on the main thread when a context exists.
                if (ctx == null) {
                    Logger.log("d", "Context is null")
                } else {
                    Handler(Looper.getMainLooper()).post(
                        com.velvovik.adapters.exchange.rendering.mraid.methods.a_2(controller, 0)
                    )
                }
                (state.container as i1_2).h(webView)
                return
            }
            10 -> {
                val tv = target as TextView
                // A view that starts INVISIBLE becomes GONE on the first click.
                if (tv.visibility == View.GONE) {
                    tv.visibility = View.VISIBLE
                } else {
                    tv.visibility = View.GONE
                }
                return
            }
            11 -> {
                val adView = target as com.velvovik.adapters.exchange.rendering.views.c_2
                // Flips b between 1 and 2; any value other than 1 leads to a(1).
                if (adView.b == 1) {
                    adView.a(2)
                } else {
                    adView.a(1)
                }
                return
            }
            12 -> {
                val picker = target as com.google.android.material.datepicker.u_2
                // B's enabled state is set from d().w() before z is toggled; o then flips, so 1
                // becomes 0 and any other value becomes 1, and h(z) and g() run after it.
                picker.B.isEnabled = picker.d().w()
                picker.z.toggle()
                picker.o = if (picker.o == 1) 0 else 1
                picker.h(picker.z)
                picker.g()
                return
            }
            13 -> {
                val layout = target as com.google.android.material.textfield.c_2
                val et = layout.i
                // With no edit text in i nothing happens; otherwise the text is cleared and then
                // q() runs.
                if (et != null) {
                    et.text?.clear()
                    layout.q()
                }
                return
            }
            14 -> {
                (target as com.google.android.material.textfield.h_2).u()
                return
            }
            15 -> {
                val layout = target as com.google.android.material.textfield.r_2
                val et = layout.f
                if (et != null) {
                    // Taken before the transformation method is swapped and restored afterwards so
                    // the cursor stays put; it is -1 when there is no selection, and then nothing
                    // is restored.
                    val selectionEnd = et.selectionEnd
                    val editText = layout.f
                    // Toggles masking: a password transformation is removed, and any other state,
                    // including none, gets a password transformation.
                    if (editText != null && editText.transformationMethod is PasswordTransformationMethod) {
                        layout.f.transformationMethod = null
                    } else {
                        layout.f.transformationMethod = PasswordTransformationMethod.getInstance()
                    }
                    if (selectionEnd >= 0) {
                        layout.f.setSelection(selectionEnd)
                    }
                    layout.q()
                }
                return
            }
            16 -> {
                O6_2.a(target as O6_2, view)
                return
            }
            17 -> {
                k2_2.a(target as k2_2, view)
                return
            }
            18 -> {
                o8_2.a(target as o8_2, view)
                return
            }
            19 -> {
                IntegrationInspectorActivity.d(target as IntegrationInspectorActivity, view)
                return
            }
            20 -> {
                val frag = target as DetailsFragment
                // Sends a back press to the host activity.
                frag.requireActivity().onBackPressed()
                return
            }
            21 -> {
                val frag = target as FavFragment
                // Navigates from the favourites fragment using that action id, with no arguments.
                NavigationHelper.findNavController(frag).navigate(R.id.action_favFragment_to_fullScreenPhotoActivity, null)
                return
            }
            22 -> {
                val frag = target as HomeFragment
                FragmentUtils.runWithActivity(frag.requireActivity(), HomeFragmentCallback(frag, 1))
                return
            }
            23 -> {
                val frag = target as PremiumOfferFragment
                // The close event is logged with an empty Bundle before the callback runs against
                // the activity.
                Analytics.instance().logEvent("user_close_sub_screen", Bundle())
                FragmentUtils.runWithActivity(frag.requireActivity(), CallbackAdapter(frag, 7))
                return
            }
            24 -> {
                (target as AlertDialog).dismiss()
                return
            }
            25 -> {
                val df = target as ListDialogFragment
                val dialogAdapter = df.listAdapter
                if (dialogAdapter != null) {
                    // Binds the adapter only when it is set; the list is still reset and the
                    // dialog still shown when it is null.
                    DialogBinder.bind(df, dialogAdapter)
                }
                val dialog = df.listDialog
                val lv = dialog.listView
                if (lv != null) {
                    // Scrolls the list back to its first item after any header views before the
                    // dialog is shown.
                    lv.setSelectionAfterHeaderView()
                }
                dialog.show()
                return
            }
        }
        // Builds a popup menu from the holder's items and shows it anchored to the clicked view.
        val holder = target as MenuDispatchHolder
        // The clicked view is the popup's anchor.
        val popup = MenuPopupController(view.context, view)
        // When menuSource is null no items are added, but the popup is still shown.
        val menuSource = holder.menuSource as com.velvovik.adapters.exchange.rendering.sdk.b_2?
        if (menuSource != null) {
            val binding = menuSource.c as MenuBinding
            val state = binding.state
            val menu = popup.menu as MenuModel
            val menuItems = menuSource.d as List<ResultItem>
            for (item in menuItems) {
                // Taken before the add, so it is each item's 0-based position; the first item gets
                // 0, the second 1, and so on. Every item is added with group, id and order 0.
                val index = menu.items.size
                val label = item.label.evaluate(binding.resolver)
                val menuItem = menu.add(0, 0, 0, label as CharSequence)
                menuItem.clickHandler = MenuItemAction(state, item, binding.resolver, menuSource.e as MenuActionHandler, index)
            }
        }
        val helper = popup.helper as PopupHelper
        // A popup that is already showing is left alone; one without an anchor throws
        // IllegalStateException before show is called.
        if (!helper.isShowing()) {
            if (helper.anchor == null) {
                throw IllegalStateException("MenuPopupHelper cannot be used without an anchor")
            }
            helper.show(0, 0, false, false)
        }
    }
}
