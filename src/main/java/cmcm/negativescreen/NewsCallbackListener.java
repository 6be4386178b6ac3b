/*
 * Dismiss listener handed to the news SDK in onCreate. It only holds the application and declares
 * no methods.
 */
package cmcm.negativescreen;

final class NewsCallbackListener implements com.cmcm.newssdk.NewsSdk.DismissListener {
    final MainApplication application;

    NewsCallbackListener(MainApplication application) {
        this.application = application;
    }
}
