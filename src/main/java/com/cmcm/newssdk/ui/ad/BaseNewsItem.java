/*
 * Base for news, ad and image cards. It holds theme colors, report flags and an image limit, and
 * derives labels from the wrapped NewsItem. loadColors runs in the constructor and again at the
 * start of most createView methods. bindStatus picks one status label from isReady, the flag value
 * and isVisible, and getTimeText turns the publish time into relative text. Most getters return ""
 * or false when getNews() is null.
 */
package com.cmcm.newssdk.ui.ad;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cmcm.newssdk.NewsResources;
import com.cmcm.newssdk.NewsSdk;
import com.cmcm.newssdk.onews.feed.action.ScenarioCard;
import com.cmcm.newssdk.onews.model.NewsItem;
import com.cmcm.newssdk.onews.model.ONewsScenario;
import com.cmcm.newssdk.state.DateUtils;
import com.cmcm.newssdk.state.LayoutUtils;
import com.cmcm.newssdk.state.ResourceUtils;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 资讯、广告、图集item基类
 */
public abstract class BaseNewsItem extends ScenarioCard {
    /**
     * 设置text颜色
     */
    protected int titleColor = 0;
    protected int summaryColor = 0;
    protected int highlightColor = 0;
    /**
     * The report flags only go from false to true in this class.
     */
    protected boolean impressionReported = false;
    protected boolean clickReported = false;
    /**
     * Starts at 3 and is lowered to 1 by refresh.
     */
    public int maxImages = 3;
    private boolean marked = false;

    /**
     * 初始化
     */
    public BaseNewsItem(NewsItem newsItem, ONewsScenario parentScenario) {
        super(newsItem, parentScenario);
        loadColors();
    }

    /**
     * 设置正文字体配置
     */
    protected static void applyTextStyle(TextView textView) {
        if (textView == null) {
            return;
        }
        // Both branches set a normal typeface and differ only in line spacing: 1 dp extra when the
        // SDK asks for extra spacing, none otherwise.
        if(NewsSdk.INSTAMCE.isExtraLineSpacing()){
            textView.setTypeface(null,Typeface.NORMAL);
            textView.setLineSpacing(LayoutUtils.dpToPx(1),1f);
        }else{
            textView.setTypeface(null,Typeface.NORMAL);
            textView.setLineSpacing(0f,1f);
        }

    }

    /**
     * 设置view的margin left
     */
    private static void setIconSpacing(TextView sourceView, boolean hasIcon) {
        // When a status label shows, the source view gets a 6 dp left margin; with no label the
        // margin is 0.
        if (hasIcon) {
            LayoutUtils.setMarginLeft(sourceView, LayoutUtils.dpToPx(6));
        } else {
            LayoutUtils.setMarginLeft(sourceView, 0);
        }
    }

    @Override
    public final void refresh() {
        // One-shot: the first call sets selected and lowers maxImages to 1, and later calls return
        // at once.
        if (selected) {
            return;
        }
        selected = true;
        maxImages = 1;
    }

    /**
     * Empty hook; ThreeImageItem overrides it to recolor an attached row.
     */
    public void onViewAttached(View view) {
    }

    /**
     * 加载全局设置的颜色值
     */
    protected final void loadColors() {
        // titleColor comes from secondaryTextColor, summaryColor from primaryTextColor and
        // highlightColor from readTextColor.
        titleColor = NewsSdk.INSTAMCE.getContext().getResources().getColor(
                NewsResources.ConfigKeys.secondaryTextColor);
        summaryColor = NewsSdk.INSTAMCE.getContext().getResources().getColor(
                NewsResources.ConfigKeys.primaryTextColor);
        highlightColor = NewsSdk.INSTAMCE.getContext().getResources()
                .getColor(NewsResources.ConfigKeys.readTextColor);
    }

    /**
     * 获取作者Tag
     */
    public String getAuthor() {
        return getNews() != null ? getNews().getSource() : "";
    }

