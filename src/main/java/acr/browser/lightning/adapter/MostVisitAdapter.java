/*
 * Adapts a list of history items to at most six compact tiles from the item_gridmostvisit layout,
 * each with a title and a favicon but no URL. Tiles are built as in HistoryAdapter: the holder is
 * cached in the view tag, the default icon is shown first, and then a FaviconLoadTask on the
 * shared ParallelExecutor loads the real one.
 */
package acr.browser.lightning.adapter;

import acr.browser.lightning.database.HistoryItem;
import acr.browser.lightning.image.FaviconLoadTask;
import acr.browser.lightning.image.ParallelExecutor;
import acr.browser.lightning.utils.DrawableUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cmcm.negativescreen.MainApplication;

import com.trandsstudio.browser6g.fast.speed.R;

import java.util.List;

/**
 * 描述：详情网址adapter适配器
 */
public final class MostVisitAdapter extends BaseAdapter {
    private LayoutInflater inflater = null;
    private Context context;
    private List<HistoryItem> items;
    private Bitmap defaultIcon;

    public MostVisitAdapter(Context context, List<HistoryItem> items) {
        this.context = context;
        this.items = items;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        //加载默认的icon图标
        defaultIcon = DrawableUtils.getBitmap(context, R.drawable.ic_history, false);
    }

    /**
     * @return 加载数据的数量, 这里limit6个
     */
    @Override
    public final int getCount() {
        // For 10 items this returns 6, and for 4 items it returns 4; the adapter view only asks
        // for positions below this count, so getItem and getView see indices 0 to 5 at most.
        return items.size()<=6?items.size():6;
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        GridItemHolder viewholder = null;

        if (convertView == null) {
            // Inflated only when no recycled tile is passed in; the holder is stored as the tag so
            // later reuse can read it back.
            convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                    R.layout.item_gridmostvisit, null);

            viewholder = new GridItemHolder(convertView);
            convertView.setTag(viewholder);
        } else {
            viewholder = (GridItemHolder) convertView.getTag();
        }
        //title
        String title = items.get(position).getTitle();
        //设置title
        viewholder.title.setText(title);
        // 设置默认显示icon
        viewholder.icon.setImageBitmap(defaultIcon);


        // The default icon set just above stays until this task finishes, so a reused tile never
        // keeps showing the previous item's favicon while loading.
        HistoryItem item = items.get(position);
        new FaviconLoadTask(viewholder.icon, item, defaultIcon, MainApplication.fromContext(context))
                .executeOnExecutor(ParallelExecutor.getInstance());

        return convertView;
    }
}
