package com.pridatec.travel.api.vmservice

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import android.content.Context
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.pridatec.travel.api.ApiResp
import com.pridatec.travel.api.RespType
import com.pridatec.travel.api.VmResponse
import com.pridatec.travel.api.convertResp
import com.pridatec.travel.api.req.TokenReq

class ServiceProvider(context: Context, lifecycleOwner: LifecycleOwner,
                      userService: UserService) {

    var userService: UserService = userService

    private val compositeDisposable : CompositeDisposable by lazy { CompositeDisposable() }

    init {
        lifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) compositeDisposable.clear()
        })
    }

    // compositeDisposable 에 disposable 을 더한다.
    fun Disposable.drop(): Disposable = this.apply { compositeDisposable.add(this) }

    fun Disposable.removeAndDispose() = this.apply {
        compositeDisposable.delete(this)
        dispose()
    }

    fun regToken(req: TokenReq) {
        // The callback is empty, so the registration result is not used.
        requestApi(userService.regToken(req)) {
        }

    }

    fun<T : ApiResp> requestApi(observable: Observable<T>,
                                callback: (VmResponse<*>) -> Unit) {

        // Work is subscribed on the io scheduler and observed on the Android main thread, so
        // callback always runs on the main thread.
        observable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
            }
            .doFinally {
            }
            .subscribe( { resp ->
                    resp?.let {
                        // A null item is skipped, so callback runs only for a non-null success;
                        // an error reaches it as an Error.
                        callback(convertResp<T>(RespType.SUCCESS, resp))
                    }
                },
                { errorBody ->
                try {
                    // Only HTTP errors are logged, with status code and message; an exception thrown
                    // while logging is dropped.
                    if(errorBody is retrofit2.HttpException) {
                        Log.d("ViewModelBase", "${errorBody.code()} / ${errorBody.message()}")
                    }
                } catch (e: Exception) {
                }
                callback(convertResp<T>(RespType.ERROR, error = errorBody as? Exception))
            }).drop()
    }

    companion object {
        /** Passes a loaded value on to its callback (TaskSuccessListener's other kinds). */
        @JvmStatic
        fun invokeCallback(callback: (Any?) -> Any?, value: Any?) {
            callback(value)
        }

        /** Passes an emitted value on to its callback (TaskResultListener's other kinds). */
        @JvmStatic
        fun invokeOnNext(callback: (Any?) -> Any?, value: Any?) {
            callback(value)
        }
    }
}
