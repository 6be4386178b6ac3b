/*
 * Callback that receives an action string and extra data for a news item.
 */
package com.cmcm.newssdk.callback;

import com.cmcm.newssdk.onews.model.NewsItem;
import com.cmcm.newssdk.onews.model.ONewsScenario;

public interface OnNewsActionListener {
    void onItemAction(NewsItem news, ONewsScenario scenario, String action, String extra);
}
