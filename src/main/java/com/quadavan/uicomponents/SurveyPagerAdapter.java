/*
 * Holds the page views in a list the pager reads by position. addPage appends a page and
 * removePagesAfter cuts the list back, each followed by notifyDataSetChanged so the pager rereads
 * the count. getItemPosition looks a view up in the list, which is how the pager learns that
 * dropped views are gone and must be destroyed. Null entries are swapped for empty frames the
 * first time they are shown.
 */
package com.quadavan.uicomponents;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Pager adapter of the survey's question pages. Pages are added one at a time as the answers
 * decide the next question, and the pages after an edited answer can be dropped again. A null
 * page (a question no view could be built for) shows as an empty page.
 */
public class SurveyPagerAdapter extends PagerAdapter {

    /**
     * Page order is display order; the index of a view here is its pager position.
     */
    private final ArrayList<View> pages = new ArrayList<>();

    public SurveyPagerAdapter(View firstPage) {
        pages.add(firstPage);
    }

    public SurveyPagerAdapter(View[] pages) {
        this.pages.addAll(Arrays.asList(pages));
    }

    public void addPage(View page) {
        pages.add(page);
        notifyDataSetChanged();
    }

    /**
     * Drops every page after position; the pager removes their views on its next update.
     */
    public void removePagesAfter(ViewPager pager, int position) {
        // Removes from the end: with four pages and position 1, indexes 3 and 2 go and two pages
        // remain.
        while (pages.size() > position + 1) {
            pages.remove(pages.size() - 1);
        }
        // The adapter is notified before the current item is moved, so the pager has the shorter
        // count when it changes page.
        notifyDataSetChanged();
        // If the user was past the cut, they are moved back to the last page that is kept.
        if (pager.getCurrentItem() > position) {
            pager.setCurrentItem(position);
        }
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = pages.get(position);
        // The empty frame is saved into the list so later lookups in getItemPosition find the same
        // view object.
        if (page == null) {
            page = new FrameLayout(container.getContext());
            pages.set(position, page);
        }
        // A view can have only one parent, so it is taken out of any earlier container before
        // being added here.
        if (page.getParent() != null) {
            ((ViewGroup) page.getParent()).removeView(page);
        }
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // A view that is no longer in the list gives POSITION_NONE, which makes the pager destroy
        // that page.
        int index = pages.indexOf(object);
        return index < 0 ? POSITION_NONE : index;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
