/*
 * Enumerates two dealer types; each constant overrides typeName to return a fixed companion
 * string.
 */
package ru.bralator.service.domain.models.service

enum class DealerType {
	MAIN {
		override val typeName: String get() {
			return MAIN_TYPE_NAME
		}
	},
	SHORT {
		override val typeName: String get() {
			return SHORT_TYPE_NAME
		}
	};
	
	/**
	 * Each constant's getter returns a string equal to that constant's own name.
	 */
	abstract val typeName: String
	
	companion object {
		private const val MAIN_TYPE_NAME = "MAIN"
		private const val SHORT_TYPE_NAME = "SHORT"
	}
}
