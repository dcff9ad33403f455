/*
 * Configures a resource observer for a sent group request. Invoking it registers success and
 * failure handlers, each built around this object so they can reach its fragment.
 */
package net.weltaren.stickers.features.home.swap.fragments

import net.weltaren.stickers.features.home.home.GroupRequestSent
import net.weltaren.stickers.utilities.extensions.ResourceObserver

class GroupRequestSentCallbacks(val fragment: FriendsGroupFragment) :
    (ResourceObserver<GroupRequestSent>) -> Unit {
    override fun invoke(observer: ResourceObserver<GroupRequestSent>) {
        observer.onSuccess(GroupRequestSentSuccess(this))
        observer.onFailure(GroupRequestSentFailure(this))
    }
}
