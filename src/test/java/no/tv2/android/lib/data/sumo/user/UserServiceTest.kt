package no.tv2.android.lib.data.sumo.user

import no.tv2.android.lib.data.sumo.SumoStandIn
import no.tv2.android.lib.data.sumo.parental.ParentalControlUserStatus
import no.tv2.android.lib.data.sumo.user.model.LoginResponseError
import no.tv2.android.lib.data.sumo.user.model.UserDataError
import no.tv2.android.lib.data.sumo.user.model.UserErrorResponse
import no.tv2.android.lib.data.sumo.user.model.LoginResponseSuccess
import no.tv2.android.lib.data.sumo.user.verifyphone.model.PhoneVerificationResponse
import no.tv2.android.lib.data.sumo.user.verifysession.model.VerifySessionResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import retrofit2.HttpException

class UserServiceTest {
    @get:Rule
    val sumo = SumoStandIn()

    @Test
    fun registerLoginLogoutPhoneVerificationAndParentalPin() {
        val users = sumo.repository.userService
        assertEquals("kari@example.org", (sumo.register() as LoginResponseSuccess).email)
        // Registering the same email again is answered with a USER_EXISTS error response, not an
        // exception.
        assertEquals(UserDataError.USER_EXISTS, (sumo.register() as UserErrorResponse).errorCode)
        users.logout().blockingGet()
        // After logout the viewing session reads as not authenticated, so the logins below start
        // from a signed-out state.
        assertEquals(VerifySessionResponse.STATUS_NOT_AUTHENTICATED, users.verifyViewingSession().blockingGet().status)

        val refused = users.login("kari@example.org", "wrong").blockingGet() as LoginResponseError
        assertEquals("WRONG_CREDENTIALS", refused.errorCode)
        // The birth year given at registration comes back on a later login.
        assertEquals(1990, (users.login("kari@example.org", "secret").blockingGet() as LoginResponseSuccess).dateOfBirth!!.year)

        assertEquals(PhoneVerificationResponse.Success, users.requestPhoneVerificationSms("+4790000000").blockingGet())
        // A wrong code yields an Error response. The right one is read from the code the server
        // recorded for that number.
        assertTrue(users.verifySmsCode("0").blockingGet() is PhoneVerificationResponse.Error)
        assertEquals(PhoneVerificationResponse.Success, users.verifySmsCode(sumo.server.smsCodes.getValue("+4790000000")).blockingGet())
        // A newly entered number is confirmed against the code sent to it, and kept.
        assertEquals(PhoneVerificationResponse.Success, users.requestPhoneVerificationSms("+4791111111").blockingGet())
        assertTrue(users.verifySmsCode("0").blockingGet() is PhoneVerificationResponse.Error)
        assertEquals(PhoneVerificationResponse.Success, users.verifySmsCode(sumo.server.smsCodes.getValue("+4791111111")).blockingGet())
        assertEquals("+4791111111", users.user().blockingGet().mobileNumber)

        assertEquals(ParentalControlUserStatus.Success("15", true), users.setPin("15", "1234").blockingGet())
        users.verifyParentalControlPin("1234").blockingAwait()
        // blockingAwait rethrows the server's refusal of a wrong PIN as an HttpException.
        assertThrows(HttpException::class.java) { users.verifyParentalControlPin("4321").blockingAwait() }
    }
}
