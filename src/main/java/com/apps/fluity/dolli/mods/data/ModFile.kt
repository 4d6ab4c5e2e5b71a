/*
 * Describes one downloadable file of a mod by its name, title and url.
 */
package com.apps.fluity.dolli.mods.data

data class ModFile(
    val name: String,
    val title: String,
    val url: String
)
