/*
 * Wraps the QuadaVan SDK instance from QuadaVan.getBKInstance() in top-level functions that send
 * named events with key-value maps, push user properties as Bundles, open and close page-view
 * events, and show in-app content looked up by tag. The event wrappers each build a HashMap and
 * pass it to createUpshotEvent, which logs the map before handing it to the SDK.
 * createUpshotPageEvent returns a string that closeUpshotEvent later accepts. When shown content
 * reports an action, showUpshotTag passes its parameters to handleUpshotDeepLink. That function
 * parses a comma-separated key=value string, and handleUpshotDeepLinkAction turns the result into
 * an Activity launch.
 */
package net.weltaren.stickers.utilities.upshot

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.quadavan.QuadaVan
import com.quadavan.activitymanager.BKActivityTypes
import com.quadavan.callback.BKActivityCallback
import net.weltaren.stickers.features.base.BaseActivity
import net.weltaren.stickers.features.createAlbum.CreateAlbumActivity
import net.weltaren.stickers.features.createTemplate.preview.AlbumPreviewActivity
import net.weltaren.stickers.features.createTemplate.preview.AlbumPreviewType
import net.weltaren.stickers.features.createTemplate.preview.model.MySticker
import net.weltaren.stickers.features.home.home.HomeActivity
import net.weltaren.stickers.features.home.more.ClaimPromoCodeActivity
import net.weltaren.stickers.features.home.swap.activities.SwapCreationActivity
import net.weltaren.stickers.utilities.extensions.LogUtil
import net.weltaren.stickers.utilities.helper.NotificationType

/**
 * Logs the map under the "QuadaVan" tag, then creates the event with false as the third
 * createEvent argument (createUpshotPageEvent passes true). It returns the SDK's string, and every
 * wrapper below ignores that value.
 */
fun createUpshotEvent(eventName: String, value: HashMap<String, Any>): String {
    LogUtil.info("QuadaVan", value.toString())
    return QuadaVan.getBKInstance().createEvent(eventName, value, false)
}

/**
 * Records a "pageViewNative" event with the screen under "pageTo" and returns the SDK's string. A
 * null screen, a null screenName or UpshotScreenName.None return None's screenName without
 * contacting the SDK. A null SDK result or any exception also falls back to None's screenName, so
 * callers get a value instead of an exception.
 */
fun createUpshotPageEvent(screenName: UpshotScreenName?): String {
    try {
        if (screenName == null || screenName.screenName == null) return UpshotScreenName.None.screenName
        if (screenName == UpshotScreenName.None) return UpshotScreenName.None.screenName
        return QuadaVan.getBKInstance().createEvent(
            "pageViewNative", hashMapOf("pageTo" to screenName.screenName), true
        ) ?: UpshotScreenName.None.screenName
    } catch (e: Exception) {
        // After the trace is printed, control falls through to the None fallback below.
        e.printStackTrace()
    }
    return UpshotScreenName.None.screenName
}

/**
 * Requests in-app content of any activity type registered under upshotTag.tagName and reports
 * through block whether it is on screen. The callbacks can fire more than once, for example once
 * on creation and again on destruction, so block must tolerate repeated calls.
 */
fun showUpshotTag(
    upshotTag: UpshotTagNames,
    context: Context,
    baseActivity: BaseActivity,
    block: (isShown: Boolean) -> Unit
) {

    // For UpshotTagNames.None the function returns before reaching the SDK, and block is never
    // called, so callers must not wait on it in that case.
    if (upshotTag == UpshotTagNames.None) return

    // The UI preferences from a new AuthenticateUpshot are applied on every call, and always
    // before getActivity requests the content.
    QuadaVan.getBKInstance().let { quadaVanManager ->
        quadaVanManager.setUIPreferences(AuthenticateUpshot(context, null).customUiPreferences)
        quadaVanManager.getActivity(context, BKActivityTypes.ACTIVITY_ANY,
                upshotTag.tagName, object : BKActivityCallback {
                    // Failure to get or show the content reports false.
                    override fun onActivityError(activityTypes: Int) {
                        block(false)
                    }

                    override fun onActivityCreated(BKActivityTypes: BKActivityTypes?) {
                        block(true)
                    }

                    // Destruction also reports true, so block sees true both when the content
                    // appears and when it closes.
                    override fun onActivityDestroyed(BKActivityTypes: BKActivityTypes?) {
                        block(true)
                    }

                    // param must be non-null here. Its map goes to handleUpshotDeepLink before
                    // block(false), so any navigation starts before the caller learns the content
                    // is done.
                    override fun quadaVanActivityPerformedActionWithParams(
                            BKActivityTypes: BKActivityTypes?, param: MutableMap<String, Any>?
                    ) {
                        handleUpshotDeepLink(context, param!!)
                        block(false)
                    }
                }
        )
    }
}

