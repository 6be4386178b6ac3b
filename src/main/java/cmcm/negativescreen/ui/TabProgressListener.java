/*
 * On each page scroll reported by the news tab view, shows a long toast with the position and
 * total, for example "current ==2 total ==5".
 */
package cmcm.negativescreen.ui;

import android.widget.Toast;

import com.cmcm.newssdk.ui.view.NewsTabView;

final class TabProgressListener implements NewsTabView.ScrollListener {
    final NewsTabListActivity activity;

    TabProgressListener(NewsTabListActivity newsTabListActivity) {
        this.activity = newsTabListActivity;
    }

    @Override
    public final void onPageScrolled(int pos, int max) {
        Toast.makeText(this.activity, "current ==" + pos + " total ==" + max, Toast.LENGTH_LONG).show();
    }
}
