package security

/** Named only as the log tag of `ads2.AsyncAdTask`'s public-key fetch. */
class PublicKeyFetcher
