/*
 * Binds one order, given through setMyOrder, to a list-item layout whose root is a
 * ConstraintLayout. The constructor finds all 16 views, then calls invalidateAll, which marks
 * everything dirty and asks for a rebind. setMyOrder stores the order, sets its own dirty bit and
 * also asks for a rebind. executeBindings later takes the dirty bits under a lock and reads the
 * order's fields. It writes them into the image view and five text views. The order id is shown as
 * "#" plus the id. Every other bound view takes its value unchanged, and the status text comes
 * from the payment status object.
 */
package net.weltaren.stickers.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import net.weltaren.stickers.R;

public class MyPhysicalOrdersItemBindingImpl extends MyPhysicalOrdersItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids that have no binding expression to their slots 7 to 15 in the bindings array.
     * Slots 0 to 6 are the root and the six views that get data, and those are found through their
     * layout tags instead.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.purchaseTypeCard, 7);
        sViewsWithIds.put(R.id.purchaseType, 8);
        sViewsWithIds.put(R.id.orderIdLabel, 9);
        sViewsWithIds.put(R.id.purchasedDateLabel, 10);
        sViewsWithIds.put(R.id.albumNameLinearLayout, 11);
        sViewsWithIds.put(R.id.purchaseAlbumNameLabel, 12);
        sViewsWithIds.put(R.id.priceLabel, 13);
        sViewsWithIds.put(R.id.statusLabel, 14);
        sViewsWithIds.put(R.id.btnCancelOrder, 15);
    }
    /**
     * Bit 0x1 means the order variable changed and bit 0x2 means a full refresh was requested. The
     * starting value of -1 makes the binding count as pending before invalidateAll first runs.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout mboundView0;

    public MyPhysicalOrdersItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is the size of the bindings array, slots 0 to 15, and mapBindings fills it by walking
        // the inflated view tree.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private MyPhysicalOrdersItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[11]
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontButton) bindings[15]
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[2]
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[9]
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[5]
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[13]
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[12]
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[8]
            , (androidx.cardview.widget.CardView) bindings[7]
            , (android.widget.ImageView) bindings[1]
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[4]
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[3]
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[10]
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[6]
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[14]
            );
        // The root ConstraintLayout is not exposed by the base class, so it is kept here only so
        // its tag can be cleared.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tags that let mapBindings find the bound views. The views then carry no
        // leftover tag into the rest of the app.
        this.mboundView0.setTag(null);
        this.orderId.setTag(null);
        this.price.setTag(null);
        this.purchaseTypeImage.setTag(null);
        this.purchasedAlbumName.setTag(null);
        this.purchasedDate.setTag(null);
        this.status.setTag(null);
        setRootTag(root);
        // Schedules the first bind, so the views are filled even if setMyOrder is never called;
        // with no order they get null values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, which drops any earlier bits. That is harmless because
                // 0x2 alone already passes every 0x3 check in executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the initial -1 and a 0x1 left by setMyOrder
            // before the rebind has run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 17 is the variable id this layout uses for the order. Any other id is left unhandled and
        // reported with a false result.
        if (17 == variableId) {
            setMyOrder((net.weltaren.stickers.features.home.more.model.MyOrder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMyOrder(@Nullable net.weltaren.stickers.features.home.more.model.MyOrder MyOrder) {
        this.mMyOrder = MyOrder;
        synchronized(this) {
            // The bit is set under the same lock that executeBindings uses to read and clear the
            // flags, so a change made during a bind is not lost.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The binding observes no fields, so it never asks for a rebind because a field changed.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes a copy of the flags and resets them at the same moment. A setMyOrder that arrives
        // during this bind sets the bit again and triggers one more pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String myOrderOrderId = null;
        java.lang.String myOrderAlbumImage = null;
        java.lang.String stringValueOf = null;
        java.lang.String myOrderPrice = null;
        java.lang.String myOrderAlbumName = null;
        net.weltaren.stickers.features.home.more.model.MyOrder myOrder = mMyOrder;
        java.lang.String myOrderDateString = null;
        net.weltaren.stickers.features.home.more.model.PaymentStatusType myOrderPaymentStatus = null;
        java.lang.String myOrderPaymentStatusString = null;
        java.lang.String myOrderOrderIdGetResourcesGetStringR0DrawableStringMyOrderOrderId = null;

        // Runs when either the order changed (0x1) or a full refresh was asked for (0x2).
        if ((dirtyFlags & 0x3L) != 0) {
            // When the order is null, every value stays null, and the text and image views are
            // bound with null.
            if (myOrder != null) {
                // read myOrder.orderId
                myOrderOrderId = myOrder.getOrderId();
                // read myOrder.albumImage
                myOrderAlbumImage = myOrder.getAlbumImage();
                // read myOrder.price
                myOrderPrice = myOrder.getPrice();
                // read myOrder.albumName
                myOrderAlbumName = myOrder.getAlbumName();
                // read myOrder.dateString
                myOrderDateString = myOrder.getDateString();
                // read myOrder.paymentStatus()
                myOrderPaymentStatus = myOrder.paymentStatus();
            }


            // read String.valueOf(myOrder.orderId)
            stringValueOf = java.lang.String.valueOf(myOrderOrderId);
            // A null payment status leaves the status text null instead of throwing.
            if (myOrderPaymentStatus != null) {
                // read myOrder.paymentStatus().getString()
                myOrderPaymentStatusString = myOrderPaymentStatus.getString();
            }
            // read ("#") + (myOrder.orderId)
            myOrderOrderIdGetResourcesGetStringR0DrawableStringMyOrderOrderId = ("#") + (stringValueOf);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Both blocks test the same mask. Values are first all computed and then all written
            // to the views. Example: an order with id "A12" and price "9.99" shows "#A12" and
            // "9.99". A null order or a null id shows "#null", because String.valueOf of a null
            // reference gives "null".
            net.weltaren.stickers.utilities.extensions.BindingFunctionsKt.loadAlbumImage(this.purchaseTypeImage, myOrderAlbumImage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.orderId, myOrderOrderIdGetResourcesGetStringR0DrawableStringMyOrderOrderId);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.price, myOrderPrice);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.purchasedAlbumName, myOrderAlbumName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.purchasedDate, myOrderDateString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.status, myOrderPaymentStatusString);
        }
    }

}
