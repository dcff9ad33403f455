/*
 * Gives typed access to the views of the fragment_user_profile layout and carries one bindable
 * variable, a UserDetails value held in mUser. A concrete subclass passes the views to the
 * protected constructor, which stores each in a final field. setUser is abstract, so how a user
 * value reaches the views is decided by the subclass; getUser only returns the stored mUser.
 * Callers create an instance through the static inflate methods or wrap an already inflated tree
 * with bind. The shorter overloads pass DataBindingUtil's default component to the deprecated
 * ones.
 */
package net.weltaren.stickers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.hdodenhof.circleimageview.CircleImageView;

import net.weltaren.stickers.R;
import net.weltaren.stickers.features.home.userProfile.model.UserDetails;
import net.weltaren.stickers.utilities.helper.customviews.MySpinner;
import net.weltaren.stickers.utilities.helper.fonts.CustomFontEdittext;
import net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview;

/**
 * Unlike the variable-free bindings, this one has state beyond its views: mUser can change after
 * construction, while the view fields stay fixed.
 */
public abstract class FragmentUserProfileBinding extends ViewDataBinding {
  @NonNull
  public final CustomFontTextview actionButtonTextView;

  @NonNull
  public final LinearLayout albumsLayout;

  @NonNull
  public final LinearLayout coinsLayout;

  @NonNull
  public final ImageView editImageView;

  @NonNull
  public final CustomFontTextview emailTextview;

  @NonNull
  public final LinearLayout horizontalLayout;

  @NonNull
  public final CustomFontTextview labelEmail;

  @NonNull
  public final CustomFontTextview nameTextview;

  @NonNull
  public final Space profileImageSpace;

  @NonNull
  public final CircleImageView profileImageView;

  @NonNull
  public final CustomFontTextview resetPasswordTextview;

  @NonNull
  public final LinearLayout subscribedAlbumsLayout;

  @NonNull
  public final LinearLayout swapsLayout;

  @NonNull
  public final CustomFontTextview textview1;

  @NonNull
  public final CustomFontTextview textview2;

  @NonNull
  public final FrameLayout uCountryDropdownLayout;

  @NonNull
  public final CustomFontEdittext uCountryEt;

  @NonNull
  public final MySpinner uCountrySpinner;

  @NonNull
  public final CustomFontTextview userFullNameTextView;

  /**
   * A ConstraintLayout Guideline only positions other views and shows no content itself.
   */
  @NonNull
  public final Guideline vGuide23;

  @NonNull
  public final View view1;

  @Bindable
  protected UserDetails mUser;

  /**
   * Twenty-one views follow _localFieldCount, in field declaration order. Several share a type,
   * such as the CustomFontTextview and LinearLayout fields, so a swapped argument compiles and
   * puts the wrong view in a field.
   */
  protected FragmentUserProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomFontTextview actionButtonTextView, LinearLayout albumsLayout,
      LinearLayout coinsLayout, ImageView editImageView, CustomFontTextview emailTextview,
      LinearLayout horizontalLayout, CustomFontTextview labelEmail,
      CustomFontTextview nameTextview, Space profileImageSpace,
      CircleImageView profileImageView, CustomFontTextview resetPasswordTextview,
      LinearLayout subscribedAlbumsLayout, LinearLayout swapsLayout,
      CustomFontTextview textview1, CustomFontTextview textview2,
      FrameLayout uCountryDropdownLayout, CustomFontEdittext uCountryEt,
      MySpinner uCountrySpinner, CustomFontTextview userFullNameTextView, Guideline vGuide23,
      View view1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButtonTextView = actionButtonTextView;
    this.albumsLayout = albumsLayout;
    this.coinsLayout = coinsLayout;
    this.editImageView = editImageView;
    this.emailTextview = emailTextview;
    this.horizontalLayout = horizontalLayout;
    this.labelEmail = labelEmail;
    this.nameTextview = nameTextview;
    this.profileImageSpace = profileImageSpace;
    this.profileImageView = profileImageView;
    this.resetPasswordTextview = resetPasswordTextview;
    this.subscribedAlbumsLayout = subscribedAlbumsLayout;
    this.swapsLayout = swapsLayout;
    this.textview1 = textview1;
    this.textview2 = textview2;
    this.uCountryDropdownLayout = uCountryDropdownLayout;
    this.uCountryEt = uCountryEt;
    this.uCountrySpinner = uCountrySpinner;
    this.userFullNameTextView = userFullNameTextView;
    this.vGuide23 = vGuide23;
    this.view1 = view1;
  }

  /**
   * Abstract, so storing the user and refreshing views depends on the concrete subclass; the
   * annotation allows null.
   */
  public abstract void setUser(@Nullable UserDetails User);

  @Nullable
  public UserDetails getUser() {
    // Returns whatever was last stored in mUser, or null if nothing has been stored yet; it reads
    // no view.
    return mUser;
  }

  @NonNull
  public static FragmentUserProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component, so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUserProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters, and the caller adds the
    // returned root view itself.
    return ViewDataBinding.<FragmentUserProfileBinding>inflateInternal(inflater, R.layout.fragment_user_profile, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentUserProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUserProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the returned root has no parent layout parameters until the caller places it
    // in a container.
    return ViewDataBinding.<FragmentUserProfileBinding>inflateInternal(inflater, R.layout.fragment_user_profile, null, false, component);
  }

  public static FragmentUserProfileBinding bind(@NonNull View view) {
    // Delegates with the default component, matching the inflate overloads.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentUserProfileBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view was inflated from fragment_user_profile, the layout id passed to bind.
    return (FragmentUserProfileBinding)bind(component, view, R.layout.fragment_user_profile);
  }
}
