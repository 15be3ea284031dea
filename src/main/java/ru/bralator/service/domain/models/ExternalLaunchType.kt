/*
 * Kinds of external launch, each carrying its own string in type.
 */
package ru.bralator.service.domain.models

enum class ExternalLaunchType(val type: String) {
    SUGGESTION("suggestion"),
    ORDER("order"),
    CHAT("chat"),
    URL("url"),
    HOME("home"),
    PROFILE("profile"),
    INFO("info"),
    SERVICE("service"),
    /**
     * Here the name differs from type, so matching strings against name would miss it.
     */
    ABH("avn"),
    NEWS("news"),
    DEALERS("dealers"),
    VERIFICATION("labelVerification"),
    ROAD_HELP("emergency"),
    INDICATORS("indicators"),
    FEEDBACK("feedback"),
    ADD_AUTO("addAuto"),
    YANDEX("yandex"),
    RECALL("recall")
}
