/*
 * Declares the view holder for choose_template_item, exposing a shadow image, a cover image, a
 * card and a title view, with one bindable TemplateData variable named cover. Callers inflate or
 * bind through the static methods, which route to ViewDataBinding with the layout id, and then
 * call setCover. The implementation shows the cover image and title and sets the shadow's
 * visibility from the template's selected state.
 */
package net.weltaren.stickers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import net.weltaren.stickers.R;
import net.weltaren.stickers.features.createTemplate.chooseTemplate.model.TemplateData;

public abstract class ChooseTemplateItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView shadowImage;

  @NonNull
  public final ImageView templateCoverImageView;

  @NonNull
  public final CardView templateImageCardView;

  @NonNull
  public final TextView templateName;

  /**
   * Last value passed to setCover; null until set, and a null cover binds as unselected with a
   * null url and a null title.
   */
  @Bindable
  protected TemplateData mCover;

  /**
   * Takes the views in the order the implementation casts them from its array: shadow, cover
   * image, card, title.
   */
  protected ChooseTemplateItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView shadowImage, ImageView templateCoverImageView, CardView templateImageCardView,
      TextView templateName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.shadowImage = shadowImage;
    this.templateCoverImageView = templateCoverImageView;
    this.templateImageCardView = templateImageCardView;
    this.templateName = templateName;
  }

  /**
   * The implementation stores the value, marks it dirty and requests a rebind.
   */
  public abstract void setCover(@Nullable TemplateData Cover);

  @Nullable
  public TemplateData getCover() {
    return mCover;
  }

  /**
   * Delegates to the four-argument overload with the library's default DataBindingComponent.
   */
  @NonNull
  public static ChooseTemplateItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.choose_template_item, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ChooseTemplateItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ChooseTemplateItemBinding>inflateInternal(inflater, R.layout.choose_template_item, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and the default component.
   */
  @NonNull
  public static ChooseTemplateItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.choose_template_item, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ChooseTemplateItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ChooseTemplateItemBinding>inflateInternal(inflater, R.layout.choose_template_item, null, false, component);
  }

  /**
   * Binds to an already inflated choose_template_item view tree instead of creating one.
   */
  public static ChooseTemplateItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ChooseTemplateItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (ChooseTemplateItemBinding)bind(component, view, R.layout.choose_template_item);
  }
}
