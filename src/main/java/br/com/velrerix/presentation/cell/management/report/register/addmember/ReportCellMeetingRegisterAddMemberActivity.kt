/*
 * Runs an Android screen that collects a new cell-meeting member's name, phone, birth date,
 * membership flag and photo, and hands them to a Koin-injected view model built from the status
 * and meeting in the launching intent. The view model drives the screen through a navigation
 * LiveData: its first value picks an action, such as showing or cancelling the loading dialog,
 * copying phone and checkbox into the model before registering, opening the photo chooser, or
 * starting the member search. Photos come from the camera, once the CAMERA permission is granted,
 * or from the system document picker, and then pass through a crop step. Glide loads the cropped
 * image as a circle, and the image is stored in the model as Base64 JPEG. A successful
 * registration and a search result both end in finishWithNewMember, which returns the member and
 * its status to the caller.
 */
package br.com.velrerix.presentation.cell.management.report.register.addmember

import android.Manifest
import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import android.util.Base64

import androidx.core.content.FileProvider
import androidx.core.widget.doAfterTextChanged
import androidx.databinding.Observable
import androidx.lifecycle.Observer

import br.com.velrerix.R
import br.com.velrerix.databinding.ReportCellMeetingRegisterAddMemberActivityBinding
import br.com.velrerix.presentation.base.activity.BaseActivity
import br.com.velrerix.presentation.cell.management.report.list.ReportCellMeetingUI
import br.com.velrerix.presentation.cell.management.report.register.addmember.ReportCellMeetingRegisterAddMemberNavigationOption.ADD_MEMBER_BIND_FIELDS
import br.com.velrerix.presentation.cell.management.report.register.addmember.ReportCellMeetingRegisterAddMemberNavigationOption.ADD_PHOTO
import br.com.velrerix.presentation.cell.management.report.register.addmember.ReportCellMeetingRegisterAddMemberNavigationOption.ADD_REQUEST_ERROR
import br.com.velrerix.presentation.cell.management.report.register.addmember.ReportCellMeetingRegisterAddMemberNavigationOption.ADD_REQUEST_PROCESSED
import br.com.velrerix.presentation.cell.management.report.register.addmember.ReportCellMeetingRegisterAddMemberNavigationOption.ADD_REQUEST_PROCESSING
import br.com.velrerix.presentation.cell.management.report.register.addmember.ReportCellMeetingRegisterAddMemberNavigationOption.SEARCH_MEMBER
import br.com.velrerix.presentation.cell.management.report.register.models.ReportCellMeetingRegisterCellMemberUI
import br.com.velrerix.presentation.cell.management.report.register.models.ReportCellMeetingRegisterMemberStatus
import br.com.velrerix.presentation.cell.management.report.register.searchmember.ReportCellMeetingRegisterSearchMemberActivity
import br.com.velrerix.presentation.utils.management.image_picker.ImagePickerCallback
import br.com.velrerix.presentation.utils.management.image_picker.MediaActionDispatcher

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import datepicker.DatePickerHelper

import delegates.dataBinding

import helpers.AlertDialogHelper
import helpers.FileHelper
import helpers.KeyboardHelper
import helpers.SnackbarHelper

import dialogs.LoadingDialog

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.ktx.PermissionsRequester
import permissions.dispatcher.ktx.constructPermissionsRequest

import toast.ToastHelper

class ReportCellMeetingRegisterAddMemberActivity : BaseActivity() {

    /**
     * Built in onCreate; bindNavigation shows it while a registration request runs and cancels it
     * on success or error. It is not cancelable, so the user cannot dismiss it mid-request.
     */
    private lateinit var mLoadingDialog: LoadingDialog
    /**
     * Created in onCreate; showPickImageDialog calls launch(), which runs openCamera only after
     * the CAMERA permission is granted.
     */
    private lateinit var showCamera: PermissionsRequester
    /**
     * Created in onCreate with no permission named, so launch() leads straight to openGallery.
     */
    private lateinit var showGallery: PermissionsRequester
    /**
     * Null until setupDatePicker runs; the date field's listeners use ?. so an early tap does
     * nothing.
     */
    private var datePicker: DatePickerHelper? = null

