package ru.bralator.service.ui.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import ru.bralator.service.Constants

object IntentUtils {

    /**
     * Opens the app's page in the Play Store app, or on the Play Store site when no store app is
     * installed.
     */
    fun openAppInStore(context: Context) {
        val packageName = context.packageName
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
        } catch (e: ActivityNotFoundException) {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(Constants.getStoreLink(packageName))))
        }
    }
}
