/*
 * Turns a device location into readable text. It asks the platform Geocoder for at most one match
 * and emits that address's lines joined with newlines, or None when there is no match. Any failure
 * is sent to Sentry, logged and passed on as the Single's error.
 */
package ru.bralator.service.domain.interactors.location

import android.content.Context
import android.location.Geocoder
import android.location.Location
import io.reactivex.Single
import io.sentry.Sentry
import java.util.Locale
import javax.inject.Inject
import ru.bralator.service.di.scopes.PresenterScope
import ru.bralator.service.extensions.logW
import ru.bralator.service.misc.SupportOptional

private const val MAX_RESULTS = 1

@PresenterScope
class GetLocationAddressInteractor @Inject constructor(
    context: Context
) {
    private val geocoder = Geocoder(context, Locale.getDefault())
    private val logTag: String = "GetLocationAddressInteractor"

    fun execute(location: Location): Single<SupportOptional<String>> = Single.create { emitter ->
        try {
            val addresses = geocoder.getFromLocation(
                location.latitude,
                location.longitude,
                MAX_RESULTS
            )

            // The Geocoder lookup blocks, so the subscriber may have gone by the time it returns;
            // nothing is emitted in that case.
            if (emitter.isDisposed) {
                return@create
            }

            if (addresses.isNullOrEmpty()) {
                emitter.onSuccess(SupportOptional.None)
            } else {
                val address = addresses[0]
                // maxAddressLineIndex is the last valid index, so the range is inclusive: index 1
                // gives two lines, and -1 gives an empty string.
                val addressLines =
                    (0..address.maxAddressLineIndex).map { address.getAddressLine(it) }

                val formattedAddress = addressLines.joinToString("\n")

                emitter.onSuccess(SupportOptional.Some(formattedAddress))
            }
        } catch (throwable: Throwable) {
            Sentry.captureException(throwable)

            logW(logTag, "Failed to get address", throwable)

            if (!emitter.isDisposed) {
                emitter.onError(throwable)
            }
        }
    }

}
