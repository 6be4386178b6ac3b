/*
 * Caches the icon, delete, title and URL views of one item_gridmostvisit_full row, so a recycled
 * row can be refilled without repeated findViewById lookups.
 */
package acr.browser.lightning.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.trandsstudio.browser6g.fast.speed.R;

final class GridFullItemHolder {
    public ImageView icon,delete;
    public TextView title,url;


    public GridFullItemHolder(View view) {
        icon = (ImageView) view.findViewById(R.id.ivIcon);
        delete = (ImageView) view.findViewById(R.id.ivDelete);
        title = (TextView) view.findViewById(R.id.tvTittle);
        url = (TextView) view.findViewById(R.id.tvURl);
    }
}
