/*
 * One shared LiveData, which has no value until the first post or set.
 */
package status

import androidx.lifecycle.MutableLiveData
import com.apps.fluity.dolli.utils.CheckState

// The bundle check result; the splash observes it before navigating on.
object StatusHolder {
    val checkState: MutableLiveData<CheckState> = MutableLiveData()
}
