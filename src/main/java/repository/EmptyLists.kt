/*
 * Shared singleton lists plus a live catalogue. mods has no value until one is posted, and a
 * posted null marks a failed catalogue request. defaultIndices returns the randomPositions list
 * itself, so it reflects later changes to that list.
 */
package repository

import androidx.lifecycle.MutableLiveData
import com.apps.fluity.dolli.mods.data.Mod

// The mod catalogue as loaded by the splash, and the lists that go with it.
object EmptyLists {
    val mods: MutableLiveData<List<Mod>?> = MutableLiveData()

    val EMPTY: List<Number> = emptyList()

    // Urls of the files whose download has started.
    val downloadingUrls: MutableList<String> = ArrayList()

    // Positions picked at random when the catalogue arrives.
    val randomPositions: MutableList<Int> = ArrayList()

    // Recommendations fall back to the random positions when no template is given.
    val defaultIndices: List<Int> get() = randomPositions
}
