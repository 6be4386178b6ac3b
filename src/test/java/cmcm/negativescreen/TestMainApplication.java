package cmcm.negativescreen;

/**
 * Robolectric creates this in place of MainApplication (its Test-prefixed name). On a device the
 * platform always has a default uncaught-exception handler, which AppCrashHandler hands crashes
 * on to; the test JVM has none, so AppCrashHandler would System.exit(2) the whole test run on an
 * exception in any background thread. This supplies a default that prints, as the JVM itself does.
 */
public class TestMainApplication extends MainApplication {
    public TestMainApplication() {
        // Only when none is set, so a default handler installed earlier in the JVM stays in place.
        if (Thread.getDefaultUncaughtExceptionHandler() == null) {
            Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                @Override
                public void uncaughtException(Thread thread, Throwable throwable) {
                    // Prints the trace and lets only that thread end, so the test run goes on.
                    throwable.printStackTrace();
                }
            });
        }
    }
}
