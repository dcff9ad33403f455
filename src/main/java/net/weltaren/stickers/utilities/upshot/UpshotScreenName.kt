/*
 * Gives each app screen an enum constant with a fixed readable label in screenName. The label
 * differs from the constant name in spacing, case and suffix, so code that needs the label must
 * read screenName, not name or toString(). There is no shared state and no call order to keep.
 */
package net.weltaren.stickers.utilities.upshot

/**
 * screenName is set once per constant and never changes, and no two constants share a label.
 */
enum class UpshotScreenName(val screenName: String) {
    LoginScreen("Login Screen"),
    SignUpScreen("Signup Screen"),
    ForgotPassword("ForgotPassword Screen"),
    CreatorOrCollectorScreen("CreatorOrCollector Screen"),
    HomeScreen("Home Screen"),
    NotificationsScreen("Notifications Screen"),
    TrendingAlbumsScreen("TrendingAlbums Screen"),
    SubscriptionPreviewScreen("Subscription Preview Screen"),
    TrendingPreviewScreen("TrendingPreview Screen"),
    MyAlbumPreviewScreen("MyAlbumPreview Screen"),
    AlbumMoreInfoScreen("Album MoreInfo Screen"),
    ViewStickersScreen("viewStickers Screen"),
    SwapIGotScreen("SwapIGot Screen"),
    SwapIOfferedScreen("SwapIOffered Screen"),
    StoreScreen("Store Screen"),
    BuyCoinsScreen("BuyCoins Screen"),
    MoreScreen("More Screen"),
    ProfileScreen("Profile Screen"),
    ChangeAvatarScreen("ChangeAvatar Screen"),
    MyAlbumsScreen("MyAlbums Screen"),
    MySubScriptionsScreen("MySubScriptions Screen"),
    CreateStickerPackScreen("CreateStickerPack Screen"),
    ChooseColorStripScreen("ChooseColorStrip Screen"),
    AlbumDetailsScreen("AlbumDetails Screen"),
    AddDurationScreen("AddDuration Screen"),
    SelectSubscribersScreen("SelectSubscribers Screen"),
    PaymentScreen("Payment Screen"),
    TemplateListScreen("TemplateList Screen"),
    TemplatePreviewScreen("TemplatePreview Screen"),
    AlbumCreationScreen("AlbumCreation Screen"),
    PurchasedStickerPackScreen("PurchasedStickerPack Screen"),
    AlbumSelectionScreen("AlbumSelection Screen"),
    StickersNeedScreen("StickersNeed Screen"),
    SwapCollectorScreen("SwapCollector Screen"),
    StickersOfferedScreen("StickersOffered Screen"),
    SwapSummaryScreen("SwapSummary Screen"),
    CongratulationsScreen("Congratulations Screen"),
    SwapDetailsScreen("SwapDetails Screen"),
    ChoosePageBackgroundScreen("ChoosePageBackground Screen"),
    ChooseStickerLayoutScreen("ChooseStickerLayout Screen"),
    AddStickerScreen("AddSticker Screen"),
    MyOrdersScreen("MyOrders Screen"),
    /**
     * None has an empty label and sits mid-list, so every constant after it has an ordinal one
     * higher; moving or inserting entries here changes ordinal and compareTo for later constants.
     */
    None(""),
    ClaimPromoCodeScreen("ClaimPromoCode Screen"),
    LeaderboardScreen("Leaderboard Screen"),
    NicknameScreen("Nickname Screen"),
    ChooseAvatarScreen("ChooseAvatar Screen"),
    RewardsScreen("Rewards Screen"),
    InitiatePrintScreen("InitiatePrint Screen"),
    CheckoutPrintAlbumScreen("CheckoutPrintAlbum Screen"),
    /**
     * The constant name starts with a lowercase letter, and valueOf needs that exact spelling; a
     * lookup by label has to search entries by screenName instead.
     */
    missingStickersScreen("Missing Stickers Screen")
}
