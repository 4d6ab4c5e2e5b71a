/*
 * Binds the splash screen's progress bar and message text. inflate builds fragment_splash
 * unattached, and bind casts the root and fetches both views by id.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.apps.fluity.dolli.R

/** fragment_splash (TaskDispatcher's default kind builds it from progressBar and tap2). */
class SplashBinding(val root: ConstraintLayout, val progressBar: ProgressBar, val messageText: TextView) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): SplashBinding =
            bind(inflater.inflate(R.layout.fragment_splash, null, false))

        /**
         * The message view comes from id tap2; a missing id throws with the resource's name.
         */
        @JvmStatic
        fun bind(view: View): SplashBinding = SplashBinding(
            view as ConstraintLayout,
            requireChild(view, R.id.progressBar),
            requireChild(view, R.id.tap2),
        )
    }
}