/**
 * Enum arguments go into the map as their name strings, as in every wrapper below.
 */
fun postSignInEvent(status: UpshotStatus, signInFrom: UpshotSignInFromType, email: String) {
    createUpshotEvent(
        "SignIn",
        hashMapOf(
            "Email" to email,
            "Status" to status.name,
            "SignInFrom" to signInFrom.name
        )
    )

}

fun postSignUpEvent(status: UpshotStatus, email: String) {
    createUpshotEvent(
        "SignUp",
        hashMapOf(
            "Status" to status.name,
            "Email" to email
        )
    )

}

/**
 * AlbumId is sent as a string, here and in every later event that has one, while counts, amounts
 * and percentages go in as numbers.
 */
fun viewTrendingAlbumEvent(albumName: String, albumId: Int, albumType: String) {
    createUpshotEvent(
        "ViewTrendingAlbums",
        hashMapOf(
            "AlbumName" to albumName,
            "AlbumId" to albumId.toString(),
            "AlbumType" to albumType
        )
    )

}

fun postAlbumSubscriptionEvent(
    albumId: Int,
    albumName: String,
    albumType: String,
    action: UpshotAlbumSubscriptionAction
) {
    createUpshotEvent(
        "AlbumSubscription",
        hashMapOf(
            "AlbumId" to albumId.toString(),
            "AlbumName" to albumName,
            "AlbumType" to albumType,
            "Action" to action.name
        )
    )

}

/**
 * Amount stays numeric, unlike the id fields.
 */
fun claimCoinsEvent(amount: Int, claimFrom: UpshotClaimFrom) {
    createUpshotEvent(
        "ClaimCoins",
        hashMapOf(
            "Amount" to amount,
            "ClaimFrom" to claimFrom.name
        )
    )

}

/**
 * The album type is always reported as C2C, whatever album is shared.
 */
fun inviteEvent(albumName: String, albumId: Int) {
    createUpshotEvent(
        "Invite",
        hashMapOf(
            "AlbumName" to albumName,
            "AlbumId" to albumId.toString(),
            "AlbumType" to UpshotAlbumType.C2C.name
        )
    )

}

fun postStartCreatingAlbumEvent(
    albumName: String,
    albumType: UpshotAlbumType,
    stickerSize: String
) {
    createUpshotEvent(
        "StartCreatingAlbum",
        hashMapOf(
            "AlbumName" to albumName,
            "AlbumType" to albumType.name,
            "StickerSize" to stickerSize
        )
    )

}

/**
 * LayoutId is sent as a string, while Count stays numeric.
 */
fun postChooseLayoutEvent(
    albumName: String,
    albumType: UpshotAlbumType,
    albumId: Int,
    layoutId: Int,
    layoutName: String,
    count: Int
) {
    createUpshotEvent(
        "ChooseLayout",
        hashMapOf(
            "AlbumName" to albumName,
            "AlbumType" to albumType.name,
            "AlbumId" to albumId.toString(),
            "LayoutName" to layoutName,
            "LayoutId" to layoutId.toString(),
            "Count" to count
        )
    )

}

fun postAlbumCreationChooseTemplateEvent(
    albumName: String,
    albumId: Int,
    templateName: String,
    templateId: Int,
    albumType: UpshotAlbumType
) {
    createUpshotEvent(
        "AlbumCreationChooseTemplate",
        hashMapOf(
            "AlbumName" to albumName,
            "AlbumId" to albumId.toString(),
            "TemplateId" to templateId.toString(),
            "TemplateName" to templateName,
            "AlbumType" to albumType.name
        )
    )

}

/**
 * In this event the caller supplies AlbumPercentage. The next three events send fixed values for
 * it instead.
 */
fun postSaveAlbumEvent(
    albumState: String,
    albumName: String,
    albumId: Int,
    stickersCount: Int,
    pageCount: Int,
    percentage: Int
) {
    createUpshotEvent(
        "SaveAlbum",
        hashMapOf(
            "State" to albumState,
            "AlbumName" to albumName,
            "AlbumId" to albumId.toString(),
            "PageCount" to pageCount,
            "AlbumPercentage" to percentage,
            "StickersCount" to stickersCount
        )
    )

}

