/*
 * Gives typed, named access to the five views of the activity_front_cover layout: two ViewPagers,
 * a RecyclerView, a ProgressBar and a FrameLayout. An instance comes from an inflate overload,
 * which inflates R.layout.activity_front_cover through ViewDataBinding.inflateInternal, or from
 * bind on a view already inflated from that layout. The overloads without a component fetch
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated overloads that take one, so
 * those do the real work. ActivityFrontCoverBindingImpl locates the views and passes them to the
 * protected constructor, which stores them in the public final fields.
 */
package net.weltaren.stickers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import net.weltaren.stickers.R;

/**
 * Holds the views of the activity_front_cover layout that PageHandlingActivity uses. The layout
 * declares no variables. Every field is final and set once in the constructor, so the layout must
 * contain each of these views.
 */
public abstract class ActivityFrontCoverBinding extends ViewDataBinding {
    /**
     * designviewpager and viewPager are both ViewPager, so only argument order keeps them apart;
     * swapping them in a subclass still compiles.
     */
    @NonNull
    public final ViewPager designviewpager;
    /**
     * Holds the view with id pageControls_recyclerview; the slot table in the subclass ties that
     * id to this field.
     */
    @NonNull
    public final RecyclerView pageControlsRecyclerview;
    @NonNull
    public final ProgressBar progressbar;
    @NonNull
    public final FrameLayout renderLayoutAlbum;
    @NonNull
    public final ViewPager viewPager;

    /**
     * The view arguments are assigned to fields in this exact order. A subclass must pass them in
     * the same order, or the fields will hold the wrong views.
     */
    protected ActivityFrontCoverBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ViewPager designviewpager, RecyclerView pageControlsRecyclerview,
            ProgressBar progressbar, FrameLayout renderLayoutAlbum, ViewPager viewPager) {
        // The base class is set up first; the five view fields are assigned only after it returns.
        super(_bindingComponent, _root, _localFieldCount);
        this.designviewpager = designviewpager;
        this.pageControlsRecyclerview = pageControlsRecyclerview;
        this.progressbar = progressbar;
        this.renderLayoutAlbum = renderLayoutAlbum;
        this.viewPager = viewPager;
    }

    /**
     * Uses the default binding component. Whether the view is added to root follows attachToRoot.
     */
    @NonNull
    public static ActivityFrontCoverBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component is read at each call, so a later change on DataBindingUtil affects
        // later calls.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The three-argument inflate forwards here, so this overload is still needed.
     */
    @Deprecated
    @NonNull
    public static ActivityFrontCoverBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout and builds its binding in one step; the explicit
        // type argument types the result, so this layout id must produce a binding of this class.
        return ViewDataBinding.<ActivityFrontCoverBinding>inflateInternal(inflater, R.layout.activity_front_cover, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent, so the returned root is not attached to any view.
     */
    @NonNull
    public static ActivityFrontCoverBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityFrontCoverBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // A null parent with attachToRoot false leaves the returned root detached.
        return ViewDataBinding.<ActivityFrontCoverBinding>inflateInternal(inflater, R.layout.activity_front_cover, null, false, component);
    }

    /**
     * The view must be the root of an inflated activity_front_cover layout, because bind looks the
     * binding up by that layout id.
     */
    public static ActivityFrontCoverBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityFrontCoverBinding bind(@NonNull View view, @Nullable Object component) {
        // Obtains the binding for the view under this layout id as a ViewDataBinding and casts it
        // to this type.
        return (ActivityFrontCoverBinding)bind(component, view, R.layout.activity_front_cover);
    }
}
