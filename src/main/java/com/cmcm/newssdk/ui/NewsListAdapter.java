/*
 * Backs a ListView of news cards: it holds the ordered card list, merges incoming batches into it
 * and binds each row's view through the card itself. Every list change (setItems, appendItems,
 * prependItems) dedupes by URL plus scenario hex id. It then pins one ready card at the head,
 * keeps at most three visible cards and recycles the rest, re-inserts promotion slots and re-flags
 * every tenth row, and finally asks the notifier to refresh. While rows are bound and clicked,
 * cards are queued in URL-keyed maps for exposure and click reporting. The report methods drain
 * those maps into NewsActions.
 */
package com.cmcm.newssdk.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.cmcm.newssdk.NewsResources;
import com.cmcm.newssdk.NewsSdk;
import com.cmcm.newssdk.onews.data.Logger;
import com.cmcm.newssdk.onews.event.NewsBodyDetailEvent;
import com.cmcm.newssdk.onews.feed.action.BaseCard;
import com.cmcm.newssdk.onews.feed.action.NewsActions;
import com.cmcm.newssdk.onews.feed.action.ScenarioCard;
import com.cmcm.newssdk.onews.model.HexFormat;
import com.cmcm.newssdk.onews.model.NewsItem;
import com.cmcm.newssdk.onews.model.ONewsScenario;
import com.cmcm.newssdk.onews.request.RequestCache;
import com.cmcm.newssdk.onews.report.impression.ContentReporter;
import com.cmcm.newssdk.service.LocalServiceSdk;
import com.cmcm.newssdk.state.AppUtils;
import com.cmcm.newssdk.state.DeviceUtils;
import com.cmcm.newssdk.state.SdkPreferences;
import com.cmcm.newssdk.ui.ad.AdLayoutSelector;
import com.cmcm.newssdk.ui.ad.ArticleCardView;
import com.cmcm.newssdk.ui.ad.BaseNewsItem;
import com.cmcm.newssdk.ui.ad.CompactArticleView;
import com.cmcm.newssdk.ui.ad.ItemViewTypes;
import com.cmcm.newssdk.ui.ad.PromoCardView;
import com.cmcm.newssdk.ui.ad.ThreeImageItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class NewsListAdapter extends BaseAdapter {
    Context context;
    ListView listView;
    private LayoutInflater inflater;
    private boolean compactLayout;
    private RequestCache fetchParams;
    /**
     * Set by the first reportScenarioExposure call and not reset anywhere in this class, so
     * reportCard runs at most once per adapter.
     */
    private boolean exposureReported = false;
    /**
     * Cards queued in getView for exposure reporting, keyed by URL so a URL is queued once;
     * drained by the report methods.
     */
    private Map<String, BaseNewsItem> pendingExposures = new HashMap<>();
    /**
     * Cards queued by cacheUnreadItem for click reporting, keyed by URL like pendingExposures.
     */
    private Map<String, BaseNewsItem> pendingInteractions = new HashMap<>();
    /**
     * First card bound for each URL; its size is the distinct-URL count returned by getSeenCount.
     */
    private Map<String, BaseCard> seenItems = new HashMap<>();
    private List<BaseCard> items = new ArrayList<>();
    private AnimationFrameCallback notifier;
    /**
     * Promotion cards reused by index across ad re-insertion, so the same slot objects return
     * after every rebuild.
     */
    private List<PromoCardView> adSlots = new ArrayList<>();
    private boolean fragmentVisible = false;
    private boolean refreshing = false;
    private boolean useInternalBrowser = false;

    public NewsListAdapter(Context context, ListView listView, boolean compact, RequestCache params, boolean useInternalBrowser) {
        this.context = context;
        this.listView = listView;
        inflater = LayoutInflater.from(this.context);
        compactLayout = compact;
        fetchParams = params;
        notifier = new AdapterRefreshTask(this);
        adSlots.clear();
        this.useInternalBrowser = useInternalBrowser;
    }

    /**
     * Collects every non-null value, marks it impression-reported (even cards from the click map)
     * and nulls its entry. The keys stay, so unless the caller clears the map, a drained URL still
     * blocks re-queuing in getView and cacheUnreadItem.
     */
    private static List<ScenarioCard> drainPendingItems(Map<String, BaseNewsItem> staging) {
        List<ScenarioCard> collected = new ArrayList<>();

        for (Map.Entry<String, BaseNewsItem> e : staging.entrySet()) {
            final BaseNewsItem candidate = e.getValue();
            if (candidate instanceof BaseNewsItem) {
                BaseNewsItem cached = candidate;
                cached.markImpressionReported();
                collected.add(cached);
                e.setValue(null);
            }

        }

        return collected;
    }

    /**
     * Queues a clicked item for click reporting if its click has not been reported yet.
     */
    void cacheUnreadItem(BaseCard card) {
        // Cards chosen by the ad layout selector never enter click reporting.
        if (card == null || card instanceof AdLayoutSelector) {
            return;
        }

        if (pendingInteractions.containsKey(card.getUrl())) {
            return;
        }

        if (card instanceof BaseNewsItem) {
            // Only cards with no recorded click and no earlier queueing qualify; marking at queue
            // time keeps a later click from queuing the card again.
            if (((BaseNewsItem) card).getNews().getClickTimes() <= 0 && !((BaseNewsItem) card).isClickReported()) {
                pendingInteractions.put(card.getUrl(), (BaseNewsItem) card);
                ((BaseNewsItem) card).markClickReported();
            }
        }
    }

    /**
     * Reports a click on a promotion card or on a flagged news card.
     */
    static void reportItemClick(NewsListAdapter adapter, BaseCard card) {
        // Passes 2 for promotion cards and 3 for flagged news cards, the same values getView uses
        // for impressions.
        if (card instanceof PromoCardView) {
            ContentReporter.reportClick(adapter.context, 2, ((PromoCardView) card).getNews());
        } else if (card.isFlagged() && card instanceof BaseNewsItem) {
            ContentReporter.reportClick(adapter.context, 3, ((BaseNewsItem) card).getNews());
        }
    }

    /**
     * Append path: the first ready incoming card goes to index 0 and the rest go to the end.
     * Example: anchor [A,B] with incoming [C,D(ready),E] gives [D,A,B,C,E].
     */
    private static void prependPinnedAndAppend(List<BaseCard> anchor, List<BaseCard> incoming) {
        final BaseCard headItem = findPinnedItem(incoming);
        if (headItem != null) {
            BaseCard existing = anchor.isEmpty() ? null : anchor.get(0);
            if (existing != null) {
                // The old head loses the head position, so it is rebound as an ordinary row.
                existing.bindData();
            }

            incoming.remove(headItem);
            anchor.add(0, headItem);
        }

        for (BaseCard entry : incoming) {
            entry.bindData();
        }
        anchor.addAll(incoming);
    }

    /**
     * Shared by appendItems and prependItems. It drops duplicates, places the batch, then runs the
     * same steps as setItems, whose order matters because ad insertion shifts the positions that
     * are flagged afterwards.
     */
    private void mergeItems(List<BaseCard> anchor, List<BaseCard> incoming, boolean placeAtFront) {
        List<BaseCard> toRemove = new ArrayList<>();
        int idx = 0;
        // Duplicates are collected first and removed after the loop, since removing while
        // iterating anchor would throw ConcurrentModificationException.
        for (BaseCard existing : anchor) {
            if (containsSameItem(incoming, existing)) {
                // A ready head that is also in the batch stays where it is, and the call below
                // removes it from incoming. Any other duplicate leaves anchor so the incoming copy
                // takes its place.
                if (idx == 0 && existing.isReady()) {
                    incoming.remove(existing);
                } else {
                    toRemove.add(existing);
                }
            }
            idx++;
        }

        if (!toRemove.isEmpty()) {
            for (BaseCard dup : toRemove) {
                anchor.remove(dup);
            }
        }

        if (placeAtFront) {
            if (anchor.isEmpty()) {
                anchor.addAll(0, incoming);
                // With an empty list, the batch's first ready card becomes the head.
                moveToFront(anchor, findPinnedItem(incoming));
            } else {
                BaseCard placeItem = anchor.get(0);
                BaseCard handle = findPinnedItem(incoming);
                if (handle != null) {
                    // A ready incoming card takes over the head, so the former head is rebound
                    // before the batch is inserted in front of it.
                    placeItem.bindData();
                    anchor.addAll(0, incoming);
                    moveToFront(anchor, handle);
                } else if (handle == null && placeItem.isReady()) {
                    // With no ready incoming card, an already-ready head stays pinned. Example:
                    // [P(ready),X] plus [Y,Z] gives [P,Y,Z,X].
                    anchor.addAll(0, incoming);
                    moveToFront(anchor, placeItem);
                } else {
                    anchor.addAll(0, incoming);
                }
            }
        } else {
            prependPinnedAndAppend(anchor, incoming);
        }

        limitLeadingFlags(anchor);

        insertAdSlots();
        updateHighlightFlags();

        notifier.trigger(true);
    }

    /**
     * Copies body and head image into the first non-promotion card whose URL equals the update's
     * content id, and reports whether any card matched.
     */
    private boolean updateMatchingItem(NewsItem update) {
        boolean updated = false;

        for (BaseCard rec : items) {
            if (!(rec instanceof PromoCardView) && (rec instanceof BaseNewsItem) && rec.getUrl().equals(update.getContentId())) {
                ((BaseNewsItem) rec).getNews().setBody(update.getBody());
                ((BaseNewsItem) rec).getNews().setHeadImage(update.getHeadImage());
                if (Logger.enabled) {
                    Logger.logDebug(update.getBody());
                }
                updated = true;
                break;
            }

        }

        return updated;
    }

    /**
     * Two cards are the same item when both are BaseNewsItem with equal URL and equal scenario hex
     * id; other card types never match.
     */
    private static boolean containsSameItem(List<BaseCard> source, BaseCard target) {
        boolean found = false;

        for (BaseCard item : source) {
            if ((target instanceof BaseNewsItem) && (item instanceof BaseNewsItem)) {
                final BaseNewsItem a = (BaseNewsItem) item;
                final BaseNewsItem b = (BaseNewsItem) target;
                final boolean equivalent = (a != null && b != null) ? (a.getUrl().equals(b.getUrl()) && a.getScenario().getHexId().equals(b.getScenario().getHexId())) : false;
                if (equivalent) {
                    found = true;
                    break;
                }
            }

        }

        return found;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    private BaseCard getItemAt(int position) {
        return items.get(position);
    }

    /**
     * Removing before re-adding keeps one instance and makes a card already at the front a no-op.
     * A null target or list is ignored.
     */
    private static void moveToFront(List<BaseCard> collection, BaseCard target) {
        if (!(target == null || collection == null)) {
            collection.remove(target);
            collection.add(0, target);
        }
    }

    /**
     * Index m maps to the m-th reused slot. A new empty promotion card is created only when m goes
     * past those made so far.
     */
    private PromoCardView getOrCreateAdSlot(int index) {
        PromoCardView slot;
        if (index >= adSlots.size()) {
            slot = new PromoCardView(new NewsItem(), new ONewsScenario());
            adSlots.add(slot);
        } else {
            slot = adSlots.get(index);
        }
        return slot;
    }

    /**
     * Returns the first ready card. Every other card, including later ready ones, has bindData
     * called as it is passed over.
     */
    private static BaseCard findPinnedItem(List<BaseCard> collection) {
        BaseCard anchor = null;
        for (int i = 0; i < collection.size(); i++) {
            final BaseCard holder = collection.get(i);
            if (holder.isReady() && anchor == null) {
                anchor = holder;
            } else {
                holder.bindData();
            }
        }
        return anchor;
    }

    private void insertAdSlots() {
        // With caching off, nothing is inserted or removed, so existing promotion cards stay in
        // place.
        if (!NewsSdk.DEFAULT.isCacheEnabled()) {
            return;
        }

        // Old slots are stripped first so that repeated calls don't stack ads or shift positions.
        Iterator<BaseCard> iter = items.iterator();
        while (iter.hasNext()) {
            if (iter.next() instanceof PromoCardView) {
                iter.remove();
            }
        }

        // With this package enabled on the device, the old slots are removed and no new ones are
        // added.
        if (DeviceUtils.isPackageEnabled(context, "com.mobilesrepublic.appy")) {
            return;
        }

        // one ad slot per 20 items, starting at position 11
        final int step = 20;
        // Size is re-read after each insert. Example: 45 cards gives chunk 2, inserting at 11 and
        // then at 31 (now within 46), for 47 rows. With 15 cards, chunk is 0 and one slot goes at
        // 11; with 11 or fewer cards there is none.
        final int chunk = items.size() / step;
        if (chunk > 0) {
            for (int m = 0; m < chunk; m++) {
                final int pos = 11 + m * step;
                if (pos < items.size()) {
                    items.add(pos, getOrCreateAdSlot(m));
                }
            }
        } else if (11 < items.size()) {
            items.add(11, getOrCreateAdSlot(0));
        }
    }

    /**
     * Keeps the first three cards whose isVisible is true. Every other card, hidden ones or those
     * past the quota, has recycle called but stays in the list. Example: visibility [T,F,T,T,T]
     * recycles indexes 1 and 4.
     */
    private static void limitLeadingFlags(List<BaseCard> target) {
        int quota = 0;
        for (int idx = 0; idx < target.size(); idx++) {
            BaseCard current = target.get(idx);
            final boolean canKeep = current.isVisible();
            if (canKeep && quota < 3) {
                quota++;
            } else {
                current.recycle();
            }
        }
    }

    private void updateHighlightFlags() {
        if (!NewsSdk.DEFAULT.isCacheEnabled()) {
            return;
        }
        // Flags are cleared first, so rows that moved since the last call lose their old flag.
        for (BaseCard card : items) {
            card.setFlagged(false);
        }
        // Flags positions 4, 14, 24 and so on, counted after ads are inserted. Example: 25 rows
        // gives bands 2 and flags 4 and 14. Ad positions 11, 31, 51 end in 1, so they are never
        // flagged by this step.
        int bands = items.size() / 10;
        if (bands > 0) {
            for (int b = 0; b < bands; b++) {
                final int seed = 4 + b * 10;
                if (seed < items.size()) {
                    items.get(seed).setFlagged(true);
                }
            }
        }
    }

    public void reloadSettings() {
        // The show-image preference becomes the layout flag passed to every createView.
        compactLayout = SdkPreferences.getInstance(context).isShowImage();
        notifier.trigger(true);
    }

    public void reportScenarioExposure(int position) {
        NewsItem si = null;
        ONewsScenario scenario = null;
        // The scenario and news of the first BaseNewsItem stand for the whole list. Without such a
        // card, nothing is reported.
        if (items != null && !items.isEmpty()) {
            for (BaseCard card : items) {
                if (card instanceof BaseNewsItem) {
                    si = ((BaseNewsItem) card).getNews();
                    scenario = ((BaseNewsItem) card).getScenario();
                    break;
                }
            }
            if (scenario != null) {
                if (!exposureReported) {
                    NewsActions.reportCard(scenario, si);
                    exposureReported = true;
                }

                // Runs on every call with the caller's position, unlike the once-only reportCard
                // above.
                NewsActions.reportCardAt(scenario, si, position);
            }
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        if (position >= items.size()) {
            return ItemViewTypes.DEFAULT;
        }

        BaseCard type = items.get(position);
        // The card's own index is the view type. BaseAdapter needs it within 0 to
        // getViewTypeCount() minus 1 for view recycling.
        return type != null ? type.getIndex() : ItemViewTypes.DEFAULT;
    }

    @Override
    public int getViewTypeCount() {
        return ItemViewTypes.COUNT;
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        long startEpoch = Logger.enabled ? System.currentTimeMillis() : 0;

        BaseCard item = getItemAt(position);
        new StringBuilder().append(this).append("list adapter getview called position ").append(position)
                .append(" isFragmentVisible ==").append(fragmentVisible);
        Logger.logTrace();

        if (item != null) {
            if (item instanceof AdLayoutSelector) {
                ((AdLayoutSelector) item).setFragmentVisible(fragmentVisible);
            }
            // The card inflates its own row or rebinds convertView, so recycled views are only
            // reused in ways the card allows.
            convertView = item.createView(inflater, convertView, compactLayout);
            convertView.clearAnimation();
        }

        // A recycled view may carry other params or a hidden state, so both are reset here.
        convertView.setVisibility(View.VISIBLE);
        convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        convertView.clearAnimation();

        if (!(item instanceof AdLayoutSelector)) {
            // The handler captures this position and card, so a rebind replaces the previous row's
            // listener.
            convertView.findViewById(NewsResources.ResId.itemClickArea).setOnClickListener(new ItemClickHandler(this, position, item));
        }

        if (item != null && !(item instanceof AdLayoutSelector)) {
            // Exposure is queued once per URL, only for cards with no recorded shows and no
            // earlier drain. The impression flag itself is set only when the card is drained.
            if (!pendingExposures.containsKey(item.getUrl()) && item instanceof BaseNewsItem) {
                if (((BaseNewsItem) item).getNews().getShowTimes() <= 0 && !((BaseNewsItem) item).isImpressionReported()) {
                    pendingExposures.put(item.getUrl(), (BaseNewsItem) item);
                }
            }

            if (!seenItems.containsKey(item.getUrl())) {
                seenItems.put(item.getUrl(), item);
            }

            // These impressions run on each bind of the row, so scrolling a row back into view
            // reports again.
            if (item instanceof PromoCardView) {
                ContentReporter.reportImpression(context, 2, ((PromoCardView) item).getNews());
            } else if (item.isFlagged() && item instanceof BaseNewsItem) {
                ContentReporter.reportImpression(context, 3, ((BaseNewsItem) item).getNews());
            }
        }

        if (fragmentVisible) {
            final NewsSdk sdk = NewsSdk.defaultInstance;
            if (sdk.getDismissListener() != null && (item instanceof CompactArticleView || item instanceof ThreeImageItem || item instanceof ArticleCardView)) {
                sdk.getDismissListener();
            }
        }

        if (Logger.enabled) {
            String.format("news item create time %s, %s", item.getTitle(), item.getUrl());
            Logger.logTiming();
            String.format("news item create time %d", Long.valueOf(System.currentTimeMillis() - startEpoch));
            Logger.logTiming();
            Logger.logTiming();
        }

        return convertView;
    }

    public void onItemClick(int position, Context context) {
        // Out-of-range positions are ignored, since getItemAt would throw.
        if (position < 0 || position >= getCount()) {
            return;
        }

        BaseCard item = getItemAt(position);
        if (item instanceof BaseNewsItem) {
            BaseNewsItem newsItem = (BaseNewsItem) item;
            cacheUnreadItem(newsItem);

            // Read marking is skipped for items whose action equals HexFormat.formatHex(64).
            if (!newsItem.getNews().isRead() && !HexFormat.formatHex(64).equals(newsItem.getNews().getAction())) {
                // ListView children are indexed from the first visible row. That is why the child
                // for a visible position is at position minus first, and rows off screen are
                // skipped.
                newsItem.getNews().markRead();
                final ListView lv = this.listView;
                final int first = lv.getFirstVisiblePosition();
                final int last = lv.getLastVisiblePosition();
                if (position >= first && position <= last) {
                    final View child = lv.getChildAt(position - first);
                    BaseNewsItem active = newsItem;
                    if (active != null) {
                        active.onViewAttached(child);
                    }
                }
                // The read state is also passed to the local service with the card's URL and
                // scenario.
                LocalServiceSdk.notifyContentRead(context, newsItem.getUrl(), newsItem.getScenario());
            }

            // The flagged check runs before the promotion check, so a flagged card opens its deep
            // link even if it is a promotion card. Only cards that are neither fall through to
            // openItem.
            if (newsItem.isFlagged()) {
                AppUtils.openDeepLink(this.context, newsItem.getNews());
                return;
            } else if (newsItem instanceof PromoCardView) {
                AppUtils.openPromotion(this.context);
                return;
            }

            NewsSdk.INSTAMCE.openItem(context, newsItem.getScenario(), newsItem.getNews(), useInternalBrowser);
        }
    }

    public void updateItemFromEvent(NewsBodyDetailEvent event) {
        BaseCard tmp = null;
        for (BaseCard item : items) {
            // Only the first card whose URL equals the event source gets the event's news id as
            // its title.
            if (item instanceof BaseNewsItem && item.getUrl().equals(event.getSource())) {
                tmp = item;
                break;
            }
        }
        if (tmp != null) {
            ((BaseNewsItem) tmp).getNews().setTitle(event.getNewsId());
            if (Logger.enabled) {
                Logger.logDebug(event.getNewsId());
            }
            notifier.trigger(false);
        }
    }

    public void reportCachedItems(ONewsScenario scenario) {
        // Both maps are cleared after draining, so every URL can be queued again later.
        NewsActions.uploadCards(scenario, drainPendingItems(pendingExposures), drainPendingItems(pendingInteractions));
        pendingExposures.clear();
        pendingInteractions.clear();
    }

    public void reportCachedItemsWithKey(ONewsScenario scenario, String action) {
        // Unlike reportCachedItems, the maps are not cleared here; drained URLs stay as
        // null-valued keys and cannot be queued again.
        NewsActions.uploadCardsWithAction(scenario, drainPendingItems(pendingExposures), drainPendingItems(pendingInteractions), action);
    }

    public void reportCachedItemsWithKeys(ONewsScenario scenario, String action, String cond) {
        NewsActions.uploadCardsWithSource(scenario, drainPendingItems(pendingExposures), drainPendingItems(pendingInteractions), action, cond);
    }

    public void cacheItemMatching(NewsItem news, ONewsScenario entry) {
        if (items == null || items.isEmpty()) {
            return;
        }

        for (BaseCard i : items) {
            // Queues a click only for the first card matching both content id and scenario hex id.
            if (i instanceof BaseNewsItem
                && ((news.getContentId().equals(((BaseNewsItem) i).getUrl())) && entry.getHexId().equals(((BaseNewsItem) i).getScenario().getHexId()))) {
                cacheUnreadItem(i);
                break;
            }
        }
    }

    public void setItems(List<BaseCard> newsItems) {
        // A null or empty list leaves the current cards untouched rather than clearing them.
        if (newsItems == null || newsItems.isEmpty() || items == null) {
            return;
        }

        items.clear();
        items.addAll(newsItems);

        // Pins the first ready card of the new list at the head; the other cards are bound by
        // findPinnedItem.
        moveToFront(items, findPinnedItem(newsItems));
        limitLeadingFlags(items);

        insertAdSlots();
        updateHighlightFlags();

        notifier.trigger(true);
    }

    public void setFragmentVisible(boolean fragmentVisible) {
        this.fragmentVisible = fragmentVisible;
    }

    public void refreshItemStates() {
        if (items == null || items.isEmpty()) {
            return;
        }

        for (BaseCard i : items) {
            if (i instanceof BaseNewsItem) {
                ((BaseNewsItem) i).getNews().resetBookmark();
            }
        }
        notifier.trigger(true);
    }

    public void markItemHandled(ONewsScenario entry, String source) {
        if (items == null || items.isEmpty()) {
            return;
        }

        for (BaseCard i : items) {
            if (i instanceof BaseNewsItem
                && (((BaseNewsItem) i).getUrl().equals(source) && entry.getHexId().equals(((BaseNewsItem) i).getScenario().getHexId()))) {
                ((BaseNewsItem) i).getNews().markRead();
                // Marks only the first card matching both URL and scenario hex id as read.
                notifier.trigger(true);
                break;
            }
        }
    }

    public void appendItems(List<BaseCard> news) {
        if (news == null || news.isEmpty() || items == null) {
            return;
        }

        mergeItems(items, news, false);
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    public void clearItems() {
        if (items == null) {
            return;
        }

        // Empties only the cards; the queued reports, seen URLs and reusable ad slots stay as they
        // were.
        items.clear();
        notifier.trigger(true);
    }

    public void prependItems(List<BaseCard> news) {
        if (news == null || news.isEmpty() || items == null) {
            return;
        }

        mergeItems(items, news, true);
    }

    public int getSeenCount() {
        return seenItems != null ? seenItems.size() : 0;
    }

    public void updateItemsFromList(List<NewsItem> snapshots) {
        boolean modified = false;
        for (NewsItem entry : snapshots) {
            // Once a match is found, the flag stays true, but later snapshots are still applied.
            // The notifier then fires once at the end, and only if something changed.
            if (!modified) {
                modified = updateMatchingItem(entry);
            } else {
                updateMatchingItem(entry);
            }
        }
        if (modified) {
            notifier.trigger(false);
        }
    }

    public boolean isRefreshing() {
        return refreshing;
    }

}
