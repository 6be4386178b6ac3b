/*
 * Caches the icon and title views of one compact most-visited tile, read back from the view tag
 * when the tile is reused.
 */
package acr.browser.lightning.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.trandsstudio.browser6g.fast.speed.R;

final class GridItemHolder {
    public ImageView icon;
    public TextView title;


    public GridItemHolder(View view) {
        icon = (ImageView) view.findViewById(R.id.ivIcon);
        title = (TextView) view.findViewById(R.id.tvTittle);
    }
}
