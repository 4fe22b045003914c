/*
 * Builds every view model by hand, choosing the constructor by class. Each create call makes a new
 * authenticated HTTP client and Retrofit, and a separate client and Retrofit pair for the login
 * service. It then passes the services each view model takes. A class outside the list throws
 * IllegalArgumentException.
 */
package com.pridatec.travel.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.pridatec.travel.PridatecApplication
import com.pridatec.travel.api.di.NetworkModule_ProvideDestinationServiceFactory
import com.pridatec.travel.api.di.NetworkModule_ProvideLoginServiceFactory
import com.pridatec.travel.api.di.NetworkModule_ProvidePostServiceFactory
import com.pridatec.travel.api.di.NetworkModule_ProvideUserServiceFactory
import com.pridatec.travel.api.di.NetworkModule_ProvidesPridatecHttpClientAuthFactory
import com.pridatec.travel.api.di.NetworkModule_ProvidesPridatecHttpClientDoauthFactory
import com.pridatec.travel.api.di.NetworkModule_ProvidesRetrofitAuthFactory
import com.pridatec.travel.api.di.NetworkModule_ProvidesRetrofitDoauthFactory
import session.UserSession
import user.PostRepository
import user.UserApiImpl

/**
 * Creates the app's view models with their services from NetworkModule, as the Hilt component
 * would. The Retrofit is built per view model, so it follows the current server address.
 */
object ViewModelFactory : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Nothing is cached: two create calls give two clients and two Retrofit instances.
        val retrofit = NetworkModule_ProvidesRetrofitAuthFactory.providesRetrofitAuth(
            NetworkModule_ProvidesPridatecHttpClientAuthFactory.providesPridatecHttpClientAuth(PridatecApplication.getContext())
        )
        val userService = NetworkModule_ProvideUserServiceFactory.provideUserService(retrofit)
        val postService = NetworkModule_ProvidePostServiceFactory.providePostService(retrofit)
        // The login service is the only one built on the Doauth client and Retrofit. All the
        // others share the auth Retrofit above.
        val loginService = NetworkModule_ProvideLoginServiceFactory.provideLoginService(
            NetworkModule_ProvidesRetrofitDoauthFactory.providesRetrofitDoauth(
                NetworkModule_ProvidesPridatecHttpClientDoauthFactory.providesPridatecHttpClientDoauth(PridatecApplication.getContext())
            )
        )
        // All four services are built on every call, even for view models that use none of them,
        // such as ViewModelHome.
        val destinationService = NetworkModule_ProvideDestinationServiceFactory.provideDestinationService(retrofit)
        // Matching is by exact class, so a subclass of a listed view model falls to the else
        // branch and throws.
        val model: ViewModel = when (modelClass) {
            ViewModelSplash::class.java -> ViewModelSplash(loginService, userService, postService)
            ViewModelLogin::class.java -> ViewModelLogin(loginService, userService, postService)
            ViewModelBotSlide::class.java -> ViewModelBotSlide(postService, destinationService)
            ViewModelChat::class.java -> ViewModelChat(postService, destinationService)
            ViewModelComment::class.java -> ViewModelComment(postService, destinationService)
            ViewModelHome::class.java -> ViewModelHome(PostRepository())
            ViewModelMap::class.java -> ViewModelMap(postService, destinationService)
            ViewModelPosts::class.java -> ViewModelPosts(PostRepository(), UserSession())
            ViewModelRecent::class.java -> ViewModelRecent(postService, destinationService)
            ViewModelReport::class.java -> ViewModelReport(postService, destinationService, userService)
            ViewModelSponsor::class.java -> ViewModelSponsor(postService, destinationService)
            ViewModelMain::class.java -> ViewModelMain(userService, postService)
            ViewModelUser::class.java -> ViewModelUser(UserApiImpl(userService), UserSession())
            else -> throw IllegalArgumentException("No factory for $modelClass")
        }
        // The cast succeeds because each branch builds exactly the class it matched.
        return modelClass.cast(model)!!
    }
}
