/*
 * Receives the response of a click-count report and posts a ClickCountUpdater to the background
 * thread, so the database write stays off the thread that delivers responses.
 */
package com.cmcm.newssdk.onews.request;

import com.android.volley.Response;
import com.cmcm.newssdk.onews.model.ONewsScenario;
import com.cmcm.newssdk.onews.util.BackgroundThread;

import java.util.List;

final class ClickCountListener implements Response.Listener{

    final RequestManager manager;
    final ONewsScenario scenario;
    final List contentIds;

    ClickCountListener( RequestManager manager, ONewsScenario scenario, List contentIds ){
        this.manager = manager;
        this.scenario = scenario;
        this.contentIds = contentIds;
    }

    @Override
    public final void onResponse(Object o) {
        BackgroundThread.post( new ClickCountUpdater( this ));
    }
}
