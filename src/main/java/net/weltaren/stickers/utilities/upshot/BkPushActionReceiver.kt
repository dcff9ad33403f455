/*
 * Handles a push-action broadcast in three stages: it refuses to run on an emulator or rooted
 * device, routes the payload's deep link to a screen, then passes the push extras to the push SDK.
 * The appData extra is parsed as JSON. A deepLink value containing "?storeUrl=" opens the text
 * after that marker with ACTION_VIEW. Any other value is split on "=", and its second piece picks
 * an activity by matching the UpshotConstants codes. Routing failures are caught, so the SDK
 * handoff still runs after them. When no SDK instance exists yet, AuthenticateUpshot runs first,
 * and the push is handed over only if its callback reports success.
 */
package net.weltaren.stickers.utilities.upshot

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import android.net.Uri
import com.quadavan.QuadaVan
import com.scottyab.rootbeer.RootBeer
import net.weltaren.stickers.features.createAlbum.CreateAlbumActivity
import net.weltaren.stickers.features.home.home.HomeActivity
import net.weltaren.stickers.features.home.more.ClaimPromoCodeActivity
import net.weltaren.stickers.features.home.swap.activities.SwapCreationActivity
import net.weltaren.stickers.features.splash.SplashActivity
import net.weltaren.stickers.utilities.isEmulator
import net.weltaren.stickers.utilities.helper.NotificationType
import org.json.JSONObject

/**
 * Receives push actions and opens the screen named by the payload's deep link, then hands the push
 * to the QuadaVan SDK, authenticating first when no SDK instance exists yet.
 */
