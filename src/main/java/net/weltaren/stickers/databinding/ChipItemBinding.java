/*
 * Declares the view holder for chip_item: a card root and one text view, plus two bindable
 * variables, a String item and a Boolean login. The static inflate and bind entry points pass the
 * chip_item layout id to ViewDataBinding, which supplies the implementation, and
 * ChipItemBindingImpl fills in the abstract setters.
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

import net.weltaren.stickers.R;

public abstract class ChipItemBinding extends ViewDataBinding {

    @NonNull
    public final androidx.cardview.widget.CardView rootLayout;

    @NonNull
    public final net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview text;

    /**
     * Holds whatever setItem last received; getItem returns it unchanged, and it is null before
     * any call.
     */
    @Bindable
    protected String mItem;


    @Bindable
    protected Boolean mLogin;

    /**
     * Receives the root card and text view already resolved from the implementation's view array,
     * card first.
     */
    protected ChipItemBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.cardview.widget.CardView rootLayout, net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview text) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.text = text;
    }
    /**
     * The implementation only stores this value; it is read back through getItem.
     */
    public abstract void setItem(@Nullable String Item);

    @Nullable
    public String getItem() {
        return mItem;
    }


    public abstract void setLogin(@Nullable Boolean Login);

    @Nullable
    public Boolean getLogin() {
        return mLogin;
    }

    /**
     * Same as the four-argument overload, using the library's default DataBindingComponent.
     */
    @NonNull
    public static ChipItemBinding inflate(@NonNull LayoutInflater inflater,
                                          @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ChipItemBinding inflate(@NonNull LayoutInflater inflater,
                                          @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ChipItemBinding>inflateInternal(inflater, R.layout.chip_item, root, attachToRoot, component);
    }

    /**
     * Inflates without a parent and with the default component, so the root view has no container
     * layout parameters yet.
     */
    @NonNull
    public static ChipItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ChipItemBinding inflate(@NonNull LayoutInflater inflater,
                                          @Nullable Object component) {
        return ViewDataBinding.<ChipItemBinding>inflateInternal(inflater, R.layout.chip_item, null, false, component);
    }
    /**
     * Attaches to an existing chip_item view tree instead of inflating one.
     */
    public static ChipItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ChipItemBinding bind(@NonNull View view, @Nullable Object component) {
        return (ChipItemBinding)bind(component, view, R.layout.chip_item);
    }
}
