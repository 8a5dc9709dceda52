/*
 * Stand-in for firebase-sessions' SessionSubscriber (com.google.firebase:firebase-sessions), under the
 * name the code gives it. No member is called.
 */
package subscriber

interface Subscriber
