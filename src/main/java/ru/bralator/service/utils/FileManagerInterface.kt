package ru.bralator.service.utils

import io.reactivex.Single
import java.io.File

/**
 * Files the app writes photos into.
 */
interface FileManagerInterface {

    /**
     * The file for the photo whose id is [uniquePhotoPathSection], made on subscription.
     */
    fun createFileToLoadImg(uniquePhotoPathSection: Long): Single<File>
}
