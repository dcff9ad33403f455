/*
 * Gives typed access to the twenty-two views of the add_duration layout. These are ten custom-font
 * text views, two custom-font edit texts, two Spinners, a custom-font button, a CardView, a
 * LinearLayout, two ConstraintLayouts, two Guidelines and a plain View. As in the other binding
 * classes here, component-free inflate and bind overloads fetch the default component and forward.
 * Every path ends in ViewDataBinding calls keyed by the add_duration layout id, and a subclass
 * must pass every view to the protected constructor.
 */
package net.weltaren.stickers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import net.weltaren.stickers.R;
import net.weltaren.stickers.utilities.helper.fonts.CustomFontButton;
import net.weltaren.stickers.utilities.helper.fonts.CustomFontEdittext;
import net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview;

public abstract class AddDurationBinding extends ViewDataBinding {
    /**
     * Although capitalised like a type, AlbumDurationTextView is an instance field and is distinct
     * from albumDuration and albumDurationTv.
     */
    @NonNull
    public final CustomFontTextview AlbumDurationTextView;
    @NonNull
    public final CustomFontTextview albumDuration;
    @NonNull
    public final CustomFontEdittext albumDurationEditText;
    /**
     * Spinner and edit text fields come in pairs here: albumDurationSpinner with
     * albumDurationEditText, and subscribersSpinner with subscribersEdittext.
     */
    @NonNull
    public final Spinner albumDurationSpinner;
    @NonNull
    public final CustomFontTextview albumDurationTv;
    @NonNull
    public final CustomFontTextview albumName;
    @NonNull
    public final CustomFontTextview amountToBePaid;
    @NonNull
    public final CardView cardview;
    @NonNull
    public final CustomFontButton checkOutButton;
    @NonNull
    public final ConstraintLayout constraintLayout;
    @NonNull
    public final CustomFontTextview currentSub;
    /**
     * Despite its name, getPayableAmount is a text view field, not a method.
     */
    @NonNull
    public final CustomFontTextview getPayableAmount;
    @NonNull
    public final CustomFontTextview howManySubTv;
    @NonNull
    public final CustomFontTextview noOfSubscribers;
    @NonNull
    public final CustomFontTextview noOfSubscribersTv;
    /**
     * payableAmount is a LinearLayout, unlike amountToBePaid and getPayableAmount, which are text
     * views.
     */
    @NonNull
    public final LinearLayout payableAmount;
    /**
     * rootLayout and constraintLayout are two separate ConstraintLayout fields.
     */
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final CustomFontEdittext subscribersEdittext;
    @NonNull
    public final Spinner subscribersSpinner;
    /**
     * Typed as a plain View, so toolbar-specific methods need a cast by the caller.
     */
    @NonNull
    public final View toolbar;
    /**
     * Guidelines only position other views inside a ConstraintLayout and draw nothing themselves.
     */
    @NonNull
    public final Guideline verticalGuide017;
    @NonNull
    public final Guideline verticalGuide09;

    /**
     * View parameters follow case-sensitive string order of the field names. AlbumDurationTextView
     * comes before albumDuration because uppercase letters sort first. verticalGuide017 comes
     * before verticalGuide09 because '1' sorts before '9'. A subclass must pass its views in
     * exactly this order or the casts put the wrong views in fields.
     */
    protected AddDurationBinding(Object _bindingComponent, View _root, int _localFieldCount,
            CustomFontTextview AlbumDurationTextView, CustomFontTextview albumDuration,
            CustomFontEdittext albumDurationEditText, Spinner albumDurationSpinner,
            CustomFontTextview albumDurationTv, CustomFontTextview albumName,
            CustomFontTextview amountToBePaid, CardView cardview, CustomFontButton checkOutButton,
            ConstraintLayout constraintLayout, CustomFontTextview currentSub,
            CustomFontTextview getPayableAmount, CustomFontTextview howManySubTv,
            CustomFontTextview noOfSubscribers, CustomFontTextview noOfSubscribersTv,
            LinearLayout payableAmount, ConstraintLayout rootLayout,
            CustomFontEdittext subscribersEdittext, Spinner subscribersSpinner, View toolbar,
            Guideline verticalGuide017, Guideline verticalGuide09) {
        // The component, root and local field count go to ViewDataBinding before any field is
        // assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.AlbumDurationTextView = AlbumDurationTextView;
        this.albumDuration = albumDuration;
        this.albumDurationEditText = albumDurationEditText;
        this.albumDurationSpinner = albumDurationSpinner;
        this.albumDurationTv = albumDurationTv;
        this.albumName = albumName;
        this.amountToBePaid = amountToBePaid;
        this.cardview = cardview;
        this.checkOutButton = checkOutButton;
        this.constraintLayout = constraintLayout;
        this.currentSub = currentSub;
        this.getPayableAmount = getPayableAmount;
        this.howManySubTv = howManySubTv;
        this.noOfSubscribers = noOfSubscribers;
        this.noOfSubscribersTv = noOfSubscribersTv;
        this.payableAmount = payableAmount;
        this.rootLayout = rootLayout;
        this.subscribersEdittext = subscribersEdittext;
        this.subscribersSpinner = subscribersSpinner;
        this.toolbar = toolbar;
        this.verticalGuide017 = verticalGuide017;
        this.verticalGuide09 = verticalGuide09;
    }

    @NonNull
    public static AddDurationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component. With attachToRoot false, root only supplies layout
        // parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AddDurationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Hands the add_duration layout id to ViewDataBinding, which inflates it and returns the
        // matching binding.
        return ViewDataBinding.<AddDurationBinding>inflateInternal(inflater, R.layout.add_duration, root, attachToRoot, component);
    }

    @NonNull
    public static AddDurationBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, for callers that place the root view themselves.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AddDurationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // The null parent and false flag leave the returned root detached from any container.
        return ViewDataBinding.<AddDurationBinding>inflateInternal(inflater, R.layout.add_duration, null, false, component);
    }

    public static AddDurationBinding bind(@NonNull View view) {
        // Attaches to a view already inflated from add_duration, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AddDurationBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id picks the binding type built for view, and the result is cast to this
        // class, so view must come from add_duration.
        return (AddDurationBinding)bind(component, view, R.layout.add_duration);
    }
}
