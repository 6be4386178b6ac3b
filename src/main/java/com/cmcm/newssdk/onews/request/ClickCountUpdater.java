/*
 * Marks each reported content id as clicked in the rows behind the scenario's URI, running on the
 * background thread after ClickCountListener sees a response.
 */
package com.cmcm.newssdk.onews.request;

import android.content.ContentValues;

import com.cmcm.newssdk.NewsSdk;
import com.cmcm.newssdk.onews.data.Logger;
import com.cmcm.newssdk.onews.model.ONewsScenario;
import com.cmcm.newssdk.onews.storage.NewsStorage;

import java.util.List;

final class ClickCountUpdater implements Runnable{

    final ClickCountListener listener;

    ClickCountUpdater( ClickCountListener listener ){
        this.listener = listener;
    }

    @Override
    public final void run(){
        NewsStorage.getInstance();
        ONewsScenario scenario = listener.scenario;
        List ids = listener.contentIds;
        NewsStorage.checkInit();

        // Nothing is written for a null or empty id list, a null scenario, or a scenario whose
        // source is 3 or 5.
        if ( ids != null && !ids.isEmpty() && scenario != null
                && 3 != scenario.getSource() && 5 != scenario.getSource() ){
            try{
                for ( Object temp : ids ){
                    ContentValues values = new ContentValues();
                    // Sets x_ctimes to 1 rather than incrementing it, so repeated reports leave
                    // the same value.
                    values.put( "x_ctimes", 1 );
                    NewsSdk.INSTAMCE.getContext().getContentResolver().update( scenario.buildScenarioUri(), values,
                            "contentid=?",
                            new String[]{ ( String ) temp });
                }
            }catch ( Exception e ){
                // Any failure, including a non-String id failing the cast, ends the loop, so the
                // ids after it are not updated.
                Logger.logStackTrace( e.getStackTrace() );
            }
        }
    }

}
