/*
 * Copies a Sender into the item_groups_sent views: setItem stores it and raises a dirty bit, and
 * executeBindings later writes its date string, group name, responder nickname and responder
 * image. The dirty bits live in one long that is changed only while holding this binding's lock,
 * so setItem and the rebind pass stay consistent across threads. The constructor resolves all nine
 * views, clears their lookup tags and forces a first bind.
 */
package net.weltaren.stickers.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import net.weltaren.stickers.R;

public class ItemGroupsSentBindingImpl extends ItemGroupsSentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 5 to 8 hold views found by id that take no value from the item; slots 0 to 4 are
        // the root and the views the bind pass writes to.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.createdTv, 5);
        sViewsWithIds.put(R.id.membersTv, 6);
        sViewsWithIds.put(R.id.viewBt, 7);
        sViewsWithIds.put(R.id.rejectBt, 8);
    }

    public ItemGroupsSentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots, one for each view index 0 to 8 used by the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ItemGroupsSentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields are observed; slot 0, the root, becomes cardView, and slot 7 is cast
        // to a text view for viewBt.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[0]
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[5]
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[3]
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[4]
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[2]
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[6]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[1]
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontButton) bindings[8]
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[7]
            );
        // Clears the lookup tags on the root and on the four views that receive item values.
        this.cardView.setTag(null);
        this.customFontTextview.setTag(null);
        this.customFontTextview2.setTag(null);
        this.groupName.setTag(null);
        this.profileImageView.setTag(null);
        setRootTag(root);
        // Schedules the first pass with the full-refresh bit, replacing the all-ones starting
        // value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment drops any pending item bit, which changes nothing because 0x2
                // already makes every view refresh.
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
        // Id 13 is the only variable this binding accepts; other ids return false. A value that is
        // not a Sender fails the cast.
        if (13 == variableId) {
            setItem((net.weltaren.stickers.features.home.home.Sender) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable net.weltaren.stickers.features.home.home.Sender Item) {
        this.mItem = Item;
        synchronized(this) {
            // Marks the item dirty under the lock, notifies listeners of id 13, then schedules
            // executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so no change is ever reported.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset happen together, so bits set by a concurrent setItem carry over
            // to the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemResponderImage = null;
        net.weltaren.stickers.features.home.home.Responder itemResponder = null;
        java.lang.String itemDateString = null;
        net.weltaren.stickers.features.home.home.Sender item = mItem;
        java.lang.String itemResponderGetNickName = null;
        net.weltaren.stickers.features.home.home.GroupDetail itemGroup = null;
        java.lang.String itemGroupGetName = null;

        // Either bit leads to a full read. Null links along item, responder and group leave their
        // strings null; for example, a Sender with a group but no responder shows date and group
        // name, while nickname and image get null.
        if ((dirtyFlags & 0x3L) != 0) {

                if (item != null) {
                    // read item.responder
                    itemResponder = item.getResponder();
                    // read item.group
                    itemGroup = item.getGroup();
                    // read item.dateString
                    itemDateString = item.getDateString();
                }

                if (itemResponder != null) {
                    // read item.responder.image
                    itemResponderImage = itemResponder.getImage();
                    // read item.responder.nickName
                    itemResponderGetNickName = itemResponder.getNickName();
                }
                if (itemGroup != null) {
                    // read item.group.name
                    itemGroupGetName = itemGroup.getName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.customFontTextview, itemDateString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.customFontTextview2, itemGroupGetName);
            // groupName carries the responder nickname; the group name itself goes to
            // customFontTextview2.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.groupName, itemResponderGetNickName);
            // The responder image string, possibly null, is handed to an app-level helper for the
            // circular image view.
            net.weltaren.stickers.utilities.extensions.BindingFunctionsKt.loadUserImageCircle(this.profileImageView, itemResponderImage);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
