package histogram

import presets.DefaultHistogramFilter
import reporting.HistogramFilter

object HistogramHelper {
    fun recordHistogram(
        name: String,
        value: Long,
        toast: String? = null,
        label: String,
        filter: HistogramFilter = DefaultHistogramFilter
    ) {
        // Only a non-null toast yields a tag, and the filter mode is checked only then.
        if (toast != null) {
            // For toast "app" and name "load", the tag is "app.load".
            val tag = "$toast.$name"
            if (filter.mode == 3) {
                // The histogram name is built but nothing is reported for it
            }
        }
    }
}
