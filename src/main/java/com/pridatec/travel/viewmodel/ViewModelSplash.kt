/*
 * Carries two startup results as LiveData, app info and an OAuth token response, each wrapped in
 * VmResponse. The login, user and post services are injected and exposed, but no request is issued
 * here.
 */
package com.pridatec.travel.viewmodel

import androidx.lifecycle.MutableLiveData
import app.travel.post.PostMapViewModel
import com.pridatec.travel.api.PridatecLoginService
import com.pridatec.travel.api.PridatecPostService
import com.pridatec.travel.api.PridatecUserService
import com.pridatec.travel.api.VmResponse
import com.pridatec.travel.api.resp.AppInfoResp
import com.pridatec.travel.api.resp.OauthTokenResp
import com.pridatec.travel.api.vmservice.LoginService
import com.pridatec.travel.api.vmservice.PostService
import com.pridatec.travel.api.vmservice.UserService
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class ViewModelSplash @Inject constructor (
    @PridatecLoginService val loginService: LoginService,
    @PridatecUserService val userService: UserService,
    @PridatecPostService val postService: PostService) : PostMapViewModel() {
    /**
     * Both start empty, so value is null until a result is posted.
     */
    val appInfoResult= MutableLiveData<VmResponse<AppInfoResp>>()
    val tokenResult= MutableLiveData<VmResponse<OauthTokenResp>>()
}
