/*
 * Connects HistoryListActivity to its layout: bind looks up the history list and the back image as
 * required views and stores them in the target's fields, then makes a click on the back image call
 * onViewClicked; unbind clears both fields again.
 */
package acr.browser.lightning.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.trandsstudio.browser6g.fast.speed.R;

/**
 * 描述:Generated code. Do not modify!
 */
public class HistoryListActivity$$ViewBinder<T extends HistoryListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listHistory, "field 'listHistory'");
    target.listHistory = finder.castView(view, R.id.listHistory, "field 'listHistory'");
    view = finder.findRequiredView(source, R.id.imgBack, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = finder.castView(view, R.id.imgBack, "field 'imgBack'");
    // DebouncingOnClickListener ignores repeated clicks that arrive in quick succession, so a fast
    // double tap on the back image calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked();
      }
    });
  }

  @Override public void unbind(T target) {
    target.listHistory = null;
    target.imgBack = null;
  }
}
