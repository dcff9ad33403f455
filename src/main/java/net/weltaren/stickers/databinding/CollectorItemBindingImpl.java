/*
 * Binds collector_item by finding its views, tracking pending work in dirty-flag bits under the
 * instance lock, and copying the collector's nm into userName on each binding pass. The public
 * constructor maps the root's views into an 11-slot array. The private constructor gives those
 * slots to the base class and schedules the first pass through invalidateAll. setCollector, or
 * setVariable with id 5, sets bit 0x1, and invalidateAll sets 0x2. executeBindings reads both bits
 * and clears them before it writes the text.
 */
package net.weltaren.stickers.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import net.weltaren.stickers.R;

public class CollectorItemBindingImpl extends CollectorItemBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Each number is a slot in the array that mapBindings fills. Slots 0 and 1 are not listed;
    // they hold rootCl and userName, whose tags the constructor clears after mapping.
    sViewsWithIds.put(R.id.cardBackground, 2);
    sViewsWithIds.put(R.id.hGuide25, 3);
    sViewsWithIds.put(com.panini.mypaninidigitalcollection.R.id.userImageview, 4);
    sViewsWithIds.put(R.id.infoImage, 5);
    sViewsWithIds.put(R.id.stickerCount, 6);
    sViewsWithIds.put(R.id.matchPercentage, 7);
    sViewsWithIds.put(R.id.matchProgress, 8);
    sViewsWithIds.put(com.panini.mypaninidigitalcollection.R.id.progressView, 9);
    sViewsWithIds.put(com.panini.mypaninidigitalcollection.R.id.stickersRecyclerView, 10);
  }

  public CollectorItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 11 is the array length, one past the highest slot, 10.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }
  private CollectorItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The slot numbers match the table above, for example slot 4 for userImageview. Slot 0 is
    // rootCl and slot 1 is userName.
    super(bindingComponent, root, 0
        , (android.view.View) bindings[2]
        , (androidx.constraintlayout.widget.Guideline) bindings[3]
        , (android.widget.ImageView) bindings[5]
        , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[7]
        , (android.widget.LinearLayout) bindings[8]
        , (android.view.View) bindings[9]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[6]
        , (net.weltaren.stickers.utilities.helper.customviews.OnlyHorizontalRecyclerView) bindings[10]
        , (de.hdodenhof.circleimageview.CircleImageView) bindings[4]
        , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[1]
        );
    this.rootCl.setTag(null);
    this.userName.setTag(null);
    // Links the root view to this binding, after the tags of the views in slots 0 and 1 have been
    // cleared.
    setRootTag(root);
    // Makes the first pass run even if setCollector is never called. In that case userName gets a
    // null text.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Plain assignment replaces any pending bits with 0x2. executeBindings tests the mask 0x3,
        // so any bit still forces a full refresh.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // True from a rebind request until executeBindings clears the flags.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 5 is the id this binding uses for collector. Any other id returns false and changes nothing.
    if (5 == variableId) {
      setCollector((net.weltaren.stickers.features.home.swap.model.Collector) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setCollector(@Nullable net.weltaren.stickers.features.home.swap.model.Collector Collector) {
    // The field is written outside the lock, and only the flag update is synchronized.
    this.mCollector = Collector;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    // Uses the same id 5 that setVariable matches.
    notifyPropertyChanged(5);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Copying and clearing the flags together under the lock means a setCollector that runs during
    // the pass sets a fresh bit. That bit triggers another pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    net.weltaren.stickers.features.home.swap.model.Collector collector = mCollector;
    java.lang.String collectorNm = null;

    // Example: after setCollector the flags are 0x1, and 0x1 & 0x3 = 1, so the block runs. The
    // initial 0x2 from invalidateAll also passes.
    if ((dirtyFlags & 0x3L) != 0) {



        // A null collector leaves collectorNm null.
        if (collector != null) {
          // read collector.nm
          collectorNm = collector.getNm();
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {

      // Runs whenever either bit was set, so clearing the collector also pushes a null text to
      // userName.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.userName, collectorNm);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): collector
      flag 1 (0x2L): null
    flag mapping end*/
}
