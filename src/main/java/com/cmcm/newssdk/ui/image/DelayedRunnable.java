package com.cmcm.newssdk.ui.image;

/**
 * Sets up the gallery's pager once the activity's views exist, and selects the default page.
 */
final class DelayedRunnable implements Runnable {
    final GalleryActivity activity;

    DelayedRunnable(GalleryActivity galleryActivity) {
        activity = galleryActivity;
    }

    @Override
    public final void run() {
        activity.pagerAdapter = new ImagePagerAdapter(activity, activity.paths, activity);
        activity.viewPager.setAdapter(activity.pagerAdapter);
        activity.viewPager.addOnPageChangeListener(activity);
        activity.viewPager.setCurrentItem(activity.defaultSelection);
        // ViewPager reports no selection for a page that is already current, such as page 0 right
        // after setAdapter, so the default page is reported here directly.
        activity.onPageSelected(activity.defaultSelection);
    }
}
