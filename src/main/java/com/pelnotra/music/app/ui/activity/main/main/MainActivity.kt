package com.pelnotra.music.app.ui.activity.main.main

import com.pelnotra.music.app.ui.activity.BaseActivity

/** Declared so BaseActivity's back rule compiles; the screen itself is written by "The start (main screen, written by another helper)". */
abstract class MainActivity : BaseActivity()
