/*
 * A focusable popup window, half the given width, whose inflated content offers show and hide
 * actions. Clicking them calls onPageShow or onPageHide on the PageStateListener set through
 * setListener. The back key goes to PopupKeyListener, and touches released outside the content go
 * to PopupTouchListener, which dismisses the popup. showBelow anchors the popup to a view using
 * fixed dp offsets.
 */
package com.cmcm.newssdk.ui.widget.b;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.cmcm.newssdk.NewsResources;
import com.cmcm.newssdk.callback.PageStateListener;
import com.cmcm.newssdk.color.UiUtils;
import com.cmcm.newssdk.state.LayoutUtils;

public class ActionPopup extends PopupWindow implements View.OnClickListener {
    static final String TAG = ActionPopup.class.getSimpleName();
    View contentView;
    private Context context;
    private int contentHeight;
    private LinearLayout contentLayout;
    private int height;
    private LayoutInflater inflater = null;
    private int layoutMode;
    private View.OnKeyListener keyListener = new PopupKeyListener(this);
    PageStateListener listener;
    private int width;
    /**
     * Horizontal and vertical offsets are in dp and are converted to pixels only in showBelow.
     */
    private int xOffset = -140;
    private int yOffset = -15;

    public ActionPopup(Context context, int width, int height) {
        this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
        this.context = context;
        // The mode is always 1 here, so both mode branches below always run.
        this.layoutMode = 1;
        this.width = width;
        this.height = height;
        this.contentView = this.inflater.inflate(NewsResources.ResLayout.popupLayout, null);
        this.contentLayout = (LinearLayout) this.contentView.findViewById(NewsResources.ResId.popupContent);
        this.contentView.setBackgroundColor(UiUtils.getColor2(NewsResources.ConfigKeys.popupBackground));
        // The key listener sits on an inner view that must be focusable, even in touch mode, to
        // receive the back key.
        this.contentView.findViewById(NewsResources.ResId.popupFocusView).setOnKeyListener(this.keyListener);
        this.contentView.findViewById(NewsResources.ResId.popupFocusView).setFocusable(true);
        this.contentView.findViewById(NewsResources.ResId.popupFocusView).setFocusableInTouchMode(true);
        this.contentView.findViewById(NewsResources.ResId.popupShowAction).setOnClickListener(this);
        this.contentView.findViewById(NewsResources.ResId.popupHideAction).setOnClickListener(this);
        if (this.layoutMode == 1) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.contentLayout.getLayoutParams();
            // Content takes half the given width: a width of 1080 gives 540 pixels.
            params.width = (int) ((((double) this.width) * 1.0d) / 2.0d);
            params.setMargins(0, 0, 0, 0);
            // The popup height comes from the inflated layout's declared height, which is read
            // before the params are reused for contentView.
            this.contentHeight = params.height;
            this.contentView.setLayoutParams(params);
        }
        setContentView(this.contentView);
        setWidth((int) ((((double) this.width) * 1.0d) / 2.0d));
        // contentHeight is only assigned in the mode-1 branch; any other mode would leave it at 0.
        setHeight(this.contentHeight);
        setFocusable(true);
        if (this.layoutMode == 1) {
            setAnimationStyle(NewsResources.ResStyle.popupAnimation);
        }
        this.contentView.setOnTouchListener(new PopupTouchListener(this));
    }

    public final void showBelow(View view) {
        showAsDropDown(view, LayoutUtils.dpToPx(this.xOffset), LayoutUtils.dpToPx(this.yOffset));
    }

    public final void setListener(PageStateListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Clicks do nothing when no listener has been set.
        if (NewsResources.ResId.popupShowAction == v.getId()) {
            if (this.listener != null) {
                this.listener.onPageShow();
            }
        } else if (NewsResources.ResId.popupHideAction == v.getId() && this.listener != null) {
            this.listener.onPageHide();
        }
    }
}
