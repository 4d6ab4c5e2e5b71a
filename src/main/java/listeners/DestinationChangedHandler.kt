/*
 * On every destination change, compares the destination and its parent graphs with the bottom
 * menu's item ids and sets the bar's visibility.
 */
package listeners

import android.os.Bundle
import android.view.View
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavDestination.Companion.hierarchy
import com.apps.fluity.dolli.MainActivity
import com.apps.fluity.dolli.R
import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * Shows the bottom navigation on the top-level screens (those in its menu) and hides it on the
 * others (splash, details, guide, paywall, offer).
 */
class DestinationChangedHandler(private val activity: MainActivity) : NavController.OnDestinationChangedListener {

    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        // Returns without changing anything when the activity has no nav_view.
        val navView = activity.findViewById<BottomNavigationView>(R.id.nav_view) ?: return
        val menu = navView.menu
        var topLevel = false
        for (index in 0 until menu.size()) {
            val itemId = menu.getItem(index).itemId
            // Matching the whole hierarchy, not only the destination, makes a screen nested in a
            // graph whose id is a menu item count as top-level.
            if (destination.hierarchy.any { it.id == itemId }) topLevel = true
        }
        navView.visibility = if (topLevel) View.VISIBLE else View.GONE
    }
}
