/*
 * Offers two choices of who will arrive, ME or SOME, each returning a Russian label.
 */
package ru.bralator.service.domain.models.service

enum class WhoComesEnum {

    ME {
        override fun getTypeName() = SERVICE_ENTRY_TS_TYPE
    },
    SOME {
        override fun getTypeName() = SERVICE_ENTRY_DIAGNOSTICS_TYPE
    };

    /**
     * Unlike TypeEnum, this is a function, so callers call getTypeName() rather than reading a
     * property.
     */
    abstract fun getTypeName(): String

    companion object {
        private const val SERVICE_ENTRY_TS_TYPE = "приеду я"
        private const val SERVICE_ENTRY_DIAGNOSTICS_TYPE = "приедет другой человек"

    }
}
