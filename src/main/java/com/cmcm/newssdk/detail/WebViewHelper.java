/*
 * Drives the article page inside a DetailWebview by calling its JavaScript functions through
 * javascript: URLs, escaping text arguments with jsString. Images come from the shared Volley
 * ImageLoader of ImageManager, fetched at once, after a 100 ms delay on the given Handler, or only
 * when already cached. The matching listener hands each bitmap to Base64ImageTask, which encodes
 * it off the UI thread and injects it as a data URI. Requests started by loadImage and
 * DelayedImageLoad are kept in pendingImages so cancelPendingImages can stop them, and listeners
 * remove them once a bitmap arrives.
 */
package com.cmcm.newssdk.detail;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.WebView;

import com.android.volley.Cache;
import com.android.volley.toolbox.ImageLoader;
import com.cmcm.newssdk.NewsResources;
import com.cmcm.newssdk.onews.bitmapcache.ImageManager;
import com.cmcm.newssdk.onews.data.Logger;
import com.cmcm.newssdk.onews.model.HexFormatter;
import com.cmcm.newssdk.onews.model.NewsItem;
import com.cmcm.newssdk.onews.util.NetworkUtils;
import com.cmcm.newssdk.state.DateUtils;
import com.cmcm.newssdk.state.ResourceUtils;
import com.cmcm.newssdk.ui.DetailWebview;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;

public final class WebViewHelper {
    private String imgTitleElementId = "imgTitle_img";
    private static String TAG = "WebviewHelper";
    DetailWebview webView;
    private Handler handler;
    /**
     * Also read by updateRelatedNews: when false, related items are always sent as no_image with
     * an empty path.
     */
    private boolean showImages = false; // 是否显示图片
    private final int fontSizeLarge = 3;
    private final int fontSizeXLarge = 4;
    private final int fontSizeMax = 5;
    private Context context;
    /**
     * Keyed by image URL, so a second request for the same URL replaces the earlier container in
     * the map. Entries are removed only by the listeners, never by cancelPendingImages.
     */
    HashMap<String, ImageLoader.ImageContainer> pendingImages = new HashMap<String, ImageLoader.ImageContainer>();
    /**
     * Taken from ImageManager in the constructor; the four image request methods fetch it again if
     * it is null.
     */
    ImageLoader imageLoader;

    public WebViewHelper(Context context, DetailWebview webView, Handler handler) {
        this.webView = webView;
        this.handler = handler;
        this.context = context;
        ImageManager i = ImageManager.getInstance();
        this.imageLoader = i.getImageLoader();
    }

