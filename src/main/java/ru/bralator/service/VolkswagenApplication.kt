package ru.bralator.service

import android.app.Application

import com.yandex.metrica.YandexMetrica
import com.yandex.metrica.YandexMetricaConfig

import io.reactivex.plugins.RxJavaPlugins

import ru.bralator.service.di.Injector
import ru.bralator.service.extensions.logE

class VolkswagenApplication : Application() {

    /* отслеживание состояния запущен ли чат */
    var isChatOpen: Boolean = false
    /* id открытого чата */
    var openedChatId: String = ""

    override fun onCreate() {
        super.onCreate()

        // The injector is set up first, before the error handler and AppMetrica, so the app
        // component exists for everything after it.
        initInjector()
        /*
        * Глобальный обработчик ошибок rxjava:
        * необработанные ошибки логируются, а не роняют приложение
        */
        RxJavaPlugins.setErrorHandler { e ->
            logE(
                    "RxJavaErrorHandler",
                    "Unhandled error",
                    e)
        }
        initYandexAppMetrica()
    }

    /*
     * Инициализация зависимости
     */
    private fun initInjector() {
        Injector.plusAppComponent(this)
    }

    /*
    * Инициализация AppMetrica
    */
    private fun initYandexAppMetrica() {
        val config = YandexMetricaConfig.newConfigBuilder("YANDEX_METRICA_API_KEY").build()

        YandexMetrica.activate(this.applicationContext, config)
        //Включаем трекинг сессий
        YandexMetrica.enableActivityAutoTracking(this)
    }
}
