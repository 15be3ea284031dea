/*
 * Declares the product verification contract: storing and observing organization config, checking
 * a product code with optional coordinates, and sending a fake report.
 */
package ru.bralator.service.domain.repositories

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import okhttp3.MultipartBody
import okhttp3.RequestBody
import ru.bralator.service.domain.models.verification.Organization
import ru.bralator.service.domain.models.verification.VerificationResponse

interface VerificationRepository {
    fun getVerificationConfigAndSave(): Completable
    fun listenVerificationConfig(): Flowable<List<Organization>>
    fun postVerificationCode(
        productCode: String,
        latitude: Double?,
        longitude: Double?
    ): Single<VerificationResponse>

    /**
     * Text fields go in the map as request bodies, and the two images are sent as separate
     * multipart file parts.
     */
    fun postVerificationFakeReport(
        map: Map<String, RequestBody>,
        fileBillImage: MultipartBody.Part,
        fileProductImage: MultipartBody.Part
    ): Single<String>
}
