/*
 * Holds typed references to the four views of the collector_sticker_item layout, with no bindable
 * variable, and offers static factories to inflate that layout or attach to an existing view of
 * it. The overloads without a component argument pass DataBindingUtil's default component to the
 * overloads that give the layout id to ViewDataBinding's inflateInternal or bind. The views come
 * from a subclass through the constructor.
 */
package net.weltaren.stickers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import net.weltaren.stickers.R;
import net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview;

public abstract class CollectorStickerItemBinding extends ViewDataBinding {
  @NonNull
  public final CardView imageCardview;

  @NonNull
  public final ConstraintLayout rootCl;

  @NonNull
  public final ImageView stickerImage;

  @NonNull
  public final CustomFontTextview stickerNumber;

  /**
   * Stores each view as given. The shown subclass passes a local field count of 0.
   */
  protected CollectorStickerItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView imageCardview, ConstraintLayout rootCl, ImageView stickerImage,
      CustomFontTextview stickerNumber) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageCardview = imageCardview;
    this.rootCl = rootCl;
    this.stickerImage = stickerImage;
    this.stickerNumber = stickerNumber;
  }

  /**
   * Uses the default component. When attachToRoot is true, the view is added to root.
   */
  @NonNull
  public static CollectorStickerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.collector_sticker_item, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static CollectorStickerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates collector_sticker_item under the given parent and returns its binding.
    return ViewDataBinding.<CollectorStickerItemBinding>inflateInternal(inflater, R.layout.collector_sticker_item, root, attachToRoot, component);
  }

  @NonNull
  public static CollectorStickerItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.collector_sticker_item, null, false, component)
   */
  @NonNull
  @Deprecated
  public static CollectorStickerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with false leaves the view detached.
    return ViewDataBinding.<CollectorStickerItemBinding>inflateInternal(inflater, R.layout.collector_sticker_item, null, false, component);
  }

  /**
   * Attaches to a view already inflated from this layout, using the default component.
   */
  public static CollectorStickerItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static CollectorStickerItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the ViewDataBinding for collector_sticker_item to this type.
    return (CollectorStickerItemBinding)bind(component, view, R.layout.collector_sticker_item);
  }
}
