/*
 * Runs the password-reset screen. A non-swipeable pager cycles through eleven background drawables
 * on a timer. A blur layer is drawn from the container layout, and an EmailInputDialog collects
 * the address. When an email is entered, a ResetPwdHandler is attached to the view model's
 * handlerResult and the reset request is sent with RxJava, with both outcomes landing in that same
 * LiveData. onDestroy cancels the timer and its task so nothing fires after the activity is gone.
 */
package com.pridatec.travel.ui.login

import android.os.Bundle
import android.view.ViewGroup
import eightbitlab.com.blurview.RenderScriptBlur
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.handlers.ResetPwdHandler
import app.listeners.TaskRunnable
import common.BaseActivity
import app.login.ImageFragment
import app.travel.post.ApiErrorOrResultCallback
import app.travel.post.ApiSingleResultCallback
import app.ui.LoadingDialog
import app.view.StatusBarUtil
import com.pridatec.travel.R
import com.pridatec.travel.api.model.ResetPwdRequest
import com.pridatec.travel.viewmodel.ViewModelUser
import ui.binding.ReportFragmentBinding
import java.util.Timer
import java.util.TimerTask

class AcvResetPwd : BaseActivity() {
    private var timer: Timer? = null
    private var timerTask: TimerTask? = null
    /**
     * Index of the current background, kept from 0 to bgResIds.size - 1 by the timer task; with
     * eleven images, 10 becomes 11 and wraps back to 0.
     */
    var pageIndex = 0
    val viewModel by viewModels<com.pridatec.travel.viewmodel.ViewModelLogin>()
    /**
     * Drawable ids for the pager, filled once in onCreate in display order; the adapter holds this
     * same list.
     */
    private val bgResIds = ArrayList<Int>()

    /**
     * One page per drawable id: each position builds a fresh ImageFragment with that id as
     * placeholderRes, and the item count follows the list size. Pages are managed by the
     * activity's fragment manager and lifecycle.
     */
    class BackgroundPagerAdapter(
        acvLogin: AcvResetPwd,
        arrayBg: java.util.ArrayList<Int>
    ) :
        FragmentStateAdapter(acvLogin.supportFragmentManager, acvLogin.lifecycle) {
        val bgList = arrayBg
        override fun getItemCount() = bgList.size
        override fun createFragment(position: Int): Fragment {
            return ImageFragment().apply {
                placeholderRes = bgList[position]
            }
        }
    }

    lateinit var binding: ResetPwdBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setLightStatusBar(window, true)
        binding = ResetPwdBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // 图片资源
        bgResIds.add(R.drawable.bg_trip_1)
        bgResIds.add(R.drawable.bg_trip_2)
        bgResIds.add(R.drawable.bg_trip_3)
        bgResIds.add(R.drawable.bg_trip_4)
        bgResIds.add(R.drawable.bg_trip_5)
        bgResIds.add(R.drawable.bg_trip_6)
        bgResIds.add(R.drawable.bg_trip_7)
        bgResIds.add(R.drawable.bg_trip_8)
        bgResIds.add(R.drawable.bg_trip_9)
        bgResIds.add(R.drawable.bg_crop_1)
        bgResIds.add(R.drawable.bg_crop_2)
        LoadingDialog.createLoadingDialog(this)
        // Keeps two pages on each side of the current one built, so switching backgrounds doesn't
        // wait for a fragment to be created.
        binding.pager.offscreenPageLimit = 2
        val pagerAdapter = (BackgroundPagerAdapter(this, bgResIds))
        binding.pager.adapter = pagerAdapter
        //禁用手势滑动
        binding.pager.isUserInputEnabled = false
        //更换背景图片
        if (timer == null) {
            timer = Timer()
        }
        // 启动定时任务，每5000毫秒更新一次页码
        if (timerTask == null) {
            // Runs on the Timer's own thread, so pageIndex changes there and view work is handed
            // to runOnUiThread.
            timerTask = object : TimerTask() {
                override fun run() {
                    pageIndex++
                    // 页码超过最后一页时重置为 0
                    if (pageIndex >= bgResIds.size) {
                        pageIndex = 0
                    }
                    runOnUiThread(TaskRunnable(this@AcvResetPwd, 9))
                }
            }
        }
        // First run after 5000 ms, then every 5000 ms at a fixed rate; timerTask is non-null here
        // because it is assigned just above when missing.
        timer?.scheduleAtFixedRate(timerTask!!, 5000, 5000)
        val blurBinding = binding
        val containerBinding = binding
        val blurAlgorithm = RenderScriptBlur(this)
        // 1. 获取虚化组件
        val blurView = blurBinding.blurBottom
        /* left out: copies BlurView internals (setupWith below is the library's API)
        // 销毁虚化组件原有的控制器
        blurView.a.destroy()
        // 读取虚化组件的覆盖色
        val overlayColor = blurView.b
        */
        // 虚化内容取自 container 布局
        val rootView = containerBinding.container
        /* left out: copies BlurView internals
        // 构建 新的 虚化控制器
        val blurController = z9.d_2(blurView, rootView, overlayColor, blurAlgorithm)
        // 应用到虚化组件
        blurView.a = blurController
        // 指定模糊半径
        blurController.a = 20f
        */
        blurView.setupWith(rootView as ViewGroup, blurAlgorithm).setBlurRadius(20f)
        //显示重置密码弹窗
        val emailDialog = EmailInputDialog()
        emailDialog.emailListener = object : EmailInputDialog.EmailEnteredListener {
            override fun onEmailEntered(email: String) {
                // 根据邮箱地址请求重置密码
                val resultData = viewModel.handlerResult
                val resetPwdHandler = ResetPwdHandler(this@AcvResetPwd, 3)
                // The observer is bound to the activity lifecycle. Each submitted email replaces
                // the previous observer on handlerResult.
                resultData.removeObservers(this@AcvResetPwd)
                resultData.observe(this@AcvResetPwd, resetPwdHandler)
                val request = ResetPwdRequest(email)
                val userViewModel = viewModel
                // Sent on the io scheduler and observed on the main thread; success and error both
                // write into handlerResult, which the handler registered above observes.
                val resetPwdSingle = userViewModel.userService.sendResetPwd(request)
                val resultLiveData = userViewModel.handlerResult
                val disposable = resetPwdSingle.subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()).subscribe(
                        ApiSingleResultCallback(resultLiveData, 1)::invoke,
                        ApiErrorOrResultCallback(resultLiveData, 0)::invoke
                    )
                // The subscription is handed to the view model rather than kept by the activity.
                userViewModel.addDisposable(disposable)
            }
        }
        // Puts the email dialog into R.id.container; commit is asynchronous, so the fragment
        // attaches after onCreate returns.
        supportFragmentManager.beginTransaction().apply {
            replace(R.id.container, emailDialog)
            commit()
        }
    }

    /**
     * Cancels the timer and its task before super, so no further page change is posted to a
     * destroyed activity, and drops both references.
     */
    override fun onDestroy() {
        timer?.cancel()
        timer = null
        timerTask?.cancel()
        timerTask = null
        super.onDestroy()
    }
}
