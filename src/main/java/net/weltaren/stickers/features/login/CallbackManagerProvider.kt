/*
 * Supplies a newly created Facebook CallbackManager on each invocation.
 */
package net.weltaren.stickers.features.login

import com.facebook.CallbackManager

internal object CallbackManagerProvider: () -> CallbackManager {
    override fun invoke(): CallbackManager = CallbackManager.Factory.create()
}
