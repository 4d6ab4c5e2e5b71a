package com.apps.fluity.dolli.utils

// The bundle check's answer: status false comes with the link that the splash dialog opens.
data class CheckState(val status: Boolean, val url: String?)
