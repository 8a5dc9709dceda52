package app.sqlite

/** A database connection, as OneArgAdapter's kind 1 expects its argument to be. */
interface DbConnection
