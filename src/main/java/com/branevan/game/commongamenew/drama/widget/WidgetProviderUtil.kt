/*
 * Matches a provider's fully qualified class name against two fixed tables: all providers for
 * request codes, and the three preset styles with their style names and preview pictures.
 */
package com.branevan.game.commongamenew.drama.widget

import com.branevan.game.commongamenew.R

/** Tells from a provider's class name which widget it is. */
object WidgetProviderUtil {

    /**
     * Order sets the request codes: DramaWidgetProvider gets 0 + 1 = 1, CommonLargeWidgetProvider
     * 7, an unknown name -1 + 1 = 0; reordering changes them.
     */
    private val providers = listOf(
        DramaWidgetProvider::class.java, DramaWidgetProviderTwo::class.java,
        RedPacketWidgetProvider::class.java, RedPacketWidgetProviderTwo::class.java,
        CommonStyleTwoWidgetProvider::class.java, CommonMiniWidgetProvider::class.java,
        CommonLargeWidgetProvider::class.java
    )

    /** The preset styles: provider, style name, preview picture. */
    private val commonStyles = listOf(
        Triple(CommonStyleTwoWidgetProvider::class.java, "style_two", R.drawable.widget_preview_style_two),
        Triple(CommonMiniWidgetProvider::class.java, "mini", R.drawable.widget_preview_mini),
        Triple(CommonLargeWidgetProvider::class.java, "large", R.drawable.widget_preview_large)
    )

    /**
     * Compares against Class.name, the fully qualified name, so a simple name never matches.
     */
    private fun commonStyle(clsName: String) = commonStyles.firstOrNull { it.first.name == clsName }

    fun getCommonWidgetStyleClazz(): List<Class<out BaseWidgetProvider>> = commonStyles.map { it.first }

    fun isCommonWidgetStyle(clsName: String) = commonStyle(clsName) != null

    fun isCommonStyleTwo(clsName: String) = clsName == CommonStyleTwoWidgetProvider::class.java.name

    fun isMiniStyle(clsName: String) = clsName == CommonMiniWidgetProvider::class.java.name

    /**
     * Only the two provider classes ending in Two match; CommonStyleTwoWidgetProvider does not.
     */
    fun isStyleTwo(clsName: String) =
        clsName == DramaWidgetProviderTwo::class.java.name || clsName == RedPacketWidgetProviderTwo::class.java.name

    /** A request code of its own for each provider's click intent. */
    fun getRequestCode(clsName: String) = providers.indexOfFirst { it.name == clsName } + 1

    /**
     * A name outside the preset styles gives "" here and 0 below, which is no drawable.
     */
    fun getProviderStyle(clsName: String) = commonStyle(clsName)?.second ?: ""

    fun getCommonWidgetStylePreviewImg(clsName: String) = commonStyle(clsName)?.third ?: 0
}
