/*
 * Offers a choice of three navigation apps for a destination coordinate and launches the chosen
 * one through an intent. showDialog lists the apps and maps the tapped index to an analytics event
 * and one launch method, so the list order and the when branches must stay in step. The two Yandex
 * paths first check whether the targeted action resolves and otherwise open a store listing; the
 * Google path sends a navigation URI directly. Every failed launch is sent to Sentry, logged under
 * LOG_TAG and shown as a long toast.
 */
package ru.bralator.service.ui.fragments.dealers

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import io.sentry.Sentry
import ru.bralator.service.R
import ru.bralator.service.extensions.logE
import ru.bralator.service.utils.AnalyticsHelper

/**
 * Holds no state; every call receives the context and destination it needs.
 */
class NavigationServicesDialog {

    fun findDirectionByYandexNav(context: Context, latTo: Double, lngTo: Double) {
        var intent = Intent("ru.yandex.yandexnavi.action.BUILD_ROUTE_ON_MAP")
        intent.setPackage("ru.yandex.yandexnavi")
        // An empty result means no activity in the navigator package handles the route action.
        val resolveInfos = context.packageManager.queryIntentActivities(intent, 0)
        if (resolveInfos.size == 0) {
            // The replacement intent drops both the package restriction and the coordinates, so it
            // only opens the store page; if nothing handles market: URIs, startActivity throws and
            // the catch below runs.
            intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse("market://details?id=ru.yandex.yandexnavi")
        } else {
            // The longitude is sent under the key lon_to, not lng_to.
            intent.putExtra("lat_to", latTo)
            intent.putExtra("lon_to", lngTo)
        }
        // Catching Exception covers ActivityNotFoundException as well as any other launch failure.
        try {
            context.startActivity(intent)
        } catch (e: Exception) {
            Sentry.captureException(e)
            logE(LOG_TAG, "Failed to start activity", e)
            Toast.makeText(context, context.getString(R.string.dealer_navigation_fail), Toast.LENGTH_LONG).show()
        }
    }

    fun findDirectionByGoogle(context: Context, latTo: Double, lngTo: Double) {
        // Coordinates are written with Double's default formatting, so 55.75 and 37.62 give
        // google.navigation:q=55.75,37.62.
        val navigationUri = "google.navigation:q=$latTo,$lngTo"
        // No package is set, so any app that handles this scheme may take the intent.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(navigationUri))

        try {
            context.startActivity(intent)
        } catch (e: Exception) {
            Sentry.captureException(e)
            logE(LOG_TAG, "Failed to start activity", e)
            Toast.makeText(context, context.getString(R.string.dealer_navigation_fail), Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Same resolve-or-store fallback as the navigator method, aimed at the Yandex Maps package and
     * action.
     */
    fun findDirectionByYandexMap(context: Context, latTo: Double, lngTo: Double) {
        var intent = Intent("ru.yandex.yandexmaps.action.BUILD_ROUTE_ON_MAP")
        intent.setPackage("ru.yandex.yandexmaps")
        val resolveInfos = context.packageManager.queryIntentActivities(intent, 0)
        if (resolveInfos.size == 0) {
            intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse("market://details?id=ru.yandex.yandexmaps")
        } else {
            intent.putExtra("lat_to", latTo)
            intent.putExtra("lon_to", lngTo)
        }

        try {
            context.startActivity(intent)
        } catch (e: Exception) {
            Sentry.captureException(e)
            logE(LOG_TAG, "Failed to start activity", e)
            Toast.makeText(context, context.getString(R.string.dealer_navigation_fail), Toast.LENGTH_LONG).show()
        }
    }

    fun showDialog(context: Context, latTo: Double, lngTo: Double) {
        // Index order here is the contract with the when block below: 0 Google, 1 Yandex Maps, 2
        // Yandex navigator.
        val items = arrayOfNulls<CharSequence>(3)
        items[0] = context.resources.getString(R.string.dealer_navigation_dialog_googlemaps)
        items[1] = context.resources.getString(R.string.dealer_navigation_dialog_yandexmaps)
        items[2] = context.resources.getString(R.string.dealer_navigation_dialog_yandexnav)
        val builder = AlertDialog.Builder(context)
        builder.setTitle(context.resources.getString(R.string.dealer_navigation_dialog_title))
        // Tapping a list item dismisses the dialog by itself; the dialog argument is not used.
        builder.setItems(items) { d, item ->
            when (item) {
                0 -> {
                    // The event is sent before launching, so it is recorded even when the launch
                    // then fails.
                    AnalyticsHelper.sendAnalyticsEventWithParams(
                        "app_dealer_select_map",
                        "value",
                        "google"
                    )

                    findDirectionByGoogle(context, latTo, lngTo)
                }
                1 -> {
                    AnalyticsHelper.sendAnalyticsEventWithParams(
                        "app_dealer_select_map",
                        "value",
                        "yandex"
                    )

                    findDirectionByYandexMap(context, latTo, lngTo)
                }
                2 -> {
                    AnalyticsHelper.sendAnalyticsEventWithParams(
                        "app_dealer_select_map",
                        "value",
                        "yandex_navigator"
                    )

                    findDirectionByYandexNav(context, latTo, lngTo)
                }
            }
        }
        // A null listener means Cancel only closes the dialog.
        builder.setNegativeButton(android.R.string.cancel, null)
        builder.create().show()
    }
}
