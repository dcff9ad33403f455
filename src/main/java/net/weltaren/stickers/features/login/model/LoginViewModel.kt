/*
 * Gives the login screens their server requests as LiveData of Resource. Each method passes its
 * arguments unchanged to the matching Repository call and keeps no state of its own. Callers
 * observe the returned LiveData to get the loading, success or failure result.
 */
package net.weltaren.stickers.features.login.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import net.weltaren.stickers.utilities.helper.constants.APIConstants
import net.weltaren.stickers.utilities.network.Repository
import net.weltaren.stickers.utilities.network.Resource

/**
 * This view model contains live data and business logic for login.
 *
 */
class LoginViewModel : ViewModel() {
    // getting user token

    fun signInAPI(
        username: String,
        password: String
    ): LiveData<Resource<LoginData>> {
        // No validation happens here, so empty usernames or passwords reach Repository as they
        // are.
        return Repository.signIn(username, password)
    }

    // creating guest user token

    fun createGuestUser(): LiveData<Resource<LoginData>> {
        // Takes no credentials and returns the same LoginData result type as a normal sign-in.
        return Repository.createGuestUser()
    }

    //SIGN UP

    fun signUp(
        firstName: String,
        secondName: String,
        password: String,
        email: String,
        gender: APIConstants.Gender,
        isElder: Boolean,
        captchaToken: String,
        countryId: Int
    ): LiveData<Resource<Unit>> {
        // The Unit payload means only the request's status comes back, with no user data.
        return Repository.signUp(
            firstName,
            secondName,
            password,
            email,
            gender,
            isElder,
            captchaToken,
            countryId
        )
    }

    // facebook and google sign in

    fun signInWithSocial(
        firstName: String,
        lastName: String,
        email: String,
        token: String,
        uniqueId: String,
        socialType: APIConstants.SocialType
    ): LiveData<Resource<LoginData>> {
        // Returns the same result type as signInAPI; this is the LoginData type that
        // SocialLoginObserver's handlers are registered for.
        return Repository.signInWithSocial(firstName, lastName, email, token, uniqueId, socialType)
    }

    fun forgotPasswordApi(
        email: String
    ): LiveData<Resource<Unit>> {
        // Like signUp, this reports only success or failure, with no data.
        return Repository.forgotPassword(
            email
        )
    }

    /**
     * UserAlbumInfo is not imported, so it comes from this same model package.
     */
    fun getUserAlbumInfo(): LiveData<Resource<UserAlbumInfo>> {
        return Repository.getUserAlbumInfo()
    }
}
