/*
 * Defines a DSL marker that stops annotated builder scopes from implicitly reaching outer
 * receivers.
 */
package net.weltaren.stickers.utilities.extensions

@DslMarker
annotation class ResourceObserverDsl()
