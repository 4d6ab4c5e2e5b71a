package flags

/** Screen states that outlive the screens' views. */
object ScreenFlags {
    // Set each time the details screen builds its view.
    var detailsOpened: Boolean = false
}
