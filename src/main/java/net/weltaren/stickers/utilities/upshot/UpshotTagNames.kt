/*
 * Gives each tag an enum constant holding a fixed string in tagName, which callers read in place
 * of the constant name. No label has spaces, and constants ending in Tag drop that suffix in their
 * label.
 */
package net.weltaren.stickers.utilities.upshot

enum class UpshotTagNames(val tagName: String) {
    LoginTag("Login"),
    SignUpTag("SignUp"),
    ForgotPasswordTag("ForgotPassword"),
    CreatorOrCollectorTag("creatorOrCollector"),
    HomeTag("Home"),
    NotificationsTag("Notifications"),
    TrendingAlbumsTag("TrendingAlbums"),
    SubscriptionPreviewTag("SubscriptionPreview"),
    ViewStickersTag("ViewStickers"),
    SwapTag("Swap"),
    AlbumSelectionTag("AlbumSelection"),
    StickersNeedTag("StickersNeed"),
    SwapCollectorTag("SwapCollector"),
    StoreTag("Store"),
    BuyCoinsTag("BuyCoins"),
    MoreTag("More"),
    ProfileTag("Profile"),
    ChangeAvatarTag("ChangeAvatar"),
    MyAlbumsTag("MyAlbums"),
    MySubScriptionsTag("MySubScriptions"),
    CreateStickerPackTag("CreateStickerPack"),
    ChooseColorStripTag("ChooseColorStrip"),
    AlbumDetailsTag("AlbumDetails"),
    PaymentTag("Payment"),
    AlbumCreationTag("AlbumCreation"),
    TemplateListTag("TemplateList"),
    TemplatePreviewTag("TemplatePreview"),
    PurchasedStickerPackTag("PurchasedStickerPack"),
    CongratulationsTag("Congratulations"),
    StickersOfferedTag("StickersOffered"),
    SwapSummaryTag("SwapSummary"),
    MyOrdersTag("MyOrders"),
    /**
     * None has an empty tagName and sits mid-list, so the ordinals of all later constants depend
     * on where it is.
     */
    None(""),
    ClaimPromoCodeTag("ClaimPromoCode"),
    /**
     * From here on, constant names drop the Tag suffix, so valueOf needs Leaderboard, not
     * LeaderboardTag.
     */
    Leaderboard("Leaderboard"),
    Nickname("Nickname"),
    ChooseAvatar("ChooseAvatar"),
    Rewards("Rewards"),
    PrintAlbum("Printalbum")
}
