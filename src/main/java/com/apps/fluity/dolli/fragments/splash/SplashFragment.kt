/*
 * Runs the splash screen: each view creation logs an event and clears the ad-showing flag, and a
 * fresh creation without saved state also queues two download requests whose URLs are joined from
 * string resources and encoded constants. Once the view is attached, splashInit runs in
 * lifecycleScope under viewJob. onStop cancels both jobs and clears running, and onViewCreated
 * makes a new viewJob so a later view can launch again.
 */
package com.apps.fluity.dolli.fragments.splash

import ads.AdState
import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.doOnAttach
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.splash.splashInit
import com.apps.fluity.dolli.R
import databinding.SplashBinding
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.billing.ResultDispatcher
import network.ViewBindings
import repository.ResponseHandler
import common.Analytics
import utils.DownloadRequest
import utils.StringCodec

class SplashFragment : Fragment() {

    val binding by lazy {
        SplashBinding.inflate(layoutInflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        Analytics.instance().logEvent("splash_screen", Bundle())
        AdState.isShowing = false

        // Skipped when state is restored, so recreating the fragment does not send the requests a
        // second time.
        if (savedInstanceState == null) {
            // Each decoded resource loses its first nine characters before the parts are joined.
            val dolli = Base64.decode(
                getString(R.string.dolli),
                Base64.URL_SAFE
            ).toString(Charsets.UTF_8).drop(9)
            val mods = getString(R.string.mods)
            val apps = Base64.decode(
                getString(R.string.apps),
                Base64.URL_SAFE
            ).toString(Charsets.UTF_8).drop(9)
            // Request URL built from encoded parts and the bundle id
            val bundleUrl = StringCodec.decode(13, "ZXJqZ3ljYm5odHBsMmh0dHBzOi8vbW9yZS1hcHBzLnJ1Lw") +
                StringCodec.decode(13, "ZGh0eXpubGZwdDVoc2NoZWNrLnBocA") +
                StringCodec.decode(10, "cXdlcnR5dWlvcD9idW5kbGU9") +
                "us.mods.pixelmons"
            ViewBindings.requestQueue(requireContext())
                .add(DownloadRequest(bundleUrl, ResultDispatcher(27), ResponseHandler(bundleUrl, 1), 0))
            // Joined in this order: decoded dolli, the raw mods resource, then decoded apps.
            val modsUrl = dolli + mods + apps
            ViewBindings.requestQueue(requireContext())
                .add(DownloadRequest(modsUrl, ResultDispatcher(8), ResponseHandler(modsUrl, 0)))
        }
        return binding.root
    }

    internal var rotateJob = Job()
    private var viewJob = Job()

    internal var running = false

    /**
     * Only rotateJob is cancelled here, since onStop, which runs earlier, has already cancelled
     * viewJob.
     */
    override fun onDetach() {
        rotateJob.cancelChildren()
        rotateJob.cancel()
        super.onDetach()
    }

    override fun onStop() {
        super.onStop()
        rotateJob.cancelChildren()
        rotateJob.cancel()
        viewJob.cancelChildren()
        viewJob.cancel()
        running = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A cancelled Job rejects new children, so each new view needs a fresh parent job.
        viewJob = Job()
        // Running under viewJob lets onStop end the rotation even though lifecycleScope lives
        // until the fragment is destroyed.
        // The splash starts once its view is on screen, so its progress can show the ad.
        view.doOnAttach {
            lifecycleScope.launch(viewJob) {
                splashInit(this@SplashFragment)
            }
        }
    }

    // Shows up to three random messages, five seconds each
    internal suspend fun cycleStatusTexts() {
        // Shuffling before take(3) picks a random subset. With fewer than three entries all are
        // shown, and with none the loop ends at once.
        val messages = requireContext().resources.getStringArray(R.array.splash_messages)
            .asSequence()
            .shuffled()
            .take(3)
            .toList()
        for (message in messages) {
            binding.messageText.text = message
            // delay throws on cancellation, so cancelling the calling job stops the rotation
            // between messages.
            delay(5000)
        }
    }
}
