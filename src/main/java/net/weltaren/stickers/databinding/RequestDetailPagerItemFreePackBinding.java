/*
 * Declares the views of the request_detail_pager_item_free_pack layout and the PackList variable
 * bound to them. Static inflate and bind factories create the binding from the layout or from an
 * existing view. Each overload without a component argument forwards
 * DataBindingUtil.getDefaultComponent() to the one that takes it, and those end in inflateInternal
 * or the base-class bind with the same layout id.
 */
package net.weltaren.stickers.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import net.weltaren.stickers.features.home.store.model.PackList;

public abstract class RequestDetailPagerItemFreePackBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.ImageView coinsBg;
    @NonNull
    public final android.widget.ImageView freeIv;
    @NonNull
    public final androidx.cardview.widget.CardView rootLayout;
    @NonNull
    public final net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview seriesName;
    @NonNull
    public final net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview stickerCountTv;
    @NonNull
    public final net.weltaren.stickers.utilities.helper.fonts.CustomFontButton viewBt;
    /**
     * The pack shown by the card. It stays null until setPack runs.
     */
    @Bindable
    @Nullable
    protected PackList mPack;

    /**
     * coinsBg and freeIv are both ImageView, so a subclass that passes them in the wrong order
     * compiles but binds the wrong views.
     */
    protected RequestDetailPagerItemFreePackBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView coinsBg
        , android.widget.ImageView freeIv
        , androidx.cardview.widget.CardView rootLayout
        , net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview seriesName
        , net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview stickerCountTv
        , net.weltaren.stickers.utilities.helper.fonts.CustomFontButton viewBt
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.coinsBg = coinsBg;
        this.freeIv = freeIv;
        this.rootLayout = rootLayout;
        this.seriesName = seriesName;
        this.stickerCountTv = stickerCountTv;
        this.viewBt = viewBt;
    }
    /**
     * Concrete subclasses store the pack and schedule a rebind. The views update only when the
     * pending bindings run.
     */
    public abstract void setPack(@Nullable PackList Pack);
    @Nullable
    public PackList getPack() {
        return mPack;
    }
    @NonNull
    public static RequestDetailPagerItemFreePackBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static RequestDetailPagerItemFreePackBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast relies on the binding built for request_detail_pager_item_free_pack being of
        // this type.
        return ((RequestDetailPagerItemFreePackBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, net.weltaren.stickers.R.layout.request_detail_pager_item_free_pack, root, attachToRoot, component));
    }
    @NonNull
    public static RequestDetailPagerItemFreePackBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Same as the root-less overload below, but with the default component.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static RequestDetailPagerItemFreePackBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // Inflates without a parent and without attaching the view.
        return ((RequestDetailPagerItemFreePackBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, net.weltaren.stickers.R.layout.request_detail_pager_item_free_pack, null, false, component));
    }
    /**
     * The view must be the root of a request_detail_pager_item_free_pack layout.
     */
    public static RequestDetailPagerItemFreePackBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static RequestDetailPagerItemFreePackBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // Looks up the binding for the layout id on the given view.
        return (RequestDetailPagerItemFreePackBinding)bind(component, view, net.weltaren.stickers.R.layout.request_detail_pager_item_free_pack);
    }
}
