/*
 * Steps the stored preview index through the providers WidgetUtils lists, wrapping at the end.
 */
package com.branevan.game.commongamenew.drama.config

import com.branevan.game.commongamenew.data.LocalDataManager
import com.branevan.game.commongamenew.drama.helper.WidgetUtils

object WidgetConfig {

    /** Moves the wake widget's preview to the next provider, back to the first after the last. */
    fun changeWidgetStyle() {
        val count = WidgetUtils.getWidgetProviderArr(true).size
        // With three providers, index 2 becomes (2 + 1) % 3 = 0.
        LocalDataManager.setWidgetPreviewStyle((LocalDataManager.getWidgetPreviewStyle() + 1) % count)
    }
}
