/*
 * Gives typed access to the two views of the activity_select_template layout: a custom-font text
 * view and a RecyclerView. Static factories either inflate that layout or attach to an existing
 * view from it. Component-free overloads fetch the default component and forward to the overloads
 * that take one. Those call ViewDataBinding with the activity_select_template layout id.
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

import net.weltaren.stickers.R;
import net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview;

public abstract class ActivitySelectTemplateBinding extends ViewDataBinding {
    @NonNull
    public final CustomFontTextview emptyMsgView;
    @NonNull
    public final RecyclerView templateRecyclerView;

    /**
     * Stores both views in final fields; the subclass supplies them in this order, emptyMsgView
     * before templateRecyclerView.
     */
    protected ActivitySelectTemplateBinding(Object _bindingComponent, View _root,
            int _localFieldCount, CustomFontTextview emptyMsgView, RecyclerView templateRecyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emptyMsgView = emptyMsgView;
        this.templateRecyclerView = templateRecyclerView;
    }

    @NonNull
    public static ActivitySelectTemplateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component. With attachToRoot true the tree is added to root; with
        // false, root only provides layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivitySelectTemplateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivitySelectTemplateBinding>inflateInternal(inflater, R.layout.activity_select_template, root, attachToRoot, component);
    }

    @NonNull
    public static ActivitySelectTemplateBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, for callers that attach the returned root view themselves.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivitySelectTemplateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // The null parent and false flag leave the returned root detached.
        return ViewDataBinding.<ActivitySelectTemplateBinding>inflateInternal(inflater, R.layout.activity_select_template, null, false, component);
    }

    public static ActivitySelectTemplateBinding bind(@NonNull View view) {
        // Attaches to a view already inflated from activity_select_template, using the default
        // component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivitySelectTemplateBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The layout id selects which binding type is built for view, and the result is cast to
        // this class.
        return (ActivitySelectTemplateBinding)bind(component, view, R.layout.activity_select_template);
    }
}
