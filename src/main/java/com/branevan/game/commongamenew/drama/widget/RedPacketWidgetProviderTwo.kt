/*
 * Adds no code; isStyleTwo is true for it, with request code 4.
 */
package com.branevan.game.commongamenew.drama.widget

class RedPacketWidgetProviderTwo : BaseWidgetProvider()
