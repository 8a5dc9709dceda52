package md

/** The older home's name for the remote-config switches. */
typealias RemoteConfig = config.ConfigStore
