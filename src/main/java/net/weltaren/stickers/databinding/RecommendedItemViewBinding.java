/*
 * Declares the typed view references and the RecommendedData variable for the
 * recommended_item_view layout, plus static factories that inflate that layout or bind an existing
 * view of it. Every factory returns this abstract type. A concrete subclass fills the view fields
 * through the protected constructor and implements setItem. The overloads without a component
 * argument pass DataBindingUtil.getDefaultComponent() to the deprecated overloads that take one,
 * so both paths end in inflateInternal or the base-class bind with the same layout id.
 */
package net.weltaren.stickers.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import net.weltaren.stickers.features.home.store.model.RecommendedData;

public abstract class RecommendedItemViewBinding extends ViewDataBinding {

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout albumDetailsRelativeLayout;
    @NonNull
    public final android.widget.ImageView albumImage;
    @NonNull
    public final androidx.cardview.widget.CardView albumImageCardView;
    @NonNull
    public final net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview albumName;
    @NonNull
    public final android.widget.FrameLayout comingSoonLabelView;
    @NonNull
    public final net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview comingSoonText;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    public final net.weltaren.stickers.utilities.helper.fonts.CustomFontButton subscribeButton;
    /**
     * The current item, written by the subclass's setItem and read when bindings run. It may be
     * null.
     */
    @Bindable
    @Nullable
    protected RecommendedData mItem;

    /**
     * _localFieldCount tells the base class how many observable fields it tracks.
     */
    protected RecommendedItemViewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout albumDetailsRelativeLayout
        , android.widget.ImageView albumImage
        , androidx.cardview.widget.CardView albumImageCardView
        , net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview albumName
        , android.widget.FrameLayout comingSoonLabelView
        , net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview comingSoonText
        , androidx.constraintlayout.widget.ConstraintLayout rootLayout
        , net.weltaren.stickers.utilities.helper.fonts.CustomFontButton subscribeButton
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.albumDetailsRelativeLayout = albumDetailsRelativeLayout;
        this.albumImage = albumImage;
        this.albumImageCardView = albumImageCardView;
        this.albumName = albumName;
        this.comingSoonLabelView = comingSoonLabelView;
        this.comingSoonText = comingSoonText;
        this.rootLayout = rootLayout;
        this.subscribeButton = subscribeButton;
    }
    /**
     * Implementations store the item, mark it dirty and schedule a rebind. The views change only
     * after the pending bindings run.
     */
    public abstract void setItem(@Nullable RecommendedData Item);
    @Nullable
    public RecommendedData getItem() {
        return mItem;
    }
    @NonNull
    public static RecommendedItemViewBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static RecommendedItemViewBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal returns the binding created for this layout id. The cast expects that
        // binding to be of this type.
        return ((RecommendedItemViewBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, net.weltaren.stickers.R.layout.recommended_item_view, root, attachToRoot, component));
    }
    @NonNull
    public static RecommendedItemViewBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static RecommendedItemViewBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // Inflates without a parent, so the caller must attach the returned root view itself.
        return ((RecommendedItemViewBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, net.weltaren.stickers.R.layout.recommended_item_view, null, false, component));
    }
    /**
     * The view must come from the recommended_item_view layout.
     */
    public static RecommendedItemViewBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static RecommendedItemViewBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // Hands the layout id to the base-class bind, which builds the binding for the given view.
        return (RecommendedItemViewBinding)bind(component, view, net.weltaren.stickers.R.layout.recommended_item_view);
    }
}
