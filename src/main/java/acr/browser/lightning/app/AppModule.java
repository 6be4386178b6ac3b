/*
 * Makes the event bus and the data manager for the application. Each call returns a new object;
 * DaggerAppComponent's scoping keeps it to one of each.
 */
package acr.browser.lightning.app;

import acr.browser.lightning.data.DataManager;

import cmcm.negativescreen.MainApplication;

import com.squareup.otto.Bus;

/**
 * Provides the objects DaggerAppComponent injects into MainApplication.
 */
public class AppModule {
    private final MainApplication app;

    public AppModule(MainApplication app) {
        this.app = app;
    }

    public Bus provideBus() {
        return new Bus();
    }

    public DataManager provideDataManager() {
        return new DataManager(app);
    }
}
