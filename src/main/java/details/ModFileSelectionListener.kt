/*
 * When a radio button in the file list is checked, makes the entry of mod.metaBox.download_files
 * at index checkedId the fragment's selected file. It shows that file's title, sets
 * selectedFileIndex to 0 and enables the download control again.
 */
package details

import android.widget.RadioGroup
import com.apps.fluity.dolli.R
import com.apps.fluity.dolli.fragments.details.DetailsFragment
import com.apps.fluity.dolli.mods.data.Mod

class ModFileSelectionListener(
    val fragment: DetailsFragment, val mod: Mod
) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        fragment.selectedFile = (mod.metaBox.download_files[checkedId])
        fragment.binding.downloadBlock.fileTitle.text = fragment.selectedFile!!.title
        fragment.selectedFileIndex = 0
        fragment.setDownloadEnabled(true)
        fragment.binding.downloadBlock.statusText.setText(R.string.file_selected)
    }
}
