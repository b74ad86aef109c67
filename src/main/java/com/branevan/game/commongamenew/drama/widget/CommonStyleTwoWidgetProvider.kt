/*
 * Adds no code; its preset style is "style_two", request code 5.
 */
package com.branevan.game.commongamenew.drama.widget

class CommonStyleTwoWidgetProvider : BaseWidgetProvider()
