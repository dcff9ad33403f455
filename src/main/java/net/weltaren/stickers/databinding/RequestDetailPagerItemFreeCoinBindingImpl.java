/*
 * Shows the coin text of a DailyRewards item in countsCount, the only view this card writes to.
 * The other views are only looked up. setItem sets bit 0x1 in mDirtyFlags and requests a rebind,
 * and invalidateAll sets 0x2. executeBindings clears the flags under the lock and, if either bit
 * was set, writes item.coinsInfo() into the text view.
 */
package net.weltaren.stickers.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import net.weltaren.stickers.R;

public class RequestDetailPagerItemFreeCoinBindingImpl extends RequestDetailPagerItemFreeCoinBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Id-only views go in slots 2 to 4. Slots 0 and 1 hold the card root and countsCount.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.free_iv, 2);
        sViewsWithIds.put(R.id.coinsBg, 3);
        sViewsWithIds.put(R.id.viewBt, 4);
    }
    /**
     * All bits stay set until the constructor's invalidateAll replaces them with 0x2.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public RequestDetailPagerItemFreeCoinBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots, 0 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private RequestDetailPagerItemFreeCoinBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (androidx.cardview.widget.CardView) bindings[0]
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontButton) bindings[4]
            );
        // Only the two bound views have their tags cleared.
        this.countsCount.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 13 is the only one accepted. The cast throws ClassCastException for a value
        // that is not a DailyRewards.
        if (13 == variableId) {
            setItem((net.weltaren.stickers.features.home.store.model.DailyRewards) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * A null item makes the next pass set countsCount's text to null.
     */
    public void setItem(@Nullable net.weltaren.stickers.features.home.store.model.DailyRewards Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The swap happens under the lock, so a flag raised during this pass stays set for the
            // next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemCoinsInfo = null;
        net.weltaren.stickers.features.home.store.model.DailyRewards item = mItem;

        if ((dirtyFlags & 0x3L) != 0) {



                // coinsInfo() is read once per pass. A null item skips the call and leaves the
                // text null.
                if (item != null) {
                    // read item.coinsInfo()
                    itemCoinsInfo = item.coinsInfo();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.countsCount, itemCoinsInfo);
        }
    }

    /**
     * No observable fields are registered, so this always returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
