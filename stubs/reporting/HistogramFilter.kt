// Stands in for a metrics library's histogram filter (which histograms get reported), which no
// registry serves under this name.
package reporting

interface HistogramFilter {
    /** The reporting mode; HistogramHelper checks it for mode 3. */
    val mode: Int
}
