/*
 * Adds no code; its click request code from WidgetProviderUtil is 3.
 */
package com.branevan.game.commongamenew.drama.widget

class RedPacketWidgetProvider : BaseWidgetProvider()
