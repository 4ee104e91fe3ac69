/*
 * Declares Retrofit endpoints for login, registration, logout, user updates, password changes and
 * token refresh, each sending its fields as a JSON map body. Functions marked @Enveloped return
 * the User taken out of the response wrapper. Only refreshToken is blocking: it returns a Call
 * that SportIdAuthenticator executes on the OkHttp thread during a 401 retry, where a suspend
 * function cannot be awaited.
 */
package app.sportid.network

import nu.veldezo.shared.data.network.Enveloped
import nu.veldezo.sportid.data.model.User
import nu.veldezo.sportid.data.model.UserToken
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface AuthService {

    @POST("v1/auth/login")
    suspend fun loginV1(@Body request: Map<String, @JvmSuppressWildcards Any>): UserToken

    @POST("v2/auth/login")
    suspend fun loginV2(@Body request: Map<String, @JvmSuppressWildcards Any>): UserToken

    @POST("v1/auth/register")
    suspend fun registerV1(@Body request: Map<String, @JvmSuppressWildcards Any>): UserToken

    @POST("v2/auth/register")
    suspend fun registerV2(@Body request: Map<String, @JvmSuppressWildcards Any>): UserToken

    @Enveloped
    @POST("v2/auth/email/resend")
    suspend fun resendVerificationEmail(@Body request: Map<String, @JvmSuppressWildcards Any>): User

    @Enveloped
    @POST("v1/user/update")
    suspend fun updateUser(@Body request: Map<String, @JvmSuppressWildcards Any>): User

    /**
     * The part name adds a filename to the Content-Disposition header, so the server sees
     * name="avatar"; filename="avatar.jpg" for the raw image body.
     */
    @Enveloped
    @Multipart
    @POST("v1/user/update")
    suspend fun uploadAvatar(@Part("avatar\"; filename=\"avatar.jpg\"") file: RequestBody): Response<User>

    /**
     * Same endpoint as updateUser, but the Response wrapper lets the caller read the HTTP status
     * instead of getting an exception on a non-2xx reply.
     */
    @Enveloped
    @POST("v1/user/update")
    suspend fun updateUserWrapped(@Body request: Map<String, @JvmSuppressWildcards Any>): Response<User>

    /** Changes the password; the body carries old_password and new_password. */
    @Enveloped
    @POST("v1/user/password")
    suspend fun changePassword(@Body request: Map<String, @JvmSuppressWildcards Any>): User

    @POST("v1/auth/logout")
    suspend fun logoutV1(@Body request: Map<String, @JvmSuppressWildcards Any>)

    @POST("v2/auth/logout")
    suspend fun logoutV2(@Body request: Map<String, @JvmSuppressWildcards Any>)

    @POST("v1/forgot-password/request")
    suspend fun requestPasswordReset(@Body request: Map<String, @JvmSuppressWildcards Any>)

    @POST("v1/token/refresh")
    fun refreshToken(@Body request: Map<String, @JvmSuppressWildcards Any>): Call<UserToken>

}
