package glue

import ads2.AsyncAdTask
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URL
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.thread
import kotlin.concurrent.withLock
import kotlin.jvm.internal.Ref
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The app kinds of the mixed glue files that run. */
@RunWith(RobolectricTestRunner::class)
class MixedFilesTest {
    /** AsyncAdTask kind 1 against a local server: the server answers [body] (or 404 when null). */
    private fun fetchKey(kid: String, body: String?): String? {
        // Port 0 lets the system choose a free port, read back later through server.address.port.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/keys") { exchange ->
            val bytes = body?.toByteArray()
            // A length of -1 sends headers with no body, which is how the 404 case is answered.
            exchange.sendResponseHeaders(if (bytes == null) 404 else 200, bytes?.size?.toLong() ?: -1)
            bytes?.let { exchange.responseBody.write(it) }
            exchange.close()
        }
        server.start()
        try {
            val result = Ref.ObjectRef<String?>()
            val lock = ReentrantLock()
            val done = lock.newCondition()
            // Starting the thread while holding the lock means the task can only take the lock and
            // signal once await has released it, so the signal cannot be missed.
            lock.withLock {
                thread { AsyncAdTask(URL("http://127.0.0.1:${server.address.port}/keys"), result, kid, lock, done).run() }
                // Fails the test if the task has not signalled within ten seconds.
                assertTrue(done.await(10, TimeUnit.SECONDS))
            }
            return result.element
        } finally {
            // Stops the server with no delay even when the wait or the task fails.
            server.stop(0)
        }
    }

    @Test
    fun thePublicKeyFetchPicksTheKidAndSignals() {
        assertEquals("KEY-B", fetchKey("b", """{"a":"KEY-A","b":"KEY-B"}"""))
        // A kid that is not in the JSON gives an empty string, not null.
        assertEquals("", fetchKey("c", """{"a":"KEY-A"}"""))
    }

    @Test
    fun aFailedFetchStillSignalsAndLeavesNoKey() {
        // On a 404 the task still signals, so await returns true, and result stays null.
        assertEquals(null, fetchKey("a", null))
    }
}
