/*
 * Shows the stored browsing history as a list in which each row has a title, a URL, a favicon
 * loaded in the background, a tap area that opens the URL in the browser and a delete button.
 * onCreate binds the views, reads every item from HistoryManager into the static history list and
 * attaches a HistoryListAdapter, whose rows read that same list. The delete handler in each row
 * replaces the list with a fresh read from the manager and notifies the adapter. The back image
 * closes the screen through onBackPressed.
 */
package acr.browser.lightning.activity;

import acr.browser.lightning.controller.BrowserController;
import acr.browser.lightning.database.HistoryItem;
import acr.browser.lightning.database.HistoryManager;
import acr.browser.lightning.image.FaviconLoadTask;
import acr.browser.lightning.image.ParallelExecutor;
import acr.browser.lightning.utils.DrawableUtils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cmcm.negativescreen.MainApplication;

import com.trandsstudio.browser6g.fast.speed.R;

import java.util.List;

public class HistoryListActivity extends Activity {

    @Bind(R.id.listHistory)
    ListView listHistory;


    /**
     * Both fields are static, so each onCreate overwrites them, and the adapter and row listeners
     * read whatever list was stored last.
     */
    public static HistoryListAdapter historyAdapter;
    public static List<HistoryItem> history;

    @Bind(R.id.imgBack)
    ImageView imgBack;
    HistoryManager historyManager;


    Context application;
    BrowserController browser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_list);
        // Binding must come after setContentView, because the binder looks the views up in the
        // layout that call inflated.
        ButterKnife.bind(this);
        // Set before the adapter is built, because the adapter constructor loads its default icon
        // from this context.
        application=getApplication();
        browser= (BrowserController) BrowserActivity.instance;
        historyManager=new HistoryManager(this);
        // Loaded once here; after this only the delete handler in getView replaces the list.
        history=historyManager.getHistoryItems();
        historyAdapter=new HistoryListAdapter();
        listHistory.setAdapter(historyAdapter);

    }


    @OnClick(R.id.imgBack)
    public void onViewClicked() {
        onBackPressed();
    }
    /**
     * Adapter over the outer static history list; count, items and row contents are read from that
     * list at call time, so replacing the list and calling notifyDataSetChanged is enough to
     * refresh the rows.
     */
    public final class HistoryListAdapter extends BaseAdapter {
        /**
         * The Inflater.
         */
        private LayoutInflater inflater = null;
        private Bitmap defaultIcon;




        /**
         * Instantiates a new History list adapter.
         */
        public HistoryListAdapter() {

            inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            //加载默认的icon图标
            defaultIcon = DrawableUtils.getBitmap(application, R.drawable.ic_history, false);

        }

        /* (non-Javadoc)
         * @see android.widget.Adapter#getCount()
         */
        @Override
        public final int getCount() {
            return history.size();
        }

        /* (non-Javadoc)
         * @see android.widget.Adapter#getItem(int)
         */
        @Override
        public final Object getItem(int position) {
            return history.get(position);
        }

        /* (non-Javadoc)
         * @see android.widget.Adapter#getItemId(int)
         */
        @Override
        public final long getItemId(int position) {
            return position;
        }

        /* (non-Javadoc)
         * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
         */
        @Override
        public final View getView(final int position, View convertView, ViewGroup parent) {

            HistoryItemHolder viewHolder;

            // A new row is inflated and its holder stored as the tag only when no recycled view is
            // passed in; a recycled view already carries its holder.
            if (convertView == null) {
                // Getting reference for each View in the ListView
                //如果convertView为空，加载每一项的View，并且setTag
                convertView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_gridmostvisit_full, null);
                viewHolder = new HistoryItemHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                // Create view holder from tag
                viewHolder = (HistoryItemHolder) convertView.getTag();
            }
            String title = history.get(position).getTitle();
            //设置title
            viewHolder.title.setText(title);
            viewHolder.url.setText(history.get(position).getUrl());

            // 设置默认显示icon
            viewHolder.icon.setImageBitmap(defaultIcon);
            HistoryItem item = history.get(position);
            // The task tags the icon view with this URL's hash, so if the row is reused for
            // another item before loading ends, the late result is not set on the view.
            new FaviconLoadTask(viewHolder.icon, item, defaultIcon, MainApplication.fromContext(getApplicationContext()))
                    .executeOnExecutor(ParallelExecutor.getInstance());

            // Listeners are set again on every getView, so the captured position always matches
            // the item the row currently shows.
            viewHolder.urlLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    //传入一个点击事件
                    browser.showActivity(history.get(position).getUrl());

                    // Passing 0 for both animations turns off the transition for this change.
                    overridePendingTransition(0, 0);
                }
            });
            viewHolder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deletes through the manager, then reloads the whole list from it instead of
                    // editing the local copy, so the rows match what the manager now returns.
                    historyManager.delete(history.get(position));
                    //重新加载
                    history=historyManager.getHistoryItems();

                    //刷新adapter
                    historyAdapter.notifyDataSetChanged();
                }
            });
            return convertView;
        }
    }
    /**
     * Looks up a row's child views once so reused rows skip repeated findViewById calls; the ids
     * come from the item_gridmostvisit_full layout inflated in getView.
     */
    final class HistoryItemHolder {

        public ImageView icon,delete;
        public LinearLayout urlLayout;
        public TextView title,url;

        public HistoryItemHolder(View view) {

            icon = (ImageView) view.findViewById(R.id.ivIcon);
            delete = (ImageView) view.findViewById(R.id.ivDelete);
            title = (TextView) view.findViewById(R.id.tvTittle);
            url = (TextView) view.findViewById(R.id.tvURl);
            urlLayout = (LinearLayout) view.findViewById(R.id.linerUrl);

        }
    }
}