/**
 * The sticker-pack step always reports AlbumPercentage 70, regardless of the album's contents.
 */
fun postCreateStickerPacketEvent(
    albumState: String,
    albumName: String,
    albumId: Int,
    stickerPackName: String,
    isNew: UpshotIsNew
) {
    createUpshotEvent(
        "CreateStickerPack",
        hashMapOf(
            "State" to albumState,
            "AlbumName" to albumName,
            "AlbumId" to albumId.toString(),
            "StickerPackName" to stickerPackName,
            "AlbumPercentage" to 70,
            "isNew" to isNew.name
        )
    )

}

/**
 * AlbumPercentage is fixed at 80 for this step. Subscriber count and duration arrive as strings
 * and are sent unchanged.
 */
fun postSaveAlbumDetailsEvent(
    albumName: String,
    noOfSubscribers: String,
    albumDuration: String,
    albumId: Int,
    noOfStickers: Int,
    noOfPages: Int
) {
    createUpshotEvent(
        "SaveAlbumDetails",
        hashMapOf(
            "AlbumName" to albumName,
            "NumberOfSubscribers" to noOfSubscribers,
            "AlbumDuration" to albumDuration,
            "AlbumId" to albumId.toString(),
            "StickersCount" to noOfStickers,
            "PageCount" to noOfPages,
            "AlbumPercentage" to 80
        )
    )

}

/**
 * AlbumPercentage is fixed at 100 for the checkout step. Amount keeps its Float type in the map.
 */
fun postCheckOutEvent(
    albumName: String,
    noOfSubscribers: String,
    albumDuration: String,
    amount: Float,
    albumId: Int,
    noOfStickers: Int,
    noOfPages: Int
) {
    createUpshotEvent(
        "CheckOut",
        hashMapOf(
            "AlbumName" to albumName,
            "NumberOfSubscribers" to noOfSubscribers,
            "AlbumDuration" to albumDuration,
            "Amount" to amount,
            "AlbumId" to albumId.toString(),
            "StickersCount" to noOfStickers,
            "PageCount" to noOfPages,
            "AlbumPercentage" to 100
        )
    )

}

/**
 * The balance from before the coins are added goes under the key "Coinbalance", the same key that
 * PackPurchase and updateUpshotCoinBalance use.
 */
fun createCoinsPurchaseEvent(
    coinBundle: String,
    cost: Float,
    coinsCount: Int,
    status: UpshotStatus,
    purchaseThrough: String,
    coinBalanceBeforeAdding: Int
) {
    createUpshotEvent(
        "CoinsPurchase", hashMapOf(
            "CoinBundle" to coinBundle,
            "Cost" to cost,
            "CoinsCount" to coinsCount,
            "Status" to status.name,
            "PurchaseThrough" to purchaseThrough,
            "Coinbalance" to coinBalanceBeforeAdding
        )
    )

}

/**
 * Builds one of two maps depending on type. Coins purchases omit the album fields entirely. Other
 * types add AlbumName, which defaults to "None", and AlbumId, where the default 0 becomes "None".
 * For example, albumId 0 gives "None" and albumId 42 gives "42".
 */
fun postBuyInEvent(
    coinBundle: String,
    cost: Float,
    albumName: String = "None",
    type: UpshotBuyInType,
    albumId: Int = 0,
    coinsCount: Int
) {
    val values: HashMap<String, Any> =
            if (type == UpshotBuyInType.Coins) hashMapOf(
                "CoinBundle" to coinBundle,
                "Cost" to cost,
                "CoinsCount" to coinsCount,
                "Type" to type.name,
            ) else hashMapOf(
                "CoinBundle" to coinBundle,
                "Cost" to cost,
                "CoinsCount" to coinsCount,
                "AlbumName" to albumName,
                "AlbumId" to if (albumId == 0) "None" else albumId.toString(),
                "Type" to type.name
            )

    createUpshotEvent(
        "BuyIn", values
    )

}

/**
 * Cost repeats coinsSpent, so both keys always hold the same number. AlbumType comes from
 * getAlbumType: a project album maps to B2C, any other album to C2C.
 */
