package net.weltaren.stickers.features.createTemplate.stickers

import androidx.recyclerview.widget.RecyclerView
import net.weltaren.stickers.R
import net.weltaren.stickers.features.base.ListVisibleCallback
import net.weltaren.stickers.features.createTemplate.stickers.model.AssetCategory
import net.weltaren.stickers.features.createTemplate.stickers.model.Filter
import net.weltaren.stickers.utilities.extensions.ResourceObserver
import net.weltaren.stickers.utilities.extensions.invisibleView
import net.weltaren.stickers.utilities.extensions.visibleView
import net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview
import net.weltaren.stickers.utilities.helper.showAlert

/**
 * Registers only a success branch, so a failed category load leaves the progress dialog showing
 * and shows no alert; OptionClickObserver is the variant that also handles failure.
 */
internal class AssetCategoryObserver(val activity: AddStickersActivity) :
        (ResourceObserver<ArrayList<AssetCategory>>) -> Unit {
    override fun invoke(observer: ResourceObserver<ArrayList<AssetCategory>>) {
        observer.onSuccess(AssetCategorySuccessHandler(this))
    }
}

internal class AssetCategorySuccessHandler(val observer: AssetCategoryObserver) :
        (ArrayList<AssetCategory>, String?) -> Unit {
    /**
     * The dialog is dismissed before the adapter is updated, so it closes even when the list turns
     * out empty; the message argument is not used on success.
     */
    override fun invoke(updateList: ArrayList<AssetCategory>, message: String?) {
        observer.activity.progressDialogHelper.dismissProgressDialog()
        val visibilityCallback = AssetCategoryVisibilityCallback(this)
        observer.activity.assetCategoryAdapter.addData(updateList, ListVisibleCallback.get(visibilityCallback))
    }
}

internal class AssetCategoryVisibilityCallback(val handler: AssetCategorySuccessHandler) :
        (ListVisibleCallback) -> Unit {
    /**
     * Registers both outcomes with ListVisibleCallback; which action runs is decided by the
     * adapter from the data passed to addData, not here.
     */
    override fun invoke(visibleCallback: ListVisibleCallback) {
        visibleCallback.onShowList(ShowAssetCategoryListAction(this))
        visibleCallback.onShowEmptyState(ShowAssetCategoryEmptyAction(this))
    }
}

internal class ShowAssetCategoryListAction(private val callback: AssetCategoryVisibilityCallback) : () -> Unit {
    override fun invoke() {
        // The empty message is hidden before the list is shown, so the two views never appear
        // together; the scroll to position 0 brings a refreshed list back to its first item.
        callback.handler.observer.activity.findViewById<CustomFontTextview>(R.id.categoryEmptyMsgView).invisibleView()
        callback.handler.observer.activity.findViewById<RecyclerView>(R.id.categoryRecyclerView).visibleView()
        callback.handler.observer.activity.findViewById<RecyclerView>(R.id.categoryRecyclerView).smoothScrollToPosition(0)
    }
}

internal class ShowAssetCategoryEmptyAction(private val callback: AssetCategoryVisibilityCallback) : () -> Unit {
    override fun invoke() {
        // The list is hidden before the message is shown, the reverse order of
        // ShowAssetCategoryListAction, so only one of the two views is visible at a time.
        callback.handler.observer.activity.findViewById<RecyclerView>(R.id.categoryRecyclerView).invisibleView()
        callback.handler.observer.activity.findViewById<CustomFontTextview>(R.id.categoryEmptyMsgView).visibleView()
    }
}

internal class OptionClickObserver(val activity: AddStickersActivity) :
        (ResourceObserver<ArrayList<AssetCategory>>) -> Unit {
    override fun invoke(observer: ResourceObserver<ArrayList<AssetCategory>>) {
        observer.onSuccess(CategorySuccessHandler(this))
        observer.onFailure(CategoryFailureHandler(this))
    }
}

/**
 * Same flow as AssetCategorySuccessHandler but fills frameAssetCategoryAdapter, while the
 * visibility actions still toggle the shared categoryRecyclerView and categoryEmptyMsgView.
 */
internal class CategorySuccessHandler(val observer: OptionClickObserver) :
        (ArrayList<AssetCategory>, String?) -> Unit {
    override fun invoke(updateList: ArrayList<AssetCategory>, message: String?) {
        observer.activity.progressDialogHelper.dismissProgressDialog()
        val visibilityCallback = CategoryVisibilityCallback(this)
        observer.activity.frameAssetCategoryAdapter.addData(updateList, ListVisibleCallback.get(visibilityCallback))
    }
}

