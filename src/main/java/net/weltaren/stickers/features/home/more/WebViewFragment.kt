/*
 * Shows a web page in a WebView with JavaScript enabled when the network is up; when offline it
 * shows a connection-lost alert and then leaves, popping itself from HomeActivity or finishing any
 * other host activity.
 */
package net.weltaren.stickers.features.home.more

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import net.weltaren.stickers.R
import net.weltaren.stickers.StickersApplication
import net.weltaren.stickers.features.base.BaseFragment
import net.weltaren.stickers.features.home.home.HomeActivity
import net.weltaren.stickers.utilities.extensions.isNetworkAvailable
import net.weltaren.stickers.utilities.helper.showAlert

class WebViewFragment : BaseFragment() {

    private var webview_url = "https://www.google.com"

    fun setUrl(url: String) {
        // The URL is read only when the view is created, so it must be set before then to take
        // effect.
        this.webview_url = url
    }

    override fun onCreateFragmentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_webview, container, false)
    }

    override fun onFragmentViewCreated(view: View, savedInstanceState: Bundle?) {
        if (isNetworkAvailable(StickersApplication.mApplication)) {
            this.view!!.findViewById<WebView>(R.id.webView).apply {
                // A plain WebViewClient keeps link navigation inside this WebView rather than
                // handing it to another app.
                webViewClient = WebViewClient()
                with(settings) {
                    javaScriptEnabled = true
                }
                loadUrl(webview_url)
            }
        } else {
         requireActivity().showAlert(
                    getString(R.string.connect_lost_message),
                    getString(R.string.ok_title),
                    getString(R.string.connection_lost),
                    null) {
                        // The callback ignores its argument, so the screen closes whichever way
                        // the alert reports back.
                        if (requireActivity() is HomeActivity) {
                            (requireActivity() as HomeActivity).popFragment()
                        } else {
                            requireActivity().finish()
                        }
                    }
        }
    }
}
