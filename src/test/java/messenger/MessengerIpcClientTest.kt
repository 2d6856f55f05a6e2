/*
 * Tests the messenger IPC client against an in-process messenger service bound for the
 * registration intent. A request resolves with the reply's data bundle. A one-way request succeeds
 * with a null result only when the service acknowledges it.
 */
package messenger

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import com.google.android.gms.cloudmessaging.MessengerService
import com.google.android.gms.cloudmessaging.zzq
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MessengerIpcClientTest {

    @Test
    fun requestsGetTheirReplyAndOneWayRequestsNeedTheirAck() {
        val context = RuntimeEnvironment.getApplication()
        // The stand-in answers with the request's "q" and acknowledges only requests asking for it.
        val service = MessengerService { request ->
            Bundle().apply {
                putBundle("data", Bundle().apply { putString("answer", "re: " + request.getString("q")) })
                if (request.getBoolean("ack")) putBoolean("ack", true)
            }
        }
        // Binding the registration intent aimed at the Play services package returns this
        // service's binder, so the client talks to it in-process.
        shadowOf(context).setComponentNameAndServiceForBindServiceForIntent(
            Intent("com.google.android.c2dm.intent.REGISTER").setPackage("com.google.android.gms"),
            ComponentName("com.google.android.gms", "Registration"),
            service.getBinder()
        )
        val client = MessengerIpcClient.getInstance(context)

        // All three sends are queued before the main looper runs, so every reply arrives during
        // the single idle call.
        val reply = client.sendRequest(Bundle().apply { putString("q", "token") })
        val acked = client.sendOneWay(Bundle().apply { putBoolean("ack", true) })
        val unacked = client.sendOneWay(Bundle())
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("re: token", reply.result.getString("answer"))
        assertTrue(acked.isSuccessful)
        assertNull(acked.result)
        // Without an ack, the one-way task fails with a zzq exception.
        assertTrue(unacked.exception is zzq)
    }
}
