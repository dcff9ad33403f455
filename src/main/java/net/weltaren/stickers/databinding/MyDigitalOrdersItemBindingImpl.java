/*
 * Fills an order row from a MyOrder. The constructor maps seventeen views out of the root: seven
 * are found by binding tag and ten through the id table sViewsWithIds. It hands sixteen of them to
 * the base class and keeps the ConstraintLayout root itself. setMyOrder stores the order, raises
 * dirty bit 0x1 and requests a rebind. executeBindings snapshots and clears the bits under the
 * lock, reads orderId, date and price, converts the album status, purchase type and payment status
 * objects to text with getString(), and writes six text views. The labels, album name, purchase
 * type card, image and purchase type text are located but never written here.
 */
package net.weltaren.stickers.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import net.weltaren.stickers.R;

public class MyDigitalOrdersItemBindingImpl extends MyDigitalOrdersItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to array slots 7 to 16 so that mapBindings can place views that carry an
        // id but no binding tag; slots 0 to 6 come from tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.purchaseTypeCard, 7);
        sViewsWithIds.put(R.id.purchaseTypeImage, 8);
        sViewsWithIds.put(R.id.purchaseType, 9);
        sViewsWithIds.put(com.panini.mypaninidigitalcollection.R.id.albumName, 10);
        sViewsWithIds.put(R.id.orderIdLabel, 11);
        sViewsWithIds.put(R.id.purchasedDateLabel, 12);
        sViewsWithIds.put(R.id.priceLabel, 13);
        sViewsWithIds.put(R.id.statusLabel, 14);
        sViewsWithIds.put(R.id.paymentStatusLabel, 15);
        sViewsWithIds.put(R.id.albumPurchaseTypeLabel, 16);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public MyDigitalOrdersItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 is the array size: slot 0 is the root, slots 1 to 6 are the text views that receive
        // data, and slots 7 to 16 are the views named in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private MyDigitalOrdersItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the base constructor's parameter order, for example albumName from
        // slot 10 first and orderId from slot 1 fourth, so the id table and this list have to
        // change together.
        super(bindingComponent, root, 0
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[10]
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[6]
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[16]
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[1]
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[11]
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[5]
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[15]
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[3]
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[13]
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[9]
            , (androidx.cardview.widget.CardView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[2]
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[12]
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[4]
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[14]
            );
        // Only the six data-bound text views and the root carry binding tags, so only those are
        // cleared here.
        this.albumPurchaseType.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.orderId.setTag(null);
        this.paymentStatus.setTag(null);
        this.price.setTag(null);
        this.purchasedDate.setTag(null);
        this.status.setTag(null);
        setRootTag(root);
        // Marks all bindings dirty so the first pass writes the texts even before an order is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 replaces the initial all-ones value and is covered by the 0x3 mask.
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
        // 17 is the generated binding id of the "myOrder" variable
        if (17 == variableId) {
            setMyOrder((net.weltaren.stickers.features.home.more.model.MyOrder) variable);
        }
        else {
            // Unknown ids are reported as unhandled without touching the current order.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMyOrder(@Nullable net.weltaren.stickers.features.home.more.model.MyOrder MyOrder) {
        this.mMyOrder = MyOrder;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Reports property 17 to registered callbacks before scheduling the rebind that copies the
        // order into the views.
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable fields are registered, so changes inside a MyOrder
        // appear only after setMyOrder or invalidateAll is called again.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking the bits and zeroing them in one locked step lets a setMyOrder made during
            // this pass schedule another pass instead of being cleared.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxMyOrderAlbumStatusString = null;
        net.weltaren.stickers.features.home.more.model.OrderPurchaseType myOrderPurchaseType = null;
        net.weltaren.stickers.features.home.albums.model.AlbumStatus myOrderAlbumStatus = null;
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxMyOrderOrderId = null;
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxMyOrderPurchaseTypeString = null;
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxMyOrderDateString = null;
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxMyOrderPrice = null;
        net.weltaren.stickers.features.home.more.model.PaymentStatusType myOrderPaymentStatus = null;
        java.lang.String androidxDatabindingViewDataBindingGetStringInt0IntToStringOrderId = null;
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxMyOrderPaymentStatusString = null;
        // The field is read once so every value below comes from the same order.
        net.weltaren.stickers.features.home.more.model.MyOrder myOrder = mMyOrder;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null order every value read here stays null, and the views below are
                // still written with those values.
                if (myOrder != null) {
                    // read MyOrder.albumStatus()
                    myOrderAlbumStatus = myOrder.albumStatus();
                    // read MyOrder.orderId
                    androidxDatabindingViewDataBindingSafeUnboxMyOrderOrderId = myOrder.getOrderId();
                    // read MyOrder.purchaseType()
                    myOrderPurchaseType = myOrder.purchaseType();
                    // read MyOrder.dateString
                    androidxDatabindingViewDataBindingSafeUnboxMyOrderDateString = myOrder.getDateString();
                    // read MyOrder.paymentStatus()
                    myOrderPaymentStatus = myOrder.paymentStatus();
                    // read MyOrder.price
                    androidxDatabindingViewDataBindingSafeUnboxMyOrderPrice = myOrder.getPrice();
                }


                // Each getString() is called only on a non-null object, so a missing status or
                // type leaves that text null instead of throwing.
                if (myOrderAlbumStatus != null) {
                    // read (MyOrder.albumStatus()).getString()
                    androidxDatabindingViewDataBindingSafeUnboxMyOrderAlbumStatusString = myOrderAlbumStatus.getString();
                }
                if (myOrderPurchaseType != null) {
                    // read (MyOrder.purchaseType()).getString()
                    androidxDatabindingViewDataBindingSafeUnboxMyOrderPurchaseTypeString = myOrderPurchaseType.getString();
                }
                if (myOrderPaymentStatus != null) {
                    // read (MyOrder.paymentStatus()).getString()
                    androidxDatabindingViewDataBindingSafeUnboxMyOrderPaymentStatusString = myOrderPaymentStatus.getString();
                }


                // read ("#") + (MyOrder.orderId)
                androidxDatabindingViewDataBindingGetStringInt0IntToStringOrderId = ("#") + (androidxDatabindingViewDataBindingSafeUnboxMyOrderOrderId);
        }
        // Uses the same 0x3 mask as the read step, so either a new order (0x1) or a full
        // invalidation (0x2) rewrites all six texts.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.albumPurchaseType, androidxDatabindingViewDataBindingSafeUnboxMyOrderPurchaseTypeString);
            // The id text comes from plain string concatenation: "1042" becomes "#1042", and a
            // null order or null id gives "#null".
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.orderId, androidxDatabindingViewDataBindingGetStringInt0IntToStringOrderId);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.paymentStatus, androidxDatabindingViewDataBindingSafeUnboxMyOrderPaymentStatusString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.price, androidxDatabindingViewDataBindingSafeUnboxMyOrderPrice);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.purchasedDate, androidxDatabindingViewDataBindingSafeUnboxMyOrderDateString);
            // status receives the album status text; the payment status text goes to paymentStatus
            // above.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.status, androidxDatabindingViewDataBindingSafeUnboxMyOrderAlbumStatusString);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): myOrder
        flag 1 (0x2L): null
    flag mapping end*/
}
