/*
 * Declares the call that fills MainApplication's injected fields.
 */
package acr.browser.lightning.app;

import cmcm.negativescreen.MainApplication;

public interface AppComponent {
    void inject(MainApplication app);
}
