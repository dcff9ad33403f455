/*
 * Concrete binding for prices_items that copies four values of a PriceListing into four text
 * views. setItem stores the item, sets dirty bit 0x1 and requests a rebind; invalidateAll sets bit
 * 0x2 instead. executeBindings snapshots and clears the flags under the lock. If either bit in
 * mask 0x3 is set, it reads the item's users label, duration label, stickers count and price and
 * writes them to views 1–4 in that order.
 */
package net.weltaren.stickers.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class PricesItemsBindingImpl extends PricesItemsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // With no id table, mapBindings fills the 5 slots only from the views tagged for binding
        // in the layout.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview mboundView1;
    @NonNull
    private final net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview mboundView2;
    @NonNull
    private final net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview mboundView3;
    @NonNull
    private final net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview mboundView4;

    public PricesItemsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private PricesItemsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Each view's tag is cleared right after capture so the binding markers do not remain on
        // the views.
        this.mboundView0.setTag(null);
        this.mboundView1 = (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing replaces the initial all-ones value and leaves only
                // bit 0x2, which still falls inside the 0x3 mask checked in executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 13 routes to setItem, the same id that setItem notifies; any other id returns false
        // so the caller knows it was not accepted, and a value that is not a PriceListing throws
        // ClassCastException.
        if (13 == variableId) {
            setItem((net.weltaren.stickers.features.pdfPurchase.model.PriceListing) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable net.weltaren.stickers.features.pdfPurchase.model.PriceListing Item) {
        this.mItem = Item;
        synchronized(this) {
            // OR keeps any bit already set, such as 0x2 from invalidateAll, so both reasons for
            // rebinding survive until executeBindings runs.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the same lock means a setItem that lands during this pass
            // re-dirties the flags for another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemDurationLabelText2 = null;
        // mItem is read once into a local, so all four values come from the same object even if
        // setItem runs meanwhile.
        net.weltaren.stickers.features.pdfPurchase.model.PriceListing item = mItem;
        java.lang.String itemPriceLabel2Double = null;
        java.lang.String itemStickersCount = null;
        double itemPriceLabel2 = 0;
        java.lang.String itemUsersCount = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item the three strings stay null and the price stays 0, so the price
                // view shows "0.0".
                if (item != null) {
                    // read item.durationLabel
                    itemDurationLabelText2 = item.getDurationLabel();
                    // read item.price
                    itemPriceLabel2 = item.getPrice();
                    // read item.usersLabel
                    itemUsersCount = item.getUsersLabel();
                    // read item.stickersCount()
                    itemStickersCount = item.stickersCount();
                }


                // read String.valueOf(item.price)
                itemPriceLabel2Double = java.lang.Double.toString(itemPriceLabel2);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, itemUsersCount);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, itemDurationLabelText2);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, itemStickersCount);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, itemPriceLabel2Double);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
