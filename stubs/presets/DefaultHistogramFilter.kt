// Stands in for a metrics library's default histogram filter, which no registry serves under
// this name.
package presets

import reporting.HistogramFilter

object DefaultHistogramFilter : HistogramFilter {
    override val mode: Int = 0
}
