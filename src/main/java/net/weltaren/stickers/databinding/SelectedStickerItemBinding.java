/*
 * Declares the views of a selected-sticker cell and a bindable MySticker, together with the static
 * ways to create the binding. The cell holds two card-and-image pairs, one of them named for
 * landscape, each with a matching pair of Space views and a FloatingActionButton. It also holds a
 * slot-number label and two barriers. The inflate overloads pass the selected_sticker_item layout
 * id to inflateInternal, and the overloads without a component use DataBindingUtil's default. The
 * subclass decides what setSticker does.
 */
package net.weltaren.stickers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import net.weltaren.stickers.R;
import net.weltaren.stickers.features.createTemplate.preview.model.MySticker;
import net.weltaren.stickers.utilities.helper.customviews.AntiAliasedCardView;
import net.weltaren.stickers.utilities.helper.customviews.AntiAliasedImageView;
import net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview;

public abstract class SelectedStickerItemBinding extends ViewDataBinding {
  @NonNull
  public final Barrier barrier1;

  @NonNull
  public final Barrier barrier2;

  @NonNull
  public final View heightView;

  @NonNull
  public final Space horizontalSpace;

  @NonNull
  public final Space horizontalSpaceForLandscape;

  /**
   * Holds stickerImage, while landscapeImageCardview below holds landscapeStickerImage.
   */
  @NonNull
  public final AntiAliasedCardView imageCardview;

  @NonNull
  public final AntiAliasedCardView landscapeImageCardview;

  @NonNull
  public final AntiAliasedImageView landscapeStickerImage;

  @NonNull
  public final ConstraintLayout rootCl;

  @NonNull
  public final ImageView stickerImage;

  @NonNull
  public final CustomFontTextview stickerSlotNumber;

  @NonNull
  public final FloatingActionButton unSelectCard;

  @NonNull
  public final FloatingActionButton unSelectCardHorizontal;

  @NonNull
  public final Space verticalSpace;

  @NonNull
  public final Space verticalSpaceForLandscape;

  /**
   * Stays null until setSticker is called, and getSticker returns it as it is.
   */
  @Bindable
  protected MySticker mSticker;

  /**
   * Fifteen views arrive here, already cast by the subclass; they are assigned one to one, in
   * parameter order.
   */
  protected SelectedStickerItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Barrier barrier1, Barrier barrier2, View heightView, Space horizontalSpace,
      Space horizontalSpaceForLandscape, AntiAliasedCardView imageCardview,
      AntiAliasedCardView landscapeImageCardview, AntiAliasedImageView landscapeStickerImage,
      ConstraintLayout rootCl, ImageView stickerImage, CustomFontTextview stickerSlotNumber,
      FloatingActionButton unSelectCard, FloatingActionButton unSelectCardHorizontal,
      Space verticalSpace, Space verticalSpaceForLandscape) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barrier1 = barrier1;
    this.barrier2 = barrier2;
    this.heightView = heightView;
    this.horizontalSpace = horizontalSpace;
    this.horizontalSpaceForLandscape = horizontalSpaceForLandscape;
    this.imageCardview = imageCardview;
    this.landscapeImageCardview = landscapeImageCardview;
    this.landscapeStickerImage = landscapeStickerImage;
    this.rootCl = rootCl;
    this.stickerImage = stickerImage;
    this.stickerSlotNumber = stickerSlotNumber;
    this.unSelectCard = unSelectCard;
    this.unSelectCardHorizontal = unSelectCardHorizontal;
    this.verticalSpace = verticalSpace;
    this.verticalSpaceForLandscape = verticalSpaceForLandscape;
  }

  public abstract void setSticker(@Nullable MySticker sticker);

  @Nullable
  public MySticker getSticker() {
    return mSticker;
  }

  @NonNull
  public static SelectedStickerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the inflated row is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SelectedStickerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SelectedStickerItemBinding>inflateInternal(inflater, R.layout.selected_sticker_item, root, attachToRoot, component);
  }

  @NonNull
  public static SelectedStickerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SelectedStickerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent and false, so the view is returned without being attached.
    return ViewDataBinding.<SelectedStickerItemBinding>inflateInternal(inflater, R.layout.selected_sticker_item, null, false, component);
  }

  public static SelectedStickerItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SelectedStickerItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from selected_sticker_item.
    return (SelectedStickerItemBinding)bind(component, view, R.layout.selected_sticker_item);
  }
}
