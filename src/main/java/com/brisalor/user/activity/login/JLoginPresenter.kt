/*
 * Runs a one-key phone login. start saves the CallBack, logs out of messaging and sets the device
 * id. If the network check fails, it only reports checkVerifyEnable(false, true). Otherwise it
 * clears the pre-login cache, shows waiting, installs the custom authorization page through
 * showUiConfig, and then calls oneKeyLogin, whose listeners forward page events and result codes
 * to the callback. The stored callback is shared by start, showUiConfig, the bottom view's click
 * and judgePermission, so start must run before the others depend on it. authToken is independent
 * and posts a token through the inherited req.
 */
package com.brisalor.user.activity.login

import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.util.ArrayMap
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.Toast
import cn.jiguang.verifysdk.api.AuthPageEventListener
import cn.jiguang.verifysdk.api.JVerifyUIClickCallback
import cn.jiguang.verifysdk.api.JVerifyUIConfig
import cn.jiguang.verifysdk.api.PrivacyBean
import cn.jiguang.verifysdk.api.VerifyListener
import com.brisalor.common_app.utils.JLoginUtil
import com.brisalor.common_app.utils.JMessageUtil
import com.brisalor.user.R
import com.brisalor.user.activity.base.CommonRequestPresenter
import com.brisalor.user.activity.help.Urls
import com.brisalor.user.activity.home.CommonPresenter
import com.brisalor.user.application.LocationApplication
import com.brisalor.user.util.AppManager
import com.brisalor.user.util.AppUtils
import com.brisalor.user.util.ILog
import com.brisalor.user.util.PermissionUtil
import com.brisalor.user.util.ToastHelper
import kotlin.math.pow

class JLoginPresenter : CommonRequestPresenter() {
    /**
     * A null token puts a null loginToken into the map. Otherwise the value is the token encoded
     * and decoded again with the platform default charset.
     */
    fun authToken(tag: String, token: String?, reqCallback: CommonRequestPresenter.ReqCallback) {
        val map: MutableMap<String, String?> = ArrayMap()
        map["loginToken"] = token?.toByteArray()?.let { String(it) }
        req(tag, "https://app.ride-platform.example/rest/auth/login", map, reqCallback)
    }

    /**
     * Null until start assigns it. While it is null, showUiConfig throws NullPointerException and
     * judgePermission returns true.
     */
    private var callback: CallBack? = null
    private var isChecked = false
    fun start(callback: CallBack) {
        ILog.p("JLoginPresenter  start")
        JMessageUtil.getInstance().logout()
        this.callback = callback
        CommonPresenter().setDeviceId(callback.gainActivity())
        // On the offline path there is no UI config and no SDK call, and showWaitting is never
        // called.
        if (!JLoginUtil.INSTANCE.judgeNetWorkState()) {
            ILog.p("JLoginPresenter checkVerifyEnable false")
            callback.checkVerifyEnable(false,true)
        } else {
            ILog.p("JLoginPresenter checkVerifyEnable true")
            JLoginUtil.INSTANCE.clearPreLoginCache()
            callback.showWaitting()
            // The custom UI is passed to setCustomUi before oneKeyLogin is invoked.
            showUiConfig()
            JLoginUtil.INSTANCE.oneKeyLogin(object : AuthPageEventListener() {
                    override fun onEvent(cmd: Int, msg: String?) {
                        // event 2: authorization page is shown
                        if (cmd == 2) {
                            callback.jGAuthOnShow()
                        }
                    }
                },
                VerifyListener { code, content, operator ->
                    callback.hideLoading()
                    // hideLoading runs before any branch, so the waiting state ends for every
                    // result code.
                    ILog.p("JLoginPresenter toLogin code " + code + " \n\noperator " + operator)
                    // 6000 passes content on as the token. 6002 cancels, and 6004 triggers no
                    // further callback. Every other code, 2005 included, ends in toLogin with the
                    // numeric code.
                    when (code) {
                        6002 -> {
                            callback.cancelLogin()
                        }
                        6000 -> {
                            callback.toVerifyToken(content)
                        }
                        6004 -> {}
                        else -> {
                            // Code 2005 additionally shows the time-out toast and then continues
                            // on the common path.
                            if(code == 2005 ){
                                ToastHelper.showToast(LocationApplication.getContext().getString(R.string.req_time_out))
                            }
                            // Before toLogin, the current activity is finished only if it is a
                            // MuDingLoginActivity; any other activity is left open.
                            if (AppManager.getAppManager()
                                    .currentActivity() != null && AppManager.getAppManager().currentActivity() is MuDingLoginActivity
                            ) {
                                AppManager.getAppManager().currentActivity().finish()
                            }
                            callback.toLogin(code.toString())
                        }
                    }
                })
        }
    }

