/*
 * Wraps a mod's file list, and the field name doubles as its JSON key.
 */
package com.apps.fluity.dolli.mods.data

data class Downloads(
    val download_files: List<ModFile>
)
