/*
 * Turns a loaded ResultHolder into the list of cards to show. An item passes only if the hex value
 * at the end of its action shares a bit with the SDK source id. A passing item becomes an
 * AdLayoutSelector when its content type equals the default hex, and otherwise an article card
 * chosen by its display value. The Bounds from the latest buildItems call is kept in a static
 * field: buildItems adds one to start per ad card, and countDisplayed adds one to end.
 */
package com.cmcm.newssdk.ui.ad;

import android.text.TextUtils;

import com.cmcm.newssdk.NewsSdk;
import com.cmcm.newssdk.onews.feed.action.BaseCard;
import com.cmcm.newssdk.onews.feed.action.Bounds;
import com.cmcm.newssdk.onews.loader.ResultHolder;
import com.cmcm.newssdk.onews.model.HexConstants;
import com.cmcm.newssdk.onews.model.HexFormatter;
import com.cmcm.newssdk.onews.model.NewsItem;
import com.cmcm.newssdk.onews.model.ONewsScenario;

import java.util.ArrayList;
import java.util.List;

public final class NewsItemFactory {
    private static Bounds listener;

    public static List<BaseCard> buildItems(ResultHolder data,Bounds bounds) {
        List<NewsItem> rawItems = data.getItems();
        ONewsScenario scenario = data.getScenario();
        // The static field is replaced on every call, null included.
        listener = bounds;
        List<BaseCard> cards = new ArrayList<BaseCard>();
        // Null or empty input gives an empty list, not null.
        if (rawItems != null && !rawItems.isEmpty()) {
            for (int i = 0; i < rawItems.size(); i++) {
                NewsItem item = rawItems.get(i);
                boolean accepted = false;
                // The action must be at least 3 characters; the text after the last "0x" is parsed
                // as a hex int and ANDed with the SDK source id. Example: "0x12" parses to 18.
                // Non-digit text throws NumberFormatException out of this method.
                if (!TextUtils.isEmpty(item.getAction())
                        && item.getAction().length() >= 3) {
                    int toAccept = NewsSdk.INSTAMCE.getSourceId();
                    String[] splited = item.getAction().split("0x");
                    int logicalValue = Integer.parseInt(splited[splited.length - 1], 16);
                    // Example: source id 3 (binary 11) with action "0x4" gives 3 & 4 = 0, so the
                    // item is rejected; "0x2" gives 2, so it is accepted.
                    accepted = ((toAccept & logicalValue) != 0);
                }
                // Rejected items, including actions shorter than 3 characters, produce no card.
                if (accepted) {
                    // process ad item
                    if (HexConstants.defaultHex().equals(item.getContentType())) {
                        if (listener != null) {
                            ++listener.start;
                        }
                        cards.add(new AdLayoutSelector(item, scenario));
                    } else {
                        // An action equal to toHex(4) forces the display to toHex(128), so the
                        // card is chosen from that value instead of the item's own display.
                        if (HexFormatter.toHex(4).equals(item.getAction())) {
                            item.setDisplay(HexFormatter.toHex(128));
                        }
                        if (HexFormatter.toHex(1)
                                .equals(item.getDisplay())) {
                            CompactArticleView article1 = new CompactArticleView(item,scenario,false);
                            // Every article branch calls clearReported before adding its card.
                            article1.clearReported();
                            cards.add(article1);
                        } else if (HexFormatter.toHex(2)
                                .equals(item.getDisplay())) {
                            CompactArticleView article2 = new CompactArticleView(item,scenario,true);
                            article2.clearReported();
                            cards.add(article2);
                        } else if (HexFormatter.toHex(4)
                                .equals(item.getDisplay())) {
                            // process three image news item
                            ThreeImageItem article3 = new ThreeImageItem(item,scenario);
                            article3.clearReported();
                            cards.add(article3);
                        }else if (HexFormatter.toHex(8)
                                .equals(item.getDisplay())) {
                            ArticleCardView article4 = new ArticleCardView(item,scenario);
                            article4.clearReported();
                            cards.add(article4);
                        } else {
                            CompactArticleView article5 = new CompactArticleView(item,scenario,false);
                            article5.clearReported();
                            cards.add(article5);
                        }
                    }
                }
            }
        }
        return cards;
    }

    /**
     * This does nothing when the latest buildItems call got null bounds or none has run.
     */
    public static void countDisplayed() {
        if (listener != null) {
            ++listener.end;
        }
    }
}
