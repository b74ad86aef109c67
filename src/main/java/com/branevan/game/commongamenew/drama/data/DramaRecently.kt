package com.branevan.game.commongamenew.drama.data

import java.io.Serializable

/** The drama watched last: its cover image, title and number of episodes. */
data class DramaRecently(val coverImage: String?, val title: String?, val total: Int) : Serializable
