/*
 * Matches the period with a regex and formats its non-zero parts with ICU MeasureFormat in the
 * first configured locale.
 */
package app.format

import android.content.Context
import android.icu.text.MeasureFormat
import android.icu.text.NumberFormat
import android.icu.util.Measure
import android.icu.util.MeasureUnit

/**
 * All groups are optional: a bare P matches with no counts, and PT1H does not match at all.
 */
private val ISO_PERIOD = Regex("P(?:(\\d+)Y)?(?:(\\d+)M)?(?:(\\d+)W)?(?:(\\d+)D)?")

/**
 * Turns an ISO-8601 period of the store (P3D, P1W, P1M, P1Y, P1Y6M) into text in the user's
 * language: "3 days", "1 month". With [perPeriod] a single unit drops its count, for wording such
 * as "per month". A missing or unreadable period gives "".
 */
fun formatPeriod(context: Context, period: String?, perPeriod: Boolean): String {
    val match = period?.let { ISO_PERIOD.matchEntire(it) } ?: return ""
    val units = arrayOf(MeasureUnit.YEAR, MeasureUnit.MONTH, MeasureUnit.WEEK, MeasureUnit.DAY)
    // A missing group is empty and becomes null; a zero is dropped too, so P0Y3M yields only 3
    // months.
    val measures = match.groupValues.drop(1).mapIndexedNotNull { index, value ->
        value.toIntOrNull()?.takeIf { it > 0 }?.let { Measure(it, units[index]) }
    }
    if (measures.isEmpty()) return ""
    val locale = context.resources.configuration.locales[0]
    val text = MeasureFormat.getInstance(locale, MeasureFormat.FormatWidth.WIDE).formatMeasures(*measures.toTypedArray())
    return if (perPeriod && measures.size == 1 && measures[0].number.toInt() == 1) {
        // Only a single unit with a count of one drops its number: P1M becomes month, while P2M or
        // P1Y6M keep their numbers.
        text.replace(NumberFormat.getInstance(locale).format(1), "").trim()
    } else {
        text
    }
}
