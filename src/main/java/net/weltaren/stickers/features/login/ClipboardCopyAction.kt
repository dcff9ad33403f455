/*
 * A no-argument function object that passes the observer's outer object and the given auth token
 * to copyToClipboard when invoked.
 */
package net.weltaren.stickers.features.login

import net.weltaren.stickers.features.login.model.LoginData
import net.weltaren.stickers.utilities.extensions.copyToClipboard

class ClipboardCopyAction(private val token: String, private val outer: SocialLoginObserver, private val data: LoginData) : () -> Unit {

    override fun invoke() = copyToken()

    private fun copyToken() {
        copyToClipboard(outer.outer, token)
    }
}
