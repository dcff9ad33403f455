package net.weltaren.stickers.utilities.helper.constants

/**
 * Percentages from 0 to 100 for the album-creation progress bar. They rise with the order of the
 * PageNumber steps, from 10 to 90.
 */
object ProgressValue {


    /***
     *  Represents the progress value of each step (Page) in Album Creation
     *
     *  example: when user is in [ChooseTemplate] page they progress value of create album
     *  should be shown to be [ChooseTemplate]
     */
    const val ChooseTemplate = 10
    const val DesignAlbum = 60
    const val StickerPacket = 70
    const val AlbumDetails = 80
    const val Payment = 90

    //Swap flow
    const val Swap_select_album= 20
    const val Swap_stickers_ineed= 40
    const val Swap_stickers_ioffer= 80
    const val Swap_stickers_collector=  60
    const val Swap_summary= 100



}
