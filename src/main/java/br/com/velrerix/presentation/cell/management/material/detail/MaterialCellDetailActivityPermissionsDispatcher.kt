/*
 * Gates startDownload behind the write-storage permission in one of three ways. It starts at once
 * when the permission is granted, shows the activity's rationale when Android says one is due, or
 * asks directly. The activity must forward onRequestPermissionsResult here, and the request code
 * ties the answer to this request.
 */
package br.com.velrerix.presentation.cell.management.material.detail

import android.Manifest
import androidx.core.app.ActivityCompat
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.PermissionUtils

/**
 * The storage permission before a material download, as PermissionsDispatcher's processor writes
 * it for [MaterialCellDetailActivity.startDownload]: rationale, denied and never-ask go to the
 * activity's handlers.
 */
object MaterialCellDetailActivityPermissionsDispatcher {
    private const val REQUEST_DOWNLOAD = 0
    private val PERMISSION_DOWNLOAD = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)

    fun downloadWithPermissionCheck(target: MaterialCellDetailActivity) {
        if (PermissionUtils.hasSelfPermissions(target, *PERMISSION_DOWNLOAD)) {
            target.startDownload()
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, *PERMISSION_DOWNLOAD)) {
            target.showPermissionRationale(object : PermissionRequest {
                // proceed asks the system; cancel treats the permission as denied without asking.
                override fun proceed() = ActivityCompat.requestPermissions(target, PERMISSION_DOWNLOAD, REQUEST_DOWNLOAD)
                override fun cancel() = target.showPermissionDenied()
            })
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_DOWNLOAD, REQUEST_DOWNLOAD)
        }
    }

    fun onRequestPermissionsResult(target: MaterialCellDetailActivity, requestCode: Int, grantResults: IntArray) {
        // Results for other request codes are ignored and left to the activity.
        if (requestCode != REQUEST_DOWNLOAD) return
        when {
            PermissionUtils.verifyPermissions(*grantResults) -> target.startDownload()
            // After a denial, no rationale being due is read as the user having chosen never ask
            // again.
            !PermissionUtils.shouldShowRequestPermissionRationale(target, *PERMISSION_DOWNLOAD) -> target.showPermissionNeverAskAgain()
            else -> target.showPermissionDenied()
        }
    }
}
