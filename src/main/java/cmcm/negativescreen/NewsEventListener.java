package cmcm.negativescreen;

/**
 * Holds the application reference only; no members are overridden here.
 */
final class NewsEventListener implements com.cmcm.newssdk.c_2.d {
    final MainApplication application;

    NewsEventListener(MainApplication application) {
        this.application = application;
    }
}
