/*
 * Lists three glued states, in order: empty, available, glued.
 */
package net.weltaren.stickers.utilities.network.templateDetails

enum class GluedStatus {
    IS_EMPTY, IS_AVAILABLE, IS_GLUED
}