    public final void updateTitle() {
        try {
            // Runs only while interception is enabled. It is switched off here and switched back
            // on when the title, source or time is empty, so a later call tries again.
            if (true == this.webView.isInterceptEnabled()) {
                this.webView.setInterceptEnabled(false);
                NewsItem c = this.webView.getNewsItem();
                Logger.noOpHook1();
                String title = c.getTitle();
                if (TextUtils.isEmpty(title)) {
                    this.webView.setInterceptEnabled(true);
                    title = "";
                } else {
                    // HTML-encoded here and jsString-escaped when the call is built, so the page
                    // receives entity-encoded text.
                    title = TextUtils.htmlEncode(title);
                }
                String source = c.getSource();
                if (TextUtils.isEmpty(source)) {
                    this.webView.setInterceptEnabled(true);
                    source = "";
                } else {
                    source = TextUtils.htmlEncode(source);
                }
                String pubtime = null;
                String strTemp = c.getPubTime();
                if (true == TextUtils.isEmpty(strTemp)) {
                    pubtime = "";
                    this.webView.setInterceptEnabled(true);
                } else {
                    if (true == TextUtils.isEmpty(strTemp)) {
                        pubtime = "";
                    } else {
                        // The publish time is converted to milliseconds by ResourceUtils.toMillis,
                        // with the current time as the second argument, and then formatted by
                        // DateUtils.
                        long time_long = ResourceUtils.toMillis(strTemp, System.currentTimeMillis());
                        pubtime = DateUtils.formatTime(time_long);
                    }
                }
                String laterstr = context.getResources().getString(
                        NewsResources.ResString.titleDivLabel);
                // All four arguments pass through jsString, so none can close the single-quoted
                // literals of setTitleDiv.
                String url = "javascript:setTitleDiv('" + jsString(title) + "', '"
                        + jsString(source) + "', '" + jsString(pubtime) + "','" + jsString(laterstr)
                        + "')";
                this.webView.loadUrl(url);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public final void setFontSize(int fontSizeFlag){
        Logger.noOpHook6();
        // Flags 1 to 4 map to small, normal, large and xlarge; any other value, including
        // fontSizeMax, sends nothing.
        switch(fontSizeFlag){
            case 1:
                webView.loadUrl("javascript:setFontStyle('small')");
                break;
            case 2:
                webView.loadUrl("javascript:setFontStyle('normal')");
                break;
            case fontSizeLarge:
                webView.loadUrl("javascript:setFontStyle('large')");
                break;
            case fontSizeXLarge:
                webView.loadUrl("javascript:setFontStyle('xlarge')");
                break;
            default:
                break;
        }
    }

    public final void updateRelatedNews(NewsItem c) {
        try {
            String display_style = "no_image";
            String image_path = "";
            // Display codes are compared with HexFormatter.toHex of 1, 2, 4 and 8. The latter
            // three take the first image of the item's JSON image array; anything else stays
            // no_image.
            if (HexFormatter.toHex(1).equals(c.getDisplay())) {
                display_style = "no_image";
            } else if (HexFormatter.toHex(2).equals(c.getDisplay())) {
                display_style = "has_image";
                image_path = firstJsonString(c.getImages());
            } else if (HexFormatter.toHex(4).equals(c.getDisplay())) {
                display_style = "has_image";
                image_path = firstJsonString(c.getImages());
            } else if (HexFormatter.toHex(8).equals(c.getDisplay())) {
                display_style = "has_image";
                image_path = firstJsonString(c.getImages());
            }
            // showImages overrides the display code, so with images off no image path reaches the
            // page.
            if ((false == showImages)) {
                display_style = "no_image";
                image_path = "";
            }
            String title = escapeHtml(c.getTitle());
            String source = escapeHtml(c.getSource());
            StringBuilder sb = new StringBuilder();
            sb.append("[setRelateNews] javascript:setRelatedNews('").append(display_style).append("','").append(title).append("','").append(source).append("','").append(image_path).append("', '").append(c.getContentId()).append("')");
            Logger.noOpHook6();
            // Nothing is sent for an item with a null or empty content id.
            if (c.getContentId() != null && !c.getContentId().equals("")) {
                webView.loadUrl("javascript:setRelatedNews('" + display_style + "','" + jsString(title) + "','" + jsString(source) + "','" + jsString(image_path) + "', '" + jsString(c.getContentId()) + "')");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.noOpHook6();
        }
    }

    public final void setDefineMode2(boolean isDefineMode) {
        try {
            if (webView != null) {
                if (isDefineMode) {
                    webView.loadUrl("javascript:setDefineMode()");
                } else {
                    webView.loadUrl("javascript:setDisableDefineMode()");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void setArticleHtml(String html) {
        try {
            webView.loadUrl("javascript:setArticle('" + jsString(html) + "')");
        } catch (Exception e) {
            Logger.noOpHook1();
            e.printStackTrace();
        }
    }

    public final void scheduleImageLoad(final String img_uri_path,
            final String dom_id) {

        if (null == imageLoader) {
            ImageManager i = ImageManager.getInstance();
            this.imageLoader = i.getImageLoader();
        }
        if (img_uri_path == null || "" == img_uri_path) {
            return;
        }

        // DelayedImageLoad starts the request 100 ms later on the handler's thread and registers
        // it in pendingImages at that point.
        handler.postDelayed(new DelayedImageLoad(this, img_uri_path, dom_id), 100);
    }

    public final void setShowImages(boolean show) {
        // The flag is stored before the page is told, so later updateRelatedNews calls follow it
        // even if the JavaScript call throws.
        showImages = show;
        try {
            if (true == showImages && webView != null) {
                webView.loadUrl("javascript:setShowImgMode()");
            } else{
                webView.loadUrl("javascript:setNoImgMode()");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void addImageClickListener2() {
        webView.loadUrl("javascript:addImageClickListener()");
    }

    public final void clearContentIfMatch(String cid) {
        try {
            NewsItem cr = webView.getNewsItem();
            // Clears the page only when it still shows the item with this content id. Interception
            // is turned back on so that updateTitle will run again.
            if (cr.getContentId().equals(cid)) {
                webView.setInterceptEnabled(true);
                webView.loadUrl("javascript:cleanContent()");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void loadImage(final String img_uri_path, final String content_id) {
        if (null == imageLoader) {
            ImageManager i = ImageManager.getInstance();
            this.imageLoader = i.getImageLoader();
        }
        if (img_uri_path == null || "" == img_uri_path) {
            return;
        }

        // Starts the request at once. The container is stored under the URL so cancelPendingImages
        // can cancel it until ImageLoadListener removes it.
        ImageLoader.ImageContainer container = imageLoader.get(img_uri_path,
                new ImageLoadListener(this, content_id, img_uri_path));
        pendingImages.put(img_uri_path, container);
    }

    public final void showNewDiv(boolean isMatch) {
        // The boolean is passed as the text true or false inside quotes, for example
        // displayONewDiv('true').
        String url = "javascript:displayONewDiv" + "('" + isMatch + "')";
        webView.loadUrl(url);
    }

    /**
     * Null or empty input becomes an empty string before encoding.
     */
    private static String escapeHtml(String s) {
        if (true == TextUtils.isEmpty(s)) {
            s = "";
        }
        return TextUtils.htmlEncode(s);
    }

    /**
     * Escapes text for a single-quoted JavaScript literal. Quotes, backslash, angle brackets,
     * percent, ampersand, control characters and the two Unicode line separators are replaced by
     * backslash-u escapes padded to four hex digits. For example, an apostrophe has hex 27, gets
     * two leading zeros and is written as backslash-u 0027, while a newline (hex a) gets three
     * zeros. Null stays null.
     */
    private static String jsString(String s) {
        if (s == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(s.length() + 16);
        for (int i = 0; i < s.length(); i++) {
            char ch = s.charAt(i);
            if (ch == '\\' || ch == '\'' || ch == '"' || ch == '<' || ch == '>'
                    || ch == '%' || ch == '&' || ch < 0x20 || ch == '\u2028' || ch == '\u2029') {
                String hex = Integer.toHexString(ch);
                sb.append("\\u");
                for (int p = hex.length(); p < 4; p++) {
                    sb.append('0');
                }
                sb.append(hex);
            } else {
                sb.append(ch);
            }
        }
        return sb.toString();
    }

    public final void updateReadSource() {
        if (webView != null) {
            // The read-source link is shown only when the view has a non-empty article id and a
            // network is available; otherwise it is hidden.
            boolean isAvailable = NetworkUtils.isNetworkAvailable(context);
            if (webView.getArticleId() != null
                    && !"".equals(webView.getArticleId()) && isAvailable) {
                Logger.noOpHook6();
                try {
                    webView.loadUrl("javascript:showReadSource()");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    Logger.noOpHook6();
                    webView.loadUrl("javascript:hideReadSource()");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns the first element of a JSON array as a string; for example, ["x.jpg","y.jpg"] gives
     * x.jpg. Bad JSON, an empty array or a non-string first element prints the error and returns
     * an empty string.
     */
    private static String firstJsonString(String json) {
        String ret = "";
        try {
            JSONArray arr = new JSONArray(json);

            ret = (String) arr.get(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    public final void scheduleDownloadImage(final String img_uri_path,
            final String dom_id) {

        if (null == imageLoader) {
            ImageManager i = ImageManager.getInstance();
            this.imageLoader = i.getImageLoader();
        }
        if (img_uri_path == null || "" == img_uri_path) {
            return;
        }

        // DelayedDownloadRunnable checks the request cache 100 ms later and skips any URL the
        // cache lacks.
        handler.postDelayed(new DelayedDownloadRunnable(this, img_uri_path, dom_id), 100);
    }

    // Loads the image only when it is already in the request cache.
    public final void downloadImageIfCached(final String img_uri_path, final String dom_id) {

        if (null == imageLoader) {
            ImageManager i = ImageManager.getInstance();
            this.imageLoader = i.getImageLoader();
        }
        if (img_uri_path == null || "" == img_uri_path) {
            return;
        }
        Cache cache = ImageManager.getInstance().getRequestQueue().getCache();
        if(cache.get(img_uri_path) == null){
            return;
        }
        // Cached images are fetched with a DownloadEventListener and are not recorded in
        // pendingImages, so cancelPendingImages does not reach them.
        imageLoader.get(img_uri_path, new DownloadEventListener(this, dom_id));
    }

    public final void setLanguage2(){
        try {
            // Four localized strings are fetched and passed to setLanguage through jsString in
            // this fixed order.
            String downloadTips = ResourceUtils.getFormattedString(context,
                    NewsResources.ResString.downloadTips);
            String downloadTipsSuccess = ResourceUtils.getFormattedString(context,
                    NewsResources.ResString.downloadTipsSuccess);
            String downloadTipsMsg = ResourceUtils.getFormattedString(context,
                    NewsResources.ResString.downloadTipsMsg);
            String clickOnRetry = ResourceUtils.getFormattedString(context,
                    NewsResources.ResString.clickOnRetry);
            Logger.noOpHook6();

            webView.loadUrl("javascript:setLanguage('" + jsString(downloadTips)+"', '"+jsString(downloadTipsSuccess)+"', '"+jsString(downloadTipsMsg)+"', '"+jsString(clickOnRetry)+"')");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public final void cancelPendingImages() {
        // Cancels every recorded request but leaves the entries in the map; entries are dropped
        // only when a listener gets a bitmap.
        Iterator<Map.Entry<String, ImageLoader.ImageContainer>> it = pendingImages.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, ImageLoader.ImageContainer> pairs = it.next();
            pairs.getValue().cancelRequest();
        }
    }

    /**
     * Encodes a bitmap off the UI thread and sets it on the page element named by imageId.
     */
    static final class Base64ImageTask extends AsyncTask<Bitmap, Void, String> {
        WebView webView;
        String imageId;

        public Base64ImageTask(WebView webView, String id) {
            super();
            this.webView = webView;
            imageId = id;
        }

        @Override
        protected final String doInBackground(Bitmap... params) {
            return encodeBitmap(params);
        }

        private static String encodeBitmap(Bitmap... params) {
            String encodedString = null;
            try {
                Bitmap bmp = params[0];
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // PNG is lossless, so the compressor does not use the quality value 100. The bytes
                // are Base64-encoded with NO_WRAP, giving a single line.
                bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
                byte[] byteArray = baos.toByteArray();
                encodedString = Base64.encodeToString(byteArray,
                        Base64.NO_WRAP);
            } catch (Exception e) {
                Logger.noOpHook6();
                e.printStackTrace();
            } catch (OutOfMemoryError e) {
                Logger.noOpHook6();
                e.printStackTrace();
            }
            return encodedString;
        }

        @Override
        protected final void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // A null result from a failed encoding throws here and is caught, so no setDomImg
                // call is made.
                String stringWithoutNewlines = result.trim();
                webView.loadUrl("javascript:setDomImg" + "('" + jsString(imageId) + "', 'data:image/jpeg;base64,"
                        + stringWithoutNewlines + "')");
            } catch (Exception e) {
                Logger.noOpHook6();
                e.printStackTrace();
            } catch (OutOfMemoryError e) {
                Logger.noOpHook6();
                e.printStackTrace();
            }

        }
    }
}
