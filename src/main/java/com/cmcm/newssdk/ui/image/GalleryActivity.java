/*
 * Full-screen image viewer that reads image paths and a starting index from the launching intent
 * and posts a DelayedRunnable 100 ms after creation. Selecting a page updates currentPosition and
 * an "n/total" indicator. Save writes the current image through ImageUtils.saveImage. If write
 * permission is missing, it asks for read and write storage permissions under request code 100 and
 * saves once both are granted. Tapping an image toggles the title bar and closes the activity.
 */
package com.cmcm.newssdk.ui.image;

import android.annotation.TargetApi;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cmcm.newssdk.NewsResources;
import com.cmcm.newssdk.state.ImageUtils;

import java.util.ArrayList;

public class GalleryActivity extends FragmentActivity implements View.OnClickListener, ViewPager.OnPageChangeListener, ImagePageFragment.ImageClickListener {
    /**
     * Comes from the "default_selection" extra and defaults to 0.
     */
    int defaultSelection;
    ImagePagerAdapter pagerAdapter;
    ArrayList<String> paths;
    private ImageView closeButton;
    private TextView pageIndicator;
    private View titleBar;
    private ImageView saveButton;
    GalleryViewPager viewPager;
    /**
     * Index into paths of the page shown; only onPageSelected changes it, so until then Save uses
     * the first image.
     */
    private int currentPosition = 0;
    private Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(NewsResources.ResLayout.galleryActivity);
        // Unchecked cast: the "paths" extra must be a serialized ArrayList of path strings.
        this.paths = (ArrayList) getIntent().getSerializableExtra("paths");
        // finish() only schedules the close, so the rest of onCreate still runs.
        if (this.paths == null || this.paths.size() == 0) {
            finish();
        }
        this.defaultSelection = getIntent().getIntExtra("default_selection", 0);
        this.titleBar = findViewById(NewsResources.ResId.galleryTitleBar);
        this.viewPager = (GalleryViewPager) findViewById(NewsResources.ResId.galleryPager);
        this.closeButton = (ImageView) findViewById(NewsResources.ResId.galleryClose);
        this.pageIndicator = (TextView) findViewById(NewsResources.ResId.galleryIndicator);
        this.saveButton = (ImageView) findViewById(NewsResources.ResId.gallerySave);
        this.closeButton.setOnClickListener(this);
        this.saveButton.setOnClickListener(this);
        this.handler.postDelayed(new DelayedRunnable(this), 100);
    }

    @Override
    public void onClick(View v) {
        // No return follows, but the save check below cannot match when v is the close button.
        if (v == this.closeButton) {
            finish();
        }
        // The range check keeps paths.get within bounds.
        if (this.saveButton == v && this.currentPosition >= 0 && this.currentPosition < this.paths.size()) {
            // Only write permission is checked, but read and write are both requested, in that
            // order, which onRequestPermissionsResult relies on.
            if (checkCallingOrSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, 100);
            } else {
                ImageUtils.saveImage(this, this.paths.get(this.currentPosition));
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        this.currentPosition = position;
        // With zero or one path the indicator is hidden; otherwise it is 1-based, so position 2 of
        // 5 shows "3/5".
        if (this.paths == null || this.paths.size() <= 1) {
            this.pageIndicator.setVisibility(View.GONE);
        } else {
            this.pageIndicator.setText((this.currentPosition + 1) + "/" + this.paths.size());
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onImageClick() {
        // 0 is View.VISIBLE, so this toggles the bar; the activity then finishes either way.
        if (this.titleBar.getVisibility() != 0) {
            this.titleBar.setVisibility(View.VISIBLE);
        } else {
            this.titleBar.setVisibility(View.GONE);
        }
        finish();
    }

    @Override // android.support.v4.app.ActivityCompat.OnRequestPermissionsResultCallback
    @TargetApi(23)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 100:
                // Both requested results must be present and granted; an empty array from a
                // cancelled request leads to the toast and finish.
                if (grantResults.length <= 1 || grantResults[0] != PackageManager.PERMISSION_GRANTED || grantResults[1] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "Permission is denied.", Toast.LENGTH_SHORT).show();
                    finish();
                    return;
                } else {
                    // After a grant, the save resumes for the image at currentPosition.
                    ImageUtils.saveImage(this, this.paths.get(this.currentPosition));
                    return;
                }
            default:
                return;
        }
    }
}