fun createPackPurchaseEvent(
    coinsSpent: Int,
    status: UpshotStatus,
    purchaseThrough: UpshotPurchaseThrough,
    purchaseType: PurchaseType,
    coinBalanceBeforePurchasing: Int,
    isProjectAlbum: Boolean,
    packName: String,
    packId: Int,
    stickerCount: Int
) {
    createUpshotEvent(
        "PackPurchase",
        hashMapOf(
            "CoinsSpent" to coinsSpent,
            "Status" to status.name,
            "PurchaseThrough" to purchaseThrough.name,
            "PurchaseType" to purchaseType.name,
            "Coinbalance" to coinBalanceBeforePurchasing,
            "AlbumType" to getAlbumType(isProjectAlbum).name,
            "PackName" to packName,
            "PackId" to packId.toString(),
            "StickersCount" to stickerCount,
            "Cost" to coinsSpent
        )
    )

}

/**
 * Builds the map step by step because the number of sticker keys depends on the list sizes. Each
 * list entry gets its own numbered key.
 */
fun postSwapEvent(
    swapId: Int,
    albumName: String,
    albumId: Int,
    isProjectAdmin: Boolean,
    iNeedStickerList: ArrayList<MySticker>,
    iOfferStickerList: ArrayList<MySticker>,
    senderNickName: String,
    receiverNickName: String
) {

    val values: HashMap<String, Any> = hashMapOf(
        "AlbumName" to albumName,
        "AlbumId" to albumId.toString(),
        "SwapId" to swapId.toString()
    )

    // Project admins are reported as B2C and everyone else as C2C, the same mapping getAlbumType
    // uses.
    if (isProjectAdmin) values.put("AlbumType", UpshotAlbumType.B2C.name)
    else values.put("AlbumType", UpshotAlbumType.C2C.name)

    // Keys count from 1. Two needed stickers, for example, yield StickerYouNeed1 and
    // StickerYouNeed2, each holding that sticker's stickerMetaId as a string. An empty list adds
    // no keys.
    iNeedStickerList.forEachIndexed { index, myStickers ->
        values.put(
            "StickerYouNeed" + "${index + 1}", myStickers?.stickerMetaId.toString()
        )
    }
    // Offered stickers follow the same numbering under StickerYouOffer1, StickerYouOffer2 and so
    // on, independent of the needed list.
    iOfferStickerList.forEachIndexed { index, myStickers ->
        values.put(
            "StickerYouOffer" + "${index + 1}", myStickers?.stickerMetaId.toString()
        )
    }

    values.put("SenderNickName", senderNickName)
    values.put("ReceiverNickName", receiverNickName)

    createUpshotEvent(
        "Swap",
        values
    )

}

/**
 * swapId is a Long here, unlike the Int in postSwapEvent, but both events send it as a string.
 */
fun createSwapStatusEvent(
    swapId: Long,
    status: UpshotSwapStatus,
    albumName: String,
    albumId: Int,
    albumType: UpshotAlbumType,
    offeredStickersCount: Int,
    receivedStickersCount: Int,
    senderNickName: String,
    receiverNickName: String
) {

    createUpshotEvent(
        "SwapStatus",
        hashMapOf(
            "SwapId" to swapId.toString(),
            "Status" to status.name,
            "AlbumName" to albumName,
            "AlbumId" to albumId.toString(),
            "AlbumType" to albumType.name,
            "OfferedStickersCount" to offeredStickersCount,
            "ReceivedStickersCount" to receivedStickersCount,
            "SenderNickName" to senderNickName,
            "ReceiverNickName" to receiverNickName
        )
    )

}

/**
 * The event is named "MissingStickersPurchase", and the balance key is spelled "CoinBalance",
 * unlike "Coinbalance" in the other purchase events. Each key string is sent exactly as written.
 * status is a caller-supplied string rather than an UpshotStatus name.
 */
fun createBuyMissingCoinsEvent(
    cost: Float,
    coinsSpent: Int,
    albumId: Int,
    purchaseThrough: UpshotPurchaseThrough,
    purchaseType: PurchaseType,
    albumType: UpshotAlbumType,
    noOfStickers: Int,
    coinBalanceBeforePurchasing: Int,
    status: String,
    albumName: String
) {
    createUpshotEvent(
        "MissingStickersPurchase", hashMapOf(
            "Cost" to cost,
            "CoinsSpent" to coinsSpent,
            "AlbumId" to albumId.toString(),
            "PurchaseThrough" to purchaseThrough.name,
            "PurchaseType" to purchaseType.name,
            "AlbumType" to albumType.name,
            "StickersCount" to noOfStickers,
            "CoinBalance" to coinBalanceBeforePurchasing,
            "Status" to status,
            "AlbumName" to albumName
        )
    )

}


