/*
 * Gives typed, named access to the seven views of the activity_choose_page_background layout: a
 * back arrow ImageView, three CustomFontTextview fields, a plain View, a SwipeRefreshLayout and a
 * RecyclerView. An instance comes from an inflate overload, which inflates
 * R.layout.activity_choose_page_background through ViewDataBinding.inflateInternal, or from bind
 * on a view already inflated from that layout. The overloads without a component fetch
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated overloads that take one, so
 * those deprecated methods do the actual work. ActivityChoosePageBackgroundBindingImpl finds the
 * views and passes them to the protected constructor, which keeps them in the public final fields.
 */
package net.weltaren.stickers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import net.weltaren.stickers.R;
import net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview;

/**
 * Holds the views of the activity_choose_page_background layout that ChoosePageBackgroundActivity
 * uses. The layout declares no variables. Every field is final and set once in the constructor, so
 * the layout must contain each of these views.
 */
public abstract class ActivityChoosePageBackgroundBinding extends ViewDataBinding {
    /**
     * The field is named backArrow, but the view it holds has the id back_arrow; the slot table in
     * the subclass links the two.
     */
    @NonNull
    public final ImageView backArrow;
    /**
     * emptyMsgView, rightOption and toolbarTitle share the type CustomFontTextview, so only
     * argument order tells them apart; a swapped order still compiles.
     */
    @NonNull
    public final CustomFontTextview emptyMsgView;
    @NonNull
    public final CustomFontTextview rightOption;
    @NonNull
    public final View shadowView;
    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;
    @NonNull
    public final RecyclerView templateRecyclerView;
    @NonNull
    public final CustomFontTextview toolbarTitle;

    /**
     * The view arguments are assigned to fields in this exact order. A subclass must pass them in
     * the same order, or the fields will hold the wrong views.
     */
    protected ActivityChoosePageBackgroundBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView backArrow, CustomFontTextview emptyMsgView, CustomFontTextview rightOption,
            View shadowView, SwipeRefreshLayout swipeRefreshLayout,
            RecyclerView templateRecyclerView, CustomFontTextview toolbarTitle) {
        // The base class is set up first; the seven view fields are assigned only after it
        // returns.
        super(_bindingComponent, _root, _localFieldCount);
        this.backArrow = backArrow;
        this.emptyMsgView = emptyMsgView;
        this.rightOption = rightOption;
        this.shadowView = shadowView;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.templateRecyclerView = templateRecyclerView;
        this.toolbarTitle = toolbarTitle;
    }

    /**
     * Uses the default binding component. Whether the view is added to root follows attachToRoot.
     */
    @NonNull
    public static ActivityChoosePageBackgroundBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component is read on each call, so a component set on DataBindingUtil before
        // this call is the one used.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The three-argument inflate forwards here, so this overload cannot be removed on its own.
     */
    @Deprecated
    @NonNull
    public static ActivityChoosePageBackgroundBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout and creates its binding in one step; the explicit
        // type argument types the result, so this layout id must produce a binding of this class.
        return ViewDataBinding.<ActivityChoosePageBackgroundBinding>inflateInternal(inflater, R.layout.activity_choose_page_background, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent, so the returned root is not attached to any view.
     */
    @NonNull
    public static ActivityChoosePageBackgroundBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityChoosePageBackgroundBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Passing a null parent and false is what leaves the returned root detached from any view.
        return ViewDataBinding.<ActivityChoosePageBackgroundBinding>inflateInternal(inflater, R.layout.activity_choose_page_background, null, false, component);
    }

    /**
     * The view must be the root of an inflated activity_choose_page_background layout, because bind
     * looks the binding up by that layout id.
     */
    public static ActivityChoosePageBackgroundBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityChoosePageBackgroundBinding bind(@NonNull View view, @Nullable Object component) {
        // Obtains the binding for the view under this layout id as a ViewDataBinding and casts it
        // to this type.
        return (ActivityChoosePageBackgroundBinding)bind(component, view, R.layout.activity_choose_page_background);
    }
}
