// Stands in for an obfuscated library class into which the shrunk build merged small holders: a
// target with the delegate that serves it (a database with one of its DAOs), and kind 22, an MRAID
// store-picture request (the picture URL in value, the web view in target, its context, and the
// MRAID interface in delegate). It is no menu or popup.
package controllers

class MenuPopupController(@JvmField val kind: Int, @JvmField val flag: Boolean) {
    @JvmField
    var value: Any? = null
    @JvmField
    var context: Any? = null
    @JvmField
    var target: Any? = null
    @JvmField
    var delegate: Any? = null

    constructor(target: Any?, delegate: Any?) : this(0, false) {
        this.target = target
        this.delegate = delegate
    }
}
