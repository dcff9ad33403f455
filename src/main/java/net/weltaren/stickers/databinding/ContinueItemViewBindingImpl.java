/*
 * Binds continue_item_view by finding its views and, on each pass, filling the album image, name,
 * genre and count views from the item. The public constructor maps the root into a 10-slot array.
 * The private constructor gives the identified views to the base class, keeps slots 3 and 4 as
 * private text fields, clears the tags of the bound views and schedules a pass. setItem, or
 * setVariable with id 13, sets bit 0x1, and invalidateAll sets 0x2. executeBindings reads and
 * clears both bits, then reads the item's values and writes them into the views.
 */
package net.weltaren.stickers.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.panini.mypaninidigitalcollection.R;

public class ContinueItemViewBindingImpl extends ContinueItemViewBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Slots in the mapped array. Slots 0 to 4 are not listed; they hold the root, albumImage,
    // albumName and the two private text views.
    sViewsWithIds.put(R.id.albumImageCardView, 5);
    sViewsWithIds.put(net.weltaren.stickers.R.id.albumDetailsRelativeLayout, 6);
    sViewsWithIds.put(net.weltaren.stickers.R.id.completionPercentageText, 7);
    sViewsWithIds.put(net.weltaren.stickers.R.id.completionPercentageProgressbar, 8);
    sViewsWithIds.put(net.weltaren.stickers.R.id.imageView3, 9);
  }
  /**
   * Text view in slot 3, which receives the item's trimmed genre. It is not exposed by the base
   * class.
   */
  @NonNull
  private final net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview mboundView3;
  /**
   * Text view in slot 4, which receives the item's counts.
   */
  @NonNull
  private final net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview mboundView4;

  public ContinueItemViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 10 is the array length, one past the highest slot, 9.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  private ContinueItemViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
        , (android.widget.ImageView) bindings[1]
        , (androidx.cardview.widget.CardView) bindings[5]
        , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[2]
        , (android.widget.ProgressBar) bindings[8]
        , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[7]
        , (android.widget.ImageView) bindings[9]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        );
    // Tags are cleared on each bound view after mapping, then setRootTag links the root to this
    // binding.
    this.albumImage.setTag(null);
    this.albumName.setTag(null);
    this.mboundView3 = (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[3];
    this.mboundView3.setTag(null);
    this.mboundView4 = (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[4];
    this.mboundView4.setTag(null);
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Makes a first pass run before any item is set. That pass gives the four targets null values.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assignment replaces pending bits with 0x2. Any bit in mask 0x3 causes a full refresh.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 13 is the id this binding uses for item. Other ids return false and change nothing.
    if (13 == variableId) {
      setItem((net.weltaren.stickers.features.home.store.model.ContinuePlayingData) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setItem(@Nullable net.weltaren.stickers.features.home.store.model.ContinuePlayingData Item) {
    this.mItem = Item;
    synchronized(this) {
        // The field is written outside the lock, and only the flag bit is set under it.
        mDirtyFlags |= 0x1L;
    }
    // Uses the same id 13 that setVariable matches.
    notifyPropertyChanged(13);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Copying and clearing together under the lock means an item set during a pass raises a fresh
    // bit and is not lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    net.weltaren.stickers.features.home.store.model.ContinuePlayingData item = mItem;
    java.lang.String itemImage = null;
    java.lang.String itemTrimmedGenre = null;
    java.lang.String itemTrimmedName = null;
    java.lang.String itemCounts = null;

    // Example: after setItem the flags are 0x1, and 0x1 & 0x3 = 1, so the item is read. The
    // initial 0x2 from invalidateAll passes the same test.
    if ((dirtyFlags & 0x3L) != 0) {



        // With a null item all four locals stay null. The four getters are only called on a
        // non-null item.
        if (item != null) {
          // read item.trimmedName()
          itemTrimmedName = item.trimmedName();
          // read item.image
          itemImage = item.getImage();
          // read item.trimmedGenre()
          itemTrimmedGenre = item.trimmedGenre();
          // read item.counts()
          itemCounts = item.counts();
        }
    }
    // Runs whenever either bit was set, so a null item also pushes null to the image loader and to
    // all three texts.
    if ((dirtyFlags & 0x3L) != 0) {

      // Passes the item's image string and the view to the album image loader. The text updates
      // follow in the same pass.
      net.weltaren.stickers.utilities.extensions.BindingFunctionsKt.loadAlbumImage(this.albumImage, itemImage);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.albumName, itemTrimmedName);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, itemTrimmedGenre);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, itemCounts);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): item
      flag 1 (0x2L): null
    flag mapping end*/
}