/**
 * Maps the project flag to the album type: true gives B2C, false gives C2C.
 */
private fun getAlbumType(isProjectAlbum: Boolean): UpshotAlbumType {
    return if (isProjectAlbum) UpshotAlbumType.B2C
    else UpshotAlbumType.C2C
}

/**
 * Hands the whole Bundle to the SDK as user info. The completion callback does nothing, so callers
 * get no signal when the update finishes.
 */
fun sendUserDetailsToUpshot(userBundle: Bundle) {
    val quadaVanManager: QuadaVan?

    quadaVanManager = QuadaVan.getBKInstance()
    // The call is skipped when getBKInstance() returns null.
    if (quadaVanManager != null)
            quadaVanManager.setUserInfoBundle(userBundle) {
                // completed
            }
}

/**
 * Empty names are skipped, so a page-view string that came back empty never reaches closeEvent.
 */
fun closeUpshotEvent(eventName: String) {
    if (eventName.isNotEmpty()) QuadaVan.getBKInstance().closeEvent(eventName)
}

/**
 * Passes the Activity straight to the SDK's terminate.
 */
fun terminateUpshot(activity: Activity) {
    QuadaVan.getBKInstance().terminate(activity)
}

/**
 * Each of these user-detail senders builds a new Bundle holding one key and sends it through
 * sendUserDetailsToUpshot.
 */
fun sendNicknameToUpshot(nickname: String) {
    val userInf = Bundle()
    userInf.putString("userName", nickname)
    sendUserDetailsToUpshot(userBundle = userInf)
}

fun sendAgeInfoToUpshot(isAbove16: UpshotIsAbove16) {
    val userInf = Bundle()
    userInf.putString("isAbove16", isAbove16.name)
    sendUserDetailsToUpshot(userBundle = userInf)
}

fun sendEmailToUpshot(email: String) {
    val userInf = Bundle()
    userInf.putString("email", email)
    sendUserDetailsToUpshot(userBundle = userInf)
}

/**
 * The country is wrapped in a HashMap and stored under "others" with putSerializable, which works
 * because HashMap is Serializable.
 */
fun sendCountryToUpshot(country: String) {
    val values = HashMap<String, String>()
    values.put("country", country)

    val userInf = Bundle()
    userInf.putSerializable("others", values)
    sendUserDetailsToUpshot(userBundle = userInf)
}

/**
 * Both branches send the same map. Only the event name changes: a scanned code is reported as
 * "ClaimQRPromoCode", a typed one as "ClaimPromoCode". Coin and pack counts default to 0 and the
 * album name to "None".
 */
fun createClaimPromoCodeEvent(
    promoCode: String,
    via: UpshotClaimPromoCodeScreenFrom,
    claimType: UpshotClaimType,
    claimStatus: UpshotStatus,
    coinsCount: Int = 0,
    packsCount: Int = 0,
    albumName: String = "None",
    scan: Boolean = false
) {

    val values: HashMap<String, Any> = hashMapOf(
        "PromoCode" to promoCode,
        "Via" to via.name,
        "ClaimType" to claimType.name,
        "ClaimStatus" to claimStatus.name,
        "CoinsCount" to coinsCount,
        "PacksCount" to packsCount,
        "AlbumName" to albumName
    )

    if (scan) createUpshotEvent(
        "ClaimQRPromoCode",
        values
    ) else createUpshotEvent(
        "ClaimPromoCode",
        values
    )

}

/**
 * The nickname goes under the key "userName", the same key sendNicknameToUpshot uses for the user
 * property.
 */
fun createDownloadPDFEvent(
    albumName: String,
    albumType: String,
    nickname: String,
    status: UpshotStatus,
    userType: UpshotUserType
) {
    createUpshotEvent(
        "DownloadPDF",
        hashMapOf(
            "AlbumName" to albumName,
            "AlbumType" to albumType,
            "userName" to nickname,
            "DownloadStatus" to status.name,
            "UserType" to userType.name
        )
    )
}

/**
 * Sharing an album is reported under the event name "NewInvite", separate from the older "Invite"
 * event above.
 */
