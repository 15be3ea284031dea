package ru.bralator.service.utils

import android.content.Context
import io.reactivex.Single
import java.io.File

class FileManagerInterfaceImpl(private val context: Context) : FileManagerInterface {

    override fun createFileToLoadImg(uniquePhotoPathSection: Long): Single<File> =
        Single.fromCallable { FileManagerUtils(context).createFileToLoadImage(uniquePhotoPathSection) }
}
