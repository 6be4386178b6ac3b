/*
 * Turns the web view's scroll callbacks into direction-change reports: each direction is reported
 * once until the other direction or a reset follows, e.g. three downs in a row send setIndex(1)
 * once.
 */
package com.cmcm.newssdk.webview;

import com.cmcm.newssdk.onews.event.TaskDispatcher;
import com.cmcm.newssdk.ui.DetailWebview;

final class ScrollCallback
    implements DetailWebview.ScrollListener
{

    @Override
    public final void onScrollDown()
    {
        if (1 != owner.scrollState)
        {
            TaskDispatcher.setIndex(1);
            owner.scrollState = 1;
        }
    }

    @Override
    public final void onScrollUp()
    {
        if (-1 != owner.scrollState)
        {
            TaskDispatcher.setIndex(2);
            owner.scrollState = -1;
        }
    }

    ScrollCallback(NewsWebController newswebcontroller)
    {
        owner = newswebcontroller;
    }

    final NewsWebController owner;
}
