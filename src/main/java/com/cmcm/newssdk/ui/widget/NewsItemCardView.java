/*
 * A card for one news item that shows its title, its source, an optional thumbnail and an optional
 * divider, all decided once in the constructor. The thumbnail URL is the first entry of the item's
 * JSON image list and is used only for certain display values and when thumbnails are allowed.
 * applyTextColors picks the title colour from the item's read state and can be called again to
 * refresh it.
 */
package com.cmcm.newssdk.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cmcm.newssdk.NewsResources;
import com.cmcm.newssdk.color.UiUtils;
import com.cmcm.newssdk.onews.bitmapcache.AsyncImageView;
import com.cmcm.newssdk.onews.model.HexFormatter;
import com.cmcm.newssdk.onews.model.NewsItem;

import org.json.JSONArray;

public final class NewsItemCardView extends FrameLayout
{
	/** 新闻ITEM，持有 */
	private NewsItem item = null;

	/** 标题列表 */
	private TextView titleView;

	/** 新闻来源 */
	private TextView sourceView;

	/** 是否显示附图 */
	private boolean showThumbnail;

	/** 是否显示 CardView 分割线 */
	private boolean showDivider;

	/**
	 * 从第一张附图图像中，拿到URL
	 * 
	 * @param images
	 * @return
	 */
	private static String firstImageUrl(String images)
	{
		// Any failure yields an empty string, for example bad JSON, an empty array where get(0)
		// throws, or a first element that is not a string; an empty result hides the thumbnail.
		String firstImage = "";
		try
		{
			JSONArray imagesArray = new JSONArray(images);
			firstImage = (String) imagesArray.get(0);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return firstImage;
	}

	public NewsItemCardView(Context context, NewsItem newsItem, boolean showThumbnail, boolean showDivider)
	{
		super(context);

		item = newsItem;

		this.showThumbnail = showThumbnail;
		this.showDivider = showDivider;

		View view = View.inflate(getContext(), NewsResources.ResLayout.news_item_card, NewsItemCardView.this);

		AsyncImageView thumbnail = (AsyncImageView) view.findViewById(NewsResources.ResId.item_thumbnail);
		titleView = (TextView) view.findViewById(NewsResources.ResId.item_title);
		sourceView = (TextView) view.findViewById(NewsResources.ResId.item_source);
		view.findViewById(NewsResources.ResId.item_extra_view);
		((TextView) view.findViewById(NewsResources.ResId.item_count_text)).setVisibility(View.GONE);

		// newsItem must not be null, since its title is read here without a check.
		titleView.setText(item.getTitle());

		sourceView.setText(item.getSource());

		applyTextColors();

		String imageUrl = "";
		// A display equal to toHex(2), toHex(4) or toHex(8) takes the first image; toHex(1) or any
		// other value leaves the URL empty.
		if (HexFormatter.toHex(1).equals(item.getDisplay()))
		{

		}
		else if (HexFormatter.toHex(2).equals(item.getDisplay()))
		{
			imageUrl = firstImageUrl(item.getImages());
		}
		else if (HexFormatter.toHex(4).equals(item.getDisplay()))
		{
			imageUrl = firstImageUrl(item.getImages());
		}
		else if (HexFormatter.toHex(8).equals(item.getDisplay()))
		{
			imageUrl = firstImageUrl(item.getImages());
		}

		// Turning thumbnails off overrides any URL found above.
		if (!showThumbnail)
		{
			imageUrl = "";
		}

		// An empty URL sets the thumbnail to GONE, which removes it from the layout.
		if (TextUtils.isEmpty(imageUrl))
		{
			thumbnail.setVisibility(View.GONE);
		}
		else
		{
			thumbnail.setVisibility(View.VISIBLE);
			thumbnail.setDefaultImageResId(NewsResources.ResDrawable.thumbnail_placeholder);
			thumbnail.loadImage(imageUrl);
		}

		if (showDivider)
		{
			view.findViewById(NewsResources.ResId.item_divider).setVisibility(View.VISIBLE);
		}
		else
		{
			view.findViewById(NewsResources.ResId.item_divider).setVisibility(View.GONE);
		}
	}

	public final void applyTextColors()
	{
		// The title colour depends on the read flag, so this is called again after that flag
		// changes; the source colour is fixed.
		if (item.isRead())
		{
			titleView.setTextColor(UiUtils.getColor2(NewsResources.ConfigKeys.item_title_read));
		}
		else
		{
			titleView.setTextColor(UiUtils.getColor2(NewsResources.ConfigKeys.item_title));
		}
		sourceView.setTextColor(UiUtils.getColor2(NewsResources.ConfigKeys.item_source));
	}
}
