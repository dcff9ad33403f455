/*
 * Binds one nullable user-details object to the user profile screen. setUser stores the object,
 * marks it dirty and asks for a rebind; executeBindings later writes every bound text view and the
 * profile image in one pass. Dirty state lives in the mDirtyFlags bit set, which the setters and
 * invalidateAll update under the object's lock, and which executeBindings copies and clears under
 * that same lock before it touches any view. Each nullable count is split into a pair of extra
 * bits, one for null and one for non-null, so only the branch that is needed gets computed.
 */
package net.weltaren.stickers.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import net.weltaren.stickers.R;
import net.weltaren.stickers.utilities.extensions.BindingFunctionsKt;
import net.weltaren.stickers.utilities.extensions.UtilFunctionsKt;
import net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview;

/**
 * Concrete binding for the profile layout. It fills the inherited view fields and the inherited
 * mUser, and keeps them in step.
 */
public class FragmentUserProfileBindingImpl extends FragmentUserProfileBinding  {

    /**
     * There are no included layouts, so mapBindings has no nested bindings to create.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the ids of views that carry no binding expression to their slots in the bindings array.
     * Slots 0 to 8 are left for the root and the views that have expressions; those are found
     * through their layout tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot numbers here must match the indexes the private constructor casts. For example,
        // slot 11 becomes the edit image view passed to the superclass.
        sViewsWithIds.put(R.id.vGuide23, 9);
        sViewsWithIds.put(R.id.profileImageSpace, 10);
        sViewsWithIds.put(com.panini.mypaninidigitalcollection.R.id.editImageView, 11);
        sViewsWithIds.put(R.id.textview2, 12);
        sViewsWithIds.put(com.panini.mypaninidigitalcollection.R.id.actionButtonTextView, 13);
        sViewsWithIds.put(R.id.labelEmail, 14);
        sViewsWithIds.put(R.id.textview1, 15);
        sViewsWithIds.put(com.panini.mypaninidigitalcollection.R.id.uCountryDropdownLayout, 16);
        sViewsWithIds.put(com.panini.mypaninidigitalcollection.R.id.uCountryEt, 17);
        sViewsWithIds.put(com.panini.mypaninidigitalcollection.R.id.uCountrySpinner, 18);
        sViewsWithIds.put(com.panini.mypaninidigitalcollection.R.id.resetPasswordTextview, 19);
        sViewsWithIds.put(com.panini.mypaninidigitalcollection.R.id.view1, 20);
        sViewsWithIds.put(R.id.horizontalLayout, 21);
        sViewsWithIds.put(com.panini.mypaninidigitalcollection.R.id.albumsLayout, 22);
        sViewsWithIds.put(com.panini.mypaninidigitalcollection.R.id.coinsLayout, 23);
        sViewsWithIds.put(com.panini.mypaninidigitalcollection.R.id.swapsLayout, 24);
        sViewsWithIds.put(com.panini.mypaninidigitalcollection.R.id.subscribedAlbumsLayout, 25);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * These text views have no id, so they are held only here. mboundView5 to mboundView8 receive
     * the created-album, coin, swap and subscribed-album counts.
     */
    @NonNull
    private final CustomFontTextview mboundView5;
    @NonNull
    private final CustomFontTextview mboundView6;
    @NonNull
    private final CustomFontTextview mboundView7;
    @NonNull
    private final CustomFontTextview mboundView8;

