/*
 * Lists the remote config parameters the app can read. Each constant overrides key with a getter
 * that returns one private string from the companion object. The entries fall into groups: a
 * technical-works message, an Android version value, a top layout message, an app lock screen, and
 * a script with its enable switch. Each group pairs an is_ flag key with text or title keys.
 */
package ru.bralator.service.domain.models.remote_config

/**
 * Each constant maps to a remote config key through key. Constant names differ from the keys,
 * so look values up by key, not by name. Changing a string changes which remote parameter is
 * read.
 */
enum class RemoteConfigEnum {
    MESSAGE_TECHNICAL_WORKS {
        override val key: String get() = SHOW_MESSAGE_ABOUT_TECHNICAL_WORKS
    },
    /**
     * The flag key differs from MESSAGE_TECHNICAL_WORKS's key only by its is_ prefix, so swapping
     * the two constants would read the text as the flag.
     */
    IS_NEED_MESSAGE_TECHNICAL_WORKS {
        override val key: String get() = IS_SHOW_MESSAGE_ABOUT_TECHNICAL_WORKS
    },
    MESSAGE_ABOUT_TECHNICAL_WORKS_TITLE {
        override val key: String get() = SHOW_MESSAGE_ABOUT_TECHNICAL_WORKS_TITLE
    },
    ANDROID_VERSION_NAME_CHECK {
        override val key: String get() = ANDROID_VERSION_NAME
    },
    IS_NEED_TOP_LAYOUT_MESSAGE_SHOW {
        override val key: String get() = IS_NEED_TOP_LAYOUT_MESSAGE
    },
    TOP_LAYOUT_MESSAGE_TEXT_SHOW {
        // The constant's name ends in TEST but its value ends in _text, and only the value is sent
        // to remote config.
        override val key: String get() = TOP_LAYOUT_MESSAGE_TEST
    },
    TOP_LAYOUT_MESSAGE_TEXT_TITLE {
        override val key: String get() = TOP_LAYOUT_MESSAGE_TITLE
    },
    IS_NEED_LOCK_APP_SHOW {
        override val key: String get() = IS_NEED_LOCK_APP
    },
    LOCK_APP_TEXT_SHOW {
        override val key: String get() = LOCK_APP_TEXT
    },
    LOCK_APP_TITLE_SHOW {
        override val key: String get() = LOCK_APP_TITLE
    },
    /**
     * Only the two script keys end in _android, so they name parameters separate from any
     * unsuffixed keys.
     */
    SCRIPT_FOR_YANDEX_PLUS { override val key: String get() = SCRIPT_FOR_YANDEX },
    SHOULD_USE_SCRIPT { override val key: String get() = IS_SCRIPT_ENABLED };



    /**
     * Every constant must override this getter or the enum does not compile. Each access returns
     * the same companion string.
     */
    abstract val key: String

    /**
     * Private, so the raw key strings are reachable only through key.
     */
    companion object {
        /**
         * Each of these twelve strings is used by exactly one enum constant, and no two of them
         * are equal.
         */
        private const val SHOW_MESSAGE_ABOUT_TECHNICAL_WORKS = "show_message_about_technical_works"
        private const val SHOW_MESSAGE_ABOUT_TECHNICAL_WORKS_TITLE = "show_message_about_technical_works_title"
        private const val IS_SHOW_MESSAGE_ABOUT_TECHNICAL_WORKS = "is_show_message_about_technical_works"
        private const val ANDROID_VERSION_NAME = "android_version"
        private const val IS_NEED_TOP_LAYOUT_MESSAGE = "is_need_top_layout_message"
        private const val TOP_LAYOUT_MESSAGE_TEST = "top_layout_message_text"
        private const val TOP_LAYOUT_MESSAGE_TITLE = "top_layout_message_text_title"
        private const val IS_NEED_LOCK_APP = "is_need_lock_app"
        private const val LOCK_APP_TEXT = "lock_app_text"
        private const val LOCK_APP_TITLE = "lock_app_text_title"
        private const val SCRIPT_FOR_YANDEX = "script_for_yandex_android"
        private const val IS_SCRIPT_ENABLED = "is_script_enabled_android"
    }

}
