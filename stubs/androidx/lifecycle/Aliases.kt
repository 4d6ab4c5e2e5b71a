// Stands in for obfuscated names of androidx.lifecycle (lifecycle 2.6.2, served): u_2 the
// lifecycle event observer, w_2 the lifecycle owner, p_2 the lifecycle, n_2 its event, f0_2 the
// view model. They are the served types themselves.
package androidx.lifecycle

typealias u_2 = LifecycleEventObserver
typealias w_2 = LifecycleOwner
typealias p_2 = Lifecycle
typealias n_2 = Lifecycle.Event
typealias f0_2 = ViewModel
