/*
 * Holds an image's extension, its base64 content and a context string for an upload.
 */
package userdata

data class PhotoUploadRequest(val extension: String, val base64: String, val context: String)
