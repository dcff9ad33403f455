/*
 * Holds typed references to the views of the activity_payment layout and offers static factories
 * that either inflate that layout or attach to a view already inflated from it. The overloads
 * without a component argument fetch the default binding component and forward to the ones that
 * take it. Those end in ViewDataBinding calls keyed by the activity_payment layout id. Every field
 * is final and set once in the protected constructor, so a subclass must hand over all fifteen
 * views when it is built.
 */
package net.weltaren.stickers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import net.weltaren.stickers.R;
import net.weltaren.stickers.utilities.helper.fonts.CustomFontButton;
import net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview;

public abstract class ActivityPaymentBinding extends ViewDataBinding {
    @NonNull
    public final CustomFontTextview amountText;
    @NonNull
    public final CardView cardview;
    @NonNull
    public final CustomFontButton checkoutButton;
    @NonNull
    public final CustomFontTextview durationText;
    @NonNull
    public final CustomFontTextview pagestext;
    @NonNull
    public final CustomFontTextview stickersText;
    @NonNull
    public final CustomFontTextview subscribersText;
    @NonNull
    public final CustomFontTextview text1;
    @NonNull
    public final CustomFontTextview text2;
    @NonNull
    public final CustomFontTextview text3;
    @NonNull
    public final CustomFontTextview text4;
    @NonNull
    public final CustomFontTextview text5;
    @NonNull
    public final CustomFontTextview text6;
    @NonNull
    public final View view1;
    @NonNull
    public final View view2;

    /**
     * The view parameters follow plain case-sensitive string order of the field names, amountText
     * through view2, and each is stored in the field of the same name. The component, root and
     * local field count go to ViewDataBinding unchanged; the subclass in this package passes 0 for
     * the count.
     */
    protected ActivityPaymentBinding(Object _bindingComponent, View _root, int _localFieldCount,
            CustomFontTextview amountText, CardView cardview, CustomFontButton checkoutButton,
            CustomFontTextview durationText, CustomFontTextview pagestext,
            CustomFontTextview stickersText, CustomFontTextview subscribersText,
            CustomFontTextview text1, CustomFontTextview text2, CustomFontTextview text3,
            CustomFontTextview text4, CustomFontTextview text5, CustomFontTextview text6,
            View view1, View view2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.amountText = amountText;
        this.cardview = cardview;
        this.checkoutButton = checkoutButton;
        this.durationText = durationText;
        this.pagestext = pagestext;
        this.stickersText = stickersText;
        this.subscribersText = subscribersText;
        this.text1 = text1;
        this.text2 = text2;
        this.text3 = text3;
        this.text4 = text4;
        this.text5 = text5;
        this.text6 = text6;
        this.view1 = view1;
        this.view2 = view2;
    }

    @NonNull
    public static ActivityPaymentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component so callers need not supply one. With attachToRoot true the
        // inflated tree is added to root; with false, root only provides layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityPaymentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityPaymentBinding>inflateInternal(inflater, R.layout.activity_payment, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent, for callers that place the root view themselves, such as an
     * activity's setContentView.
     */
    @NonNull
    public static ActivityPaymentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityPaymentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // A null parent with attachToRoot false leaves the returned root view detached and without
        // layout parameters from any container.
        return ViewDataBinding.<ActivityPaymentBinding>inflateInternal(inflater, R.layout.activity_payment, null, false, component);
    }

    /**
     * Attaches to a view already inflated from activity_payment instead of inflating a new tree,
     * using the default component.
     */
    public static ActivityPaymentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityPaymentBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id tells ViewDataBinding which binding type to build for view. The result is
        // cast back to this class, so view must come from activity_payment.
        return (ActivityPaymentBinding)bind(component, view, R.layout.activity_payment);
    }
}
