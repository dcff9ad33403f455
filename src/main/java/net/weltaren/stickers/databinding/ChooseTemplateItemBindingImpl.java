/*
 * Binds one TemplateData to its row. The views come from a five-slot array in which slots 0 to 3
 * carry binding tags and slot 4, the card, is located by id. Bit 0x1 marks a new cover and 0x2 a
 * full refresh. executeBindings reads selected, url and title from the cover once and writes all
 * three views in one pass.
 */
package net.weltaren.stickers.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.weltaren.stickers.R;

public class ChooseTemplateItemBindingImpl extends ChooseTemplateItemBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // The card takes no bound value, so it is found by id only and its tag is never cleared
        // below.
        sViewsWithIds.put(R.id.templateImageCardView, 4);
    }


    /**
     * The RelativeLayout root has no field in the base class, so the implementation keeps its own
     * reference to clear its tag.
     */
    @NonNull
    private final RelativeLayout mboundView0;

    private long mDirtyFlags = -1L;

    public ChooseTemplateItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root,

                5, sIncludes, sViewsWithIds));

    }

    private ChooseTemplateItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
                                          @NonNull Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[2]
                , (android.widget.ImageView) bindings[1]
                , (androidx.cardview.widget.CardView) bindings[4]
                , (android.widget.TextView) bindings[3]

        );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.shadowImage.setTag(null);
        this.templateCoverImageView.setTag(null);
        this.templateName.setTag(null);
        setRootTag(root);
        invalidateAll();

    }

    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the full-refresh bit; together with 0x1 it makes up the mask 0x3 tested in
            // executeBindings.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }


    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 6 is the only variable this layout accepts; any other id returns false.
        if (6 == variableId) {

            setCover((net.weltaren.stickers.features.createTemplate.chooseTemplate.model.TemplateData) variable);

        } else {

            variableSet = false;

        }
        return variableSet;
    }


    public void setCover(@Nullable net.weltaren.stickers.features.createTemplate.chooseTemplate.model.TemplateData Cover) {

        this.mCover = Cover;

        synchronized (this) {

            mDirtyFlags |= 0x1L;

        }

        // Notifies callbacks registered on the binding before the rebind request; the views change
        // later in executeBindings.
        notifyPropertyChanged(6);

        super.requestRebind();

    }


    @Override

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {

        return false;

    }

    @Override

    protected void executeBindings() {

        long dirtyFlags = 0;

        synchronized (this) {

            // The mask is copied and zeroed under the lock so a cover set during this pass leads
            // to a new pass instead of being dropped.
            dirtyFlags = mDirtyFlags;

            mDirtyFlags = 0;

        }

        // localize variables for thread safety

        @Nullable net.weltaren.stickers.features.createTemplate.chooseTemplate.model.TemplateData cover = mCover;
        boolean coverSelected = false;
        java.lang.String coverUrl = null;
        java.lang.String coverTitle = null;

        // 0x3 covers a new cover (0x1) or a full refresh (0x2). A null cover leaves selected false
        // and both strings null, and the three view updates still run, so the views are reset
        // rather than keeping their previous values.
        if ((dirtyFlags & 0x3L) != 0) {

            if (cover != null) {
                // read cover.selected
                coverSelected = cover.isSelected();

                // read cover.url and cover.title
                coverUrl = cover.getUrl();
                coverTitle = cover.getTitle();
            }

            net.weltaren.stickers.utilities.extensions.BindingFunctionsKt.setVisibility(this.shadowImage, coverSelected);
            net.weltaren.stickers.utilities.extensions.BindingFunctionsKt.loadImage(this.templateCoverImageView, coverUrl);
            // TextViewBindingAdapter.setText skips the write when the text content is unchanged.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.templateName, coverTitle);

        }

    }

}
