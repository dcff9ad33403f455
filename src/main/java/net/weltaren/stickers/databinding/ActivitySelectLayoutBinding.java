/*
 * Gives typed access to four views of the activity_select_layout layout: two custom-font text
 * views, a FloatingActionButton and a RecyclerView. Static inflate overloads create a fresh view
 * tree, and bind overloads attach to a view already inflated from that layout. The overloads
 * without a component fetch the default one and forward. Every path ends in ViewDataBinding calls
 * keyed by the activity_select_layout id.
 */
package net.weltaren.stickers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import net.weltaren.stickers.R;
import net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview;

public abstract class ActivitySelectLayoutBinding extends ViewDataBinding {
    @NonNull
    public final CustomFontTextview description;
    @NonNull
    public final CustomFontTextview emptyMsgView;
    @NonNull
    public final FloatingActionButton filterActionButton;
    @NonNull
    public final RecyclerView layoutRecyclerView;

    /**
     * Stores the four views in their final fields; the subclass decides which mapped view goes
     * into which parameter.
     */
    protected ActivitySelectLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
            CustomFontTextview description, CustomFontTextview emptyMsgView,
            FloatingActionButton filterActionButton, RecyclerView layoutRecyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.description = description;
        this.emptyMsgView = emptyMsgView;
        this.filterActionButton = filterActionButton;
        this.layoutRecyclerView = layoutRecyclerView;
    }

    @NonNull
    public static ActivitySelectLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component. With attachToRoot false, root only supplies layout
        // parameters for the inflated tree.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivitySelectLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivitySelectLayoutBinding>inflateInternal(inflater, R.layout.activity_select_layout, root, attachToRoot, component);
    }

    @NonNull
    public static ActivitySelectLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivitySelectLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // No parent and no attachment, so the caller must place the returned root view itself.
        return ViewDataBinding.<ActivitySelectLayoutBinding>inflateInternal(inflater, R.layout.activity_select_layout, null, false, component);
    }

    /**
     * Attaches to a view already inflated from activity_select_layout, using the default
     * component.
     */
    public static ActivitySelectLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivitySelectLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id picks the binding type to build for view, and the result is cast to this
        // class.
        return (ActivitySelectLayoutBinding)bind(component, view, R.layout.activity_select_layout);
    }
}
