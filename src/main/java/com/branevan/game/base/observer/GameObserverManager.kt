/*
 * Keeps callbacks per int type and calls each one of a type with the data passed.
 */
package com.branevan.game.base.observer

/** Tells the observers registered for a type of what happened. */
object GameObserverManager {
    private const val WIDGET_TYPE = 1

    private val observers = HashMap<Int, MutableList<(Any?) -> Unit>>()

    fun getWidgetType() = WIDGET_TYPE

    @Synchronized
    fun addObserver(type: Int, observer: (Any?) -> Unit) {
        observers.getOrPut(type) { ArrayList() }.add(observer)
    }

    fun notified(type: Int, data: Any?) {
        // The copy lets callbacks run outside the lock and add observers mid-loop.
        val registered = synchronized(this) { observers[type]?.toList() } ?: return
        registered.forEach { it(data) }
    }
}
