/*
 * Fills a store pack card from a Packet: the thumbnail is loaded into packImage through
 * loadImageWithRoundedCorners, and album_name becomes the title. setPacket and invalidateAll set
 * bits in mDirtyFlags and call requestRebind. executeBindings later reads and clears those bits
 * under the lock and then applies both updates. The remaining nine views are only found through
 * the id table and exposed as fields.
 */
package net.weltaren.stickers.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import net.weltaren.stickers.R;
import net.weltaren.stickers.features.home.store.model.Packet;

public class PackmetaItemBindingImpl extends PackmetaItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Maps ids to slots 3 to 11. Slots 0 to 2 are the root layout, packImage and packetTitle,
        // which mapBindings finds by tag.
        sViewsWithIds.put(R.id.cardBackground, 3);
        sViewsWithIds.put(R.id.timerLayout, 4);
        sViewsWithIds.put(R.id.countDownText, 5);
        sViewsWithIds.put(R.id.noOfStickers, 6);
        sViewsWithIds.put(R.id.buyButton, 7);
        sViewsWithIds.put(R.id.coinImage, 8);
        sViewsWithIds.put(R.id.noOfCoins, 9);
        sViewsWithIds.put(R.id.getItButton, 10);
        sViewsWithIds.put(R.id.freeTextview, 11);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public PackmetaItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // A size of 12 covers slots 0 through 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private PackmetaItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow field order, for example buyButton comes from slot 7 and
        // timerLayout from slot 4.
        super(bindingComponent, root, 0
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontButton) bindings[7]
            , (android.view.View) bindings[3]
            , (android.widget.ImageView) bindings[8]
            , (net.weltaren.stickers.utilities.helper.customviews.CountdownTextView) bindings[5]
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[11]
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontButton) bindings[10]
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[9]
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[6]
            , (android.widget.ImageView) bindings[1]
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[2]
            , (android.widget.LinearLayout) bindings[4]
            );
        // The root ConstraintLayout is kept privately, since the base class has no field for it.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tags that marked these three views for lookup.
        this.mboundView0.setTag(null);
        this.packImage.setTag(null);
        this.packetTitle.setTag(null);
        setRootTag(root);
        // Schedules the first bind, so the image and title are set even if setPacket is never
        // called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 discards the initial all-ones value. That bit alone satisfies the
                // 0x3 mask in executeBindings.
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
        // Only variable id 22 maps to the packet. Other ids return false.
        if (22 == variableId) {
            setPacket((net.weltaren.stickers.features.home.store.model.Packet) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPacket(@Nullable Packet Packet) {
        // The packet is stored before the dirty bit is set, so the pass triggered below reads the
        // new value.
        this.mPacket = Packet;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property observers using the same id that setVariable checks.
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshots and clears the flags atomically, so a concurrent setPacket queues a
            // further pass instead of being dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Packet packet = mPacket;
        java.lang.String packetAlbumName = null;
        java.lang.String packetThumbnail = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // A null packet leaves the name and the thumbnail null, and both are still passed
                // to the views.
                if (packet != null) {
                    // read packet.album_name
                    packetAlbumName = packet.getAlbum_name();
                    // read packet.thumbnail
                    packetThumbnail = packet.getThumbnail();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Both updates run whenever any bit in 0x3 was pending, which is every pass started by
            // setPacket or invalidateAll.
            net.weltaren.stickers.utilities.extensions.BindingFunctionsKt.loadImageWithRoundedCorners(this.packImage, packetThumbnail);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.packetTitle, packetAlbumName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): packet
        flag 1 (0x2L): null
    flag mapping end*/
}
