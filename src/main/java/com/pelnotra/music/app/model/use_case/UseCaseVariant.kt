package com.pelnotra.music.app.model.use_case

/** Which library list a MusicUseCase built over local songs serves. */
enum class UseCaseVariant { SONGS, ARTISTS }