    /**
     * mapBindings walks the inflated tree and fills a 26-slot array, one slot per view that has an
     * id or an expression. The private constructor then unpacks that array.
     */
    public FragmentUserProfileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    /**
     * Hands each typed view to the superclass in the order of its parameters. A slot index out of
     * step with sViewsWithIds would cast the wrong view. The 0 passed on means no observable
     * fields are tracked.
     */
    private FragmentUserProfileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[13]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.ImageView) bindings[11]
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[4]
            , (android.widget.LinearLayout) bindings[21]
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[14]
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[2]
            , (android.widget.Space) bindings[10]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[1]
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[19]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.LinearLayout) bindings[24]
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[15]
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[12]
            , (android.widget.FrameLayout) bindings[16]
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontEdittext) bindings[17]
            , (net.weltaren.stickers.utilities.helper.customviews.MySpinner) bindings[18]
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[3]
            , (androidx.constraintlayout.widget.Guideline) bindings[9]
            , (android.view.View) bindings[20]
            );
        // Clears the tags that were used to locate the expression-bound views.
        this.emailTextview.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView6 = (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView5 = (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[5];
        this.mboundView5.setTag(null);
        this.nameTextview.setTag(null);
        this.profileImageView.setTag(null);
        this.userFullNameTextView.setTag(null);
        setRootTag(root);
        // Forces the first pass to write every view before setUser is ever called; with no user
        // yet, each count shows "0".
        invalidateAll();
    }

    /**
     * Replaces the dirty bits rather than merging them, leaving only flag 1, the full-refresh
     * mark. Because 0x2 falls inside the 0x3 mask, every view is rewritten on the next pass.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * True from the moment a setter or invalidateAll raises a bit until executeBindings clears the
     * bits.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Id 27 routes to setUser; any other id changes nothing and returns false. A value of the
     * wrong type for 27 fails the cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (27 == variableId) {
            setUser((net.weltaren.stickers.features.home.userProfile.model.UserDetails) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the user before raising flag 0, so the pass that follows reads the new object.
     * notifyPropertyChanged(27) informs property listeners, and requestRebind asks for an
     * executeBindings pass.
     */
    @Override
    public void setUser(@Nullable net.weltaren.stickers.features.home.userProfile.model.UserDetails User) {
        this.mUser = User;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    /**
     * The user object is not observed field by field. A change inside it shows only after setUser
     * or invalidateAll is called again.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the bits under the lock. A setter that runs during this pass then
        // raises fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer userAllActiveSwapCount = null;
        java.lang.Integer userCoins = null;
        java.lang.String stringValueOfUserCoins = null;
        java.lang.Integer userCreatedAlbum = null;
        java.lang.String stringValueOfUserAllActiveSwapCount = null;
        java.lang.String stringValueOfUserCreatedAlbum = null;
        java.lang.String userLastName = null;
        java.lang.String userEmail = null;
        java.lang.String userFirstName = null;
        java.lang.Integer userSubscribedAlbum = null;
        java.lang.String userFirstNameAndUserLastName = null;
        java.lang.String userImage = null;
        java.lang.String stringValueOfUserSubscribedAlbum = null;
        // Reads the field once into a local, so the whole pass sees one user even if setUser runs
        // meanwhile.
        net.weltaren.stickers.features.home.userProfile.model.UserDetails user = mUser;
        java.lang.String userNickName = null;
        java.lang.String userAllActiveSwapCountText = null;
        java.lang.String userCoinsText = null;
        java.lang.String userCreatedAlbumText = null;
        java.lang.String userSubscribedAlbumText = null;

        boolean userAllActiveSwapCountNotNull = false;
        boolean userCoinsNotNull = false;
        boolean userCreatedAlbumNotNull = false;
        boolean userSubscribedAlbumNotNull = false;

        // 0x3 covers flag 0 (new user) and flag 1 (full refresh). Either one means every
        // user-derived value is recomputed.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null user every getter is skipped and all values stay null, so each count
                // later falls back to "0".
                if (user != null) {
                    // read user.allActiveSwapCount
                    userAllActiveSwapCount = user.getAllActiveSwapCount();
                    // read user.coins
                    userCoins = user.getCoins();
                    // read user.createdAlbum
                    userCreatedAlbum = user.getCreatedAlbum();
                    // read user.subscribedAlbum
                    userSubscribedAlbum = user.getSubscribedAlbum();
                    // read user.email
                    userEmail = user.getEmail();
                    // read user.firstName
                    userFirstName = user.getFirstName();
                    // read user.lastName
                    userLastName = user.getLastName();
                    // read user.nickName
                    userNickName = user.getNickName();
                    // read user.image
                    userImage = user.getImage();
                }


                // read user.allActiveSwapCount != null
                userAllActiveSwapCountNotNull = userAllActiveSwapCount != null;
                // read user.coins != null
                userCoinsNotNull = userCoins != null;
                // read user.createdAlbum != null
                userCreatedAlbumNotNull = userCreatedAlbum != null;
                // read user.subscribedAlbum != null
                userSubscribedAlbumNotNull = userSubscribedAlbum != null;
                // read (user.firstName) + (" ")
                userFirstNameAndUserLastName = (userFirstName) + (" ");
                // read ((user.firstName) + (" ")) + (user.lastName)
                userFirstNameAndUserLastName = userFirstNameAndUserLastName + (userLastName);
            // Each count adds one of two bits: the upper one when the count is non-null, the lower
            // one when it is null. These bits exist only in the local copy and are never stored
            // back. Example: coins of 1500 and a null swap count add 0x200 and 0x10, so coins get
            // converted and swaps show "0".
            if((dirtyFlags & 0x3L) != 0) {
                if(userAllActiveSwapCountNotNull) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(userCoinsNotNull) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(userCreatedAlbumNotNull) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(userSubscribedAlbumNotNull) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
        }

        // Only coins pass through UtilFunctionsKt.format; the other counts use plain
        // String.valueOf. safeUnbox never meets null here, because this bit is set only for a
        // non-null value.
        if ((dirtyFlags & 0x200L) != 0) {
                // read format(String.valueOf(safeUnbox(user.coins)))
                stringValueOfUserCoins = UtilFunctionsKt.format(java.lang.String.valueOf(ViewDataBinding.safeUnbox(userCoins)));
        }
        if ((dirtyFlags & 0x20L) != 0) {
                // read String.valueOf(safeUnbox(user.allActiveSwapCount))
                stringValueOfUserAllActiveSwapCount = java.lang.String.valueOf(ViewDataBinding.safeUnbox(userAllActiveSwapCount));
        }
        if ((dirtyFlags & 0x80L) != 0) {
                // read String.valueOf(safeUnbox(user.subscribedAlbum))
                stringValueOfUserSubscribedAlbum = java.lang.String.valueOf(ViewDataBinding.safeUnbox(userSubscribedAlbum));
        }
        if ((dirtyFlags & 0x8L) != 0) {
                // read String.valueOf(safeUnbox(user.createdAlbum))
                stringValueOfUserCreatedAlbum = java.lang.String.valueOf(ViewDataBinding.safeUnbox(userCreatedAlbum));
        }

        // Picks between the converted string and "0" using the same null checks that set the bits,
        // so a null count never reaches a string conversion.
        if ((dirtyFlags & 0x3L) != 0) {
                userCoinsText = ((userCoinsNotNull)
                        ?
                        (stringValueOfUserCoins)
                        :
                        ("0"));
                userSubscribedAlbumText = ((userSubscribedAlbumNotNull)
                        ?
                        (stringValueOfUserSubscribedAlbum)
                        :
                        ("0"));
                userAllActiveSwapCountText = ((userAllActiveSwapCountNotNull)
                        ?
                        (stringValueOfUserAllActiveSwapCount)
                        :
                        ("0"));
                userCreatedAlbumText = ((userCreatedAlbumNotNull)
                        ?
                        (stringValueOfUserCreatedAlbum)
                        :
                        ("0"));
        }
        // A pass with neither flag 0 nor flag 1 set leaves every view untouched.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.emailTextview, userEmail);
            TextViewBindingAdapter.setText(this.mboundView5, userCreatedAlbumText);
            TextViewBindingAdapter.setText(this.mboundView6, userCoinsText);
            TextViewBindingAdapter.setText(this.mboundView7, userAllActiveSwapCountText);
            TextViewBindingAdapter.setText(this.mboundView8, userSubscribedAlbumText);
            TextViewBindingAdapter.setText(this.nameTextview, userNickName);
            // The image goes through BindingFunctionsKt.loadUserImage rather than being set
            // directly, and receives null when there is no user.
            BindingFunctionsKt.loadUserImage(this.profileImageView, userImage);
            TextViewBindingAdapter.setText(this.userFullNameTextView, userFirstNameAndUserLastName);
        }
    }
    /**
     * Starts with every bit set until the constructor's invalidateAll replaces it with 0x2. Bits
     * 0x4 and above are set only on the local copy inside executeBindings.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): user
        flag 1 (0x2L): null
        flag 2 (0x4L): user.createdAlbum != null ? String.valueOf(safeUnbox(user.createdAlbum)) : "0" (null)
        flag 3 (0x8L): user.createdAlbum != null ? String.valueOf(safeUnbox(user.createdAlbum)) : "0" (not null)
        flag 4 (0x10L): user.allActiveSwapCount != null ? String.valueOf(safeUnbox(user.allActiveSwapCount)) : "0" (null)
        flag 5 (0x20L): user.allActiveSwapCount != null ? String.valueOf(safeUnbox(user.allActiveSwapCount)) : "0" (not null)
        flag 6 (0x40L): user.subscribedAlbum != null ? String.valueOf(safeUnbox(user.subscribedAlbum)) : "0" (null)
        flag 7 (0x80L): user.subscribedAlbum != null ? String.valueOf(safeUnbox(user.subscribedAlbum)) : "0" (not null)
        flag 8 (0x100L): user.coins != null ? format(String.valueOf(safeUnbox(user.coins))) : "0" (null)
        flag 9 (0x200L): user.coins != null ? format(String.valueOf(safeUnbox(user.coins))) : "0" (not null)
    flag mapping end*/
}
