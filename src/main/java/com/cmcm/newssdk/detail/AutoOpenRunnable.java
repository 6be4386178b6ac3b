/*
 * Runs as the delayed task that NewsWebViewFragment posts. If the web page has not loaded far
 * enough when the delay ends, it stops using the in-page view and opens the article in
 * NewsOnePageDetailActivity. It then removes the item's feed card and closes the current activity
 * without a transition. It reads and writes the fragment's package-private fields directly, and
 * any exception ends the run with no further steps.
 */
package com.cmcm.newssdk.detail;

import com.cmcm.newssdk.NewsSdk;
import com.cmcm.newssdk.onews.feed.action.NewsActions;
import com.cmcm.newssdk.onews.model.HexFormat;
import com.cmcm.newssdk.ui.NewsOnePageDetailActivity;

final class AutoOpenRunnable implements Runnable {
    final NewsWebViewFragment fragment;

    AutoOpenRunnable(NewsWebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        try {
            // readPercent2 is the last progress reported for the loaded URL. With a profile load
            // threshold of 80, progress 45 triggers the switch and progress 90 leaves the page
            // alone.
            if (fragment.readPercent2 < NewsSdk.INSTAMCE.getUserProfile().findItem("default").getLoad()) {
                fragment.enabled = false;
                // Setting leftDetail stops the web view clients from reporting any further
                // progress, finished pages or taps.
                fragment.leftDetail = true;
                fragment.news.setAction(HexFormat.formatHex(2));
                NewsOnePageDetailActivity.startDetailActivity(fragment.getActivity(), fragment.news, fragment.scenario, fragment.from, NewsSdk.INSTAMCE.getFlags() & 0x10000);
                // For from values 55 and 56 the related content ID is passed along to the card
                // removal; any other source removes by key without it.
                if (fragment.from == 55) {
                    NewsActions.removeCardWithKeys(fragment.news, fragment.scenario, fragment.relatedContentId, fragment.readSeconds + "");
                } else if (fragment.from == 56) {
                    NewsActions.removeCardWithKeys(fragment.news, fragment.scenario, fragment.relatedContentId, fragment.readSeconds + "");
                } else {
                    NewsActions.removeCardWithKey(fragment.news, fragment.scenario, fragment.readSeconds + "");
                }
                fragment.getActivity().finish();
                fragment.getActivity().overridePendingTransition(0, 0);
            }
        } catch (Exception e) {

        }
    }
}
