package pairs

// A key and its value, as put into a Bundle by NavigationHelper.bundleOf.
data class KeyValue(val key: String, val value: Any?)
