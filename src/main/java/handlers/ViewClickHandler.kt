package handlers

/**
 * The view click listener of the screens is ClickDispatcher under this name (kind 20: the details
 * screen's back button).
 */
typealias ViewClickHandler = app.listeners.ClickDispatcher
