/*
 * Gets a file for a camera photo by passing the given number to the file manager's
 * createFileToLoadImg, which produces the Single.
 */
package ru.bralator.service.domain.interactors

import io.reactivex.Single
import java.io.File
import javax.inject.Inject
import ru.bralator.service.utils.FileManagerInterface

class GetFileFromCameraInteractor @Inject constructor(
    private val fileManagerUtils: FileManagerInterface
) {

    fun execute(uniquePhotoPathSection: Long): Single<File> {
        return fileManagerUtils.createFileToLoadImg(uniquePhotoPathSection)
    }

}
