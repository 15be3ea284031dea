package ru.bralator.service.domain.models.service

/**
 * Each constant supplies its own string, so renaming a constant leaves getTypeName output
 * unchanged.
 */
enum class ServiceEnum {

    SERVICE {
        override fun getTypeName(): String {
            return SERVICE_TYPE
        }
    },

    MAINTENANCE {
        override fun getTypeName(): String {
            return MAINTENANCE_TYPE
        }
    },

    /**
     * This constant's name differs from the "recall" string it returns.
     */
    RECALL_FROM_PUSH {
        override fun getTypeName(): String {
            return RECALL_TYPE
        }
    };

    companion object {

        private const val SERVICE_TYPE = "service"

        private const val MAINTENANCE_TYPE = "maintenance"

        private const val RECALL_TYPE = "recall"
    }

    abstract fun getTypeName(): String
}