fun createAlbumShareEvent(
    albumName: String,
    albumType: String,
    nickname: String,
    status: UpshotStatus
) {
    createUpshotEvent(
        "NewInvite", hashMapOf(
            "AlbumName" to albumName,
            "AlbumType" to albumType,
            "userName" to nickname,
            "Status" to status.name
        )
    )
}

fun createChooseBackgroundEvent(
    backgroundID: String,
    albumName: String,
    count: Int,
    albumId: Int,
    albumType: String
) {
    createUpshotEvent(
        "ChooseBackground", hashMapOf(
            "BackgroundId" to backgroundID,
            "AlbumName" to albumName,
            "Count" to count,
            "AlbumId" to albumId.toString(),
            "AlbumType" to albumType
        )
    )
}

/**
 * AlbumPercentage is a Double here, unlike the Int percentages elsewhere, and it is passed to the
 * map unchanged.
 */
fun createAddStickerEvent(
    albumName: String,
    albumId: Int,
    totalStickersInAlbum: Int,
    stickersGlued: Int,
    stickersPending: Int,
    albumPercentage: Double,
    albumType: String
) {
    createUpshotEvent(
        "AddAlbumStickers",
        hashMapOf(
            "AlbumName" to albumName,
            "AlbumId" to albumId.toString(),
            "TotalStickersInAlbum" to totalStickersInAlbum,
            "StickersGlued" to stickersGlued,
            "StickersPending" to stickersPending,
            "AlbumPercentage" to albumPercentage,
            "AlbumType" to albumType
        )
    )
}

fun createPrintAlbumPreviewEvent(
    albumName: String,
    albumId: Int,
    source: String,
    albumType: String,
    userType: String
) {
    createUpshotEvent(
        "PrintalbumPreview",
        hashMapOf(
            "AlbumName" to albumName,
            "AlbumId" to albumId.toString(),
            "Source" to source,
            "AlbumType" to albumType,
            "UserType" to userType
        )
    )
}

/**
 * Reads the "deepLink" entry, which must be a String when present, and splits it on commas. The
 * first segment is split on "=". For example, "t=10,a=42" gives the segments "t=10" and "a=42",
 * and then key "t" with action "10". Maps without "deepLink", or whose first key is not "t", are
 * ignored.
 */
fun handleUpshotDeepLink(context: Context, actionData: Map<String, Any>) {

    if (actionData.containsKey("deepLink")) {

        val deepLink = actionData.get("deepLink") as String
        val deepLinkUri = deepLink.split(",")
        val typeDeepLink = deepLinkUri[0].split("=")

        if (typeDeepLink[0] == "t") {
            // The full original string is also passed along, so actions that need more segments
            // can parse them themselves.
            handleUpshotDeepLinkAction(context, typeDeepLink[1], deepLink)
        }
    }
}

/**
 * Starts a screen chosen by actionString. Codes with no matching branch start nothing.
 * FLAG_ACTIVITY_NEW_TASK is set in every branch because the given context may not be an Activity,
 * and starting an Activity from such a context requires that flag.
 */
