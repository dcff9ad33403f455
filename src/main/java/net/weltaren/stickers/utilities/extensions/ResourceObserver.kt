/*
 * Lets a LiveData observer of network Resource values be written as a block of state handlers.
 * getObserver wraps the block in an Observer that builds a new ResourceObserver around each
 * non-null emission and runs the block against it. Within the block, onLoading, onSuccess and
 * onFailure each compare the status of that one resource, so only the handlers for its current
 * status run.
 */
package net.weltaren.stickers.utilities.extensions

import androidx.lifecycle.Observer

import net.weltaren.stickers.utilities.network.Resource
import net.weltaren.stickers.utilities.network.Status

/**
 * Wraps one emitted [Resource] for the handlers an observer registers. Each handler runs at once
 * if the resource is in its state and is ignored otherwise, so the handlers are registered again
 * on every emission.
 */
@ResourceObserverDsl
class ResourceObserver<T> private constructor(private val resource: Resource<T>) {

    /**
     * Runs [state] while the request is still loading.
     */
    fun onLoading(state: () -> Unit) {
        if (resource.status == Status.LOADING) state()
    }

    /**
     * Runs [action] with the data and the server message of a successful result.
     */
    fun onSuccess(action: (data: T?, message: String?) -> Unit) {
        // The data is passed as the resource holds it and may be null even on success.
        if (resource.status == Status.SUCCESS) action(resource.data, resource.message)
    }

    /**
     * Runs [action] with the error message and the cause, if any, of a failed result.
     */
    fun onFailure(action: (message: String?, throwable: Throwable?) -> Unit) {
        if (resource.status == Status.ERROR) action(resource.message, resource.throwable)
    }

    companion object {
        /**
         * Builds an Observer that applies [block] to each non-null resource it receives.
         */
        fun <T> getObserver(block: ResourceObserver<T>.() -> Unit): Observer<Resource<T>> =
            Observer { resource -> resource?.let { ResourceObserver(it).block() } }
    }
}
