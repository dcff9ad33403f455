/*
 * Calls upshotOnResume and upshotOnPause across the activity's visible lifecycle and, on every
 * resume, reapplies the stored language whenever it is non-empty.
 */
package net.weltaren.stickers.features.base

import androidx.appcompat.app.AppCompatActivity
import java.util.Locale
import net.weltaren.stickers.utilities.network.FirebasePreferences

open class BaseActivity : AppCompatActivity(), UpshotBase {
    override var isTagShown: Boolean = false
    /**
     * Always returns this activity; the setter ignores its argument.
     */
    override var baseActivity: BaseActivity
        get() = this
        set(_) {}
    override var eventIdentifier: String = ""
    override fun onResume() {
        super.onResume()
        upshotOnResume(this)
        if(FirebasePreferences.language.isNotEmpty()){
            setLocale(FirebasePreferences.language)
        }
    }

    /**
     * Writes the locale into the current resource configuration, so resource lookups after this
     * call use that language.
     */
    fun setLocale(lang: String) {
        val locale = Locale(lang)
        val dm = resources.displayMetrics
        val conf = resources.configuration
        conf.locale = locale
        resources.updateConfiguration(conf, dm);
    }

    override fun onPause() {
        super.onPause()
        upshotOnPause()
    }
}
