/*
 * Runs ML Kit barcode scanning on each camera frame and hands every decoded raw value to the
 * constructor's listener. The frame is closed once the scan task finishes, whether it succeeded or
 * failed.
 */
package net.weltaren.stickers.features.home.more.model

import android.annotation.SuppressLint
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.common.InputImage

class BarcodeAnalyzer(private val barcodeListener: (data: String) -> Unit) : ImageAnalysis.Analyzer {
    private val scanner = BarcodeScanning.getClient()

    @SuppressLint("UnsafeExperimentalUsageError")
    override fun analyze(imageProxy: ImageProxy) {
        val mediaImage = imageProxy.image
        if (mediaImage != null) {
            val image = InputImage.fromMediaImage(mediaImage, imageProxy.imageInfo.rotationDegrees)
            scanner.process(image).addOnSuccessListener { barcodes ->
                barcodes.forEach {
                    // A barcode without a raw value is still reported, as an empty string.
                    barcodeListener(it.rawValue ?: "")
                }
            }.addOnFailureListener {
                // Nothing to do here
            }.addOnCompleteListener {
                imageProxy.close()
            }
        }
    }
}
