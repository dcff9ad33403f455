/*
 * Concrete binding for print_album_option_item that shows or hides an image view, the one without
 * an id, according to the item's isSeleceted state. setItem stores the Group, sets dirty bit 0x1
 * and requests a rebind; invalidateAll sets 0x4. executeBindings snapshots and clears the flags.
 * When any bit in mask 0x5 is set, it turns isSeleceted into VISIBLE or GONE for that image.
 * setLogin stores the login flag, but no expression here reads it.
 */
package net.weltaren.stickers.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import net.weltaren.stickers.R;

public class PrintAlbumOptionItemBindingImpl extends PrintAlbumOptionItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The id table fills slots 2 and 3. Slot 0 (the root card) and slot 1 (the toggled image)
        // come from binding tags, giving 4 slots in all.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.groupName, 2);
        sViewsWithIds.put(R.id.stickerIv, 3);
    }
    // views
    @NonNull
    private final android.widget.ImageView mboundView1;

    public PrintAlbumOptionItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private PrintAlbumOptionItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[2]
            , (androidx.cardview.widget.CardView) bindings[0]
            , (android.widget.ImageView) bindings[3]
            );
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 13 routes to setItem and 15 to setLogin; other ids return false, and a value of the
        // wrong type throws ClassCastException.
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
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    public void setLogin(@Nullable java.lang.Boolean Login) {
        // Unlike setItem, this sets no dirty bit, sends no notification and requests no rebind, so
        // changing only the login never refreshes the views.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int itemIsSeleceted1VISIBLEViewGONE = 0;
        boolean itemIsSeleceted = false;
        net.weltaren.stickers.features.home.home.Group item = mItem;

        if ((dirtyFlags & 0x5L) != 0) {



                // A null item leaves itemIsSeleceted false, so the image becomes GONE.
                if (item != null) {
                    // read item.seleceted
                    itemIsSeleceted = item.isSeleceted();
                }
            // The 0x10 and 0x8 bits are set only on the local copy, so mDirtyFlags and later
            // passes are unaffected.
            if((dirtyFlags & 0x5L) != 0) {
                if(itemIsSeleceted) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read item.seleceted ? VISIBLE : GONE
                itemIsSeleceted1VISIBLEViewGONE = ((itemIsSeleceted) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x5L) != 0) {

            this.mboundView1.setVisibility(itemIsSeleceted1VISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
