/*
 * Stand-in for the start-up initialiser of the app's outside SDKs (its status type comes from an initializer
 * library that is not served). Here no SDK starts: the status is Failed from the start.
 */
package com.pelnotra.music.app.initializer

import ai.fusion.character.merge.initializer.custom.InitializerStatus
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class AppInitializer private constructor() {
    val status: StateFlow<InitializerStatus> = MutableStateFlow(InitializerStatus.Failed)

    companion object {
        @JvmStatic
        val instance = AppInitializer()
    }
}
