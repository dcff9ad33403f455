/*
 * Fills one item_groups_receive card from a Receiver. The date string and the nested group's name
 * go to two text views, and the nested requester's nick name goes to the view held in groupName.
 * The requester's image is loaded into the circular profile view. setItem and invalidateAll set
 * bits in mDirtyFlags and ask for a rebind. executeBindings copies and clears those bits under the
 * lock, and if either is set it walks item, its group and its requester, stopping at each null,
 * then writes all four views. createdTv, membersTv, viewBt and rejectBt are not written.
 */
package net.weltaren.stickers.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import net.weltaren.stickers.R;
import net.weltaren.stickers.features.home.home.Receiver;

public class ItemGroupsReceiveBindingImpl extends ItemGroupsReceiveBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These four views have android ids but no expressions, and they are resolved into slots 5
        // to 8 of the mapBindings array. membersTv is among them, so it receives no data from this
        // binding.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.createdTv, 5);
        sViewsWithIds.put(R.id.membersTv, 6);
        sViewsWithIds.put(R.id.viewBt, 7);
        sViewsWithIds.put(R.id.rejectBt, 8);
    }
    // views
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;

    public ItemGroupsReceiveBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot 0 is the root CardView, and slots 1 to 4 are the views with expressions, found by
        // their binding tags.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ItemGroupsReceiveBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[5]
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[3]
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[4]
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[2]
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[6]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[1]
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontButton) bindings[8]
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontButton) bindings[7]
            );
        // Removes the binding tags from the bound views and the root so their tag property is free
        // for other code.
        this.customFontTextview.setTag(null);
        this.customFontTextview2.setTag(null);
        this.groupName.setTag(null);
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.profileImageView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 rather than ORing it works because that bit alone makes
                // executeBindings refresh every view.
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
        // Accepts only id 13, the one that setItem notifies. Other ids return false and change
        // nothing.
        if (13 == variableId) {
            setItem((Receiver) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable Receiver Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        // Notifying before the rebind lets observers of property 13 see the new Receiver at once,
        // while the views update on the scheduled pass.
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
        java.lang.String itemGroupName = null;
        java.lang.String itemRequesterNickName = null;
        java.lang.String itemDateString = null;
        net.weltaren.stickers.features.home.home.Requester itemRequester = null;
        net.weltaren.stickers.features.home.home.GroupDetail itemGroup = null;
        java.lang.String itemRequesterImage = null;
        net.weltaren.stickers.features.home.home.Receiver item = mItem;

        // Mask 0x3 is nonzero after setItem (0x1), after invalidateAll (0x2), or after both.
        if ((dirtyFlags & 0x3L) != 0) {



                if (item != null) {
                    // read item.group
                    itemGroup = item.getGroup();
                    // read item.dateString
                    itemDateString = item.getDateString();
                    // read item.requester
                    itemRequester = item.getRequester();
                }


                // read item.group.name
                itemGroupName = (itemGroup != null) ? itemGroup.getName() : null;


                // If the requester is null, both the nick name and the image stay null. For
                // example, a Receiver with a date and a group but no requester fills only the date
                // and group-name views with values.
                if (itemRequester != null) {
                    // read item.requester.nickName
                    itemRequesterNickName = itemRequester.getNickName();
                    // read item.requester.image
                    itemRequesterImage = itemRequester.getImage();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.customFontTextview, itemDateString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.customFontTextview2, itemGroupName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.groupName, itemRequesterNickName);
            net.weltaren.stickers.utilities.extensions.BindingFunctionsKt.loadUserImageCircle(this.profileImageView, itemRequesterImage);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
