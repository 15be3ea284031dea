/*
 * Carries the fields of a fake-product report as non-null strings: the inspection id, the
 * reporter's contacts, purchase details, a comment, two image fields and a product code.
 */
package ru.bralator.service.domain.models.verification

data class VerificationFakeReportRequest(
    val inspectionId:String,
    val nameSurname:String,
    val email:String,
    val phoneNumber:String,
    val trade:String,
    val purchaseAddress:String,
    val comment:String,
    val billImage:String,
    val productImage:String,
    val productCode:String
    )
