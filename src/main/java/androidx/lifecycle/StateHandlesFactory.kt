/*
 * Hands out a fresh StateHandlesViewModel on every create call.
 */
package androidx.lifecycle

class StateHandlesFactory : ViewModelFactory {
    /**
     * Ignores the requested class and extras and always returns a new StateHandlesViewModel.
     */
    override fun create(modelClass: Class<*>, extras: viewmodel.CreationData): ViewModel =
       StateHandlesViewModel()
}
