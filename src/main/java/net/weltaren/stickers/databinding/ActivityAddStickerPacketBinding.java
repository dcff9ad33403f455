/*
 * Gives typed, named access to the four views of the activity_add_sticker_packet layout: a
 * ViewPager, a FrameLayout, a Button and a ProgressBar. An instance comes from one of the inflate
 * overloads, which inflate R.layout.activity_add_sticker_packet through
 * ViewDataBinding.inflateInternal, or from bind on a view already inflated from that layout. The
 * overloads without a component fetch DataBindingUtil.getDefaultComponent() and forward to the
 * deprecated overloads that take one, so the deprecated methods carry all the work.
 * ActivityAddStickerPacketBindingImpl finds the views and passes them to the protected
 * constructor, which stores them in the public final fields.
 */
package net.weltaren.stickers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import net.weltaren.stickers.R;

/**
 * Holds the views of the activity_add_sticker_packet layout that AddStickerPacketActivity uses.
 * The layout declares no variables. Every field is final and set once in the constructor, so the
 * layout must contain each of these views.
 */
public abstract class ActivityAddStickerPacketBinding extends ViewDataBinding {
    @NonNull
    public final ViewPager designviewpager;
    @NonNull
    public final FrameLayout frameLayout;
    @NonNull
    public final Button packStripsButton;
    @NonNull
    public final ProgressBar progressbar;

    /**
     * The view arguments are assigned to fields in this exact order. A subclass must pass them in
     * the same order, or the fields will hold the wrong views.
     */
    protected ActivityAddStickerPacketBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ViewPager designviewpager, FrameLayout frameLayout, Button packStripsButton,
            ProgressBar progressbar) {
        // The base class is set up first with the component, root and field count; the view fields
        // are assigned only after it returns.
        super(_bindingComponent, _root, _localFieldCount);
        this.designviewpager = designviewpager;
        this.frameLayout = frameLayout;
        this.packStripsButton = packStripsButton;
        this.progressbar = progressbar;
    }

    /**
     * Uses the default binding component. Whether the view is added to root follows attachToRoot.
     */
    @NonNull
    public static ActivityAddStickerPacketBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component is read on every call rather than kept, so whatever
        // DataBindingUtil holds at that moment is used.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Removing this overload would break the three-argument inflate, which forwards here.
     */
    @Deprecated
    @NonNull
    public static ActivityAddStickerPacketBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout and creates its binding in one step; the explicit
        // type argument types the result, so this layout id must produce a binding of this class.
        return ViewDataBinding.<ActivityAddStickerPacketBinding>inflateInternal(inflater, R.layout.activity_add_sticker_packet, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent, so the returned root is not attached to any view.
     */
    @NonNull
    public static ActivityAddStickerPacketBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityAddStickerPacketBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // A null parent with attachToRoot false is what leaves the returned root detached.
        return ViewDataBinding.<ActivityAddStickerPacketBinding>inflateInternal(inflater, R.layout.activity_add_sticker_packet, null, false, component);
    }

    /**
     * The view must be the root of an inflated activity_add_sticker_packet layout, because bind
     * looks the binding up by that layout id.
     */
    public static ActivityAddStickerPacketBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityAddStickerPacketBinding bind(@NonNull View view, @Nullable Object component) {
        // Obtains the binding for the view under this layout id as a ViewDataBinding, then casts
        // it to this type.
        return (ActivityAddStickerPacketBinding)bind(component, view, R.layout.activity_add_sticker_packet);
    }
}
