/*
 * Lists the states an album can be in, and each state resolves its own display label. Every
 * constant overrides getString. It builds a context localized to the language returned by
 * FirebasePreferences.getLanguage, using LocaleHelper.setLocale on the application instance, and
 * then reads one string resource from it. Nothing is cached, so the label is looked up again on
 * every call. The constant names also serve as the raw status values that MyAlbumData turns back
 * into constants with valueOf.
 */
package net.weltaren.stickers.features.home.albums.model

import net.weltaren.stickers.R
import net.weltaren.stickers.StickersApplication
import net.weltaren.stickers.utilities.LocaleHelper
import net.weltaren.stickers.utilities.network.FirebasePreferences

enum class AlbumStatus {

    INDRAFT{
        override fun getString(): String {
            // The ?. chain yields null when setLocale or its resources are null, and the trailing
            // !! then throws NullPointerException instead of returning a label. Every constant
            // below behaves the same way.
            return LocaleHelper.setLocale(
                StickersApplication.mApplication,
                FirebasePreferences.getLanguage()
            )?.resources?.getString(R.string.album_status_indrafts)!!
        }
    },
    INREVIEW{
        override fun getString(): String {
            return LocaleHelper.setLocale(
                StickersApplication.mApplication,
                FirebasePreferences.getLanguage()
            )?.resources?.getString(R.string.album_status_inreview)!!
        }
    },
    PUBLISHED{
        override fun getString(): String {
            return LocaleHelper.setLocale(
                StickersApplication.mApplication,
                FirebasePreferences.getLanguage()
            )?.resources?.getString(R.string.album_status_published)!!
        }
    },
    UNPUBLISHED{
        override fun getString(): String {
            return LocaleHelper.setLocale(
                StickersApplication.mApplication,
                FirebasePreferences.getLanguage()
            )?.resources?.getString(R.string.album_status_unpublished)!!
        }
    },
    REJECTED{
        override fun getString(): String {
            return LocaleHelper.setLocale(
                StickersApplication.mApplication,
                FirebasePreferences.getLanguage()
            )?.resources?.getString(R.string.album_status_rejected)!!
        }
    },
    EXPIRED{
        override fun getString(): String {
            return LocaleHelper.setLocale(
                StickersApplication.mApplication,
                FirebasePreferences.getLanguage()
            )?.resources?.getString(R.string.album_status_rejected)!!
        }
    },
    REJECTEDFOREVER{
        override fun getString(): String {
            return LocaleHelper.setLocale(
                StickersApplication.mApplication,
                FirebasePreferences.getLanguage()
            )?.resources?.getString(R.string.album_status_rejected_permanently)!!
        }
    };

    /**
     * Each constant must supply its own body. Callers such as MyAlbumData.albumText reach it
     * through the constant that valueOf returns.
     */
    abstract fun getString() : String

}
