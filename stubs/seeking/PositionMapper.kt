// Stands in for a media library's position mapping under this name.
package seeking

interface PositionMapper {
    fun a(value: Long): Long
}
