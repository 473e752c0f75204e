/*
 * Keeps one Realm instance for the favorites screen and closes it when the view model is cleared.
 * Factory builds the view model for the fragment.
 */
package com.android.apps.views.fragments.detail.favorite

import androidx.lifecycle.ViewModel
import com.android.apps.components.factory.NewInstanceFactory
import com.android.apps.model.Favorite
import com.android.apps.realm.asFlow
import com.android.apps.realm.getFavorites
import io.realm.Realm
import io.realm.RealmResults
import kotlinx.coroutines.flow.Flow

class FavoriteViewModel : ViewModel() {

    /**
     * Opened once and shared by every flow the getter creates.
     */
    private val realm: Realm = Realm.getDefaultInstance()

    val flowFavorites: Flow<RealmResults<Favorite>>
        get() = getFavorites(realm).asFlow()

    override fun onCleared() {
        super.onCleared()
        realm.close()
    }

    class Factory : NewInstanceFactory<FavoriteViewModel>() {
        override fun createInstance(): FavoriteViewModel = FavoriteViewModel()
    }
}
