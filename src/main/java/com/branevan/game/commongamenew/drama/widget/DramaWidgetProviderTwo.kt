/*
 * Adds no code; isStyleTwo is true for it, with request code 2.
 */
package com.branevan.game.commongamenew.drama.widget

class DramaWidgetProviderTwo : BaseWidgetProvider()
