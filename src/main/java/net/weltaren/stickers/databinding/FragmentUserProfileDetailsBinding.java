/*
 * Declares the view fields and two bindable variables for the user profile details layout: a
 * selected-month string and a user-details object. It also offers static ways to inflate or bind
 * that layout. Each view field is final and is set once by the protected constructor, from
 * references that a concrete subclass resolves. The variables are stored by that subclass's
 * setters and read back here through getters. Every inflate and bind form resolves to the same
 * layout resource. The one- and three-argument forms pass the default binding component to their
 * deprecated counterparts.
 */
package net.weltaren.stickers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * The constructor is protected, so instances come from a concrete subclass, reached through
 * inflate or bind.
 */
public abstract class FragmentUserProfileDetailsBinding extends ViewDataBinding {

    /**
     * Spinners and edit texts come in pairs for day, month, year, gender, language and country.
     * Nothing in this class links the two members of a pair.
     */
    @NonNull
    public final net.weltaren.stickers.utilities.helper.customviews.MySpinner dDaySpinner;
    @NonNull
    public final net.weltaren.stickers.utilities.helper.fonts.CustomFontEdittext dGenderEt;
    @NonNull
    public final net.weltaren.stickers.utilities.helper.customviews.MySpinner dGenderSpinner;
    @NonNull
    public final net.weltaren.stickers.utilities.helper.customviews.MySpinner dMonthSpinner;
    @NonNull
    public final net.weltaren.stickers.utilities.helper.fonts.CustomFontEdittext dayEt;
    @NonNull
    public final android.widget.FrameLayout dayLay;
    @NonNull
    public final net.weltaren.stickers.utilities.helper.fonts.CustomFontEdittext dlanguageEt;
    @NonNull
    public final net.weltaren.stickers.utilities.helper.customviews.MySpinner dlanguageSpinner;
    @NonNull
    public final android.widget.LinearLayout dobLay;
    @NonNull
    public final net.weltaren.stickers.utilities.helper.customviews.MySpinner dyearSpinner;
    @NonNull
    public final android.widget.ImageView editImageView;
    @NonNull
    public final net.weltaren.stickers.utilities.helper.fonts.CustomFontEdittext emailEt;
    @NonNull
    public final net.weltaren.stickers.utilities.helper.fonts.CustomFontEdittext firstNamEt;
    @NonNull
    public final android.widget.FrameLayout genderLay;
    @NonNull
    public final android.widget.FrameLayout languageLay;
    @NonNull
    public final net.weltaren.stickers.utilities.helper.fonts.CustomFontEdittext lastNamEt;
    @NonNull
    public final net.weltaren.stickers.utilities.helper.fonts.CustomFontEdittext monthEt;
    /**
     * nameTextview only displays text. The editable nickname field is the separate userNickName
     * view, and in the subclass both receive the same nick name value.
     */
    @NonNull
    public final net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview nameTextview;
    @NonNull
    public final android.widget.Space profileImageSpace;
    @NonNull
    public final de.hdodenhof.circleimageview.CircleImageView profileImageView;
    @NonNull
    public final net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview resetPasswordView;
    @NonNull
    public final net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview textview2;
    @NonNull
    public final android.widget.FrameLayout uCountryDropdownLayout;
    @NonNull
    public final net.weltaren.stickers.utilities.helper.fonts.CustomFontEdittext uCountryEt;
    @NonNull
    public final net.weltaren.stickers.utilities.helper.customviews.MySpinner uCountrySpinner;
    @NonNull
    public final net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview updateBt;
    @NonNull
    public final net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview userFullNameTextView;
    @NonNull
    public final net.weltaren.stickers.utilities.helper.fonts.CustomFontEdittext userNickName;
    @NonNull
    public final androidx.constraintlayout.widget.Guideline vGuide23;
    @NonNull
    public final net.weltaren.stickers.utilities.helper.fonts.CustomFontEdittext yearEt;
    // variables
    @Bindable
    protected String mSelMonth;
    /**
     * Null until setUser runs. The subclass setter also marks the value dirty and requests a
     * rebind, so writing this field directly would leave the views stale until some other rebind
     * happens.
     */
    @Bindable
    protected net.weltaren.stickers.features.home.userProfile.model.UserDetails mUser;

