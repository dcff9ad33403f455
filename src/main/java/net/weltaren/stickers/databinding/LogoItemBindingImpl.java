/*
 * Implements the logo item binding. The constructor locates the three views of the layout, clears
 * their binding tags and marks everything dirty. setLogo records a new Logo, raises dirty bit 0x1
 * and asks for a rebind. executeBindings later snapshots and clears mDirtyFlags under the instance
 * lock, reads thumbnail and selected from the current Logo, and passes them to loadImage and
 * setVisibility on the two image views. Because the setter and the binding pass share the dirty
 * bits, an update made during a pass schedules another pass.
 */
package net.weltaren.stickers.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class LogoItemBindingImpl extends LogoItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public LogoItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and fills an array of 3 slots: index 0 is the ConstraintLayout
        // root, and 1 and 2 are the two image views; no id-only views are mapped because
        // sViewsWithIds is null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private LogoItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            );
        this.assetCategoryImageView.setTag(null);
        this.assetCategorySelectedImage.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the 0x2 bit so the first binding pass runs even if setLogo is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags instead of OR-ing them, which drops the initial all-ones
                // value; 0x2 falls inside the 0x3 mask tested in executeBindings.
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
        // 16 is the generated binding id of the "logo" variable
        if (16 == variableId) {
            setLogo((net.weltaren.stickers.features.createTemplate.stickers.model.Logo) variable);
        }
        else {
            // Any other id leaves the current Logo untouched and reports false.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLogo(@Nullable net.weltaren.stickers.features.createTemplate.stickers.model.Logo Logo) {
        this.mLogo = Logo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Reports property 16 as changed to registered callbacks, then requests a rebind that
        // applies the value to the views.
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (local field count 0), so there is no field change to
        // react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the lock means a setLogo that arrives after this point
            // sets a fresh bit and triggers its own pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxMLogoThumbnail = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxMLogoSelected = false;
        // Reading the field once keeps both getters on the same Logo even if setLogo runs
        // concurrently.
        net.weltaren.stickers.features.createTemplate.stickers.model.Logo mLogo = this.mLogo;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null Logo leaves thumbnail null and selected false, and those defaults are
                // still pushed to the views below. Example: after construction the flags are 0x2,
                // and setLogo adds 0x1 to give 0x3, so one pass binds the new Logo.
                if (mLogo != null) {
                    // read Logo.selected
                    androidxDatabindingViewDataBindingSafeUnboxMLogoSelected = mLogo.getSelected();
                    // read Logo.thumbnail
                    androidxDatabindingViewDataBindingSafeUnboxMLogoThumbnail = mLogo.getThumbnail();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            net.weltaren.stickers.utilities.extensions.BindingFunctionsKt.loadImage(this.assetCategoryImageView, androidxDatabindingViewDataBindingSafeUnboxMLogoThumbnail);
            net.weltaren.stickers.utilities.extensions.BindingFunctionsKt.setVisibility(this.assetCategorySelectedImage, androidxDatabindingViewDataBindingSafeUnboxMLogoSelected);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): logo
        flag 1 (0x2L): null
    flag mapping end*/
}
