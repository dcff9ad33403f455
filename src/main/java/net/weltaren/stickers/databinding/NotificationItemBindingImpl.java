/*
 * Fills a notification row from a Notifications object: the thumbnail goes through
 * loadUserImageCircle into the circular icon, and titleLang becomes the title text.
 * setNotification and invalidateAll record work in mDirtyFlags and call requestRebind.
 * executeBindings later consumes those flags under the lock and performs both view updates. The
 * other eight views are only located and exposed.
 */
package net.weltaren.stickers.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import net.weltaren.stickers.R;
import net.weltaren.stickers.features.home.notifications.Notifications;

public class NotificationItemBindingImpl extends NotificationItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Maps view ids to slots 3 to 9 of the bindings array. Slots 0 to 2 are the root card, the
        // icon and the title, which mapBindings finds by their binding tags.
        sViewsWithIds.put(R.id.notificationSwipeLayout, 3);
        sViewsWithIds.put(R.id.notificationDeleteIcon, 4);
        sViewsWithIds.put(R.id.notificationsDetailsView, 5);
        sViewsWithIds.put(R.id.icon_seperator, 6);
        sViewsWithIds.put(R.id.notificationDetailsLayout, 7);
        sViewsWithIds.put(R.id.notificationMessage, 8);
        sViewsWithIds.put(R.id.notificationTime, 9);
    }

    public NotificationItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // A size of 10 covers slots 0 through 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private NotificationItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The constructor argument order follows the field order, not slot order. For example,
        // iconSeperator comes from slot 6 and notificationLayout, the root card, from slot 0.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[6]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[7]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[1]
            , (androidx.cardview.widget.CardView) bindings[0]
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[8]
            , (net.weltaren.stickers.utilities.helper.customviews.SwipeLayout) bindings[3]
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[9]
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            );
        // Clears the lookup markers on the three tagged views once they have been found.
        this.notificationIcon.setTag(null);
        this.notificationLayout.setTag(null);
        this.notificationTitle.setTag(null);
        setRootTag(root);
        // Queues an initial bind, so the icon and title are set even before any notification is
        // supplied.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 is enough because the update block tests mask 0x3.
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
        // Only variable id 20 is handled. Any other id returns false and changes nothing.
        if (20 == variableId) {
            setNotification((net.weltaren.stickers.features.home.notifications.Notifications) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setNotification(@Nullable Notifications Notification) {
        this.mNotification = Notification;
        synchronized(this) {
            // ORing preserves bits that are already pending, and the field was written first so
            // the next pass reads it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(20);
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
            // Clears the flags inside the lock, so a setNotification that arrives during this pass
            // schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Notifications notification = mNotification;
        java.lang.String notificationThumbnail = null;
        java.lang.String notificationTitleLang = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // With a null notification, both the thumbnail and the title stay null and are
                // still passed to the views below.
                if (notification != null) {
                    // read notification.thumbnail
                    notificationThumbnail = notification.getThumbnail();
                    // read notification.titleLang
                    notificationTitleLang = notification.getTitleLang();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Both updates run on every pass, since any pending bit matches mask 0x3.
            net.weltaren.stickers.utilities.extensions.BindingFunctionsKt.loadUserImageCircle(this.notificationIcon, notificationThumbnail);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.notificationTitle, notificationTitleLang);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): notification
        flag 1 (0x2L): null
    flag mapping end*/
}
