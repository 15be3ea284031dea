/*
 * Lists service request types, each giving a fixed Russian display label through typeName.
 */
package ru.bralator.service.domain.models.service

enum class TypeEnum {

    TS {
        override val typeName get() = SERVICE_ENTRY_TS_TYPE
    },
    DIAGNOSTICS {
        override val typeName get() = SERVICE_ENTRY_DIAGNOSTICS_TYPE
    },
    SERVICE_ENTRY {
        override val typeName get() = SERVICE_ENTRY_TYPE
    },
    FAULT {
        override val typeName get() = SERVICE_ENTRY_FAULT_TYPE
    };

    /**
     * Each constant overrides this getter to return a private companion constant, so every label
     * string is defined once in the companion.
     */
    abstract val typeName: String

    companion object {
        private const val SERVICE_ENTRY_TYPE = "Запись на сервис"
        private const val SERVICE_ENTRY_TS_TYPE = "Техническое обслуживание"
        private const val SERVICE_ENTRY_DIAGNOSTICS_TYPE = "Диагностика"
        private const val SERVICE_ENTRY_FAULT_TYPE = "Неисправность"
    }
}
