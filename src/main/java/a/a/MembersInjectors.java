/*
 * Provides a do-nothing dagger.MembersInjector for types that need no member injection; one enum
 * constant serves every type parameter and only checks for null.
 */
package a.a;

public final class MembersInjectors {
    // Shared instance that only rejects null values.
    public static <T> dagger.MembersInjector<T> noOp() {
        return (dagger.MembersInjector<T>) NoOpMembersInjector.INSTANCE;
    }

    private enum NoOpMembersInjector implements dagger.MembersInjector<Object> {
        INSTANCE;

        @Override
        public final void injectMembers(Object instance) {
            if (instance == null)
                throw new NullPointerException();
        }
    }
}
