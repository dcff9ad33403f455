/*
 * Gives a ViewPager a fixed set of pages from an array: each position shows the view at that
 * index, and the page count never changes.
 */
package com.quadavan.uicomponents;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;

/**
 * Pager adapter over a fixed array of page views, one page per entry. An entry left null (a
 * question no view could be built for) shows as an empty page.
 */
public class ViewListAdapter extends PagerAdapter {

    private final View[] views;

    public ViewListAdapter(View[] views) {
        // The array is kept as given, not copied, so the caller's array changes when null entries
        // are replaced.
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views[position];
        if (view == null) {
            view = new FrameLayout(container.getContext());
            // The frame is stored back so the page keeps the same view every time it is shown.
            views[position] = view;
        }
        // A view can have only one parent, so it is taken out of any earlier container before
        // being added here.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
