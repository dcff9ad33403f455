/*
 * Drives the profile details form from two variables. setSelMonth stores the month text and raises
 * bit 0; setUser stores the user and raises bit 1; each then asks for a rebind. executeBindings
 * copies and clears the dirty bits under the object's lock and rewrites only the views whose
 * source changed. The user fields, image and full name are rewritten when the user changed, the
 * month field when the month changed, and both groups after invalidateAll's bit 2. The day, year
 * and language come from the user's day(), year() and userLang() methods rather than from plain
 * getters.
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

/**
 * Concrete binding for the details layout. Its setters write the inherited mSelMonth and mUser
 * fields.
 */
public class FragmentUserProfileDetailsBindingImpl extends FragmentUserProfileDetailsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the ids of views without binding expressions to slots 12 to 30. Slots 0 to 11 hold the
     * root and the views that show user or month data; those are found through their layout tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.vGuide23, 12);
        sViewsWithIds.put(R.id.profileImageSpace, 13);
        sViewsWithIds.put(com.panini.mypaninidigitalcollection.R.id.editImageView, 14);
        sViewsWithIds.put(R.id.textview2, 15);
        sViewsWithIds.put(com.panini.mypaninidigitalcollection.R.id.uCountryDropdownLayout, 16);
        sViewsWithIds.put(com.panini.mypaninidigitalcollection.R.id.uCountryEt, 17);
        sViewsWithIds.put(com.panini.mypaninidigitalcollection.R.id.uCountrySpinner, 18);
        sViewsWithIds.put(R.id.dobLay, 19);
        sViewsWithIds.put(com.panini.mypaninidigitalcollection.R.id.dyearSpinner, 20);
        sViewsWithIds.put(com.panini.mypaninidigitalcollection.R.id.dMonthSpinner, 21);
        sViewsWithIds.put(R.id.dayLay, 22);
        sViewsWithIds.put(com.panini.mypaninidigitalcollection.R.id.dDaySpinner, 23);
        sViewsWithIds.put(R.id.genderLay, 24);
        sViewsWithIds.put(com.panini.mypaninidigitalcollection.R.id.dGenderEt, 25);
        sViewsWithIds.put(com.panini.mypaninidigitalcollection.R.id.dGenderSpinner, 26);
        sViewsWithIds.put(R.id.languageLay, 27);
        sViewsWithIds.put(com.panini.mypaninidigitalcollection.R.id.dlanguageSpinner, 28);
        sViewsWithIds.put(com.panini.mypaninidigitalcollection.R.id.resetPasswordView, 29);
        sViewsWithIds.put(com.panini.mypaninidigitalcollection.R.id.updateBt, 30);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * mapBindings fills a 31-slot array, one more than the highest slot, 30.
     */
    public FragmentUserProfileDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }
    private FragmentUserProfileDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot is cast to the type the superclass expects, in the order of its parameters. A
        // slot number out of step with sViewsWithIds would fail the cast or wire the wrong view.
        super(bindingComponent, root, 0
            , (net.weltaren.stickers.utilities.helper.customviews.MySpinner) bindings[23]
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontEdittext) bindings[25]
            , (net.weltaren.stickers.utilities.helper.customviews.MySpinner) bindings[26]
            , (net.weltaren.stickers.utilities.helper.customviews.MySpinner) bindings[21]
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontEdittext) bindings[10]
            , (android.widget.FrameLayout) bindings[22]
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontEdittext) bindings[11]
            , (net.weltaren.stickers.utilities.helper.customviews.MySpinner) bindings[28]
            , (android.widget.LinearLayout) bindings[19]
            , (net.weltaren.stickers.utilities.helper.customviews.MySpinner) bindings[20]
            , (android.widget.ImageView) bindings[14]
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontEdittext) bindings[6]
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontEdittext) bindings[4]
            , (android.widget.FrameLayout) bindings[24]
            , (android.widget.FrameLayout) bindings[27]
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontEdittext) bindings[5]
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontEdittext) bindings[9]
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[2]
            , (android.widget.Space) bindings[13]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[1]
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[29]
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[15]
            , (android.widget.FrameLayout) bindings[16]
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontEdittext) bindings[17]
            , (net.weltaren.stickers.utilities.helper.customviews.MySpinner) bindings[18]
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[30]
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[3]
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontEdittext) bindings[7]
            , (androidx.constraintlayout.widget.Guideline) bindings[12]
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontEdittext) bindings[8]
            );
        // Clears the tags used to locate the twelve expression-bound views, the root included.
        this.dayEt.setTag(null);
        this.dlanguageEt.setTag(null);
        this.emailEt.setTag(null);
        this.firstNamEt.setTag(null);
        this.lastNamEt.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.monthEt.setTag(null);
        this.nameTextview.setTag(null);
        this.profileImageView.setTag(null);
        this.userFullNameTextView.setTag(null);
        this.userNickName.setTag(null);
        this.yearEt.setTag(null);
        setRootTag(root);
        // Makes the first pass write both the user group and the month field, even while both
        // variables are still null.
        invalidateAll();
    }

    /**
     * Sets only bit 2, which lies inside both masks, 0x6 and 0x5, so the next pass refreshes every
     * bound view.
     */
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Id 23 sets the month and id 27 sets the user; any other id returns false and changes
     * nothing. A value of the wrong type throws ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (23 == variableId) {
            setSelMonth((java.lang.String) variable);
        }
        else if (27 == variableId) {
            setUser((net.weltaren.stickers.features.home.userProfile.model.UserDetails) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Raising bit 0 alone means the next pass rewrites only monthEt and leaves the user-derived
     * fields as they are.
     */
    @Override
    public void setSelMonth(@Nullable java.lang.String SelMonth) {
        this.mSelMonth = SelMonth;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }
    /**
     * Bit 1 refreshes the user group only. monthEt is not derived from the user, so it keeps its
     * text.
     */
    @Override
    public void setUser(@Nullable net.weltaren.stickers.features.home.userProfile.model.UserDetails User) {
        this.mUser = User;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    /**
     * Neither variable is observed, so edits made inside a UserDetails object appear only after
     * setUser or invalidateAll.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the bits under the lock. Setter calls that arrive during the pass
        // raise new bits for a later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Both variables are read once, so the whole pass uses one consistent pair.
        java.lang.String selMonth = mSelMonth;
        java.lang.String userDay = null;
        net.weltaren.stickers.features.home.userProfile.model.UserDetails user = mUser;
        java.lang.String stringValueOfUserFirstNameAndUserLastName = null;
        java.lang.String userFirstName = null;
        java.lang.String userLastName = null;
        java.lang.String userYear = null;
        java.lang.String userEmail = null;
        java.lang.String userUserLang = null;
        java.lang.String userImage = null;
        java.lang.String userNickNameText = null;

        // 0x6 covers bit 1 (user) and bit 2 (full refresh). Example: after setSelMonth alone the
        // bits are 0x1, and 0x1 & 0x6 is 0, so this block and the user view writes below are
        // skipped.
        if ((dirtyFlags & 0x6L) != 0) {



                // With a null user every value stays null, so each user field and loadUserImage is
                // handed null.
                if (user != null) {
                    // read user.day()
                    userDay = user.day();
                    // read user.firstName
                    userFirstName = user.getFirstName();
                    // read user.lastName
                    userLastName = user.getLastName();
                    // read user.nickName
                    userNickNameText = user.getNickName();
                    // read user.image
                    userImage = user.getImage();
                    // read user.year()
                    userYear = user.year();
                    // read user.email
                    userEmail = user.getEmail();
                    // read user.userLang()
                    userUserLang = user.userLang();
                }


                // read (user.firstName) + (" ")
                stringValueOfUserFirstNameAndUserLastName = (userFirstName) + (" ");
                // read ((user.firstName) + (" ")) + (user.lastName)
                stringValueOfUserFirstNameAndUserLastName = stringValueOfUserFirstNameAndUserLastName + (userLastName);
        }
        // One read of the nick name feeds both nameTextview and the editable userNickName field.
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.dayEt, userDay);
            TextViewBindingAdapter.setText(this.dlanguageEt, userUserLang);
            TextViewBindingAdapter.setText(this.emailEt, userEmail);
            TextViewBindingAdapter.setText(this.firstNamEt, userFirstName);
            TextViewBindingAdapter.setText(this.lastNamEt, userLastName);
            TextViewBindingAdapter.setText(this.nameTextview, userNickNameText);
            BindingFunctionsKt.loadUserImage(this.profileImageView, userImage);
            TextViewBindingAdapter.setText(this.userFullNameTextView, stringValueOfUserFirstNameAndUserLastName);
            TextViewBindingAdapter.setText(this.userNickName, userNickNameText);
            TextViewBindingAdapter.setText(this.yearEt, userYear);
        }
        // 0x5 covers bit 0 (month) and bit 2 (full refresh). After setUser alone the bits are 0x2,
        // and 0x2 & 0x5 is 0, so monthEt is left untouched.
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.monthEt, selMonth);
        }
    }
    /**
     * Starts fully set until the constructor's invalidateAll replaces it with 0x4. After that,
     * only bits 0 to 2 are ever stored.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): selMonth
        flag 1 (0x2L): user
        flag 2 (0x4L): null
    flag mapping end*/
}
