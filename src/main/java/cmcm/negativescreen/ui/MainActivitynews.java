/*
 * Hosts the news screen: a header with settings and back buttons above a ViewPager whose pages
 * come from an index-to-fragment map, with the status bar tinted on API 19 and later. onCreate
 * registers the default news channels with the SDK before building the pager, puts a
 * NewsPagerFragment at index 0, and then listens for page changes so the header and the tint
 * switch together. onResume repaints the root background to match the SDK's night mode each time
 * the activity returns. setDefaultScenarios is static so another screen can register the same
 * channel list.
 */
package cmcm.negativescreen.ui;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.cmcm.newssdk.NewsSdk;
import com.cmcm.newssdk.detail.NewsPagerFragment;
import com.cmcm.newssdk.onews.model.ONewsScenario;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.trandsstudio.browser6g.fast.speed.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MainActivitynews extends FragmentActivity implements ViewPager.OnPageChangeListener {

    private View headerView;
    private ViewPager pager;
    private SystemBarTintManager tintManager;
    /**
     * Keyed by page position: the adapter reports the map size as the page count and looks pages
     * up by position, so keys must run from 0 without gaps, or getItem returns null for the
     * missing key.
     */
    HashMap<Integer, Fragment> fragments = new HashMap<Integer, Fragment>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before setContentView, because a window feature cannot be requested once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_news);

        // Below API 19 tintManager is never created and stays null, which is why onPageSelected
        // checks for null as well as the version.
        if (Build.VERSION.SDK_INT >= 19) {
            if (tintManager == null) {
                tintManager = new SystemBarTintManager(this);
            }
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.colorAccent);
        }

        // The channels are handed to the SDK before any news fragment is created below.
        setDefaultScenarios();

        headerView = findViewById(R.id.layout_header);
        headerView.setVisibility(View.VISIBLE);
        ImageView ivLeft = (ImageView) headerView.findViewById(R.id.ivLeft);
        ivLeft.setOnClickListener(new OpenSettingsClickListener(this));
        ImageView ivBack = (ImageView) headerView.findViewById(R.id.ivBack);
        ivBack.setOnClickListener(new BackClickListener(this));

        pager = (ViewPager) findViewById(R.id.guide_view_page);
        fragments.put(0, new NewsPagerFragment());
        // The adapter is set after index 0 is filled, so getCount already returns 1 when the pager
        // first asks.
        pager.setAdapter(new PagesAdapter(getSupportFragmentManager()));
        pager.addOnPageChangeListener(this);
        // Requests index 2, the index that onPageSelected treats as the page without a header.
        pager.setCurrentItem(2);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Index 2 hides the header and makes the status bar tint transparent; every other index
        // restores both, so the header and the tint change together.
        if (position == 2) {
            headerView.setVisibility(View.GONE);
            if (Build.VERSION.SDK_INT >= 19 && tintManager != null) {
                tintManager.setStatusBarTintResource(android.R.color.transparent);
            }
        } else {
            headerView.setVisibility(View.VISIBLE);
            if (Build.VERSION.SDK_INT >= 19 && tintManager != null) {
                tintManager.setStatusBarTintResource(R.color.colorAccent);
            }
        }
    }

    /**
     * FragmentPagerAdapter keeps each fragment it creates in the FragmentManager, so getItem is
     * called for a position only when no fragment for it exists there yet.
     */
    private final class PagesAdapter extends FragmentPagerAdapter {
        public PagesAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public final int getCount() {
            return fragments.size();
        }

        @Override
        public final Fragment getItem(int position) {
            return fragments.get(position);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Night mode on picks the night-mode colour and off picks the settings background colour.
        if (NewsSdk.INSTAMCE.isNightModeOn()) {
            findViewById(R.id.main_root).setBackgroundColor(getResources().getColor(R.color
                    .night_mode_bg));
        } else {
            findViewById(R.id.main_root).setBackgroundColor(getResources().getColor(R.color
                    .onews_settings_bg));
        }

    }

    /** The home's nine channels, handed to the SDK; the tab list starts from them too. */
    static void setDefaultScenarios() {
        List<ONewsScenario> oNewsScenarios = new ArrayList<>();
        // Each scenario is built from three bytes, and only the third argument varies between
        // these calls; scenarios not assigned to a variable are created but never added to the
        // list.
        ONewsScenario sports = ONewsScenario.create((byte) 1, (byte) 1, (byte) 0);
        ONewsScenario top = ONewsScenario.create((byte) 1, (byte) 1, (byte) 1);
        ONewsScenario.create((byte) 1, (byte) 1, (byte) 29);
        ONewsScenario tech = ONewsScenario.create((byte) 1, (byte) 1, (byte) 2);
        ONewsScenario politics = ONewsScenario.create((byte) 1, (byte) 1, (byte) 3);
        ONewsScenario.create((byte) 1, (byte) 1, (byte) 5);
        ONewsScenario.create((byte) 1, (byte) 1, (byte) 8);
        ONewsScenario.create((byte) 1, (byte) 1, (byte) 10);
        ONewsScenario entertainment = ONewsScenario.create((byte) 1, (byte) 1, (byte) 6);
        ONewsScenario accident = ONewsScenario.create((byte) 1, (byte) 1, (byte) 42);
        ONewsScenario.create((byte) 1, (byte) 1, (byte) 12);
        ONewsScenario business = ONewsScenario.create((byte) 1, (byte) 1, (byte) 4);
        ONewsScenario.create((byte) 1, (byte) 1, (byte) 9);
        ONewsScenario.create((byte) 1, (byte) 1, (byte) 26);
        ONewsScenario.create((byte) 1, (byte) 1, (byte) 15);
        ONewsScenario.create((byte) 1, (byte) 1, (byte) 18);
        ONewsScenario.create((byte) 1, (byte) 1, (byte) 16);
        ONewsScenario.create((byte) 1, (byte) 1, (byte) 22);
        ONewsScenario new_scientist = ONewsScenario.create((byte) 1, (byte) 1, (byte) 50);
        ONewsScenario fashion = ONewsScenario.create((byte) 1, (byte) 1, (byte) 43);

        // The order of these add calls, not the order of creation, sets the channel order given to
        // the SDK: sports, politics, top, new_scientist, business, tech, entertainment, accident,
        // fashion.
        oNewsScenarios.add(sports);
        oNewsScenarios.add(politics);
        oNewsScenarios.add(top);
        oNewsScenarios.add(new_scientist);

        oNewsScenarios.add(business);
        oNewsScenarios.add(tech);
        oNewsScenarios.add(entertainment);

        oNewsScenarios.add(accident);
        oNewsScenarios.add(fashion);

        // NewsTabListActivity calls this method as well before building its tabs, so both screens
        // hand the SDK the same nine channels.
        NewsSdk.DEFAULT.setScenarios(oNewsScenarios);
    }
}
