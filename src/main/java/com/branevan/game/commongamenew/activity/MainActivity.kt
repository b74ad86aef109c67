package com.branevan.game.commongamenew.activity

import android.app.Activity

/** The launcher activity; every widget click opens it. */
class MainActivity : Activity()
