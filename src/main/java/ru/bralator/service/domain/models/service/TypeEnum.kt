package ru.bralator.service.domain.models.service

enum class TypeEnum {

    TS {
        override fun getTypeName() = SERVICE_ENTRY_TS_TYPE
    },
    DIAGNOSTICS {
        override fun getTypeName() = SERVICE_ENTRY_DIAGNOSTICS_TYPE
    },
    SERVICE_ENTRY {
        override fun getTypeName() = SERVICE_ENTRY_TYPE
    },
    FAULT {
        override fun getTypeName() = SERVICE_ENTRY_FAULT_TYPE
    };

    /**
     * Each constant returns a fixed Russian label from the companion object, so renaming a
     * constant leaves its label text unchanged.
     */
    abstract fun getTypeName(): String

    companion object {
        private const val SERVICE_ENTRY_TYPE = "Запись на сервис"
        private const val SERVICE_ENTRY_TS_TYPE = "Техническое обслуживание"
        private const val SERVICE_ENTRY_DIAGNOSTICS_TYPE = "Диагностика"
        private const val SERVICE_ENTRY_FAULT_TYPE = "Неисправность"
    }
}
