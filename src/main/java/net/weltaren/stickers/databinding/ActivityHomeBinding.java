/*
 * Gives typed, named access to the ten views of the activity_home layout: five ImageViews, a
 * TabLayout, a FrameLayout, two CustomFontTextview fields and a plain View. An instance comes from
 * an inflate overload, which inflates R.layout.activity_home through
 * ViewDataBinding.inflateInternal, or from bind on a view already inflated from that layout. The
 * overloads without a component fetch DataBindingUtil.getDefaultComponent() and pass it to the
 * deprecated overloads that take one, so those carry the work. ActivityHomeBindingImpl finds the
 * views and hands them to the protected constructor, which stores them in the public final fields.
 */
package net.weltaren.stickers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;

import net.weltaren.stickers.R;
import net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview;

/**
 * Holds the views of the activity_home layout that HomeActivity uses. The layout declares no
 * variables. Every field is final and set once in the constructor, so the layout must contain each
 * of these views.
 */
public abstract class ActivityHomeBinding extends ViewDataBinding {
    /**
     * Five fields share the type ImageView, so a subclass that passes them in the wrong order
     * still compiles but binds the wrong views.
     */
    @NonNull
    public final ImageView backArrow;
    /**
     * The field is named bottomNavigationView, but it holds a TabLayout from the Material
     * components library.
     */
    @NonNull
    public final TabLayout bottomNavigationView;
    @NonNull
    public final ImageView createAlbum;
    /**
     * Holds the view with id fragment_frame; the slot table in the subclass links that id to this
     * field.
     */
    @NonNull
    public final FrameLayout fragmentFrame;
    @NonNull
    public final ImageView mypanini;
    @NonNull
    public final ImageView promoCodeImageView;
    @NonNull
    public final CustomFontTextview rightOption;
    @NonNull
    public final ImageView searchImageview;
    @NonNull
    public final View shadowView;
    @NonNull
    public final CustomFontTextview toolbarTitle;

    /**
     * The view arguments are assigned to fields in this exact order. A subclass must pass them in
     * the same order, or the fields will hold the wrong views.
     */
    protected ActivityHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView backArrow, TabLayout bottomNavigationView, ImageView createAlbum,
            FrameLayout fragmentFrame, ImageView mypanini, ImageView promoCodeImageView,
            CustomFontTextview rightOption, ImageView searchImageview, View shadowView,
            CustomFontTextview toolbarTitle) {
        // The base class is set up first; the ten view fields are assigned only after it returns.
        super(_bindingComponent, _root, _localFieldCount);
        this.backArrow = backArrow;
        this.bottomNavigationView = bottomNavigationView;
        this.createAlbum = createAlbum;
        this.fragmentFrame = fragmentFrame;
        this.mypanini = mypanini;
        this.promoCodeImageView = promoCodeImageView;
        this.rightOption = rightOption;
        this.searchImageview = searchImageview;
        this.shadowView = shadowView;
        this.toolbarTitle = toolbarTitle;
    }

    /**
     * Uses the default binding component. Whether the view is added to root follows attachToRoot.
     */
    @NonNull
    public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component is read on every call, so the value DataBindingUtil holds at that
        // time is used.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The three-argument inflate forwards here, so this overload cannot be dropped.
     */
    @Deprecated
    @NonNull
    public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout and creates its binding in one step; the explicit
        // type argument types the result, so this layout id must produce a binding of this class.
        return ViewDataBinding.<ActivityHomeBinding>inflateInternal(inflater, R.layout.activity_home, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent, so the returned root is not attached to any view.
     */
    @NonNull
    public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Passing a null parent and false is what makes the single-argument inflate return a
        // detached root.
        return ViewDataBinding.<ActivityHomeBinding>inflateInternal(inflater, R.layout.activity_home, null, false, component);
    }

    /**
     * The view must be the root of an inflated activity_home layout, because bind looks the binding
     * up by that layout id.
     */
    public static ActivityHomeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityHomeBinding bind(@NonNull View view, @Nullable Object component) {
        // Obtains the binding for the view under this layout id as a ViewDataBinding, then casts
        // it to this type.
        return (ActivityHomeBinding)bind(component, view, R.layout.activity_home);
    }
}