    /**
     * The call site must pass views in exactly this order. Many neighbouring parameters share a
     * type, so two swapped arguments would still compile but wire the wrong views.
     */
    protected FragmentUserProfileDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , net.weltaren.stickers.utilities.helper.customviews.MySpinner dDaySpinner
        , net.weltaren.stickers.utilities.helper.fonts.CustomFontEdittext dGenderEt
        , net.weltaren.stickers.utilities.helper.customviews.MySpinner dGenderSpinner
        , net.weltaren.stickers.utilities.helper.customviews.MySpinner dMonthSpinner
        , net.weltaren.stickers.utilities.helper.fonts.CustomFontEdittext dayEt
        , android.widget.FrameLayout dayLay
        , net.weltaren.stickers.utilities.helper.fonts.CustomFontEdittext dlanguageEt
        , net.weltaren.stickers.utilities.helper.customviews.MySpinner dlanguageSpinner
        , android.widget.LinearLayout dobLay
        , net.weltaren.stickers.utilities.helper.customviews.MySpinner dyearSpinner
        , android.widget.ImageView editImageView
        , net.weltaren.stickers.utilities.helper.fonts.CustomFontEdittext emailEt
        , net.weltaren.stickers.utilities.helper.fonts.CustomFontEdittext firstNamEt
        , android.widget.FrameLayout genderLay
        , android.widget.FrameLayout languageLay
        , net.weltaren.stickers.utilities.helper.fonts.CustomFontEdittext lastNamEt
        , net.weltaren.stickers.utilities.helper.fonts.CustomFontEdittext monthEt
        , net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview nameTextview
        , android.widget.Space profileImageSpace
        , de.hdodenhof.circleimageview.CircleImageView profileImageView
        , net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview resetPasswordView
        , net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview textview2
        , android.widget.FrameLayout uCountryDropdownLayout
        , net.weltaren.stickers.utilities.helper.fonts.CustomFontEdittext uCountryEt
        , net.weltaren.stickers.utilities.helper.customviews.MySpinner uCountrySpinner
        , net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview updateBt
        , net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview userFullNameTextView
        , net.weltaren.stickers.utilities.helper.fonts.CustomFontEdittext userNickName
        , androidx.constraintlayout.widget.Guideline vGuide23
        , net.weltaren.stickers.utilities.helper.fonts.CustomFontEdittext yearEt
    ) {
        // _localFieldCount sizes the base class's set of observed fields; the subclass passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.dDaySpinner = dDaySpinner;
        this.dGenderEt = dGenderEt;
        this.dGenderSpinner = dGenderSpinner;
        this.dMonthSpinner = dMonthSpinner;
        this.dayEt = dayEt;
        this.dayLay = dayLay;
        this.dlanguageEt = dlanguageEt;
        this.dlanguageSpinner = dlanguageSpinner;
        this.dobLay = dobLay;
        this.dyearSpinner = dyearSpinner;
        this.editImageView = editImageView;
        this.emailEt = emailEt;
        this.firstNamEt = firstNamEt;
        this.genderLay = genderLay;
        this.languageLay = languageLay;
        this.lastNamEt = lastNamEt;
        this.monthEt = monthEt;
        this.nameTextview = nameTextview;
        this.profileImageSpace = profileImageSpace;
        this.profileImageView = profileImageView;
        this.resetPasswordView = resetPasswordView;
        this.textview2 = textview2;
        this.uCountryDropdownLayout = uCountryDropdownLayout;
        this.uCountryEt = uCountryEt;
        this.uCountrySpinner = uCountrySpinner;
        this.updateBt = updateBt;
        this.userFullNameTextView = userFullNameTextView;
        this.userNickName = userNickName;
        this.vGuide23 = vGuide23;
        this.yearEt = yearEt;
    }
    /**
     * The subclass stores the value, marks it dirty and requests a rebind. It does not update
     * monthEt right away.
     */
    public abstract void setSelMonth(@Nullable String selMonth);
    /**
     * Returns the last value passed to setSelMonth, which may be null.
     */
    @Nullable
    public String getSelMonth() {
        return mSelMonth;
    }

    /**
     * The subclass stores the user, marks it dirty and requests a rebind; a null user is accepted.
     */
    public abstract void setUser(@Nullable net.weltaren.stickers.features.home.userProfile.model.UserDetails user);
    /**
     * Returns the last value passed to setUser, which may be null.
     */
    @Nullable
    public net.weltaren.stickers.features.home.userProfile.model.UserDetails getUser() {
        return mUser;
    }

    /**
     * Inflates with the default component. With attachToRoot true, the new tree is added to root;
     * otherwise root only supplies layout parameters.
     */
    @NonNull
    public static FragmentUserProfileDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Takes an explicit component. inflateInternal inflates the details layout and returns the
     * binding created for its root.
     */
    @NonNull
    @Deprecated
    public static FragmentUserProfileDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentUserProfileDetailsBinding>inflateInternal(inflater, net.weltaren.stickers.R.layout.fragment_user_profile_details, root, attachToRoot, component);
    }
    /**
     * Inflates with no parent, so the new root gets no layout parameters from a container until it
     * is attached somewhere.
     */
    @NonNull
    public static FragmentUserProfileDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Same as the form with a root, but with a null parent and no attaching.
     */
    @NonNull
    @Deprecated
    public static FragmentUserProfileDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentUserProfileDetailsBinding>inflateInternal(inflater, net.weltaren.stickers.R.layout.fragment_user_profile_details, null, false, component);
    }
    /**
     * Wraps an already inflated view, using the default component. The view must be the root of
     * this same details layout.
     */
    @NonNull
    public static FragmentUserProfileDetailsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Casts the result of the base bind for this layout id; that layout id determines which
     * binding class gets created.
     */
    @NonNull
    @Deprecated
    public static FragmentUserProfileDetailsBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentUserProfileDetailsBinding)bind(component, view, net.weltaren.stickers.R.layout.fragment_user_profile_details);
    }
}