internal class CategoryFailureHandler(private val observer: OptionClickObserver) :
        (String?, Throwable?) -> Unit {
    /**
     * The dialog is always dismissed, but an alert appears only when message is non-null; a
     * failure with only an exception is silent.
     */
    override fun invoke(message: String?, exception: Throwable?) {
        observer.activity.progressDialogHelper.dismissProgressDialog()
        message?.let { showAlert(observer.activity, it, observer.activity.getString(R.string.ok_title)) }
    }
}

internal class CategoryVisibilityCallback(val handler: CategorySuccessHandler) :
        (ListVisibleCallback) -> Unit {
    override fun invoke(visibleCallback: ListVisibleCallback) {
        visibleCallback.onShowList(ShowCategoryListAction(this))
        visibleCallback.onShowEmptyState(ShowCategoryEmptyAction(this))
    }
}

/**
 * Each action looks its views up with findViewById on every call, so it depends on the activity's
 * current layout containing both ids.
 */
internal class ShowCategoryListAction(private val callback: CategoryVisibilityCallback) : () -> Unit {
    override fun invoke() {
        callback.handler.observer.activity.findViewById<CustomFontTextview>(R.id.categoryEmptyMsgView).invisibleView()
        callback.handler.observer.activity.findViewById<RecyclerView>(R.id.categoryRecyclerView).visibleView()
        callback.handler.observer.activity.findViewById<RecyclerView>(R.id.categoryRecyclerView).smoothScrollToPosition(0)
    }
}

internal class ShowCategoryEmptyAction(private val callback: CategoryVisibilityCallback) : () -> Unit {
    override fun invoke() {
        callback.handler.observer.activity.findViewById<RecyclerView>(R.id.categoryRecyclerView).invisibleView()
        callback.handler.observer.activity.findViewById<CustomFontTextview>(R.id.categoryEmptyMsgView).visibleView()
    }
}

/**
 * assetCategory is kept but not read by any handler below; results go to filterAdapter regardless
 * of which category was chosen.
 */
internal class ItemSelectedObserver(val activity: AddStickersActivity, private val assetCategory: AssetCategory?) :
        (ResourceObserver<ArrayList<Filter>>) -> Unit {
    override fun invoke(observer: ResourceObserver<ArrayList<Filter>>) {
        observer.onSuccess(FilterSuccessHandler(this))
        observer.onFailure(FilterFailureHandler(this))
    }
}

internal class FilterSuccessHandler(val observer: ItemSelectedObserver) :
        (ArrayList<Filter>, String?) -> Unit {
    override fun invoke(updateList: ArrayList<Filter>, message: String?) {
        observer.activity.progressDialogHelper.dismissProgressDialog()
        val visibilityCallback = FilterVisibilityCallback(this)
        observer.activity.filterAdapter.addData(updateList, ListVisibleCallback.get(visibilityCallback))
    }
}

/**
 * The exception is not used; only a non-null message reaches the user, through an alert with the
 * ok_title button.
 */
internal class FilterFailureHandler(private val observer: ItemSelectedObserver) :
        (String?, Throwable?) -> Unit {
    override fun invoke(message: String?, exception: Throwable?) {
        observer.activity.progressDialogHelper.dismissProgressDialog()
        message?.let {
            showAlert(observer.activity, it, observer.activity.getString(R.string.ok_title))
        }
    }
}

internal class FilterVisibilityCallback(val handler: FilterSuccessHandler) :
        (ListVisibleCallback) -> Unit {
    override fun invoke(visibleCallback: ListVisibleCallback) {
        visibleCallback.onShowList(ShowFilterListAction(this))
        visibleCallback.onShowEmptyState(ShowFilterEmptyAction(this))
    }
}

/**
 * Filter results reuse categoryRecyclerView and categoryEmptyMsgView, so showing filters replaces
 * whatever category list those views held.
 */
internal class ShowFilterListAction(private val callback: FilterVisibilityCallback) : () -> Unit {
    override fun invoke() {
        callback.handler.observer.activity.findViewById<CustomFontTextview>(R.id.categoryEmptyMsgView).invisibleView()
        callback.handler.observer.activity.findViewById<RecyclerView>(R.id.categoryRecyclerView).visibleView()
        callback.handler.observer.activity.findViewById<RecyclerView>(R.id.categoryRecyclerView).smoothScrollToPosition(0)
    }
}

internal class ShowFilterEmptyAction(private val callback: FilterVisibilityCallback) : () -> Unit {
    override fun invoke() {
        callback.handler.observer.activity.findViewById<RecyclerView>(R.id.categoryRecyclerView).invisibleView()
        callback.handler.observer.activity.findViewById<CustomFontTextview>(R.id.categoryEmptyMsgView).visibleView()
    }
}
