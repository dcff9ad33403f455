/*
 * Shows a web page inside a fragment, using the "url" and "title" intent extras, and closes the
 * whole activity from either the back arrow or the back key.
 */
package net.weltaren.stickers.features.login

import android.os.Bundle
import android.view.View
import android.widget.ImageView

import net.weltaren.stickers.R
import net.weltaren.stickers.features.base.BaseActivity
import net.weltaren.stickers.features.home.more.WebViewFragment
import net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview

class WebViewActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_webview)

        // Initialize WebViewFragment with the URL
        val fragment = WebViewFragment()
        val url = intent.getStringExtra("url")
        // If there is no "url" extra, the fragment is added without any URL being set.
        if (url != null) {
            fragment.setUrl(url)
        }
        // The transaction is added to the back stack, so a plain back press would only pop the
        // fragment and leave an empty container.
        supportFragmentManager.beginTransaction()
            .replace(com.google.android.material.R.id.container, fragment)
            .addToBackStack(null)
            .commit()

        // Set the toolbar title from the intent
        val titleTextView = findViewById<CustomFontTextview>(R.id.toolbarTitle)
        titleTextView.setText(intent.getStringExtra("title"))

        // Adding back arrow and on click dismiss the activity
        findViewById<ImageView>(R.id.back_arrow).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.back_arrow).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                finish()
            }
        })
    }

    /**
     * super pops the fragment transaction, and finish() then closes the activity, so one back
     * press is enough to leave.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }
}
