package br.com.velrerix.presentation.utils.management.image_picker

import android.app.Activity
import android.content.Intent
import android.net.Uri

/** Told of the image picked for a screen. */
interface ImagePickerCallback {
    fun onImageSelected(uri: Uri)
}

/**
 * Hands a picked or captured image to its screen. No cropper is in the app (see
 * [ImagePickerManagement]), so the image goes on as it was picked; a crop result's data carries it.
 */
class MediaActionDispatcher(private val activity: Activity, private val callback: ImagePickerCallback) {
    /**
     * A null uri is dropped and no callback follows.
     */
    fun startCrop(uri: Uri?) {
        uri?.let { callback.onImageSelected(it) }
    }

    /**
     * requestCode is not checked, so any result that carries data is passed on.
     */
    fun onCropResult(requestCode: Int, data: Intent?) {
        data?.data?.let { callback.onImageSelected(it) }
    }
}
