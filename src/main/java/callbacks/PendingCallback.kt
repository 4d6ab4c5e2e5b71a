package callbacks

// A splash ad request whose ad was not shown: the placement id and the screen's callback, handed to
// DispatchRunnable kind 25.
class PendingCallback(@JvmField val adId: Any?, @JvmField val callback: Any?)
