package com.apps.fluity.dolli.mods.data

import com.google.gson.annotations.SerializedName

// Data classes

data class Mod(
    val id: Int,
    val title: HtmlText,
    var content: HtmlText,
    var forPremiumUser: Boolean,
    @SerializedName("jetpack_featured_media_url")
    val media: String,
    @SerializedName("meta_box")
    val metaBox: Downloads,
    // The catalogue's own id of the mod, when it gives one; the screens open a mod by it.
    val uin: String? = null
)
