/*
 * Immutable value carrying one session id; equality compares only it.
 */
package app.session

data class SessionDetails(val sessionId: String)
