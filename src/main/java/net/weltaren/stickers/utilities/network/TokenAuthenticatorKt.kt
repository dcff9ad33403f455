/*
 * Opens the sign-in screen from outside any activity, such as OkHttp's authenticator, through the
 * application context.
 */
@file:JvmName("TokenAuthenticatorKt")

package net.weltaren.stickers.utilities.network

import android.content.Intent

import net.weltaren.stickers.StickersApplication
import net.weltaren.stickers.features.login.SignInActivity

fun navigateBackToLogin(isTokenExpiry: Boolean) {
    FirebasePreferences.setFireBaseTokenStatus(false)
    val intent = Intent(StickersApplication.mApplication, SignInActivity::class.java)
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    // NEW_TASK is required outside an activity, and CLEAR_TASK drops the old back stack.
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
    intent.putExtra("token_expiry", isTokenExpiry)
    StickersApplication.mApplication.startActivity(intent)
}
