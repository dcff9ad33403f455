/*
 * Implements the banner binding by taking its four views from the array that mapBindings fills,
 * then tracking pending work in a bit mask of dirty flags guarded by the instance lock. Setters
 * store a value, set its bit and request a rebind; executeBindings later snapshots and clears the
 * mask and updates only the views whose bits were set. Bit 0x1 means the item changed, 0x2 the
 * login flag changed and 0x4 a full refresh.
 */
package net.weltaren.stickers.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class BannerItemBindingImpl extends BannerItemBinding {

    @Nullable

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable

    private static final android.util.SparseIntArray sViewsWithIds = null;



    /**
     * Starts with every bit set so the binding counts as pending until invalidateAll narrows it to
     * the full-refresh bit 0x4.
     */
    private long mDirtyFlags = -1L;



    public BannerItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {

        // The count 4 sizes the view array: slot 0 is the card root, 1 the image, 2 the text and 3
        // the button, matching the casts in the private constructor. With no includes and no
        // id-only views, both lookup tables are null.
        this(bindingComponent, root, mapBindings(bindingComponent, root,

                        4 , sIncludes, sViewsWithIds));

    }

    private BannerItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,

                                  @NonNull Object[] bindings) {

        super(bindingComponent, root, 0

              , (android.widget.ImageView) bindings[1]

            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[2]

            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontButton) bindings[3]

            , (androidx.cardview.widget.CardView) bindings[0]

            );

        // Clears the tags the layout used to locate each view, since every view is now held in a
        // field.
        this.albumImageview.setTag(null);

        this.bannerText.setTag(null);

        this.btnLogin.setTag(null);

        this.rootLayout.setTag(null);

        // setRootTag attaches this binding to the root view so a later lookup on the same view
        // finds this instance.
        setRootTag(root);

        // Forces the first pass to push both variables even though neither setter has run yet.
        invalidateAll();

    }



    public void invalidateAll() {

        synchronized(this) {

                mDirtyFlags = 0x4L;

        }

        requestRebind();

    }



    public boolean hasPendingBindings() {

        synchronized(this) {

            return mDirtyFlags != 0;

        }

    }


    /**
     * Maps variable ids to setters, 13 to item and 15 to login; any other id returns false so the
     * caller can tell the variable does not belong to this layout.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {

        boolean variableSet = true;

        if (13 == variableId) {

            setItem((net.weltaren.stickers.features.home.store.model.BannerList) variable);

        }

        else if (15 == variableId) {

            setLogin((java.lang.Boolean) variable);

        }

        else {

            variableSet = false;

        }

        return variableSet;

    }



    public void setItem(@Nullable net.weltaren.stickers.features.home.store.model.BannerList Item) {

        this.mItem = Item;

        synchronized(this) {

            mDirtyFlags |= 0x1L;

        }

        // notifyPropertyChanged informs callbacks registered on the binding; the views themselves
        // change later, when executeBindings runs.
        notifyPropertyChanged(13);

        super.requestRebind();

    }

    public void setLogin(@Nullable java.lang.Boolean Login) {

        this.mLogin = Login;

        synchronized(this) {

            mDirtyFlags |= 0x2L;

        }

        notifyPropertyChanged(15);

        super.requestRebind();

    }



    /**
     * Returns false because no bound variable is an observable field, so no field change can mark
     * anything dirty.
     */
    @Override

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {

        return false;

    }

    @Override

    protected void executeBindings() {

        long dirtyFlags = 0;

        synchronized(this) {

            // Copying and zeroing the mask under the lock means a setter that runs during this
            // pass sets a fresh bit and leads to another pass instead of being lost.
            dirtyFlags = mDirtyFlags;

            mDirtyFlags = 0;

        }

        // localize variables for thread safety

        @Nullable net.weltaren.stickers.features.home.store.model.BannerList item = mItem;

        @Nullable java.lang.Boolean login = mLogin;

        java.lang.String itemImage = null;



        // 0x5 is item changed (0x1) or full refresh (0x4). With a null item the image path stays
        // null and loadAlbumImage is still called with null.
        if ((dirtyFlags & 0x5L) != 0) {

                    if (item != null) {

                        // read item.image

                        itemImage = item.getImage();

                    }

                    net.weltaren.stickers.utilities.extensions.BindingFunctionsKt.loadAlbumImage(this.albumImageview, itemImage);

        }

        // 0x6 is login changed (0x2) or full refresh (0x4). safeUnbox turns null into false, so
        // login null or false gives GONE for both text and button, and true gives VISIBLE.
        if ((dirtyFlags & 0x6L) != 0) {

                    boolean loginSafeUnbox = ViewDataBinding.safeUnbox(login);

                    if(loginSafeUnbox) {

                        dirtyFlags |= 0x10L;

                    }

                    else {

                        dirtyFlags |= 0x8L;

                    }

                // read login ? View.VISIBLE : View.GONE

                int loginBoolean1 = loginSafeUnbox ? android.view.View.VISIBLE : android.view.View.GONE;

            this.bannerText.setVisibility(loginBoolean1);

            this.btnLogin.setVisibility(loginBoolean1);

        }

    }

}
