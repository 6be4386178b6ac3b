package a.a;

public final class b_2 {
    // Shared instance that only rejects null values.
    public static <T> dagger.MembersInjector<T> a() {
        // One enum constant serves every T, because the null check never looks at the type.
        return (dagger.MembersInjector<T>) a_2.INSTANCE;
    }

    private enum a_2 implements dagger.MembersInjector<Object> {
        INSTANCE;

        @Override
        public final void injectMembers(Object instance) {
            if (instance == null)
                throw new NullPointerException();
        }
    }
}
