/*
 * A mutable, replaceable list shared by the whole process.
 */
package favorites

// Ids of the user's favourite mods; saved as JSON under "favs".
object FavoritesStore {
    var favs: ArrayList<Int> = ArrayList()
}
