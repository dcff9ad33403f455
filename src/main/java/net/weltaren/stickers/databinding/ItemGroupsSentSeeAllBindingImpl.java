/*
 * Fills the sent-see-all item views from a Sender: setItem stores it, sets a dirty bit and
 * schedules a rebind, and executeBindings then writes the date string, group name, responder
 * nickname and responder image into four views. Bit 0x1 marks a new item and bit 0x2 a full
 * refresh; both are read and cleared under this binding's lock. The constructor looks up all nine
 * views, clears their lookup tags and sets the full-refresh bit, so a first pass always runs even
 * with no item set.
 */
package net.weltaren.stickers.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import net.weltaren.stickers.R;

public class ItemGroupsSentSeeAllBindingImpl extends ItemGroupsSentSeeAllBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 5 to 8 are views found by id that get no item value; slots 0 to 4 are the root and
        // the bound views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.createdTv, 5);
        sViewsWithIds.put(R.id.membersTv, 6);
        sViewsWithIds.put(R.id.viewBt, 7);
        sViewsWithIds.put(R.id.rejectBt, 8);
    }

    public ItemGroupsSentSeeAllBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills nine slots, indices 0 to 8, which the private constructor casts to the
        // view fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ItemGroupsSentSeeAllBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed local fields; slot 0 becomes cardView, slot 1 profileImageView, slot 2
        // groupName, and slot 7 is cast to a text view for viewBt.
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
        // Clears the tags used during lookup on the root and the four bound views.
        this.cardView.setTag(null);
        this.customFontTextview.setTag(null);
        this.customFontTextview2.setTag(null);
        this.groupName.setTag(null);
        this.profileImageView.setTag(null);
        setRootTag(root);
        // Overwrites the all-ones starting flags with 0x2 and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 rather than ORing is enough, since that bit alone makes every
                // bound view refresh.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A pending item or full-refresh bit means a pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 13 maps to setItem; other ids return false, and a non-Sender value fails the
        // cast.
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
            // OR keeps a pending full-refresh bit; listeners of id 13 are then notified and a
            // rebind is requested.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so the switch is empty and no change is reported.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the flags together means a setItem during the pass leaves fresh
            // bits for the next one.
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

        // Mask 0x3 covers both bits. Each null link stops the reads below it; for example, a
        // Sender with a responder but a null group yields nickname, image and date, while the
        // group name stays null.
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
            // groupName carries the responder nickname; the group name is shown in
            // customFontTextview2.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.groupName, itemResponderGetNickName);
            // The responder image string, null when there is no responder, goes to an app-level
            // helper for the circular image view.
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
