/*
 * Loads an avatar's image into the circular avatar view. setAvatar marks dirty bit 0x1 and
 * requests a rebind, and executeBindings passes getImage() to loadUserImage. shadow and
 * shadowImage are resolved by id but not written here, and the ConstraintLayout root is held
 * privately. Because the constructor's invalidateAll sets bit 0x2, loadUserImage runs on the first
 * pass with a null path if no avatar is set yet.
 */
package net.weltaren.stickers.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import net.weltaren.stickers.R;

public class AvatarGridItemBindingImpl extends AvatarGridItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // shadow takes slot 2 and shadowImage slot 3. Slots 0 and 1 (root and avatar image) are
        // found by tag.
        sViewsWithIds.put(R.id.shadow, 2);
        sViewsWithIds.put(R.id.shadowImage, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public AvatarGridItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots, indices 0 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private AvatarGridItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[1]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            );
        // Removes the tag used to locate this view during mapping.
        this.avatarImageView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x2 rather than ORing, which drops 0x1. The 0x3 mask in executeBindings
                // covers both, so nothing is skipped.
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
        // Id 3 selects the avatar; other ids return false. A non-Avatar value throws
        // ClassCastException.
        if (3 == variableId) {
            setAvatar((net.weltaren.stickers.features.home.userProfile.model.Avatar) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAvatar(@Nullable net.weltaren.stickers.features.home.userProfile.model.Avatar Avatar) {
        this.mAvatar = Avatar;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Uses the same id that setVariable accepts.
        notifyPropertyChanged(3);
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
            // Snapshot and clear under the lock, so an avatar set mid-pass triggers another pass.
            mDirtyFlags = 0;
        }
        java.lang.String avatarImageViewImageAvatarImage = null;
        net.weltaren.stickers.features.home.userProfile.model.Avatar avatar = mAvatar;

        if ((dirtyFlags & 0x3L) != 0) {



                // With no avatar the path stays null and is still handed to loadUserImage.
                if (avatar != null) {
                    // read avatar.image
                    avatarImageViewImageAvatarImage = avatar.getImage();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Runs when either bit in 0x3 is set. For example, after setAvatar alone dirtyFlags is
            // 0x1, and 0x1 & 0x3 = 0x1, so the image is reloaded.
            net.weltaren.stickers.utilities.extensions.BindingFunctionsKt.loadUserImage(this.avatarImageView, avatarImageViewImageAvatarImage);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): avatar
        flag 1 (0x2L): null
      flag mapping end*/
}
