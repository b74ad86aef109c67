/*
 * AppConfig.isRedPacketModel is true when HomeViewModel holds either constant.
 */
package com.branevan.game.commongamenew.drama.data

/** The home screen's model groups that show red packets. */
enum class HomeTabModel {
    ONLY_RED_PACKET_GROUP,
    FIRST_RED_PACKET_GROUP
}
