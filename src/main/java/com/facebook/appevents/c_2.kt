package com.facebook.appevents

/** What the albums page asks of its view model (the app's own class, under this name in the code). */
abstract class c_2
