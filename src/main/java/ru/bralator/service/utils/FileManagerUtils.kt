package ru.bralator.service.utils

import android.content.Context
import android.os.Environment
import java.io.File

/**
 * Makes the file a camera photo is written to: <external storage>/<package name>/Photo_<id>.jpg,
 * the place the feedback and verification screens read it back from.
 */
class FileManagerUtils(private val context: Context) {

    fun createFileToLoadImage(uniqueId: Long): File {
        val directory = File(Environment.getExternalStorageDirectory(), context.packageName)
        directory.mkdirs()
        return File(directory, "Photo_$uniqueId.jpg").apply { createNewFile() }
    }
}
