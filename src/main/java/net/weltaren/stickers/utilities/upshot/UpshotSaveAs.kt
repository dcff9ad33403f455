/*
 * Each constant carries a label in key, which is a var, so any code can reassign it.
 */
package net.weltaren.stickers.utilities.upshot

enum class UpshotSaveAs(var key: String){
    CreateSticker("Create Sticker"), GoHome("Go Home")
}
