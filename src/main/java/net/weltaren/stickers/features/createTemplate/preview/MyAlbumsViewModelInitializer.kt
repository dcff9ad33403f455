/*
 * Returns the MyAlbumsViewModel scoped to the given activity when invoked; ViewModelProviders
 * creates it once and hands back that instance later.
 */
package net.weltaren.stickers.features.createTemplate.preview

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProviders
import net.weltaren.stickers.features.home.albums.model.MyAlbumsViewModel

class MyAlbumsViewModelInitializer(private val activity: FragmentActivity) : Function0<ViewModel> {

    override fun invoke(): ViewModel {
        return ViewModelProviders.of(activity).get(MyAlbumsViewModel::class.java)
    }
}
