/*
 * Declares the typed handle for the asset_category_item layout: an image view, a name label and
 * the bindable AssetCategory they show. Callers get an instance by inflating the layout or by
 * wrapping an already inflated view with bind. The subclass implements setAssetCategory, which
 * stores the value and schedules the label update.
 */
package net.weltaren.stickers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import net.weltaren.stickers.R;
import net.weltaren.stickers.features.createTemplate.stickers.model.AssetCategory;
import net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview;

public abstract class AssetCategoryItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView assetCategoryImageView;

  @NonNull
  public final CustomFontTextview assetCategoryName;

  /**
   * Holds the last value given to setAssetCategory, or null.
   */
  @Bindable
  protected AssetCategory mAssetCategory;

  /**
   * The subclass passes the image view before the label, already cast to these types.
   */
  protected AssetCategoryItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView assetCategoryImageView, CustomFontTextview assetCategoryName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.assetCategoryImageView = assetCategoryImageView;
    this.assetCategoryName = assetCategoryName;
  }

  /**
   * The subclass stores the value. The label changes on the next binding pass, not inside this
   * call.
   */
  public abstract void setAssetCategory(@Nullable AssetCategory assetCategory);

  @Nullable
  public AssetCategory getAssetCategory() {
    return mAssetCategory;
  }

  @NonNull
  public static AssetCategoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Loads R.layout.asset_category_item via the base class. With attachToRoot false, root only
   * supplies layout parameters.
   */
  @NonNull
  @Deprecated
  public static AssetCategoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AssetCategoryItemBinding>inflateInternal(inflater, R.layout.asset_category_item, root, attachToRoot, component);
  }

  @NonNull
  public static AssetCategoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Null parent and attachToRoot false, so the caller must add the returned root to a parent
   * itself.
   */
  @NonNull
  @Deprecated
  public static AssetCategoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AssetCategoryItemBinding>inflateInternal(inflater, R.layout.asset_category_item, null, false, component);
  }

  public static AssetCategoryItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AssetCategoryItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the base class's result to this type. The view must come from asset_category_item.
    return (AssetCategoryItemBinding)bind(component, view, R.layout.asset_category_item);
  }
}
