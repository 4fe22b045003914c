/*
 * Exposes two LiveData values, a nullable selected post and a loading flag, and holds the injected
 * post repository privately.
 */
package com.pridatec.travel.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import user.PostRepository
import javax.inject.Inject

class ViewModelHome @Inject constructor(private val postRepository: PostRepository) : ViewModel() {

    val selectedPostLive = MutableLiveData<com.pridatec.travel.api.model.PostItem?>()
    val isLoadingLive = MutableLiveData<Boolean>()
}
