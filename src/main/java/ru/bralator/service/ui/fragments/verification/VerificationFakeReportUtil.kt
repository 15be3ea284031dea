/*
 * Turns the fake report's fields and photos into OkHttp request bodies for a multipart upload.
 * createRequestMap wraps each text value as its own part under a fixed form key. createPartImage
 * wraps a photo file as a named file part. The fragment passes both results to the presenter's
 * sendFakeReport.
 */
package ru.bralator.service.ui.fragments.verification

import java.io.File
import java.util.HashMap

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

object VerificationFakeReportUtil {

    fun createRequestMap(
        inspectionId: String,
        productCode: String,
        nameSurname: String,
        email: String,
        phoneNumber: String,
        trade: String,
        purchaseAddress: String,
        comment: String,
        latitude: Double?,
        longitude: Double?
    ): Map<String, RequestBody> {
        // Every text part uses the same multipart/form-data media type. Values are sent as given,
        // so empty strings still become parts.
        val inspectionIdPart: RequestBody =
            RequestBody.create(MediaType.parse("multipart/form-data"), inspectionId)

        val productCodePart: RequestBody =
            RequestBody.create(MediaType.parse("multipart/form-data"), productCode)

        val nameSurnamePart: RequestBody =
            RequestBody.create(MediaType.parse("multipart/form-data"), nameSurname)

        val emailPart: RequestBody =
            RequestBody.create(MediaType.parse("multipart/form-data"), email)

        val phoneNumberPart: RequestBody =
            RequestBody.create(MediaType.parse("multipart/form-data"), phoneNumber)

        val tradePart: RequestBody =
            RequestBody.create(MediaType.parse("multipart/form-data"), trade)

        val purchaseAddressPart: RequestBody =
            RequestBody.create(MediaType.parse("multipart/form-data"), purchaseAddress)

        val commentPart: RequestBody =
            RequestBody.create(MediaType.parse("multipart/form-data"), comment)

        val partMap = HashMap<String, RequestBody>()
            .apply {
                put("product_code", productCodePart)
                put("inspection_id", inspectionIdPart)
                put("name_surname", nameSurnamePart)
                put("email", emailPart)
                put("phone_number", phoneNumberPart)
                put("trade", tradePart)
                put("purchase_address", purchaseAddressPart)
                put("comment", commentPart)
                // Coordinates go only as a pair. Latitude 55.75 with longitude null sends neither,
                // while 55.75 and 37.62 become the strings "55.75" and "37.62".
                if (latitude != null && longitude != null) {
                    val latitudePart: RequestBody =
                        RequestBody.create(MediaType.parse("multipart/form-data"), latitude.toString())
                    val longitudePart: RequestBody =
                        RequestBody.create(MediaType.parse("multipart/form-data"), longitude.toString())
                    put("latitude", latitudePart)
                    put("longitude", longitudePart)
                }
            }

        return partMap
    }

    /**
     * imageType becomes the form field name and the file's own name becomes the upload filename.
     * For example, "/x/IMG_1.jpg" with "bill_image" gives field bill_image and filename IMG_1.jpg.
     * The body reads the file when the request is written, not here.
     */
    fun createPartImage(imageFilePath: String, imageType: String): MultipartBody.Part {

        val file = File(imageFilePath)
        val requestFile: RequestBody =
            RequestBody.create(MediaType.parse("image/*"), file)
        val resultPartImage: MultipartBody.Part =
            MultipartBody.Part.createFormData(imageType, file.name, requestFile)

        return resultPartImage
    }
}
