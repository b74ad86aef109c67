package com.branevan.game.commongamenew.drama.data

/** One step of the withdraw list: the points it costs, the money it gives, and what it asks. */
data class WithdrawItem(val point: Int, val amount: String, val type: Int, val level: Int, val state: Int)
