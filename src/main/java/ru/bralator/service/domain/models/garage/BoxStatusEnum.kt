/*
 * Lists the status values a Telematics record keeps in boxStatus.
 */
package ru.bralator.service.domain.models.garage

enum class BoxStatusEnum() {
  BOUND,
  NOT_FOUND,
  EXIST,
  INCORRECT_PTS,
  NO_DATA,
  NO_BALANCE
}
