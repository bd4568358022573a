package br.com.velrerix.presentation.utils.management.image_picker

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import br.com.velrerix.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.io.File

/** A screen that shows the image picker's sheet and closes it. */
interface BottomSheetListener {
    fun dismissBottomSheet()
}

/** Told of the picked image's file path, or that the picker closed without one. */
interface ImagePickerListener {
    fun onImagePicked(path: String)
    fun onImagePickerClosed()
    fun onImagePickerReset()
}

/** The sheet offering the gallery; the pick comes back to the activity's onActivityResult (request code 99). */
class ImagePickerBottomSheet : BottomSheetDialogFragment() {
    /**
     * The whole sheet is a single gallery button.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        Button(requireContext()).apply {
            id = R.id.image_picker_gallery
            setText(R.string.profile_image_picker_gallery)
            setOnClickListener {
                requireActivity().startActivityForResult(
                    Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PICK_IMAGE,
                )
            }
        }

    /**
     * Only a cancel (back or a tap outside) reports closed. A dismiss from code does not call
     * onCancel. An activity that is not an ImagePickerListener is told nothing.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        (activity as? ImagePickerListener)?.onImagePickerClosed()
    }

    companion object {
        const val REQUEST_PICK_IMAGE = 99

        val factory = Factory

        object Factory {
            fun create(activity: Activity) = ImagePickerBottomSheet()
        }
    }
}

/**
 * Turns the picked image into a file the app can read (a copy in the cache) and hands its path to
 * the listener. No cropping step is offered, so a cropped or crop-result image is taken the same way.
 */
class ImagePickerManagement(
    private val activity: Activity,
    private val allowCrop: Boolean,
    private val circleCrop: Boolean,
    private val listener: ImagePickerListener,
) {
    var selectedUri: Uri? = null
        private set

    fun handlePickedImage(data: Intent?) {
        // With no image chosen, the listener is reset and selectedUri keeps its earlier value.
        val uri = data?.data ?: return listener.onImagePickerReset()
        // The fixed name means each pick overwrites the previous copy in the cache.
        val file = File(activity.cacheDir, "picked_image.jpg")
        // Both streams are closed after the copy. When openInputStream returns null, the listener
        // is reset instead.
        activity.contentResolver.openInputStream(uri)?.use { input -> file.outputStream().use { input.copyTo(it) } }
            ?: return listener.onImagePickerReset()
        // Set only after the copy succeeds, so selectedUri never points at a half-written file.
        selectedUri = Uri.fromFile(file)
        listener.onImagePicked(file.path)
    }

    fun handleCroppedImage(data: Intent?) = handlePickedImage(data)

    fun handleCropResult(resultCode: Int, data: Intent?) {
        // Any other result, including a cancel, resets the listener.
        if (resultCode == Activity.RESULT_OK) handlePickedImage(data) else listener.onImagePickerReset()
    }

    fun close() {
        selectedUri = null
    }

    fun reset() {
        selectedUri = null
    }
}
