// Stand-in for Yandex AppMetrica (not served): an analytics service; this one records and sends
// nothing, so the app's start runs as it does with AppMetrica.
package com.yandex.metrica

import android.app.Application
import android.content.Context

object YandexMetrica {

    @JvmStatic
    fun activate(context: Context, config: YandexMetricaConfig) {
    }

    @JvmStatic
    fun enableActivityAutoTracking(application: Application) {
    }
}
