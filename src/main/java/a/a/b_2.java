package a.a;

public final class b_2 {
    // Shared instance that only rejects null values.
    public static <T> a.a_2<T> a() {
        // One enum constant serves every T, because the null check never looks at the type.
        return (a.a_2<T>) a_2.INSTANCE;
    }

    private enum a_2 implements a.a_2<Object> {
        INSTANCE;

        @Override
        public final void a(Object instance) {
            if (instance == null)
                throw new NullPointerException();
        }
    }
}
