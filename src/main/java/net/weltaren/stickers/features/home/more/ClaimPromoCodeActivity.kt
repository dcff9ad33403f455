package net.weltaren.stickers.features.home.more

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.core.app.ActivityCompat

import com.google.mlkit.vision.barcode.Barcode
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.common.InputImage

import net.weltaren.stickers.R
import net.weltaren.stickers.StickersApplication
import net.weltaren.stickers.features.base.BaseActivity
import net.weltaren.stickers.features.dialogs.AlbumsListDialogFragment
import net.weltaren.stickers.features.promoCode.PromoCodeRewardAnimation
import net.weltaren.stickers.features.promoCode.data.Data
import net.weltaren.stickers.features.promoCode.data.Pack
import net.weltaren.stickers.features.promoCode.model.PromoCodeViewModel
import net.weltaren.stickers.utilities.extensions.ResourceObserver
import net.weltaren.stickers.utilities.extensions.isNetworkAvailable
import net.weltaren.stickers.utilities.extensions.lazyViewModel
import net.weltaren.stickers.utilities.extensions.onClickWithDebounce
import net.weltaren.stickers.utilities.helper.constants.AppConstants
import net.weltaren.stickers.utilities.helper.constants.PromoCodeNaviOptions
import net.weltaren.stickers.utilities.helper.customviews.ProgressDialogHelper
import net.weltaren.stickers.utilities.helper.customviews.ProgressDialogHelping
import net.weltaren.stickers.utilities.helper.fonts.CustomFontButton
import net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview
import net.weltaren.stickers.utilities.helper.showAlert
import net.weltaren.stickers.utilities.upshot.UpshotClaimPromoCodeScreenFrom
import net.weltaren.stickers.utilities.upshot.UpshotClaimType
import net.weltaren.stickers.utilities.upshot.UpshotScreenName
import net.weltaren.stickers.utilities.upshot.UpshotStatus
import net.weltaren.stickers.utilities.upshot.UpshotTagNames
import net.weltaren.stickers.utilities.upshot.createClaimPromoCodeEvent

/**
 * Claims a promo code, typed in or read from a QR code. The code's type is checked first; a code
 * that offers packs for several albums lets the user choose one, then the code is claimed and the
 * rewards are shown. When the reward screen closes, the result tells the caller (request 509)
 * where to go next: PROMO_CODE_ON_RESULT_NAVIGATION_OPTION holds a PromoCodeNaviOptions name and
 * "album_id" the claimed album, or -1.
 *
 * Extras: BUNDLE_CLAIM_PROMO_CODE_ENTRY (the UpshotClaimPromoCodeScreenFrom name of the screen
 * that opened it), BUNDLE_CLAIM_PROMO_CODE_ENTRY_SCAN (start with the QR scan) and
 * BUNDLE_IS_PROMO_CODE_COPIED (the code of a notification is already on the clipboard).
 */
class ClaimPromoCodeActivity : BaseActivity() {

    override val upshotScreenName: UpshotScreenName get() = UpshotScreenName.ClaimPromoCodeScreen
    override val upshotTagName: UpshotTagNames get() = UpshotTagNames.ClaimPromoCodeTag

    private val promoCodeViewModel: PromoCodeViewModel by lazyViewModel()

    var progressDialogHelper: ProgressDialogHelping = ProgressDialogHelper()

