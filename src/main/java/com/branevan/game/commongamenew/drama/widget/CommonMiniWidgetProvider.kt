/*
 * Adds no code; its preset style is "mini", request code 6.
 */
package com.branevan.game.commongamenew.drama.widget

class CommonMiniWidgetProvider : BaseWidgetProvider()
