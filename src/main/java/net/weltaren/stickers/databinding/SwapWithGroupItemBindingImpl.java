/*
 * Concrete binding for the swap-with-group item that shows a group's name, a user-count label and
 * a selection icon. The constructor maps four views, keeps two of them in private fields, clears
 * their binding tags and schedules a full bind. setItem sets dirty bit 0x1 and invalidateAll bit
 * 0x4, each under the binding's lock. executeBindings reads the group's name, selection state and
 * user-count text, then writes both texts and the icon visibility whenever either bit is pending.
 */
package net.weltaren.stickers.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

@SuppressWarnings("unchecked")
public class SwapWithGroupItemBindingImpl extends SwapWithGroupItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // With no id table, mapBindings fills all four slots from binding tags: root card at 0,
        // group name at 1, user count at 2, selected icon at 3.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview usersCount;
    @NonNull
    private final android.widget.ImageView selectedIcon;

    public SwapWithGroupItemBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots match the root plus the three tagged views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private SwapWithGroupItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[1]
            , (androidx.cardview.widget.CardView) bindings[0]
            );
        this.groupName.setTag(null);
        // Kept as private fields because the parent class declares only the name text and the
        // card.
        this.usersCount = (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[2];
        this.usersCount.setTag(null);
        this.selectedIcon = (android.widget.ImageView) bindings[3];
        this.selectedIcon.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 is the full-rebind bit here, since bits 0x1 and 0x2 belong to the two
                // variables.
                mDirtyFlags = 0x4L;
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
        // Ids 13 and 15 route to the item and login setters; any other id returns false.
        if (13 == variableId) {
            setItem((net.weltaren.stickers.features.home.home.Group) variable);
        }
        else if (15 == variableId) {
            setLogin((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable net.weltaren.stickers.features.home.home.Group Item) {
        this.mItem = Item;
        synchronized(this) {
            // OR keeps a pending full rebind, so both bits together give 0x5.
            mDirtyFlags |= 0x1L;
        }
        // Notifies callbacks registered on this binding that the item property changed, then the
        // rebind is requested.
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    public void setLogin(@Nullable java.lang.Boolean Login) {
        // Stores the value read back by getLogin.
        this.mLogin = Login;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and clear happen in one locked step, so a setter running during this pass
            // triggers a new pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemName = null;
        boolean itemIsSeleceted = false;
        int itemSeleceted = 0;
        java.lang.String itemUsersCountWithName = null;
        net.weltaren.stickers.features.home.home.Group item = mItem;

        // Mask 0x5 covers a new item (0x1) or a full rebind (0x4). A null item leaves both texts
        // null and selection false, so the icon is hidden.
        if ((dirtyFlags & 0x5L) != 0) {
                if (item != null) {
                    // read item.name
                    itemName = item.getName();
                    // read item.seleceted
                    itemIsSeleceted = item.isSeleceted();
                    // read item.usersCountWithName()
                    itemUsersCountWithName = item.usersCountWithName();
                }
            // These bits record which branch of the visibility choice was taken; they go into the
            // local copy only, not into mDirtyFlags.
            if((dirtyFlags & 0x5L) != 0) {
                if(itemIsSeleceted) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
                // read item.seleceted ? View.VISIBLE : View.GONE
                itemSeleceted = ((itemIsSeleceted) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Same mask as above, so a pending login bit alone (0x2) changes no view.
        if ((dirtyFlags & 0x5L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.groupName, itemName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.usersCount, itemUsersCountWithName);
            // A selected group shows the icon (VISIBLE); an unselected one removes it from layout
            // (GONE) rather than leaving an empty gap.
            this.selectedIcon.setVisibility(itemSeleceted);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): login
        flag 2 (0x4L): null
    flag mapping end*/
}