fun handleUpshotDeepLinkAction(context: Context, actionString: String, actualString: String) {


    when (actionString) {
        "1" -> {    // Trending albums
            // Most branches open HomeActivity and pick the screen through an extra key. The
            // extra's key is what matters; its value is usually empty.
            val intent = Intent(context, HomeActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or
                    Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            intent.putExtra("bundleshowtrendingalbums", "")
            context.startActivity(intent)
        }

        "2" -> {    // My Subscriptions
            val intent = Intent(context, HomeActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or
                    Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            intent.putExtra("showMySubscriptions", "")
            context.startActivity(intent)
        }

        "3" -> {    // Album Rejected
            val intent = Intent(context, HomeActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or
                    Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            intent.putExtra("album_rejected_for_ever", "")
            context.startActivity(intent)
        }

        "4" -> {    // Claim Free coins
            val intent = Intent(context, HomeActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or
                    Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            // Unlike the other HomeActivity extras, this one carries a value: the CLAIM_COINS
            // notification key name.
            intent.putExtra("claim_coins", NotificationType.CLAIM_COINS.keyName)
            context.startActivity(intent)
        }

        "5" -> {    // Swaps
            val intent = Intent(context, HomeActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or
                    Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            intent.putExtra("showSwapList", "")
            context.startActivity(intent)
        }

        "6" -> {    // Set Swaps
            val intent = Intent(context, SwapCreationActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                    Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            context.startActivity(intent)
        }

        "7" -> {    // Promo Code
            val intent = Intent(context, ClaimPromoCodeActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                    Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            context.startActivity(intent)
        }

        "8" -> {    // Profile
            val intent = Intent(context, HomeActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or
                    Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            intent.putExtra("showUserProfile", "")
            context.startActivity(intent)
        }

        "9" -> {    // Buy Coins
            val intent = Intent(context, HomeActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or
                    Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            intent.putExtra("showBuyCoins", "")
            context.startActivity(intent)
        }

        "10" -> {   // Print My Album
            // The album id is the value of the second comma-separated segment. In "t=10,a=42" it
            // is "42". The string must have at least two segments, and the second must contain
            // "=".
            val albumId = actualString.split(",")[1].split("=")[1]
            try {

                // The id is parsed before the Intent is built, so a non-numeric id throws here and
                // nothing is started.
                albumId.toInt()

                val intent = Intent(context, AlbumPreviewActivity::class.java)

                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or
                        Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                // The preview opens as a subscribed album, with the print preview requested
                // through OPEN_PRINT_PREVIEW.
                intent.putExtra("album_preview_type", AlbumPreviewType.SUBSCRIBED)
                intent.putExtra("album_id", albumId.toInt())
                intent.putExtra("OPEN_PRINT_PREVIEW", true)
                context.startActivity(intent)
            } catch (nfe: NumberFormatException) {
                LogUtil.debug("QuadaVan", nfe.localizedMessage)
            }
        }
        "11" -> {   // Create Sticker Pack
            val intent = Intent(context, CreateAlbumActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or
                    Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            context.startActivity(intent)
        }
    }
}

/**
 * The balance is stored as an Int under "Coinbalance", the same key the purchase events use.
 */
fun updateUpshotCoinBalance(coinBalance: Int) {
    val userInf = Bundle()
    userInf.putInt("Coinbalance", coinBalance)
    sendUserDetailsToUpshot(userBundle = userInf)
}

/**
 * Price and the percentage come from the caller, and source records where the print flow was
 * started from.
 */
fun initiatePrintAlbumEvent(
    albumName: String,
    albumId: Int,
    source: String,
    albumType: String,
    albumPercentage: Int,
    copies: Int,
    price: Double,
    userType: String
) {
    createUpshotEvent(
        "InitiatePrint",
        hashMapOf(
            "AlbumName" to albumName,
            "AlbumId" to albumId.toString(),
            "AlbumType" to albumType,
            "Source" to source,
            "AlbumPercentage" to albumPercentage,
            "Copies" to copies,
            "Price" to price,
            "UserType" to userType
        )
    )
}

/**
 * This event and createPrintAlbumEvent below send the same fields and differ only in event name.
 * Any field added to one should be checked against the other.
 */
fun checkoutPrintAlbumEvent(
    albumName: String,
    albumId: Int,
    albumType: String,
    albumPercentage: Int,
    copies: Int,
    baseCost: Double,
    shippingCost: Double,
    totalCost: Double,
    status: UpshotStatus,
    userType: String
) {
    createUpshotEvent(
        "CheckoutPrintAlbum",
        hashMapOf(
            "AlbumName" to albumName,
            "AlbumId" to albumId.toString(),
            "AlbumType" to albumType,
            "AlbumPercentage" to albumPercentage,
            "Copies" to copies,
            "BaseCost" to baseCost,
            "ShippingCost" to shippingCost,
            "TotalCost" to totalCost,
            "Status" to status.name,
            "UserType" to userType
        )
    )
}

/**
 * This event sends the same field set as CheckoutPrintAlbum, with its outcome given by status.
 */
fun createPrintAlbumEvent(
    albumName: String,
    albumId: Int,
    albumType: String,
    albumPercentage: Int,
    copies: Int,
    baseCost: Double,
    shippingCost: Double,
    totalCost: Double,
    status: UpshotStatus,
    userType: String
) {
    createUpshotEvent(
        "PrintAlbum", hashMapOf(
            "AlbumName" to albumName,
            "AlbumId" to albumId.toString(),
            "AlbumType" to albumType,
            "AlbumPercentage" to albumPercentage,
            "Copies" to copies,
            "BaseCost" to baseCost,
            "ShippingCost" to shippingCost,
            "TotalCost" to totalCost,
            "Status" to status.name,
            "UserType" to userType
        )
    )


}