class BkPushActionReceiver: BroadcastReceiver() {
    /**
     * Holds the payload parsed by the latest onReceive call; it is reassigned on each broadcast
     * and read only within that call.
     */
    private lateinit var appDataObject: JSONObject
    override fun onReceive(context: Context?, intent: Intent?) {

        val beer = RootBeer(context)
        // This exception is not caught in onReceive, so nothing after it runs: no routing and no
        // SDK handoff.
        if (isEmulator() || beer.isRooted) {
            throw RuntimeException("FATAL ERRORR")
        }
        // With a null intent or no extras the whole handler is skipped, including the SDK handoff.
        intent?.extras?.let {
            // The deep link sits inside a JSON string extra, not in a direct extra; a malformed
            // string makes the JSONObject constructor throw into the catch below.
            val appData = intent.getStringExtra("appData")
            try {
                appDataObject = JSONObject(appData)

                if (appDataObject.has(UpshotConstants.UPSHOT_DEEPLINK_KEY)) {
                    // A deepLink key that is present but blank passes has() and then fails this
                    // check, so nothing is opened.
                    if (appDataObject.optString(UpshotConstants.UPSHOT_DEEPLINK_KEY).isNotEmpty()) {
                        val deepLink = appDataObject.getString(UpshotConstants.UPSHOT_DEEPLINK_KEY)
                        if (deepLink.contains("?storeUrl=")) {
                            // For "a?storeUrl=B" the split gives ["a?", "B"], and index 1 is "B";
                            // a link ending in "storeUrl=" loses its empty last piece, so index 1
                            // throws into the catch.
                            val splitLink = deepLink.split(Regex("storeUrl=")).dropLastWhile { it.isEmpty() }
                            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(splitLink[1]))
                            // A receiver's context is not an Activity, so starting an activity
                            // from it needs NEW_TASK.
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            val packageManager = context?.packageManager
                            // Lists the activities able to handle the VIEW intent; starting only
                            // when the list is non-empty means a URI that nothing can open is
                            // dropped without an ActivityNotFoundException.
                            val list: List<ResolveInfo>? = packageManager?.queryIntentActivities(intent, 0)
                            // With a null context the list is null, and !! throws into the catch.
                            list!!.let {
                                if (it.size > 0) {
                                    context?.startActivity(intent)
                                }
                            }
                        } else {
                            var intent: Intent? = null
                            // For "x?t=4" the pieces are ["x?t", "4"], and "4" selects the store
                            // branch; for "x?t=4&y=z" the second piece is "4&y", which matches no
                            // code and falls to the splash screen; with no "=" at all, index 1
                            // throws into the catch.
                            val deepLinks = deepLink.split("=")
                            // Codes are compared as exact strings; "10" and every unlisted value
                            // take the else branch.
                            when (deepLinks[1]) {
                                UpshotConstants.UPSHOT_DEEPLINK_TRENDING_ALBUMS -> {
                                    // Most HomeActivity branches differ only in the extra key they
                                    // add, and those extras hold empty strings.
                                    intent = Intent(context, HomeActivity::class.java)
                                    intent.flags =
                                        Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                                    intent.putExtra("bundleshowtrendingalbums", "")
                                }
                                UpshotConstants.UPSHOT_DEEPLINK_MY_SUBSCRIPTIONS -> {
                                    intent = Intent(context, HomeActivity::class.java)
                                    intent.flags =
                                        Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                                    intent.putExtra("showMySubscriptions", "")
                                }
                                UpshotConstants.UPSHOT_DEEPLINK_MY_ALBUMS -> {
                                    intent = Intent(context, HomeActivity::class.java)
                                    intent.flags =
                                        Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                                    intent.putExtra("album_rejected_for_ever", "")
                                }
                                UpshotConstants.UPSHOT_DEEPLINK_STORE -> {
                                    intent = Intent(context, HomeActivity::class.java)
                                    intent.flags =
                                        Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                                    // Store is the only branch whose extra carries a value: the
                                    // keyName of NotificationType.CLAIM_COINS.
                                    intent.putExtra("claim_coins", NotificationType.CLAIM_COINS.keyName)
                                }
                                UpshotConstants.UPSHOT_DEEPLINK_SWAP_LIST -> {
                                    intent = Intent(context, HomeActivity::class.java)
                                    intent.flags =
                                        Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                                    intent.putExtra("showSwapList", "")
                                }
                                UpshotConstants.UPSHOT_DEEPLINK_START_SWAP -> {
                                    // The swap-creation and promo-code branches leave out
                                    // CLEAR_TOP and add no extras.
                                    intent = Intent(context, SwapCreationActivity::class.java)
                                    intent.flags =
                                        Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                                }
                                UpshotConstants.UPSHOT_DEEPLINK_PROMOCODE -> {
                                    intent = Intent(context, ClaimPromoCodeActivity::class.java)
                                    intent.flags =
                                        Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                                }
                                UpshotConstants.UPSHOT_DEEPLINK_USER_PROFILE -> {
                                    intent = Intent(context, HomeActivity::class.java)
                                    intent.flags =
                                        Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                                    intent.putExtra("showUserProfile", "")
                                }
                                UpshotConstants.UPSHOT_DEEPLINK_BUY_COINS -> {
                                    intent = Intent(context, HomeActivity::class.java)
                                    intent.flags =
                                        Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                                    intent.putExtra("showBuyCoins", "")
                                }

                                UpshotConstants.UPSHOT_DEEPLINK_OPEN_CREATE_ALBUM -> {
                                    // Opens CreateAlbumActivity with no extras.
                                    intent = Intent(context, CreateAlbumActivity::class.java)
                                    intent.flags =
                                        Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                                }
                                else -> {
                                    // The fallback opens the splash screen instead of dropping the
                                    // push.
                                    intent = Intent(context, SplashActivity::class.java)
                                    intent.flags =
                                        Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                                }
                            }
                            // Every branch assigns intent, so it is non-null here; a null context
                            // skips the start without error.
                            context?.startActivity(intent)
                        }
                    }
                }
            } catch (e: Exception) {
                // A malformed payload or deep link is ignored; the push is still handed to the SDK below
            }

            // A null instance sends the push through authentication first instead of handing it
            // over now.
            val bk = QuadaVan.getBKInstance()
            if (bk != null) {
                bk.handlePushNotification(context, intent.extras)
            } else {
                context?.let {
                    // On failure the push is dropped; on success the instance is fetched again,
                    // because bk is still null.
                    AuthenticateUpshot(it, object : UpshotAuthCallback {
                        override fun onBKAuthneticationDone(authenticated: Boolean) {
                            if (authenticated) {
                                QuadaVan.getBKInstance()
                                    .handlePushNotification(context, intent.extras)
                            }
                        }

                    })
                }
            }

        }
    }
}