    private val binding: ReportCellMeetingRegisterAddMemberActivityBinding by dataBinding(R.layout.report_cell_meeting_register_add_member_activity)
    /**
     * The `as?` casts turn a missing or differently typed extra into null instead of throwing, so
     * the view model receives nullable status and meeting.
     */
    private val viewModel: ReportCellMeetingRegisterAddMemberViewModel by viewModel {
        parametersOf(
            intent.getParcelableExtra<Parcelable>(EXTRA_MEMBER_STATUS) as? ReportCellMeetingRegisterMemberStatus,
            intent.getParcelableExtra<Parcelable>(EXTRA_CELL_MEETING) as? ReportCellMeetingUI
        )
    }

    /**
     * Called with the cropped image's uri from onActivityResult. The resource that reaches
     * onResourceReady has already been circle-cropped, so that circular bitmap is what storePhoto
     * saves in the model.
     */
    fun loadPhoto(uri: Uri?) {
        Glide
            .with(this)
            .asBitmap()
            .load(uri)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .circleCrop()
            .listener(object : RequestListener<Bitmap> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Bitmap>,
                    isFirstResource: Boolean
                ): Boolean {
                    // Returning false keeps Glide's default failure handling; nothing is stored,
                    // so the model keeps any earlier photo.
                    return false
                }

                override fun onResourceReady(
                    resource: Bitmap,
                    model: Any,
                    target: Target<Bitmap>,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    // save the image selected
                    this@ReportCellMeetingRegisterAddMemberActivity.storePhoto(resource)
                    // Returning false lets Glide still put the bitmap into memberPhoto; returning
                    // true would leave the view unchanged.
                    return false
                }
            })
            .into(binding.memberPhoto)
    }

    /**
     * Encodes at JPEG quality 100 and Base64.DEFAULT, which wraps the text with line breaks, and
     * then replaces the model's photo with that string.
     */
    fun storePhoto(photo: Bitmap) {
        ByteArrayOutputStream().also {
            photo.compress(Bitmap.CompressFormat.JPEG, 100, it)
            viewModel.model.setPhoto(
                Base64.encodeToString(it.toByteArray(), Base64.DEFAULT)
            )
        }
    }

    /**
     * Does nothing when no app can handle ACTION_IMAGE_CAPTURE. photoUri is set before the camera
     * starts so onActivityResult can crop the file the camera writes to. The authority string must
     * match a FileProvider declared for this app, or getUriForFile throws.
     */
    private fun openCamera() {
        // let's try open the camera
        val pictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        pictureIntent.resolveActivity(packageManager)?.also {
            try {
                photoUri = FileProvider.getUriForFile(
                    this,
                    "br.com.velrerix.casaassistenciamensageirocristo.provider",
                    FileHelper.createImageFile(this)
                ).also { value ->
                    pictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, value)
                    // On API 21 and below, EXTRA_OUTPUT alone does not hand the camera app write
                    // access, so the uri is also passed as ClipData with the write flag.
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
                        pictureIntent.clipData = ClipData.newRawUri("", value)
                        pictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                    }
                }
                // If createImageFile throws IOException, control jumps to the catch before this
                // call, so the camera never opens and photoUri keeps its old value.
                startActivityForResult(pictureIntent, REQUEST_CODE_CAMERA_CAPTURE_IMAGE)
            } catch (e: IOException) {
                // error occurred while creating the File
                e.printStackTrace()
            }
        }
    }

    /**
     * Method used to load photo with uri attached to from gallery.
     */
    fun openGallery() {
        // CATEGORY_OPENABLE limits the picker to documents that can be opened as streams. The
        // persistable flag allows onActivityResult to take a persistable permission on the chosen
        // uri.
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            type = "image/*"
            addFlags(
                Intent.FLAG_GRANT_READ_URI_PERMISSION or
                        Intent.FLAG_GRANT_WRITE_URI_PERMISSION or
                        Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
            )
        }

        startActivityForResult(intent, REQUEST_CODE_IMAGE_PICK)
    }

    /**
     * The button labelled "no" is the positive one and cancels the request, while the one labelled
     * "yes" proceeds. Any change to the labels must keep that pairing.
     */
    fun onExternalStorageShowRationale(request: PermissionRequest) {
        AlertDialogHelper
            .buildDialog(
                context = this,
                title = getString(R.string.label_confirm),
                message = getString(R.string.request_permission_read_external_storage_rationale),
                textPositiveButton = getString(R.string.label_no),
                onPositiveButtonAction = { dialog, _ ->
                    dialog.dismiss()
                    request.cancel()
                },
                textNegativeButton = getString(R.string.label_yes),
                onNegativeButtonAction = { dialog, _ ->
                    dialog.dismiss()
                    request.proceed()
                }
            )
            .show()
    }

    /**
     * Used as the gallery requester's denial callback; shows a toast and nothing else.
     */
    fun onExternalStorageDenied() {
        ToastHelper.show(
            context = this,
            message = getString(R.string.request_permission_read_external_storage_denied)
        )
    }

    /**
     * Used when the user has blocked further prompts; only a toast explains why the gallery did
     * not open.
     */
    fun onExternalStorageNeverAskAgain() {
        ToastHelper.show(
            context = this,
            message = getString(R.string.request_permission_read_external_storage_never_ask)
        )
    }

    /**
     * Same dialog layout as the storage rationale: "yes" (negative button) proceeds to the system
     * CAMERA prompt, and "no" cancels it.
     */
    fun onCameraShowRationale(request: PermissionRequest) {
        AlertDialogHelper
            .buildDialog(
                context = this,
                title = getString(R.string.label_confirm),
                message = getString(R.string.request_permission_camera_rationale),
                textPositiveButton = getString(R.string.label_no),
                onPositiveButtonAction = { dialog, _ ->
                    dialog.dismiss()
                    request.cancel()
                },
                textNegativeButton = getString(R.string.label_yes),
                onNegativeButtonAction = { dialog, _ ->
                    dialog.dismiss()
                    request.proceed()
                }
            )
            .show()
    }

    /**
     * The camera stays closed; photoUri and the model are untouched.
     */
    fun onCameraDenied() {
        ToastHelper.show(
            context = this,
            message = getString(R.string.request_permission_camera_denied)
        )
    }

    /**
     * The camera cannot be requested again from here; the user must grant the permission in system
     * settings.
     */
    fun onCameraNeverAskAgain() {
        ToastHelper.show(
            context = this,
            message = getString(R.string.request_permission_camera_never_ask)
        )
    }

    /**
     * Method used to setup the listeners for text view in the layout.
     */
    private fun setupListeners() {
        // Links the phone field to phoneInputView, whose isValidFullNumber is read after every
        // edit below.
        binding.phoneInputView.registerCarrierNumberEditText(binding.phoneNumber)
        binding.phoneNumber.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                // The member checkbox is enabled only while the full number is valid, and is
                // dimmed to half opacity otherwise. Before the first edit it keeps its layout
                // state.
                val phoneStateValid = binding.phoneInputView.isValidFullNumber
                binding.member.isEnabled = phoneStateValid

                if (phoneStateValid) binding.member.alpha = 1f else binding.member.alpha = 0.5f
            }

            override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {
                // not used
            }

            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
                // not used
            }
        })

        // Date of birth setup
        binding.dateOfBirth.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) datePicker?.show(viewModel.model.birthDate.get())
        }

        // The focus listener fires only when focus arrives, so a second tap on an already focused
        // field needs this click listener to reopen the picker.
        binding.dateOfBirth.setOnClickListener {
            datePicker?.show(viewModel.model.birthDate.get())
        }
    }

    private fun setupToolbar() {
        val toolbar = binding.toolbar.toolbar
        this.initToolbar(toolbar)

        // Read again from the intent; without a valid status the activity keeps its default title.
        val memberStatus = intent.getParcelableExtra<Parcelable>(EXTRA_MEMBER_STATUS) as? ReportCellMeetingRegisterMemberStatus

        memberStatus?.let { title = getString(it.toolbar_title) }
    }

    /**
     * Order matters here: the permission requesters must exist before the pick dialog can launch
     * them, and bindActions registers the birth-date callback after setupDatePicker.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The camera's file, if the screen was recreated while the camera was open.
        photoUri = savedInstanceState?.getParcelable(STATE_PHOTO_URI)
        binding.executePendingBindings()
        // Setting the lifecycle owner lets LiveData expressions in the layout follow the
        // activity's lifecycle.
        binding.lifecycleOwner = this
        binding.viewModel = viewModel

        /**
         * Permission request code
         */
        showCamera = constructPermissionsRequest(
            Manifest.permission.CAMERA,
            onShowRationale = ::onCameraShowRationale,
            onPermissionDenied = ::onCameraDenied,
            onNeverAskAgain = ::onCameraNeverAskAgain
        ) {
            // Reached only once CAMERA is granted, whether immediately or after the rationale's
            // "yes".
            openCamera()
        }

        // The system picker needs no storage permission (nor does the camera's file in the app's folder).
        showGallery = constructPermissionsRequest(
            onShowRationale = ::onExternalStorageShowRationale,
            onPermissionDenied = ::onExternalStorageDenied,
            onNeverAskAgain = ::onExternalStorageNeverAskAgain
        ) {
            openGallery()
        }

        setupToolbar()
        setupListeners()
        setupFocusListener()
        bindNavigation()
        createLoadingDialog()
        setupDatePicker()
        bindActions()
    }

    /** What the layout's bindings do: clicks to the view model, name and birth date between screen and model. */
    private fun bindActions() {
        binding.memberPhoto.setOnClickListener { viewModel.onPhotoClick() }
        binding.searchMember.setOnClickListener { viewModel.onSearchMemberClick() }
        binding.register.setOnClickListener { viewModel.onRegisterClick() }
        // Each edit is pushed into the model as it happens, so the model's name always holds the
        // field's current text.
        binding.name.doAfterTextChanged { viewModel.model.name.set(it?.toString()) }
        viewModel.model.birthDate.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                // MaterialDatePicker reports the chosen day as midnight UTC, so formatting in UTC
                // keeps that day. In UTC-3, local formatting would turn a pick of the 10th into
                // 21:00 on the 9th.
                val date = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).apply { timeZone = TimeZone.getTimeZone("UTC") }
                binding.dateOfBirth.setText(viewModel.model.birthDate.get()?.let { date.format(Date(it)) })
            }
        })
    }

    fun setupDatePicker() {
        // The selection is epoch milliseconds. Setting birthDate triggers the callback in
        // bindActions, which writes the formatted date into the field.
        val materialPickerOnPositiveButtonClickListener = MaterialPickerOnPositiveButtonClickListener<Long> {
            viewModel.model.birthDate.set(it)
        }

        datePicker = DatePickerHelper(supportFragmentManager, materialPickerOnPositiveButtonClickListener)
    }

    /**
     * A new dispatcher is built for each result. Its callback receives the cropped image's uri and
     * passes it to loadPhoto.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val mediaActionDispatcher = MediaActionDispatcher(
            this,
            object : ImagePickerCallback {
                override fun onImageSelected(uri: Uri) {
                    // attach photo to the view
                    this@ReportCellMeetingRegisterAddMemberActivity.loadPhoto(uri)
                }
            }
        )

        // A successful capture is cropped from photoUri, which also holds the file after a
        // recreation. If photoUri is null, the capture is ignored.
        if (requestCode == REQUEST_CODE_CAMERA_CAPTURE_IMAGE && resultCode == Activity.RESULT_OK) {
            photoUri?.also {
                mediaActionDispatcher.startCrop(it)
            }
        }

        // Crop results go to the dispatcher whatever the result code, so a cancelled crop is also
        // handled there.
        if (requestCode == REQUEST_CODE_CROP_IMAGE) {
            mediaActionDispatcher.onCropResult(requestCode, data)
            return
        }

        if (requestCode == REQUEST_CODE_IMAGE_PICK && resultCode == Activity.RESULT_OK) {
            // data.data will come with image url
            data?.let {
                val uri = it.data
                // Only the read bit is kept from the returned flags before the persistable grant,
                // so later loads of this uri can still read it.
                val takeFlags: Int = it.flags and (Intent.FLAG_GRANT_READ_URI_PERMISSION)
                if (uri != null) {
                    contentResolver.takePersistableUriPermission(uri, takeFlags)
                }
                mediaActionDispatcher.startCrop(uri)
            }
            return
        }

        if (requestCode == REQUEST_CODE_SEARCH_MEMBER   && resultCode == Activity.RESULT_OK) {
            data?.getParcelableExtra<ReportCellMeetingRegisterCellMemberUI>(
                EXTRA_NEW_MEMBER
            )?.also { newMember ->
                val newMemberStatus = data.getStringExtra(EXTRA_NEW_MEMBER_STATUS) ?: ""
                finishWithNewMember(newMember, newMemberStatus)
            }
        }
    }

    /**
     * Set by openCamera, restored in onCreate and saved in onSaveInstanceState. Null means no
     * camera file is known.
     */
    private var photoUri: Uri? = null

    /** Keeps the camera's file for a screen recreated while the camera is open. */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(STATE_PHOTO_URI, photoUri)
    }

    private fun createLoadingDialog() {
        mLoadingDialog = LoadingDialog
            .Builder(this)
            .setCancelable(false)
            .setTexts(
                R.string.report_cell_meeting_register_add_member_title_request,
                R.string.report_cell_meeting_register_add_member_subtitle_request
            )
            .build()
    }

    /**
     * Item index 0 opens the camera and every other index opens the gallery, so the order of the
     * options array must match.
     */
    private fun showPickImageDialog() {
        AlertDialogHelper.buildItemsDialog(
            context = this,
            title = getString(R.string.update_register_dialog_pick_image_title),
            onPositiveButtonAction = { dialog, _ -> dialog.dismiss() },
            textPositiveButton = getString(R.string.label_cancel),
            itemsId = R.array.update_register_dialog_pick_image_options,
            onItemSelectedAction = { _, which ->
                if (which == 0) { // camera
                    showCamera.launch()
                } else { // gallery
                    showGallery.launch()
                }
            }
        ).show()
    }

    /**
     * Each event is a pair: first is the option, and second is an optional message used as the
     * error text.
     */
    private fun bindNavigation() {
        viewModel.navigation.observe(this, Observer { navigation ->
            when (navigation.first) {
                ADD_REQUEST_PROCESSING -> {
                    mLoadingDialog.show()
                }
                ADD_REQUEST_PROCESSED -> {
                    mLoadingDialog.cancel()
                    // If the view model has no new member, finishWithNewMember closes the screen
                    // without setting a result.
                    val newMember = viewModel.newMember
                    val memberStatus = viewModel.newMemberStatus

                    finishWithNewMember(newMember, memberStatus ?: "")
                }
                ADD_REQUEST_ERROR -> {
                    mLoadingDialog.cancel()
                    SnackbarHelper.showError(
                        this@ReportCellMeetingRegisterAddMemberActivity,
                        binding.root,
                        navigation.second ?: ""
                    )
                }
                // The view model asks for these fields just before registering, so the checkbox
                // and phone values are read from the views at that moment and not kept live in the
                // model.
                ADD_MEMBER_BIND_FIELDS -> {
                    viewModel.model.setMember(binding.member.isChecked)
                    viewModel.model.setPhone(
                        binding.phoneInputView.fullNumberWithPlus,
                        binding.phoneInputView.isValidFullNumber,
                        binding.phoneInputView.selectedCountryCodeWithPlus
                    )
                    viewModel.registerMember()
                }
                ADD_PHOTO -> {
                    showPickImageDialog()
                }
                // If either value is null, the search is not started and the tap has no effect.
                SEARCH_MEMBER -> {
                    val memberSearchStatus = viewModel.memberStatus
                    val cellMeeting = viewModel.cellMeeting

                    if (memberSearchStatus != null && cellMeeting != null) {
                        ReportCellMeetingRegisterSearchMemberActivity.start(
                            this,
                            REQUEST_CODE_SEARCH_MEMBER,
                            memberSearchStatus,
                            cellMeeting
                        )
                    }
                }
            }
        })
    }

    /**
     * Sets RESULT_OK with the member and status only when newMember is non-null.
     * super.onBackPressed then finishes the screen, so the caller sees the default cancelled
     * result otherwise.
     */
    fun finishWithNewMember(newMember: ReportCellMeetingRegisterCellMemberUI?, memberStatus: String?) {
        newMember?.let {
            val memberIntent = Intent().apply {
                putExtra(EXTRA_NEW_MEMBER, newMember)
                putExtra(EXTRA_NEW_MEMBER_STATUS, memberStatus)
            }
            setResult(Activity.RESULT_OK, memberIntent)
        }

        super.onBackPressed()
    }

    /**
     * When the phone field loses focus, it is cleared of focus and the keyboard is hidden.
     */
    fun setupFocusListener() {
        // Close the keyboard when focus is lost
        binding.phoneNumber.setOnFocusChangeListener { v, hasFocus ->
            if (!hasFocus) {
                v.clearFocus()
                KeyboardHelper.hide(this)
            }
        }
    }

    /**
     * The extra keys are shared with the calling and search screens. The request codes differ from
     * one another so onActivityResult can tell results apart.
     */
    companion object {
        internal const val EXTRA_NEW_MEMBER = "br.com.velrerix.new_member"

        internal const val EXTRA_NEW_MEMBER_STATUS = "br.com.velrerix.new_member_status"

        internal const val EXTRA_MEMBER_STATUS = "br.com.velrerix.member_status"

        internal const val EXTRA_CELL_MEETING = "br.com.velrerix.cell_meeting"
        internal const val REQUEST_CODE_IMAGE_PICK = 98
        internal const val REQUEST_CODE_CAMERA_CAPTURE_IMAGE = 99
        internal const val REQUEST_CODE_CROP_IMAGE = 69
        internal const val REQUEST_CODE_SEARCH_MEMBER = 97
        private const val STATE_PHOTO_URI = "br.com.velrerix.photo_uri"

        /**
         * Starts the screen for a result, so finishWithNewMember's result reaches the caller's
         * onActivityResult under requestCode.
         */
        fun start(
            activity: Activity,
            requestCode: Int,
            status: ReportCellMeetingRegisterMemberStatus,
            cellMeetingUI: ReportCellMeetingUI
        ) {
            val intent = Intent(activity, ReportCellMeetingRegisterAddMemberActivity::class.java).apply {
                // The cast selects the Parcelable overload of putExtra, which matches the
                // getParcelableExtra reads in this activity.
                putExtra(EXTRA_MEMBER_STATUS, status as Parcelable)
                putExtra(EXTRA_CELL_MEETING, cellMeetingUI)
                // CLEAR_TOP removes any activities above an existing instance of this screen in
                // the task before it is shown.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            }
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
