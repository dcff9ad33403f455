package net.weltaren.stickers.features.home.more

import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body that hides the digital orders' refresh indicator after [delayTime] ms.
 */
class DigitalDataDelayedHideProgress(
    private val delayTime: Long,
    private val parent: DigitalDataFailureHandler
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        hideProgressAfterDelay(parent.parent.fragment, delayTime)
    }
}
