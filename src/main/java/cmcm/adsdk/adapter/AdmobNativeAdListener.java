/*
 * Relays AdMob load callbacks to the native loader: a failure reports the integer error code as a
 * string to the loader's owner, and a load hands the loader back.
 */
package cmcm.adsdk.adapter;

final class AdmobNativeAdListener extends com.google.android.gms.ads.AdListener {

    final AdmobNativeAdapter.NativeAdLoader adapter;

    AdmobNativeAdListener(final AdmobNativeAdapter.NativeAdLoader _adapter) {
        super();
        this.adapter = _adapter;
    }

    @Override
    public final void onAdFailedToLoad(final int i) {
        this.adapter.owner.notifyNativeAdFailed(String.valueOf(i));
    }

    @Override
    public final void onAdLoaded() {
        this.adapter.notifyAdLoaded(this.adapter);
    }

}
