package a.a;

public final class c_2<T> implements javax.inject.Provider<T> {
    // Marks a value that has not been computed yet.
    private static final Object b = new Object();

    private final dagger.internal.Factory<T> c;
    /**
     * This starts as the marker b, so a computed null is cached too and never recomputed.
     */
    private volatile Object d = b;

    private c_2(dagger.internal.Factory<T> delegate) {
        assert delegate != null;
        this.c = delegate;
    }

    public static <T> javax.inject.Provider<T> a(dagger.internal.Factory<T> delegate) {
        if (delegate == null)
            throw new NullPointerException();
        else return new c_2<T>(delegate);
    }

    // Computes the value once, with double-checked locking, and caches it.
    @SuppressWarnings("unchecked")
    @Override
    public final T get() {
        Object value = this.d;
        if (value == b) {
            synchronized (this) {
                // Read again under the lock, since another thread may have stored the value
                // between the two reads.
                value = this.d;
                if (value == b) {
                    value = c.get();
                    this.d = value;
                }
            }
        }
        return (T) value;
    }
}
