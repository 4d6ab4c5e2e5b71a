// Stands in for the Adapty SDK (com.adapty, not served): a user's profile and access levels.
package com.adapty.models

class AdaptyProfile(
    val profileId: String,
    val accessLevels: Map<String, AccessLevel> = emptyMap()
) {
    class AccessLevel(val id: String, val isActive: Boolean)
}
