package a.a;

public final class ScopedProvider<T> implements javax.inject.Provider<T> {
    // Marks a value that has not been computed yet.
    private static final Object UNINITIALIZED = new Object();

    private final dagger.internal.Factory<T> factory;
    /**
     * This starts as the marker UNINITIALIZED, so a computed null is cached too and never
     * recomputed.
     */
    private volatile Object instance = UNINITIALIZED;

    private ScopedProvider(dagger.internal.Factory<T> delegate) {
        // Only checked when assertions are enabled; create does the real null check.
        assert delegate != null;
        this.factory = delegate;
    }

    public static <T> javax.inject.Provider<T> create(dagger.internal.Factory<T> delegate) {
        if (delegate == null)
            throw new NullPointerException();
        else return new ScopedProvider<T>(delegate);
    }

    // Computes the value once, with double-checked locking, and caches it.
    @SuppressWarnings("unchecked")
    @Override
    public final T get() {
        // Reading the volatile field once into a local means the fast path costs a single volatile
        // read.
        Object value = this.instance;
        if (value == UNINITIALIZED) {
            synchronized (this) {
                // Read again under the lock, since another thread may have stored the value
                // between the two reads.
                value = this.instance;
                if (value == UNINITIALIZED) {
                    value = factory.get();
                    // Writing the volatile field publishes the fully built value to threads that
                    // later read it without the lock.
                    this.instance = value;
                }
            }
        }
        return (T) value;
    }
}
