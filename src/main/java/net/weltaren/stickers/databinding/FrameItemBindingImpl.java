/*
 * Fills one frame_item row from a Frame: the thumbnail goes to the image view, the name to the
 * text view, and isComplex decides whether the indicator is visible. setFrame and invalidateAll
 * set a bit in mDirtyFlags and ask for a rebind. executeBindings later copies and clears those
 * bits under the object lock, and if either bit was set it reads the frame and writes all three
 * views. The bits are cleared before the views are touched, so a setFrame that arrives during a
 * bind sets its bit again and causes one more pass.
 */
package net.weltaren.stickers.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import net.weltaren.stickers.features.createTemplate.stickers.model.Frame;

public class FrameItemBindingImpl extends FrameItemBinding {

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

    public FrameItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and returns four slots located by their binding
        // tags. No view is found by id, since both static tables are null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FrameItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[1]
            , (android.widget.ImageView) bindings[3]
            );
        this.assetCategoryImageView.setTag(null);
        this.assetCategoryName.setTag(null);
        this.complexFrameIndicatorImageView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first bind fills the views even if setFrame is never
        // called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags rather than ORing into them, because bit 0x2 alone already
                // makes executeBindings rebind every view.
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
        // Handles only variable id 10, the id that setFrame also notifies. Any other id returns
        // false and leaves the binding unchanged.
        if (10 == variableId) {
            setFrame((Frame) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setFrame(@Nullable Frame Frame) {
        this.mFrame = Frame;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        net.weltaren.stickers.features.createTemplate.stickers.model.Frame frame = mFrame;
        java.lang.String frameName = null;
        boolean frameIsComplex = false;
        java.lang.String frameThumbnail = null;
        java.lang.Integer frameIsComplex1 = null;

        // Mask 0x3 covers both the frame bit and the invalidate-all bit. With a null frame, all
        // three values keep their null or false defaults.
        if ((dirtyFlags & 0x3L) != 0) {



                if (frame != null) {
                    // read frame.name
                    frameName = frame.getName();
                    // read frame.isComplex
                    frameIsComplex1 = frame.isComplex();
                    // read frame.thumbnail
                    frameThumbnail = frame.getThumbnail();
                }


                // read safeUnbox(frame.isComplex)
                frameIsComplex = androidx.databinding.ViewDataBinding.safeUnbox(frameIsComplex1) == 1;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            net.weltaren.stickers.utilities.extensions.BindingFunctionsKt.loadImage(this.assetCategoryImageView, frameThumbnail);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.assetCategoryName, frameName);
            net.weltaren.stickers.utilities.extensions.BindingFunctionsKt.setVisibility(this.complexFrameIndicatorImageView, frameIsComplex);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): frame
        flag 1 (0x2L): null
    flag mapping end*/
}
