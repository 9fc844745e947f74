package com.tortarel.justerp.overseas.login.ui

import android.os.Handler
import android.os.Looper
import android.os.Message

import androidx.lifecycle.ViewModelProviders

import com.tortarel.justerp.app.basesys.BaseContext
import com.tortarel.justerp.app.basesys.Constants
import com.tortarel.justerp.app.basesys.utils.SharedUtil
import com.tortarel.justerp.app.baseui.BaseActivity
import com.tortarel.justerp.app.baseview.R
import com.tortarel.justerp.app.baseview.utils.StatusBarUtil
import com.tortarel.justerp.overseas.language.api.LanguageServer
import com.tortarel.justerp.overseas.language.repository.LanguagesRepository
import com.tortarel.justerp.overseas.language.viewmodel.ChangeLanguageViewModel
import com.tortarel.justerp.overseas.login.databinding.ActivityLaunchBinding
import com.tortarel.justerp.overseas.login.viewmodel.LaunchViewModel
import com.tortarel.justerp.overseas.network.RetrofitServer
import com.tortarel.justerp.overseas.network.models.BaseResponse
import com.tortarel.justerp.overseas.network.transform.Resource
import com.tortarel.justerp.overseas.network.transform.Status

import java.lang.ref.WeakReference

/**
 * 启动页面
 */
class LaunchActivity : BaseActivity() {

    /**
     * Countdown counter: the immediate first message takes 3 to 2, and three one-second messages
     * then reach -1, so the next screen opens about three seconds after initView.
     */
    var count = 3
    var languageViewModel: ChangeLanguageViewModel? = null

    override fun initBinding(): ActivityLaunchBinding {
        return ActivityLaunchBinding.inflate(layoutInflater)
    }

    override fun getDefaultViewModelClass(): Class<*> {
        return LaunchViewModel::class.java
    }

    override fun setStatusBar() {
        StatusBarUtil.setColor(this, resources.getColor(R.color.main_color), 0)
    }

    override fun initView() {
        super.initView()
        weakContext = WeakReference(this)
        // Language data is fetched only when a default language is stored; otherwise the countdown
        // runs alone.
        if (SharedUtil.getDefaultLanguage().isNotEmpty()) {
            languageViewModel = ViewModelProviders.of(this)[ChangeLanguageViewModel::class.java]
            languageViewModel!!.initLanguage(false, true)
            val rs = RetrofitServer.getInstance()
            languageViewModel!!.setRepository(
                LanguagesRepository(
                    BaseContext.getExecutorsUtil(), rs.getApiServer(
                        rs.getRetrofit(Constants.Component.BASE_HOST, 0),
                        LanguageServer::class.java, false
                    ) as LanguageServer
                )
            )
            languageViewModel!!.multiLanguage.observe(this@LaunchActivity) { it: Resource<*>? ->
                if (it == null) return@observe
                if (it.status == Status.LOADING){
                    showLoading(false)
                }
                else{
                    // Any status other than LOADING, including a failure, closes the loading view
                    // and passes the data, which may be null, on to be cached.
                    closeLoading()
                    languageViewModel!!.save2CacheData(it.data as BaseResponse<Map<String, String>>?)
                }
            }
            languageViewModel!!.downLanguage(false)
        }
        skipHandler.sendEmptyMessage(101)
        (getBind() as ActivityLaunchBinding).copyright.text = (defaultViewModel as LaunchViewModel).getCopyright()
    }

    override fun onDestroy() {
        // The shared Handler outlives this activity, so pending countdown messages are removed
        // here and never fire for a destroyed screen.
        skipHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    companion object {
        lateinit var weakContext: WeakReference<LaunchActivity>

        /**
         * 延时退出
         */
        val skipHandler = Handler(Looper.getMainLooper()) { msg: Message ->
            if (msg.what == 101) {
                val activity = weakContext.get()
                if (activity != null) {
                    // Pre-decrement: a count of 0 becomes -1 here, and that ends the loop.
                    if (--activity.count >= 0) msg.target.sendEmptyMessageDelayed(
                        101, 1000
                    )
                    else {
                        // The incoming extras are forwarded to the next screen's intent.
                        activity.startActivity(BaseContext.getInstance().splash2Intent(activity, activity.intent.extras))
                        activity.finish()
                    }
                }
                // Message 101 is consumed even when the activity is gone; other codes return false
                // and are left to the Handler.
                return@Handler true
            }
            false
        }
    }
}
