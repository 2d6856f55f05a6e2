package auth

import sc.x

import authdata.AuthDomains
import authdata.AuthStorage
import config.RequestConfiguration

import repository.ABaseDataRepository

/**
 * Auth data repository built on the storage, the domains and the grouped API services.
 */
class AuthRepository(
    requestConfiguration: RequestConfiguration,
    val authStorage: AuthStorage,
    service: ApiServices,
    val authDomains: AuthDomains,
    tv2PlayRequestBuilder: x.b_2
) : ABaseDataRepository
