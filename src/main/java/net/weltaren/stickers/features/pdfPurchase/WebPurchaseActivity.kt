/*
 * Hosts a checkout page in a WebView and sends the outcome back to the caller as an activity
 * result. onCreate reads the purchase ID, result type, URL and optional form fields from the
 * launching intent, then either loads the URL or posts the fields to it. The web clients pass
 * every finished page URL to checkPaymentStatusAndExecute. A success URL starts a server
 * confirmation through the user profile view model, and a failure URL ends the activity at once.
 * Failed confirmations retry on a one-second timer that shares retryCount, and every outcome ends
 * in processPaymentResult.
 */
package net.weltaren.stickers.features.pdfPurchase

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.ViewModelProviders
import kotlinx.android.synthetic.main.activity_web_purchase.*
import net.weltaren.stickers.R
import net.weltaren.stickers.features.base.BaseActivity
import net.weltaren.stickers.features.home.userProfile.model.UserProfileViewModel
import net.weltaren.stickers.utilities.extensions.LogUtil
import net.weltaren.stickers.utilities.extensions.ResourceObserver
import net.weltaren.stickers.utilities.helper.customviews.ProgressDialogHelper
import net.weltaren.stickers.utilities.helper.customviews.ProgressDialogHelping

class WebPurchaseActivity : BaseActivity() {
    private val userViewModel: UserProfileViewModel by lazy {
        ViewModelProviders.of(this).get<UserProfileViewModel>(UserProfileViewModel::class.java)
    }
    private var purchaseID: String? = null
    private var resultType: String? = null
    /**
     * Counts failed confirmation attempts and is reset to 0 only after the retries give up, not
     * after a success.
     */
    var retryCount = 0
    var progressDialogHelper: ProgressDialogHelping = ProgressDialogHelper()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_purchase)
        purchaseID = intent.getStringExtra("purchaseID")
        resultType = intent.getStringExtra("resultType")
        val paymentURL = intent.getStringExtra("paymentURL")
        val hiddenFields = intent.getStringExtra("hiddenFields")
        // An empty field string selects a plain GET load, and when paymentURL is null nothing is
        // loaded on either branch.
        if (hiddenFields!!.isEmpty()) {
            if (paymentURL != null) {
                paymentWebView?.loadUrl(paymentURL)
            }
        } else if (paymentURL != null) {
            // Hidden form fields are sent as the POST body
            paymentWebView?.postUrl(paymentURL, hiddenFields.toByteArray())
        }
        paymentWebView.settings.javaScriptEnabled = true
        setupWebViewClient()
    }

    private fun setupWebViewClient() {
        paymentWebView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                LogUtil.debug("APIServiceWEB", "onProgress : " + newProgress)
                // The dialog is shown again on each progress update below 100 and dismissed when
                // the page reports 100.
                if (newProgress == 100) progressDialogHelper.dismissProgressDialog()
                else progressDialogHelper.showProgressDialog(this@WebPurchaseActivity, "")

            }
        }
        paymentWebView.webViewClient = object : WebViewClient() {
            override fun onLoadResource(view: WebView?, url: String?) {
                LogUtil.debug("APIServiceWEB", "From onLoadResource : " + url)
            }

            // Every navigation, including the provider's redirects, is loaded again in this same
            // WebView, and returning true skips the default handling, so the success or failure
            // redirect always reaches onPageFinished.
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                view?.loadUrl(request?.url.toString())
                LogUtil.debug("APIServiceWEB", "From shouldOverride : " + request?.url.toString())
                return true
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                checkPaymentStatusAndExecute(url!!)
                LogUtil.debug("APIServiceWEB", "From onPageFinished : " + url)
            }
        }
    }

    fun checkPaymentStatusAndExecute(url: String) {
        // The test is a case-insensitive substring match, so a URL such as
        // ".../Payment/Success?id=1" counts as success. When purchaseID or resultType is blank,
        // nothing happens and the page stays open.
        if (url.contains("payment/success", true)) {
            if (!purchaseID.isNullOrBlank() && !resultType.isNullOrBlank()) {
                userViewModel.confirmPurchase(purchaseID!!, resultType!!).observe(this, ResourceObserver.getObserver {
                    onLoading {
                        progressDialogHelper.showProgressDialog(this@WebPurchaseActivity, "")
                    }
                    onSuccess { responseCode, message ->
                        progressDialogHelper.dismissProgressDialog()
                        processPaymentResult(message ?: "", true)
                    }
                    // Each failure while retryCount is 0 to 4 schedules another full check, which
                    // calls confirmPurchase and observes again. The failure seen at retryCount 5
                    // gives up, so there are at most six confirmation calls.
                    onFailure { message, error ->
                        // Retry the confirmation up to 5 times, one second apart
                        if (retryCount < 5) {
                            retryCount = retryCount.plus(1)
                            Handler().postDelayed(Runnable {
                                checkPaymentStatusAndExecute(url)
                            }, 1000)
                        } else {
                            retryCount = 0
                            progressDialogHelper.dismissProgressDialog()
                            processPaymentResult(message ?: "", false)
                        }
                    }
                })
            }

        } else if (url.contains("payment/failure", true)) {
            processPaymentResult(getString(R.string.alert_payment_failed), false)
        }
    }

    /**
     * The result code is always RESULT_OK, so the caller must read isPaymentSuccessful to tell
     * success from failure.
     */
    fun processPaymentResult(message: String, isPaymentSuccessful: Boolean) {
        val intent = Intent()
        intent.putExtra("paymentMessage",
                message)
        intent.putExtra("isPaymentSuccessful", isPaymentSuccessful)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * Back presses are ignored, so within this class the activity finishes only through
     * processPaymentResult.
     */
    override fun onBackPressed() {}
}
