package no.tv2.android.lib.data.sumo.user.model

/**
 * A changed password; the server's answer has no body.
 */
class PasswordResponseSuccess : LoginResponse()
