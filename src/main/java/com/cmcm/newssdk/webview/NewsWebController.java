/*
 * Builds and drives the article WebView. The constructor creates a DetailWebview from the SDK
 * context, enables JavaScript and zoom, exposes NewsJsBridge to the page under the name news and
 * loads a bundled HTML template from assets. The template pulls the article through getArticle and
 * calls back through the bridge for images, sizes and actions, while clicked links go to
 * TaskDispatcher instead of loading. ScrollCallback and WebChromeClientImpl share webView and
 * scrollState with this class.
 */
package com.cmcm.newssdk.webview;

import android.graphics.Bitmap;
import android.os.Build;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cmcm.newssdk.NewsResources;
import com.cmcm.newssdk.NewsSdk;
import com.cmcm.newssdk.base.BaseComponent;
import com.cmcm.newssdk.color.UiUtils;
import com.cmcm.newssdk.onews.data.Logger;
import com.cmcm.newssdk.onews.event.TaskDispatcher;
import com.cmcm.newssdk.share.ShareHelper;
import com.cmcm.newssdk.state.AppUtils;
import com.cmcm.newssdk.ui.DetailWebview;
import com.cmcm.newssdk.ui.NewsOnePageDetailActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class NewsWebController
{
    // Strips the leading "htt" from image sources so the page asks the bridge to load them
    public static String fixImageUrls(String html)
    {
        String src = "";
        // Flag 2 is Pattern.CASE_INSENSITIVE. The matcher keeps scanning the original text even
        // though html is reassigned below, so each tag of the input is visited once.
        for (Matcher matcher = Pattern.compile("<img\\s*([^>]*)\\s*src=['\"](.*?)['\"]\\s*([^>]*)>", 2).matcher(html); matcher.find(); )
        {
            src = matcher.group(2);
            String replacement = "";
            if (src.startsWith("htt"))
            {
                replacement = src.substring(src.indexOf("htt") + 3);
            }
            // Every occurrence of the source anywhere in the HTML is replaced, not only the matched
            // tag. A source that does not start with "htt" is replaced with an empty string.
            html = html.replace(src, replacement);
        }

        return html;
    }

    public final void resetContent()
    {
        // With the state at 0, the next scroll in either direction is reported by ScrollCallback.
        scrollState = 0;
        // Clears the page through the template's cleanContent script function.
        webView.loadUrl("javascript:cleanContent()");
    }

    public NewsWebController()
    {
        templateName = "onews__template";
        stateNormal = 0;
        stateShown = 1;
        stateHidden = -1;
        scrollState = 0;
        initialized = false;
        try
        {
            // A failure anywhere in setup is caught below, so if this constructor throws, webView
            // stays null and getWebView returns null.
            webView = new DetailWebview(NewsSdk.INSTAMCE.getContext(), null);
            if (webView != null)
            {
                webView.setWebViewClient(new NewsWebViewClient());
                jsBridge = new NewsJsBridge();
                // Page scripts reach the bridge as window.news; its methods run on a WebView
                // background thread, not the UI thread.
                webView.addJavascriptInterface(jsBridge, "news");
                WebSettings settings = webView.getSettings();
                if (settings != null)
                {
                    settings.setUserAgentString((new StringBuilder()).append(settings.getUserAgentString()).append(" ").append("Liebao").toString());
                    settings.setJavaScriptEnabled(true);
                    settings.setBuiltInZoomControls(true);
                    settings.setLoadWithOverviewMode(true);
                    settings.setUseWideViewPort(true);
                    settings.setDefaultTextEncodingName("UTF-8");
                    settings.setUseWideViewPort(true);
                    settings.setDomStorageEnabled(true);
                    if (android.os.Build.VERSION.SDK_INT >= 17)
                    {
                        // The template is loaded from a file URL, and this keeps its scripts from
                        // reading content of any origin through universal file access.
                        settings.setAllowUniversalAccessFromFileURLs(false);
                    }
                    if (android.os.Build.VERSION.SDK_INT >= 11)
                    {
                        // Pinch zoom stays on through the built-in controls while the on-screen
                        // zoom buttons are hidden.
                        settings.setDisplayZoomControls(false);
                    }
                }
                webView.setWebChromeClient(new WebChromeClientImpl(this));
                webView.setScrollListener(new ScrollCallback(this));
                // The view counts as loaded only after NewsWebViewClient or WebChromeClientImpl
                // sets the flag again.
                webView.setLoaded(false);
                webView.loadUrl(String.format("file:///android_asset/%s", new Object[] {
                    "onews__template.html"
                }));
                if (android.os.Build.VERSION.SDK_INT > 23)
                {
                    // Re-apply night mode when the configuration's ui mode disagrees with the SDK setting
                    boolean nightModeOn = NewsSdk.defaultInstance.isNightModeOn();
                    // 0x30 is Configuration.UI_MODE_NIGHT_MASK, and 32 and 16 are its YES and NO
                    // values.
                    int uiNightMode = 0x30 & NewsSdk.INSTAMCE.getContext().getResources().getConfiguration().uiMode;
                    // E.g. SDK on with 32, or SDK off with 16, skips the call; SDK on with 16, or
                    // any setting with an undefined mode of 0, calls setNightMode.
                    if (!nightModeOn || uiNightMode != 32)
                    {
                        if (nightModeOn || uiNightMode != 16)
                        {
                            UiUtils.setNightMode(nightModeOn);
                            return;
                        }
                    }
                }
            }
        }
        catch (Exception exception)
        {
            // Setup failures are printed and swallowed, leaving the controller partly configured.
            Logger.noOpHook5();
            exception.printStackTrace();
        }
    }

    public final DetailWebview getWebView()
    {
        return webView;
    }

    private static NewsWebController instance = null;
    private static NewsJsBridge jsBridge = null;
    /**
     * The three scroll states ScrollCallback writes into scrollState: 1 after scrolling down, -1
     * after scrolling up, 0 after a reset.
     */
    final int stateNormal;
    final int stateShown;
    final int stateHidden;
    public boolean needsReload;
    public int pendingHeight;
    int scrollState;
    DetailWebview webView;
    private final String templateName;
    private boolean initialized;

    /**
     * Adds nothing to WebChromeClient; as an inner class it needs an enclosing controller, which
     * WebChromeClientImpl supplies.
     */
    class BaseChromeClient extends WebChromeClient
    {

        BaseChromeClient()
        {
        }
    }

    final class NewsWebViewClient extends WebViewClient
    {

        @Override
        public final void onPageFinished(WebView view, String url)
        {
            Logger.noOpHook5();
            // When neither isChannel1012 nor isChannel1023 holds, the page counts as loaded here;
            // for those two, WebChromeClientImpl marks it at progress 100.
            if (!NewsSdk.INSTAMCE.isChannel1012() && !NewsSdk.INSTAMCE.isChannel1023())
            {
                webView.setLoaded(true);
            }
            // Every finished URL is reported, including the bundled template.
            TaskDispatcher.reportKeyed(url);
        }

        @Override
        public final void onPageStarted(WebView view, String url, Bitmap favicon)
        {
            super.onPageStarted(view, url, favicon);
            Logger.noOpHook5();
        }

        @Override
        public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
        {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public final boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            TaskDispatcher.reportKey(url);
            // Returning true keeps the WebView from loading any clicked link itself; the URL only
            // goes to TaskDispatcher.
            return true;
        }
    }

    /**
     * Methods marked JavascriptInterface that the template's scripts call through the name news;
     * they act on the outer controller's webView.
     */
    public final class NewsJsBridge extends BaseComponent
    {

        @JavascriptInterface
        public final String getArticle()
        {
            (new StringBuilder()).append("[JavascriptInterface - getArticle] : ").append(webView.getBody()).append("[article end]");
            Logger.noOpHook5();
            // The page receives the body with image sources rewritten by fixImageUrls.
            return fixImageUrls(webView.getBody());
        }

        @JavascriptInterface
        public final int getDetailActionBarHeight()
        {
            Logger.noOpHook5();
            // Converts the pixel dimension to density-independent units and truncates, e.g. 168 px
            // at density 3.0 gives 56, and 100 px at 1.5 gives 66.
            return (int)(NewsSdk.INSTAMCE.getContext().getResources().getDimension(NewsResources.ResDimen.detailActionBarHeight) / NewsSdk.INSTAMCE.getContext().getResources().getDisplayMetrics().density);
        }

        @JavascriptInterface
        public final void goRelatedNews(String newsId)
        {
            (new StringBuilder()).append("[JavascriptInterface - goRelatedNews] : ").append(newsId).append("[end]");
            Logger.noOpHook5();
            TaskDispatcher.reportNamed(newsId);
        }

        @JavascriptInterface
        public final boolean isAmberLite()
        {
            Logger.noOpHook5();
            return NewsSdk.INSTAMCE.isChannel1018();
        }

        @JavascriptInterface
        public final boolean isUsingView()
        {
            Logger.noOpHook5();
            return NewsSdk.INSTAMCE.isNativeAdMode();
        }

        @JavascriptInterface
        public final void onDeepLinkClicked()
        {
            Logger.noOpHook5();
            // Opens the deep link of the news item held by the view.
            AppUtils.openDeepLink(NewsSdk.DEFAULT.getContext(), webView.getNewsItem());
        }

        @JavascriptInterface
        public final void openImage(int index)
        {
            (new StringBuilder()).append("[JavascriptInterface - openImage] : ").append(index).append("[end]");
            Logger.noOpHook5();
            // Starts the gallery at the image index the page passes, for the view's news item.
            NewsOnePageDetailActivity.startGallery(NewsSdk.DEFAULT.getContext(), webView.getNewsItem(), index, false);
        }

        @JavascriptInterface
        public final void openOriginal()
        {
            (new StringBuilder()).append("[JavascriptInterface - openOriginal] : ").append(webView.getArticleId()).append("[Url end]");
            Logger.noOpHook5();
            // sPaused is set before the article id is handed on, as shareNewsby also does.
            NewsOnePageDetailActivity.sPaused = true;
            TaskDispatcher.reportKey(webView.getArticleId());
        }

        @JavascriptInterface
        public final void printLog(String message)
        {
            (new StringBuilder()).append("[JavascriptInterface - printLog] : ").append(message).append("  &&&&&&&&&&&&&&&&&[end]");
            Logger.noOpHook5();
        }

        @JavascriptInterface
        public final void setImgbyVolley(String imgSrc, String callbackDom)
        {
            (new StringBuilder()).append("[Js : setImgbyVolley] imgSrc : ").append(imgSrc).append(" - callBackDom : ").append(callbackDom);
            Logger.noOpHook5();
            // Restores the "htt" prefix removed by fixImageUrls
            TaskDispatcher.reportPair((new StringBuilder("htt")).append(imgSrc).toString(), callbackDom, false);
        }

        @JavascriptInterface
        public final void setImgbyVolleyCache(String imgSrc, String callbackDom)
        {
            (new StringBuilder()).append("[Js : setCacheImgbyVolley] imgSrc : ").append(imgSrc).append(" - callBackDom : ").append(callbackDom);
            Logger.noOpHook5();
            // Same as setImgbyVolley except that the cache flag is true.
            TaskDispatcher.reportPair((new StringBuilder("htt")).append(imgSrc).toString(), callbackDom, true);
        }

        @JavascriptInterface
        public final void setWebViewHeight(int height)
        {
            (new StringBuilder()).append("[JavascriptInterface - setWebViewHeight] : ").append(height).append("[end]");
            Logger.noOpHook5();
            TaskDispatcher.reportIfOldSdk(height);
        }

        @JavascriptInterface
        public final void shareNewsby(String packageName)
        {
            NewsOnePageDetailActivity.sPaused = true;
            // Shares the news title as subject and the view's share text as body; the boolean
            // result is ignored.
            ShareHelper.shareContent(NewsSdk.INSTAMCE.getContext(), packageName, webView.getNewsItem().getTitle(), webView.getShareText(), "");
        }
    }
}
