/*
 * The three states a Resource reports in its status field.
 */
package net.weltaren.stickers.utilities.network

enum class Status {
    LOADING,
    SUCCESS,
    ERROR
}
