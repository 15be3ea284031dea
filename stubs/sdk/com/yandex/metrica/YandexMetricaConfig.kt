// Stand-in for Yandex AppMetrica (not served): the activation config. The stand-in sends nothing,
// so the config carries nothing.
package com.yandex.metrica

class YandexMetricaConfig private constructor() {

    class Builder internal constructor() {
        fun build() = YandexMetricaConfig()
    }

    companion object {
        @JvmStatic
        fun newConfigBuilder(apiKey: String) = Builder()
    }
}
