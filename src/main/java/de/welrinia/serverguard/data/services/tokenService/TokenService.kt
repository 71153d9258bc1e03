/*
 * Declares a suspending call that yields a token string for injection.
 */
package de.welrinia.serverguard.data.services.tokenService

interface TokenService {
    suspend fun getToken(): String
}
