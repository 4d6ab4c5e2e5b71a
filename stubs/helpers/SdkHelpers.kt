// Stand-in for logging and lookup helpers of the CAS ad SDK, which no registry serves.
package helpers

import ads.AdError
import android.content.Context
import android.util.Log
import com.velvovik.internal.impl.a_2
import com.velvovik.mediation.AdAgent
import com.velvovik.sdk.base.SdkExecutor

object SdkUtils {
    fun log(priority: Int, tag: String, message: String) {
        Log.println(priority, "CAS.AI", "[$tag] $message")
    }

    // Country and other details cached by an earlier session; none is stored by the stand-in.
    fun loadCachedInfo(context: Context, managerId: String): CachedInfo? {
        val country = context.getSharedPreferences("cas_cache", 0).getString("$managerId.country", null)
        return country?.let { CachedInfo(it) }
    }

    class CachedInfo(val countryCode: String?)
}

object LogHelper {
    fun log(priority: Int, tag: String, message: String) = SdkUtils.log(priority, tag, message)
}

object ContentUtils {
    fun errorText(code: Int) = AdError(code).message

    fun managerId(session: a_2) = session.settings.c

    fun findClass(name: String): Class<*>? = try {
        Class.forName(name)
    } catch (e: ClassNotFoundException) {
        null
    }

    // Drops the main-thread posts tagged with the token.
    fun clearCallbacks(token: Any) {
        SdkExecutor.main.removeCallbacksAndMessages(token)
    }

    // A shown ad is used up.
    fun release(agent: AdAgent) {
        agent.isAdCached = false
    }
}
