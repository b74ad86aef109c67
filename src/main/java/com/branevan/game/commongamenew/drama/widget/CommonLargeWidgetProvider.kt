/*
 * Adds no code; its preset style is "large", request code 7.
 */
package com.branevan.game.commongamenew.drama.widget

class CommonLargeWidgetProvider : BaseWidgetProvider()