    /**
     * 绑定状态标签
     */
    protected final void bindStatus(TextView timeView, TextView sourceView) {
        // Without a time view nothing changes, not even the source view's margin.
        if (timeView == null) {
            return;
        }
        // Priority order: the sticky label first, then the flag-2 label, then the new label, else
        // no label; the source margin follows whether a label shows.
        if (isReady()) {
            // 置顶
            timeView.setVisibility(View.VISIBLE);
            timeView.setText(NewsResources.ResString.stickyLabel);
            setIconSpacing(sourceView, true);
        } else {
            boolean hasError = (getNews() != null && getNews().getFlag() == 2);

            if (hasError) {
                // flag == 2
                timeView.setVisibility(View.VISIBLE);
                timeView.setText(NewsResources.ResString.flaggedLabel);
                setIconSpacing(sourceView, true);
            } else if (isVisible()) {
                // 新消息标记
                timeView.setVisibility(View.VISIBLE);
                timeView.setText(NewsResources.ResString.newLabel);
                setIconSpacing(sourceView, true);
            } else {
                // 不显示标签
                setIconSpacing(sourceView, false);
                timeView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 获取标题
     */
    @Override
    public String getTitle() {
        return getNews() != null ? getNews().getTitle() : "";
    }

    /**
     * 获取链接
     */
    @Override
    public String getUrl() {
        return getNews() != null ? getNews().getContentId() : "";
    }

    /**
     * 该条数据是否需要优先显示
     */
    @Override
    public final boolean isReady() {
        // An item is sticky only while stick is 1 and the current time in seconds has not passed
        // stickTtl; for example, with stickTtl 1000 it is sticky at 1000 s and not at 1001 s.
        return getNews() != null && (getNews().getStick() == 1)
                && (System.currentTimeMillis() / 1000 <= getNews().getStickTtl());
    }

    /**
     * 数据绑定成功
     */
    @Override
    public final void bindData() {
        if (getNews() != null) {
            getNews().resetStick();
        }
    }

    /**
     * 该条数据是否需要显示NEW标记
     */
    @Override
    public final boolean isVisible() {
        // flag=1且现在位置靠前，加NEW标记
        return getNews() != null && (getNews().getFlag() == 1) && order <= 10;
    }

    /**
     * 重置状态
     */
    @Override
    public final void recycle() {
        // Only flag 1 is reset here; other values, such as 2, are left as they are.
        if (getNews() != null && getNews().getFlag() == 1) {
            getNews().resetFlag();
        }
    }

    /**
     * 返回显示的时间文本
     */
    protected final String getTimeText() {
        String text = "";
        // A null news item or an empty pubTime gives "".
        String sdate = (getNews() != null) ? getNews().getPubTime() : "";
        if (TextUtils.isEmpty(sdate)) {
            text = "";
        } else {
            // dt is the number of milliseconds since publishing; a future time gives a negative
            // dt, which falls into the just-now case.
            long origin = ResourceUtils.toMillis(sdate,
                    System.currentTimeMillis());
            long dt = System.currentTimeMillis() - origin;
            Resources resources = NewsSdk.INSTAMCE.getContext().getResources();
            // Worked cases: dt 330000 ms gives 5 minutes ago, 5400000 ms (90 min) gives the
            // one-hour text, 9000000 ms (150 min) gives 2 hours ago, and 24 h or more shows a
            // formatted date.
            if (dt <= 60 * 1000) {
                // 一分钟内
                text = resources.getString(NewsResources.ResString.justNow);
            } else if (dt > 60 * 1000 && dt < 60 * 60 * 1000) {
                // 一小时内，按分钟
                text = resources.getString(NewsResources.ResString.minutesAgo, (int) (dt / (60 * 1000)));
            } else if (dt >= 60 * 60 * 1000 && dt < 2 * 60 * 60 * 1000) {
                // 一到两小时
                text = resources.getString(NewsResources.ResString.oneHourAgo);
            } else if (dt < 24 * 60 * 60 * 1000 && dt >= 2 * 60 * 60 * 1000) {
                // 一天内，按小时
                text = resources.getString(NewsResources.ResString.hoursAgo, (int) (dt / (60 * 60 * 1000)));
            } else {
                // 更早，显示日期
                text = DateUtils.formatTime(origin);
            }
        }
        return text;
    }

    /**
     * 获取图片地址
     */
    public final String getFirstImageUrl() {
        // images is a JSON array string; a null news item, empty text, a parse error or an empty
        // array all give "".
        String imagesJsonArray = (getNews() != null) ? getNews().getImages() : "";

        if (TextUtils.isEmpty(imagesJsonArray)) {
            return "";
        }
        try {
            JSONArray jsonArray = new JSONArray(imagesJsonArray);
            if (jsonArray.length() > 0) {
                // The first element is turned into text with toString, whatever its JSON type.
                return jsonArray.get(0).toString();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    public final boolean isImpressionReported() {
        return impressionReported;
    }

    public final void markImpressionReported() {
        impressionReported = true;
    }

    public final boolean isClickReported() {
        return clickReported;
    }

    public final void markClickReported() {
        clickReported = true;
    }
}
