/*
 * Feeds three NewsItems through CacheQueryResult.mergeCachedAndRemote into
 * NewsItemFactory.buildItems and checks which cards come out. Two items carry an action built from
 * the SDK's source id, and one carries 0x40. The display code decides the card class of each kept
 * item.
 */
package com.cmcm.newssdk.ui.ad;

import com.cmcm.newssdk.NewsSdk;
import com.cmcm.newssdk.onews.feed.action.BaseCard;
import com.cmcm.newssdk.onews.loader.CacheQueryResult;
import com.cmcm.newssdk.onews.model.NewsItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NewsItemFactoryTest {
    private static NewsItem item(String action, String display) {
        return new NewsItem().setAction(action).setDisplay(display).setTitle(action + display);
    }

    /** The action is a hex code ANDed with the source id: 0x40 is none of its bits (read as decimal, 40 would be). */
    @Test
    public void keepsItemsByTheHexActionAndPicksTheRowByDisplay() {
        NewsSdk.DEFAULT.initialize(RuntimeEnvironment.getApplication());
        // The action is the lowest set bit of the source id in hex. A source id of 6, for example,
        // gives 0x2, which always shares a bit with the id.
        String kept = "0x" + Integer.toHexString(Integer.lowestOneBit(NewsSdk.INSTAMCE.getSourceId()));
        List<BaseCard> cards = NewsItemFactory.buildItems(CacheQueryResult.mergeCachedAndRemote(Arrays.asList(
                item(kept, "0x08"), item("0x40", "0x01"), item(kept, "0x04")), null), null);
        // The 0x40 item is dropped, and the other two keep their input order: display 0x08 gives
        // ArticleCardView and 0x04 gives ThreeImageItem.
        assertEquals(2, cards.size());
        assertTrue(cards.get(0) instanceof ArticleCardView);
        assertTrue(cards.get(1) instanceof ThreeImageItem);
    }
}
