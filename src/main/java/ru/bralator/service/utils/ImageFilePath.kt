package ru.bralator.service.utils

import android.content.Context
import android.net.Uri
import android.provider.DocumentsContract
import android.provider.MediaStore
import java.io.File

/**
 * The file behind an image picked from the gallery.
 */
object ImageFilePath {

    private const val MEDIA_DOCUMENTS_AUTHORITY = "com.android.providers.media.documents"

    /**
     * The path of a file:// uri, or the file MediaStore keeps for a content:// uri (a media
     * document included). Null when the uri names no local file, as for a picture from
     * a cloud storage app.
     */
    fun getPath(context: Context, uri: Uri): String? {
        if ("file".equals(uri.scheme, ignoreCase = true)) return uri.path
        if (!"content".equals(uri.scheme, ignoreCase = true)) return null
        if (DocumentsContract.isDocumentUri(context, uri)) {
            // A media document's id is "<type>:<row id>", e.g. "image:42".
            if (uri.authority != MEDIA_DOCUMENTS_AUTHORITY) return null
            val id = DocumentsContract.getDocumentId(uri).substringAfter(':')
            return queryDataColumn(
                context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "${MediaStore.MediaColumns._ID}=?", arrayOf(id)
            )
        }
        return queryDataColumn(context, uri, null, null)
    }

    /**
     * Copies the picture behind [uri] into the app's cache and returns the copy's path; null when
     * it can't be read.
     */
    fun getImagePathFromCloudStorage(context: Context, uri: Uri): String? {
        val input = try {
            context.contentResolver.openInputStream(uri)
        } catch (e: Exception) {
            null
        } ?: return null
        val file = File(context.cacheDir, "picked_${System.currentTimeMillis()}.jpg")
        input.use { source -> file.outputStream().use { source.copyTo(it) } }
        return file.absolutePath
    }

    @Suppress("DEPRECATION")
    private fun queryDataColumn(context: Context, uri: Uri, selection: String?, selectionArgs: Array<String>?): String? =
        try {
            context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), selection, selectionArgs, null)
                ?.use { cursor ->
                    if (cursor.moveToFirst()) cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)) else null
                }
        } catch (e: Exception) {
            null
        }
}
