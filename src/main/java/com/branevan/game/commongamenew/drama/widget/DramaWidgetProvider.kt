/*
 * Adds no code; WidgetProviderUtil gives its click intent request code 1.
 */
package com.branevan.game.commongamenew.drama.widget

class DramaWidgetProvider : BaseWidgetProvider()
