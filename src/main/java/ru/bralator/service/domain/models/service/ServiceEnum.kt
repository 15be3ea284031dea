package ru.bralator.service.domain.models.service

/**
 * Each constant supplies its own string, so renaming a constant leaves typeName output
 * unchanged.
 */
enum class ServiceEnum {

    SERVICE {
        override val typeName: String get() {
            return SERVICE_TYPE
        }
    },

    MAINTENANCE {
        override val typeName: String get() {
            return MAINTENANCE_TYPE
        }
    },

    /**
     * This constant's name differs from the "recall" string it returns.
     */
    RECALL_FROM_PUSH {
        override val typeName: String get() {
            return RECALL_TYPE
        }
    };

    companion object {

        private const val SERVICE_TYPE = "service"

        private const val MAINTENANCE_TYPE = "maintenance"

        private const val RECALL_TYPE = "recall"
    }

    abstract val typeName: String
}
