/*
 * Concrete binding for the prices listing layout. It collects the thirteen id-carrying views in
 * one pass over the inflated tree and hands them to the parent constructor. The static
 * sViewsWithIds table gives each view id a slot in the bindings array, and the constructor casts
 * each slot to its field type. The layout has no variables, so the dirty-flag methods only track
 * whether a rebind is pending, and executeBindings changes no view.
 */
package net.weltaren.stickers.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.panini.mypaninidigitalcollection.R;

public class FragmentPricesListingBindingImpl extends FragmentPricesListingBinding  {

    /**
     * There are no included layouts, so mapBindings has nothing to resolve inside includes.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is kept for the root view and ids take slots 1 to 13. The array must therefore
        // hold 14 entries, the count passed to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.searchLayout, 1);
        sViewsWithIds.put(net.weltaren.stickers.R.id.searchImageView, 2);
        sViewsWithIds.put(R.id.searchAutoCompleteTextView, 3);
        sViewsWithIds.put(R.id.clearImageView, 4);
        sViewsWithIds.put(R.id.progressView, 5);
        sViewsWithIds.put(R.id.filterNavLayout, 6);
        sViewsWithIds.put(net.weltaren.stickers.R.id.headersLay, 7);
        sViewsWithIds.put(R.id.currencyTv, 8);
        sViewsWithIds.put(R.id.swipeRefreshLayouts, 9);
        sViewsWithIds.put(R.id.listFrame, 10);
        sViewsWithIds.put(R.id.trendingAlbumsRecyclerView, 11);
        sViewsWithIds.put(R.id.emptyFrame, 12);
        sViewsWithIds.put(R.id.refreshButton, 13);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentPricesListingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root once and returns an array indexed by the slots in sViewsWithIds,
        // with the root itself at slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentPricesListingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the local field count: no observable fields are tracked, which is why
        // onFieldChange returns false. Slots must match sViewsWithIds; for example, clearImageView
        // is registered at 4 and so is read from bindings[4].
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[8]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.ProgressBar) bindings[5]
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontButton) bindings[13]
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontAutoCompleteTextView) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.RelativeLayout) bindings[1]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag the root carried from inflation before setRootTag stores this binding on
        // the root, so a later lookup on the same view finds it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules a rebind, so hasPendingBindings reports true until
        // executeBindings first runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value means a rebind is pending; 1 is the single bit this layout
                // uses.
                mDirtyFlags = 0x1L;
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
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clears the flag under the same monitor that invalidateAll and hasPendingBindings
            // use, so the three never see a half-updated value.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
