package a.a;

public final class c_2<T> implements javax.a.a_2<T> {
    // Marks a value that has not been computed yet.
    private static final Object b = new Object();

    private final a_2<T> c;
    /**
     * This starts as the marker b, so a computed null is cached too and never recomputed.
     */
    private volatile Object d = b;

    private c_2(a_2<T> delegate) {
        assert delegate != null;
        this.c = delegate;
    }

    public static <T> javax.a.a_2<T> a(a_2<T> delegate) {
        if (delegate == null)
            throw new NullPointerException();
        else return new c_2<T>(delegate);
    }

    // Computes the value once, with double-checked locking, and caches it.
    @SuppressWarnings("unchecked")
    @Override
    public final T a() {
        Object value = this.d;
        if (value == b) {
            synchronized (this) {
                // Read again under the lock, since another thread may have stored the value
                // between the two reads.
                value = this.d;
                if (value == b) {
                    value = c.a();
                    this.d = value;
                }
            }
        }
        return (T) value;
    }
}
