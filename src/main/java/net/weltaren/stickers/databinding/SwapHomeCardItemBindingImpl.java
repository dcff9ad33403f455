/*
 * Wires the swap_home_card_item layout's views into the abstract parent's fields and carries no
 * variables. mapBindings fills a 14-slot array, slots 1 to 13 from the id table and slot 0 from
 * the root. The private constructor casts them in the parent's order. Passes do no view work:
 * invalidateAll sets a single dirty bit, executeBindings clears it, and hasPendingBindings reports
 * whether it is set.
 */
package net.weltaren.stickers.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import net.weltaren.stickers.R;

public class SwapHomeCardItemBindingImpl extends SwapHomeCardItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Ids map to slots 1 to 13; the root view takes slot 0 and needs no id entry.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cardBackground, 1);
        sViewsWithIds.put(com.panini.mypaninidigitalcollection.R.id.albumName, 2);
        sViewsWithIds.put(R.id.createdBy, 3);
        sViewsWithIds.put(R.id.stickerImageview, 4);
        sViewsWithIds.put(com.panini.mypaninidigitalcollection.R.id.userImageview, 5);
        sViewsWithIds.put(com.panini.mypaninidigitalcollection.R.id.userName, 6);
        sViewsWithIds.put(R.id.timerLayout, 7);
        sViewsWithIds.put(com.panini.mypaninidigitalcollection.R.id.timerTextview, 8);
        sViewsWithIds.put(R.id.greenBlock, 9);
        sViewsWithIds.put(R.id.stickerCount, 10);
        sViewsWithIds.put(R.id.shadow, 11);
        sViewsWithIds.put(R.id.stateIcon, 12);
        sViewsWithIds.put(R.id.statusText, 13);
    }

    public SwapHomeCardItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 14 covers slots 0 through 13.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private SwapHomeCardItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order differs from the id table; for example, slot 9 becomes greenBlock and slot 13
        // becomes statusText. Edits to either list must keep the two consistent.
        super(bindingComponent, root, 0
                , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[2]
                , (android.view.View) bindings[1]
                , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[3]
                , (android.view.View) bindings[9]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (android.widget.ImageView) bindings[11]
                , (android.widget.ImageView) bindings[12]
                , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[13]
                , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[10]
                , (android.widget.ImageView) bindings[4]
                , (android.widget.LinearLayout) bindings[7]
                , (net.weltaren.stickers.utilities.helper.customviews.CountdownTextView) bindings[8]
                , (de.hdodenhof.circleimageview.CircleImageView) bindings[5]
                , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[6]
        );
        // The root is the only view outside sViewsWithIds, so only its tag is cleared before
        // setRootTag links it.
        this.rootCl.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 0x1 is used here, as there is no variable needing a bit of its own.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts every id and stores nothing, so the result is true whatever is passed.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Resetting the flags is the entire pass.
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
