package com.branevan.game.commongamenew.drama.data

/** A widget style configured by the backend: the playlet it opens and its two large preview pictures. */
data class WidgetStyleConfig(
    val jumpPlaylet: String?,
    val largeSizeStyleOneIcon: String?,
    val largeSizeStyleTwoIcon: String?
) {
    /** The preview can be switched when both styles have a picture. */
    fun canChange() = !largeSizeStyleOneIcon.isNullOrEmpty() && !largeSizeStyleTwoIcon.isNullOrEmpty()
}
