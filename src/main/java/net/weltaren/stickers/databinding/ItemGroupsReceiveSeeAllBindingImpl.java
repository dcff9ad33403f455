/*
 * Fills the receive-see-all item views from a Receiver: setItem stores the object and raises a
 * dirty bit, and executeBindings later copies its date string, group name, requester nickname and
 * requester image into four views. The dirty bits sit in one long that is read and written only
 * while synchronized on this binding, so setItem and the rebind pass stay consistent across
 * threads. The constructor resolves all nine views, marks everything dirty and schedules the first
 * pass, so the views are filled even if setItem is never called.
 */
package net.weltaren.stickers.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import net.weltaren.stickers.R;

public class ItemGroupsReceiveSeeAllBindingImpl extends ItemGroupsReceiveSeeAllBinding  {

    /**
     * There are no included layouts, so mapBindings has nothing to resolve through includes.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps four view ids to slots 5 to 8 of the bindings array; these views get no value from
        // the item and are found by id, while slots 0 to 4 are the root and the bound views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.createdTv, 5);
        sViewsWithIds.put(R.id.membersTv, 6);
        sViewsWithIds.put(R.id.viewBt, 7);
        sViewsWithIds.put(R.id.rejectBt, 8);
    }
    // views
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;

    public ItemGroupsReceiveSeeAllBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Allocates nine slots, one for each view index 0 to 8 read by the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ItemGroupsReceiveSeeAllBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields, since nothing observable is tracked; each slot is cast to its
        // field's type, so slot 1 becomes profileImageView and slots 8 and 7 become rejectBt and
        // viewBt.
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
        // Clears the tags used to find the bound views during lookup; the root card view in slot 0
        // is kept only privately as mboundView0.
        this.customFontTextview.setTag(null);
        this.customFontTextview2.setTag(null);
        this.groupName.setTag(null);
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.profileImageView.setTag(null);
        // Stores this binding on the root view so that a later bind on the same view can find it.
        setRootTag(root);
        // Replaces the all-ones starting value of mDirtyFlags with 0x2 and schedules the first
        // executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 alone passes the 0x3 mask in executeBindings, so a full refresh runs even
                // while mItem is still null.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, item or full refresh, means executeBindings still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 13 is handled; any other id returns false, telling the caller this
        // layout has no such variable. A value that is not a Receiver fails the cast with
        // ClassCastException.
        if (13 == variableId) {
            setItem((net.weltaren.stickers.features.home.home.Receiver) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable net.weltaren.stickers.features.home.home.Receiver Item) {
        this.mItem = Item;
        synchronized(this) {
            // OR keeps any pending full-refresh bit; listeners of id 13 are then told about the
            // change and a rebind is scheduled.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields the switch has no cases, so no field change is ever reported and
        // none triggers a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and clears the flags in one locked step, so a setItem that arrives during this
            // pass sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemDateString = null;
        net.weltaren.stickers.features.home.home.GroupDetail itemGroup = null;
        java.lang.String itemRequesterGetNickName = null;
        java.lang.String itemGroupGetName = null;
        net.weltaren.stickers.features.home.home.Receiver item = mItem;
        net.weltaren.stickers.features.home.home.Requester itemRequester = null;
        java.lang.String itemRequesterGetImage = null;

        // Either bit, item (0x1) or full refresh (0x2), triggers the reads. A null item, group or
        // requester leaves the matching strings null instead of throwing; for example, a Receiver
        // with a group but no requester still yields its date and group name, while nickname and
        // image stay null.
        if ((dirtyFlags & 0x3L) != 0) {

                if (item != null) {
                    // read item.dateString
                    itemDateString = item.getDateString();
                    // read item.group
                    itemGroup = item.getGroup();
                    // read item.requester
                    itemRequester = item.getRequester();
                }

                if (itemGroup != null) {
                    // read item.group.name
                    itemGroupGetName = itemGroup.getName();
                }
                if (itemRequester != null) {
                    // read item.requester.nickName
                    itemRequesterGetNickName = itemRequester.getNickName();
                    // read item.requester.image
                    itemRequesterGetImage = itemRequester.getImage();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.customFontTextview, itemDateString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.customFontTextview2, itemGroupGetName);
            // The view held in groupName shows the requester nickname, while customFontTextview2
            // shows the group name.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.groupName, itemRequesterGetNickName);
            // The requester image string, which may be null, goes to an app-level helper for the
            // circular image view.
            net.weltaren.stickers.utilities.extensions.BindingFunctionsKt.loadUserImageCircle(this.profileImageView, itemRequesterGetImage);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
