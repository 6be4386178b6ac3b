/*
 * Reporter handed to the news SDK in onCreate. It only holds the application and declares no
 * methods.
 */
package cmcm.negativescreen;

final class NewsEventListener implements com.cmcm.newssdk.NewsSdk.Reporter {
    final MainApplication application;

    NewsEventListener(MainApplication application) {
        this.application = application;
    }
}
