/*
 * Holds the home tab model in one process-wide field that AppConfig reads.
 */
package com.branevan.game.commongamenew.drama.model

import com.branevan.game.commongamenew.drama.data.HomeTabModel

object HomeViewModel {
    /** The home screen's model; none until it is set. */
    var homeTabModel: HomeTabModel? = null
}
