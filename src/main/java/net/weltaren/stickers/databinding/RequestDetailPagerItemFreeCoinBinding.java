/*
 * Holds the typed views of the request_detail_pager_item_free_coin layout and the DailyRewards
 * variable they display, along with static factories that inflate that layout or bind an existing
 * view of it. The concrete subclass passes the mapped views to the protected constructor and
 * implements setItem. Factories without a component argument delegate to the component-taking
 * overloads, using DataBindingUtil.getDefaultComponent().
 */
package net.weltaren.stickers.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import net.weltaren.stickers.features.home.store.model.DailyRewards;

public abstract class RequestDetailPagerItemFreeCoinBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.ImageView coinsBg;
    @NonNull
    public final net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview countsCount;
    @NonNull
    public final android.widget.ImageView freeIv;
    @NonNull
    public final androidx.cardview.widget.CardView rootLayout;
    @NonNull
    public final net.weltaren.stickers.utilities.helper.fonts.CustomFontButton viewBt;
    /**
     * The item shown by this card. It is null until setItem is called and may be set back to null.
     */
    @Bindable
    @Nullable
    protected DailyRewards mItem;

    /**
     * The view arguments arrive in a fixed order that the subclass must match. coinsBg and freeIv
     * are both ImageView, so swapping them would compile but bind the wrong views.
     */
    protected RequestDetailPagerItemFreeCoinBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView coinsBg
        , net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview countsCount
        , android.widget.ImageView freeIv
        , androidx.cardview.widget.CardView rootLayout
        , net.weltaren.stickers.utilities.helper.fonts.CustomFontButton viewBt
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.coinsBg = coinsBg;
        this.countsCount = countsCount;
        this.freeIv = freeIv;
        this.rootLayout = rootLayout;
        this.viewBt = viewBt;
    }
    /**
     * Implementations store the rewards object and schedule a rebind. The coin text changes only
     * when the pending bindings run.
     */
    public abstract void setItem(@Nullable DailyRewards Item);
    @Nullable
    public DailyRewards getItem() {
        return mItem;
    }
    @NonNull
    public static RequestDetailPagerItemFreeCoinBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static RequestDetailPagerItemFreeCoinBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout id and returns its binding. The cast expects that
        // binding to be of this type.
        return ((RequestDetailPagerItemFreeCoinBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, net.weltaren.stickers.R.layout.request_detail_pager_item_free_coin, root, attachToRoot, component));
    }
    @NonNull
    public static RequestDetailPagerItemFreeCoinBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static RequestDetailPagerItemFreeCoinBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // No parent is given, so the returned view is detached.
        return ((RequestDetailPagerItemFreeCoinBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, net.weltaren.stickers.R.layout.request_detail_pager_item_free_coin, null, false, component));
    }
    /**
     * The view must be the root of an inflated request_detail_pager_item_free_coin layout.
     */
    public static RequestDetailPagerItemFreeCoinBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static RequestDetailPagerItemFreeCoinBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // Looks up the binding for the layout id on the given view.
        return (RequestDetailPagerItemFreeCoinBinding)bind(component, view, net.weltaren.stickers.R.layout.request_detail_pager_item_free_coin);
    }
}
