/*
 * Shows one zoomable image from a URL as a page of an image pager. newInstance stores the URL and
 * index in the fragment arguments, and onCreate reads them back. onCreateView inflates the layout
 * and finds the image view and progress bar. onStart then posts an ImageLoadTask and routes image
 * taps to the registered ImageClickListener. saveImage writes the currently shown bitmap as a JPEG
 * into a news/image folder on external storage and asks the media scanner to index it.
 * onCreateView must run before onStart or saveImage, because both use imageView without a null
 * check.
 */
package com.cmcm.newssdk.ui.image;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.volley.toolbox.ImageLoader;
import com.cmcm.newssdk.NewsResources;
import com.cmcm.newssdk.onews.bitmapcache.ImageManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 加载单张图片的页面
 */
public final class ImagePageFragment extends Fragment implements View.OnClickListener {
    /**
     * Read from the arguments in onCreate; nothing in this class reads it after that.
     */
    private int position;
    String imageUrl;
    TouchImageView imageView;
    ProgressBar progressBar;
    private ImageLoader imageLoader;
    /**
     * Bound to the looper of the thread that constructs the fragment; onStart uses it to run
     * ImageLoadTask later.
     */
    private Handler handler=new Handler();
    private boolean saveEnabled = true;

    /**
     * The keys "uri" and "position" must match the ones onCreate reads. Because the values are
     * kept as fragment arguments, the system restores them when it recreates the fragment.
     */
    public static ImagePageFragment newInstance(String imageUrl, int position) {
        ImagePageFragment fragment = new ImagePageFragment();
        Bundle bundle=new Bundle();
        bundle.putString("uri", imageUrl);
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    public final void saveImage() {
        // The file name comes from the current time in milliseconds, so a later save does not
        // reuse an earlier name.
        String savePath = "news_" + System.currentTimeMillis() + ".jpg";
        String fold = Environment.getExternalStorageDirectory().getAbsolutePath() + "/news/image";
        String fullPathName = fold + "/" + savePath;
        try {
            File file = new File(fold);
            if (!file.exists()) {
                file.mkdirs();
            }
            // Only a BitmapDrawable can be written out. If the image has not loaded yet, or shows
            // some other drawable, the method returns without a toast, after the folder may
            // already have been created.
            if (!(imageView.getDrawable() instanceof BitmapDrawable)) {
                return;
            }
            file = new File(fullPathName);
            file.createNewFile();
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            Bitmap bitmapCache = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
            try {
                // Writes a JPEG at quality 100. The finally block closes the stream even if
                // compress or flush throws.
                bitmapCache.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                fileOutputStream.flush();
            } finally {
                fileOutputStream.close();
            }
            Toast.makeText(getActivity(), "已经保存到" + fold, Toast.LENGTH_SHORT).show();
            // The scan broadcast lets gallery-style apps list the new file. It is sent only after
            // the file has been fully written and closed.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(file);
            intent.setData(uri);
            getActivity().sendBroadcast(intent);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private ImageClickListener imageClickListener;
    private View.OnClickListener viewClickListener;
    public final void setImageClickListener(ImageClickListener listener) {
        imageClickListener = listener;
    }

    /**
     * Callback a host such as ImagePagerAdapter sets to learn that the image itself was tapped.
     */
    public static interface ImageClickListener {
        void onImageClick();
    }
    
    @Override
	public final void onClick(View v) {
		// Only taps on the image view are forwarded, and nothing happens when no listener is set.
		if (imageView == v) {
			if (imageClickListener != null) {
				imageClickListener.onImageClick();
			}
		}
	}

	@Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the fragment was made through newInstance; without arguments getArguments
        // returns null and this line throws.
        imageUrl = getArguments().getString("uri");
        position = getArguments().getInt("position");
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(NewsResources.ResLayout.image_page, null);
        imageView = (TouchImageView) rootView.findViewById(NewsResources.ResId.image_view);
        progressBar = (ProgressBar) rootView.findViewById(NewsResources.ResId.progress_bar);
        viewClickListener = new ImageClickForwarder(this);
        return rootView;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Fetched once and kept for the fragment's lifetime, so later onStart calls reuse it.
        if (imageLoader == null) {
            imageLoader = ImageManager.getInstance().getImageLoader();
        }

        imageView.setVisibility(View.VISIBLE);
        // With an empty URL the image view is shown but nothing loads and taps are not handled.
        if (!TextUtils.isEmpty(imageUrl)) {
        	// The load runs 100 ms later through the handler rather than inline. The zoom reset
        	// and the click listener are set before the task runs.
        	handler.postDelayed(new ImageLoadTask(this), 100);
            imageView.resetZoom();
            imageView.setOnClickListener(this);
        }
    }
}
