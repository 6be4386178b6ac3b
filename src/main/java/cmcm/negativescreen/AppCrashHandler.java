/*
 * Process-wide uncaught-exception handler that delegates to whichever default handler existed
 * before it. With none, the process exits with status 2.
 */
package cmcm.negativescreen;

final class AppCrashHandler implements Thread.UncaughtExceptionHandler {
    final Thread.UncaughtExceptionHandler defaultHandler;
    final MainApplication application;

    AppCrashHandler(final MainApplication mainApplication, final Thread.UncaughtExceptionHandler defaultHandler) {
        super();
        this.application = mainApplication;
        this.defaultHandler = defaultHandler;
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable th) {
        // The previous handler was captured before this one was installed; it is null only when no
        // default handler had been set.
        if (this.defaultHandler != null) {
            this.defaultHandler.uncaughtException(thread, th);
        } else {
            System.exit(2);
        }
    }
}
