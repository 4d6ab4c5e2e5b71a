package androidx.lifecycle

class Y_2 : h0_2 {
    /**
     * Ignores the requested class and extras and always returns a new b0_2.
     */
    override fun create(modelClass: Class<*>, extras: viewmodel.CreationData): ViewModel =
       b0_2()
}
