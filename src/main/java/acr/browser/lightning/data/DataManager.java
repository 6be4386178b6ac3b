package acr.browser.lightning.data;

import acr.browser.lightning.database.HistoryManager;

import android.app.Application;

import cmcm.negativescreen.MainApplication;

/**
 * Opens the history store once at start, off the main thread, so its table exists before the
 * first visit is recorded.
 */
public class DataManager {
    private final Application application;

    public DataManager(Application application) {
        this.application = application;
    }

    public void initialize() {
        MainApplication.getSingleThreadExecutor().execute(new Runnable() {
            @Override
            public void run() {
                HistoryManager historyManager = new HistoryManager(application);
                // Opening for writing runs onCreate when the file is new. This helper is not kept,
                // so it is closed at once.
                historyManager.getWritableDatabase();
                historyManager.close();
            }
        });
    }
}
