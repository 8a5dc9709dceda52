package com.fenvano.ads.base

/** The state of an ad unit or pool, shared by both ad stacks. */
enum class AdStatus { None, Loading, Ready, Failure, Shown }

/** How a pool loads its units: all at once, or one after another until one is Ready (ordinal 0 / 1). */
enum class AdLoadStrategy { Parallel, Alternative }
