/*
 * Fills one item_groups_menu card from a Group. The date string, users count, name and member
 * string go to four text views, and the image value is loaded into the circular profile view.
 * setItem and invalidateAll record changes as bits in mDirtyFlags and request a rebind.
 * executeBindings copies and clears those bits under the lock, and if either bit was set it reads
 * every Group value and writes all five views. createdTv, viewBt and rejectBt receive no data
 * here.
 */
package net.weltaren.stickers.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import net.weltaren.stickers.R;
import net.weltaren.stickers.features.home.home.Group;

public class ItemGroupsMenuBindingImpl extends ItemGroupsMenuBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These three views are found by android id rather than by a binding tag, and they land in
        // slots 6, 7 and 8 of the array that mapBindings returns. They carry no expressions, so
        // their tags are not cleared below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.createdTv, 6);
        sViewsWithIds.put(R.id.viewBt, 7);
        sViewsWithIds.put(R.id.rejectBt, 8);
    }
    // views
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;

    public ItemGroupsMenuBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // There are nine slots. Slot 0 is the root CardView, slots 1 to 5 hold the bound views
        // found through their tags, and slots 6 to 8 hold the id-only views listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ItemGroupsMenuBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[6]
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[3]
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[5]
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[2]
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[4]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[1]
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontButton) bindings[8]
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontButton) bindings[7]
            );
        // Clears the tag on every view that has an expression, including the root, so the tag
        // property is free again after mapBindings has used it.
        this.customFontTextview.setTag(null);
        this.customFontTextview2.setTag(null);
        this.groupName.setTag(null);
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.membersTv.setTag(null);
        this.profileImageView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting only bit 0x2 is enough for executeBindings to rebind all views, whatever
                // the item bit held.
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
        // Id 13 is the item variable and matches the notifyPropertyChanged call in setItem. Any
        // other id returns false, so the caller knows the variable was not taken.
        if (13 == variableId) {
            setItem((Group) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable Group Item) {
        this.mItem = Item;
        synchronized(this) {
            // Done under the lock because executeBindings reads and zeroes the flags in one
            // synchronized step, so no bit is lost between the two.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemUsersCount = null;
        java.lang.String itemMemberString = null;
        java.lang.String itemImage = null;
        net.weltaren.stickers.features.home.home.Group item = mItem;
        java.lang.String itemDateString = null;
        java.lang.String itemName = null;

        // With a null item, every string stays null. All four text views are then set to null
        // text, and the image loader receives null.
        if ((dirtyFlags & 0x3L) != 0) {



                if (item != null) {
                    // read item.usersCount()
                    itemUsersCount = item.usersCount();
                    // read item.memberString()
                    itemMemberString = item.memberString();
                    // read item.image
                    itemImage = item.getImage();
                    // read item.name
                    itemName = item.getName();
                    // read item.dateString
                    itemDateString = item.getDateString();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.customFontTextview, itemDateString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.customFontTextview2, itemUsersCount);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.groupName, itemName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.membersTv, itemMemberString);
            // All five writes run together whenever either bit was set. Even after a change that
            // affects only the name, the image is loaded again.
            net.weltaren.stickers.utilities.extensions.BindingFunctionsKt.loadUserImageCircle(this.profileImageView, itemImage);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
