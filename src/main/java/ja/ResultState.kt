package ja

/** The same library-change types as `result.*`, under the package other collectors import. */
typealias ResultState = result.ResultState
/**
 * These are aliases, not new types, so is-checks match under either name.
 */
typealias AlbumResult = result.AlbumResult
typealias ErrorResult = result.ErrorResult
