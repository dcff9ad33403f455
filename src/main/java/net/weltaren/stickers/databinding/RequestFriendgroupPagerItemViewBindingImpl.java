/*
 * Binds a friend-group request card to a FriendGroupDetails value. The constructor puts twelve
 * views from the inflated layout into the superclass fields, marks the binding dirty and asks for
 * a rebind. setGroup, called directly or through setVariable with id 11, stores the group and sets
 * a dirty bit. executeBindings later writes the group's date, user name, group name and image into
 * the card. The dirty flags are the state shared between setters and the binding pass, and they
 * are only touched under the object's lock.
 */
package net.weltaren.stickers.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import net.weltaren.stickers.R;

public class RequestFriendgroupPagerItemViewBindingImpl extends RequestFriendgroupPagerItemViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps view ids to slots 5 to 11 of the bindings array. Slots 0 to 4 are not in this map;
        // they are the views whose tags are reset in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.view, 5);
        sViewsWithIds.put(com.panini.mypaninidigitalcollection.R.id.albumName, 6);
        sViewsWithIds.put(R.id.topLay, 7);
        sViewsWithIds.put(R.id.btwView, 8);
        sViewsWithIds.put(R.id.acceptBt, 9);
        sViewsWithIds.put(R.id.rejectBt, 10);
        sViewsWithIds.put(R.id.viewBt, 11);
    }

    public RequestFriendgroupPagerItemViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Twelve is the size of the bindings array, one slot for each view handed to the
        // superclass, slots 0 to 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private RequestFriendgroupPagerItemViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot is cast to the type of the matching superclass field, so a layout view of
        // another class fails here with ClassCastException.
        super(bindingComponent, root, 0
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontButton) bindings[9]
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[6]
            , (android.view.View) bindings[8]
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[3]
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[2]
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[4]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[1]
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontButton) bindings[10]
            , (androidx.cardview.widget.CardView) bindings[0]
            , (android.widget.LinearLayout) bindings[7]
            , (android.view.View) bindings[5]
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontButton) bindings[11]
            );
        this.createdTv.setTag(null);
        this.groupName.setTag(null);
        this.membersTv.setTag(null);
        this.offerCIV.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Leaves bit 0x2 set, which alone is enough for executeBindings to fill the views, even if
        // no group is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending 0x1 is replaced by 0x2. That bit still
                // falls inside the 0x3 mask in executeBindings, so the views are rebuilt either
                // way.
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
        // Only id 11 is accepted; any other id returns false and changes nothing.
        if (11 == variableId) {
            setGroup((net.weltaren.stickers.features.home.store.model.FriendGroupDetails) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setGroup(@Nullable net.weltaren.stickers.features.home.store.model.FriendGroupDetails Group) {
        this.mGroup = Group;
        synchronized(this) {
            // The OR keeps a pending refresh bit; for example, flags 0x2 become 0x3.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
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
            // Reads and zeros the flags in one locked step, so a setter called while views are
            // being updated sets a fresh bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        net.weltaren.stickers.features.home.store.model.FriendGroupDetails group = mGroup;
        java.lang.String groupDateString = null;
        java.lang.String stringFormatInvitedToNameGroup = null;
        java.lang.String groupUser_name = null;
        java.lang.String groupImage = null;
        java.lang.String stringFormatReceivedOnDateGroupDateString = null;
        java.lang.String groupGrp_name = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null group all four values stay null, yet both format strings below are
                // still built, with a null argument.
                if (group != null) {
                    // read group.dateString
                    groupDateString = group.getDateString();
                    // read group.user_name
                    groupUser_name = group.getUser_name();
                    // read group.grp_name
                    groupGrp_name = group.getGrp_name();
                    // read group.image
                    groupImage = group.getImage();
                }


                // read @string/invited_to_name
                stringFormatInvitedToNameGroup = membersTv.getResources().getString(R.string.invited_to_name, groupGrp_name);
                // read @string/received_on_date
                stringFormatReceivedOnDateGroupDateString = createdTv.getResources().getString(R.string.received_on_date, groupDateString);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.createdTv, stringFormatReceivedOnDateGroupDateString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.groupName, groupUser_name);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.membersTv, stringFormatInvitedToNameGroup);
            net.weltaren.stickers.utilities.extensions.BindingFunctionsKt.loadUserImage(this.offerCIV, groupImage);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): group
        flag 1 (0x2L): null
    flag mapping end*/
}
