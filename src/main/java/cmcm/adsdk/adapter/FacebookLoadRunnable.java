/*
 * Picks the Facebook loading path when run and turns any throwable, Errors included, into a
 * native-ad failure with a fixed message.
 */
package cmcm.adsdk.adapter;

final class FacebookLoadRunnable implements Runnable {

    final FacebookNativeAdapter adapter;

    FacebookLoadRunnable(final FacebookNativeAdapter _adapter) {
        super();
        this.adapter = _adapter;
    }

    @Override
    public final void run() {
        try {
            // Only a requested size above one uses the multi-ad loader; 1, 0 and negative sizes
            // all take the single-ad path.
            if (this.adapter.mRequestAdSize > 1) {
                this.adapter.new MultiAdLoader().loadAds();
            } else {
                this.adapter.new SingleAdLoader().loadAd();

            }
        } catch (final Throwable th) {
            this.adapter.notifyNativeAdFailed("facebook load error");
        }
    }

}
