/*
 * Wraps another PagerAdapter and forwards every adapter call to it unchanged, including observer
 * registration and state saving, so a subclass can override only the calls it needs to alter. A
 * change notification makes a round trip: notifyDataSetChanged on the wrapper goes to the wrapped
 * adapter, whose observers include the one this constructor registers, and that observer then
 * fires the base PagerAdapter notification on the wrapper itself.
 */
package com.cmcm.newssdk.ui.viewpager;

import android.database.DataSetObserver;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

class PagerAdapterWrapper extends PagerAdapter {
    /**
     * The adapter that supplies every page. It must be non-null, since the constructor registers
     * an observer on it at once and every method dereferences it.
     */
    private final PagerAdapter wrapped;

    protected PagerAdapterWrapper(PagerAdapter wrapped) {
        this.wrapped = wrapped;
        // Registered once per wrapper and never removed here, so the wrapper hears of every change
        // the wrapped adapter reports from now on.
        wrapped.registerDataSetObserver(new WrappedChangeObserver());
    }

    /**
     * The pager observes this wrapper only, so a change of the wrapped adapter is told to it here.
     */
    private final class WrappedChangeObserver extends DataSetObserver {
        @Override
        public void onChanged() {
            // Calls the base implementation directly, because this class's own
            // notifyDataSetChanged would send the call back to the wrapped adapter and recurse
            // without end.
            PagerAdapterWrapper.super.notifyDataSetChanged();
        }
    }

    public final PagerAdapter getWrapped() {
        return this.wrapped;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        this.wrapped.destroyItem(container, position, object);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        this.wrapped.finishUpdate(container);
    }

    @Override
    public int getCount() {
        return this.wrapped.getCount();
    }

    @Override
    public int getItemPosition(Object object) {
        return this.wrapped.getItemPosition(object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return this.wrapped.getPageTitle(position);
    }

    @Override
    public float getPageWidth(int position) {
        return this.wrapped.getPageWidth(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return this.wrapped.instantiateItem(container, position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return this.wrapped.isViewFromObject(view, object);
    }

    @Override
    public void notifyDataSetChanged() {
        this.wrapped.notifyDataSetChanged();
    }

    /**
     * Observers are attached to the wrapped adapter, not to this wrapper.
     */
    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        this.wrapped.registerDataSetObserver(observer);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        this.wrapped.restoreState(state, loader);
    }

    @Override
    public Parcelable saveState() {
        return this.wrapped.saveState();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        this.wrapped.setPrimaryItem(container, position, object);
    }

    @Override
    public void startUpdate(ViewGroup container) {
        this.wrapped.startUpdate(container);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        this.wrapped.unregisterDataSetObserver(observer);
    }
}
