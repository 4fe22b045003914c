/*
 * Dagger qualifier for the UserService built on the auth Retrofit.
 */
package com.pridatec.travel.api

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class PridatecUserService
