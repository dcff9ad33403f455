/*
 * Supplies the LoginViewModel for a FragmentActivity through ViewModelProviders, so repeated calls
 * for the same activity return the instance its ViewModelStore keeps.
 */
package net.weltaren.stickers.features.login

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import net.weltaren.stickers.features.login.model.LoginViewModel

class LoginViewModelLazy(private val activity: FragmentActivity)
    : Function0<LoginViewModel> {

    override fun invoke(): LoginViewModel {
        return ViewModelProviders.of(activity).get(LoginViewModel::class.java)
    }

}