    private fun showUiConfig(){
        // Throws NullPointerException if start has not set the callback. The next call refreshes
        // the same displayMetrics object from the window's default display.
        val resources  = callback?.gainActivity()?.resources ?: throw NullPointerException()
        val displayMetrics = resources.displayMetrics
        callback?.gainActivity()?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)?: throw NullPointerException()
        // Physical height in inches. For example, 2400 px at 400 ydpi gives 6.0, which is logged
        // squared as 36.0.
        val screenHeight =  displayMetrics.heightPixels / displayMetrics.ydpi //屏幕高度（英寸）
        ILog.p("screenHeight ${screenHeight.toDouble().pow(2)} displayMetrics ${displayMetrics.heightPixels} ydpi ${displayMetrics.ydpi}")
        AppUtils.dip2px(LocationApplication.getContext(), 260f)
        // The toast is not shown here; it is only handed to enableHintToast below.
        val mToast = Toast.makeText(
            LocationApplication.getContext(),
            LocationApplication.getContext().getString(R.string.please_read_zc),
            Toast.LENGTH_SHORT
        )
        val uiConfig = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            JVerifyUIConfig.Builder().apply {
                setStatusBarHidden(true)
                setVirtualButtonHidden(true)
                setNavTransparent(true)
                setNavReturnBtnHidden(true)
                setPrivacyState(false)
                setPrivacyNameAndUrlBeanList(gainPrivacyBeanList())
                setPrivacyText(LocationApplication.getContext().getString(R.string.i_read), "")
                setPrivacyCheckboxSize(15)
                setNavHidden(true)
                setLogoHidden(true)
                setPrivacyTextCenterGravity(false)

                // These hex literals exceed the Int range, so Kotlin types them as Long; toInt
                // keeps the ARGB bits as an Int color.
                setAppPrivacyColor(0xFF49493D.toInt(), 0xFF0084FF.toInt())

                setUncheckedImgPath("icon_unchecked")
                 setCheckedImgPath("icon_checked")
                 setPrivacyCheckboxHidden(false)

                setPrivacyTextSize(12)
                 setPrivacyOffsetY(80)

                setNumberColor(LocationApplication.getContext().getColor(R.color.text_color_black_dark))
                setNumberTextBold(true)
                 setNumberSize(22)
 
                 setSloganHidden(false)
                 setSloganBottomOffsetY(10)

                setLogBtnTextColor(Color.parseColor("#FFFFFF"))
                setLogBtnText(LocationApplication.getContext().getString(R.string.login))
                setLogBtnHeight(52)
                setLogBtnWidth(328)
                setNavHidden(true)
                setLogBtnImgPath("login_btn_able_xml")

                enableHintToast(true, mToast)
                 // The number field at 338 and the login button at 405 sit above the bottom custom
                 // view, whose top margin is 465 dp.
                 setNumFieldOffsetY(338)
                 setLogBtnOffsetY(405)
                 setPrivacyOffsetX(50)
                setAuthBGImgPath("user_login_bg")

            }
           } else {
               TODO("VERSION.SDK_INT < M")
           }

        val upInflater =  LayoutInflater.from(LocationApplication.getContext())
        val upView = upInflater.inflate(R.layout.layout_one_keylogin_up, null)
        val upParams = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        upParams.addRule(RelativeLayout.ALIGN_PARENT_TOP)
        upParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
        upView.layoutParams = upParams
        // The top view is added with a null click callback, so it only displays.
        uiConfig.addCustomView(upView, false, null)

        val downInflater =  LayoutInflater.from(LocationApplication.getContext())
        val downView = downInflater.inflate(R.layout.layout_onekey_orther_login, null)
        val downParams = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        downParams.addRule(RelativeLayout.ALIGN_PARENT_TOP)
        downParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
        downParams.topMargin  = AppUtils.dip2px(LocationApplication.getContext(), 465f)
        downView.layoutParams = downParams
        // Tapping the bottom view calls toLogin with an empty code. This differs from the numeric
        // strings the verify listener passes for other results.
        uiConfig.addCustomView(downView, false, JVerifyUIClickCallback { _, _ ->
            callback?.toLogin("")
        })

        // The config is built only after both custom views are added, so setCustomUi receives them
        // along with the builder settings.
        JLoginUtil.INSTANCE.setCustomUi(uiConfig.build())
    }




    /**
     * Builds two entries in order, user agreement then privacy policy. Each pairs a string
     * resource with the manager base path plus a Urls suffix, and uses "、" as its separator text.
     */
    private fun gainPrivacyBeanList(): MutableList<PrivacyBean> {
        val list = mutableListOf<PrivacyBean>()
        val protocol = "https://app.ride-platform.example/rest/manager" + Urls.URL_PROTOCOL_PASSENGER
        val privacy = "https://app.ride-platform.example/rest/manager" + Urls.URL_SECRET_PASSENGER
        list.add(PrivacyBean(LocationApplication.getContext().getString(R.string.user_agreement), protocol, "、"))
        list.add(PrivacyBean(LocationApplication.getContext().getString(R.string.user_privacy_policy), privacy, "、"))
        return list
    }

    /**
     * With no callback yet, it returns true without checking. Otherwise it returns
     * PermissionUtil's result for the callback's activity and request code. The throws can only
     * fire if the callback becomes null between the check and the reads.
     */
    fun judgePermission() = if (callback != null) PermissionUtil().checkJGPermission(
            callback?.gainActivity() ?: throw NullPointerException(),
            callback?.gainReadJGLoginRequestCode() ?: throw NullPointerException()
        )
    else true


    /**
     * gainActivity supplies the activity used for resources, the device id and permission checks.
     * The other methods receive progress and result signals from start, the verify listener and
     * the bottom view's click.
     */
    interface CallBack {
        fun gainActivity(): Activity
        fun checkVerifyEnable(enable: Boolean, showUnableTip: Boolean)
        fun showWaitting()
        /**
         * Receives the SDK content as the token when the result code is 6000.
         */
        fun toVerifyToken(token: String)
        fun cancelLogin()
        fun hideLoading()
        fun toLogin(errorCode: String)
        fun jGAuthOnShow()
        fun gainReadJGLoginRequestCode(): Int
    }
}