    /** The screen the claim was opened from, for the claim events. */
    var via: UpshotClaimPromoCodeScreenFrom = UpshotClaimPromoCodeScreenFrom.More

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_claim_promo_code)

        findViewById<CustomFontTextview>(R.id.toolbarTitle).text = getString(R.string.claim_promo_code)
        findViewById<ImageView>(R.id.back_arrow).setOnClickListener { finish() }

        via = UpshotClaimPromoCodeScreenFrom.values()
            .firstOrNull { it.name == intent.getStringExtra(AppConstants.BUNDLE_CLAIM_PROMO_CODE_ENTRY) }
            ?: UpshotClaimPromoCodeScreenFrom.More
        if (intent.getBooleanExtra(AppConstants.BUNDLE_IS_PROMO_CODE_COPIED, false)) {
            findViewById<CustomFontTextview>(R.id.promoCodeCopiedText).visibility = View.VISIBLE
        }

        findViewById<CustomFontButton>(R.id.claimButton).onClickWithDebounce { claimTypedCode() }
        findViewById<CustomFontButton>(R.id.scanQrButton).onClickWithDebounce { startQrScan() }

        // The scan entry opens the camera at once, but only on the first creation.
        if (savedInstanceState == null && intent.getBooleanExtra(AppConstants.BUNDLE_CLAIM_PROMO_CODE_ENTRY_SCAN, false)) {
            startQrScan()
        }
    }

    private fun claimTypedCode() {
        val code = findViewById<EditText>(R.id.promoCodeEditText).text.toString().trim()
        if (code.isEmpty()) {
            showAlert(this, getString(R.string.promo_code_validation_message), getString(R.string.ok_title))
        } else {
            checkAndClaim(code, false)
        }
    }

    /**
     * Checks the code's type, then claims it: a "single" code or one without packs is claimed at
     * once with its type; otherwise the user first picks the album for the packs ("more").
     */
    private fun checkAndClaim(code: String, scan: Boolean) {
        if (!isNetworkAvailable(StickersApplication.mApplication)) {
            showConnectionLost()
            return
        }
        promoCodeViewModel.checkPromoCodeType(code, scan).observe(this, ResourceObserver.getObserver {
            onLoading {
                progressDialogHelper.showProgressDialog(this@ClaimPromoCodeActivity, getString(R.string.please_wait))
            }
            onSuccess { data, _ ->
                progressDialogHelper.dismissProgressDialog()
                val packs = data?.packs
                if (data?.rewardType != REWARD_TYPE_SINGLE && !packs.isNullOrEmpty()) {
                    showPromoCodesAlbumsFragment(scan, code, packs)
                } else {
                    claimRequest(scan, code, null, data?.rewardType ?: "")
                }
            }
            onFailure { message, _ ->
                progressDialogHelper.dismissProgressDialog()
                message?.let { showAlert(this@ClaimPromoCodeActivity, it, getString(R.string.ok_title)) }
            }
        })
    }

    private fun showPromoCodesAlbumsFragment(scan: Boolean, code: String, albums: List<Pack>) {
        val albumsListDialogFragment = AlbumsListDialogFragment()
        albumsListDialogFragment.setData(albums.toMutableList(), scan)
        albumsListDialogFragment.setItemClickListener(object : AlbumsListDialogFragment.PromoAlbumSelection {
            override fun promoSelectedAlbum(selectedAlbum: Pack?) {
                if (selectedAlbum != null) {
                    claimRequest(scan, code, selectedAlbum.albumId, REWARD_TYPE_MORE)
                }
            }
        })
        albumsListDialogFragment.show(supportFragmentManager, null)
    }

    private fun claimRequest(scan: Boolean, code: String, albumId: Int?, rewardType: String) {
        if (!isNetworkAvailable(StickersApplication.mApplication)) {
            showConnectionLost()
            return
        }
        promoCodeViewModel.claimPromoCode(code, scan, albumId, rewardType).observe(this, ResourceObserver.getObserver {
            onLoading {
                progressDialogHelper.showProgressDialog(this@ClaimPromoCodeActivity, getString(R.string.please_wait))
            }
            onSuccess { data, _ ->
                postClaimEvent(code, data, UpshotStatus.Success, scan)
                // Dismissed before the rewards open so the loading dialog does not cover them.
                progressDialogHelper.dismissProgressDialog()
                data?.let { showPromoCodeFragment(it) }
            }
            onFailure { message, _ ->
                postClaimEvent(code, null, UpshotStatus.Failure, scan)
                progressDialogHelper.dismissProgressDialog()
                message?.let { showAlert(this@ClaimPromoCodeActivity, it, getString(R.string.ok_title)) }
            }
        })
    }

    /**
     * Reports the claim with the kind and amounts of its rewards; a failure reports no rewards.
     */
    private fun postClaimEvent(code: String, data: Data?, status: UpshotStatus, scan: Boolean) {
        val rewards = data?.rewards.orEmpty()
        val isCoin = rewards.contains("coins")
        val isPacks = rewards.contains("packs")
        val type = if (isCoin && isPacks) UpshotClaimType.CoinsAndPacks else if (isCoin) UpshotClaimType.Coins else UpshotClaimType.Packs
        val coins = data?.coinRewards?.coins ?: 0
        val packs = data?.packRewards?.claimPackInfoResponse?.size ?: 0
        val name = data?.packRewards?.claimPackInfoResponse?.firstOrNull()?.album_name ?: "None"
        createClaimPromoCodeEvent(code, via, type, status, coins, packs, name, scan)
    }

    /**
     * Shows the reward animation; when it closes, the chosen navigation is handed back to the
     * caller and this screen finishes.
     */
    fun showPromoCodeFragment(claimRequestData: Data) {
        val animationView = PromoCodeRewardAnimation()
        val bundle = Bundle()
        bundle.putSerializable(AppConstants.BUNDLE_PROMO_CODE_REWARDS, claimRequestData)
        animationView.arguments = bundle
        animationView.setAnimationDismissListener(object : PromoCodeRewardAnimation.PromoCodeAnimationDismiss {
            override fun onDialogDismiss(navigateTo: PromoCodeNaviOptions, albumID: Int?) {
                val result = Intent()
                    .putExtra(AppConstants.PROMO_CODE_ON_RESULT_NAVIGATION_OPTION, navigateTo.name)
                    .putExtra("album_id", albumID ?: -1)
                setResult(Activity.RESULT_OK, result)
                finish()
            }

            override fun onDialogOpened() {
                progressDialogHelper.dismissProgressDialog()
            }
        })
        animationView.show(supportFragmentManager, "PromoCodeRewardAnimation")
    }

    // ---- QR scan

    /**
     * Asks the camera for a picture of the QR code; its result comes back in onActivityResult.
     */
    private fun startQrScan() {
        try {
            startActivityForResult(Intent(MediaStore.ACTION_IMAGE_CAPTURE), AppConstants.REQUEST_CODE_TAKE_PICTURE)
        } catch (e: ActivityNotFoundException) {
            showAlert(this, getString(R.string.camera_not_available), getString(R.string.ok_title))
        } catch (e: SecurityException) {
            // The camera permission is declared, so the capture needs it granted first.
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), AppConstants.REQUEST_CODE_ASK_CAMERA_PERMISSION)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == AppConstants.REQUEST_CODE_ASK_CAMERA_PERMISSION) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startQrScan()
            } else {
                showAlert(this, getString(R.string.permissions_denied_forever_message), getString(R.string.ok_title))
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == AppConstants.REQUEST_CODE_TAKE_PICTURE && resultCode == Activity.RESULT_OK) {
            // Without EXTRA_OUTPUT the camera returns its picture as the "data" bitmap.
            val picture = data?.extras?.get("data") as? Bitmap
            if (picture == null) {
                showAlert(this, getString(R.string.qr_code_not_found), getString(R.string.ok_title))
            } else {
                readQrCode(picture)
            }
        }
    }

    /**
     * Reads the QR code in the picture with ML Kit. The code is the last path segment of the
     * scanned text, as for the promo links ("https://.../CODE" claims "CODE").
     */
    private fun readQrCode(picture: Bitmap) {
        val onNotFound = { showAlert(this, getString(R.string.qr_code_not_found), getString(R.string.ok_title)) }
        try {
            val options = BarcodeScannerOptions.Builder().setBarcodeFormats(Barcode.FORMAT_QR_CODE).build()
            BarcodeScanning.getClient(options).process(InputImage.fromBitmap(picture, 0))
                .addOnSuccessListener { barcodes ->
                    val code = barcodes.firstOrNull()?.rawValue?.trim()?.split("/")?.last()
                    if (code.isNullOrEmpty()) onNotFound() else checkAndClaim(code, true)
                }
                .addOnFailureListener { onNotFound() }
        } catch (e: IllegalStateException) {
            // The scanner could not start (ML Kit not set up on this device).
            onNotFound()
        }
    }

    private fun showConnectionLost() {
        showAlert(this, getString(R.string.connect_lost_message), getString(R.string.ok_title),
            getString(R.string.connection_lost), null, null)
    }

    companion object {
        /** The check's type for a code whose packs are for one album: it is claimed at once. */
        private const val REWARD_TYPE_SINGLE = "single"

        /** The claim's type once the user has chosen the album for the packs. */
        private const val REWARD_TYPE_MORE = "more"
    }
}
