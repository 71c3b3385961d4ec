/*
 * Wraps the Jiguang push and verification SDK calls behind one lazily created shared instance,
 * always passing the application context taken from LocationApplication. init starts the SDKs that
 * every other method calls into: it grants collection consent, starts push, turns SDK debug
 * logging and wake-up off, then starts verification with a 5000 ms timeout. After that a caller
 * can check the network, pre-fetch the number, open the one-key login page with the settings from
 * gainSettings and close it again, or request SMS codes instead. Results reach the caller only
 * through the listeners and callbacks it passes in, as the class keeps no state of its own.
 */
package com.brisalor.common_app.utils

import cn.jiguang.api.JCoreInterface
import cn.jiguang.api.utils.JCollectionAuth
import cn.jiguang.verifysdk.api.AuthPageEventListener
import cn.jiguang.verifysdk.api.JVerificationInterface
import cn.jiguang.verifysdk.api.JVerifyUIConfig
import cn.jiguang.verifysdk.api.LoginSettings
import cn.jiguang.verifysdk.api.PreLoginListener
import cn.jiguang.verifysdk.api.RequestCallback
import cn.jiguang.verifysdk.api.VerifyListener
import cn.jpush.android.api.JPushInterface
import com.brisalor.user.application.LocationApplication
import com.brisalor.user.util.ILog
import kotlin.LazyThreadSafetyMode

class JLoginUtil {

    /**
     * 初始化Config
     */
    fun init(debug: Boolean) {
        // Collection consent is granted before any SDK is started.
        JCollectionAuth.setAuth(LocationApplication.getContext(),true)
        JPushInterface.init(LocationApplication.getInstance().getApplicationContext())
        setDebug(debug)
        JCoreInterface.setDebugMode(false)
        JCoreInterface.setWakeEnable(LocationApplication.getInstance().getApplicationContext(), false);
        JVerificationInterface.init(LocationApplication.getInstance().getApplicationContext(), 5000
        ) { code, msg -> }
    }

    /**
     * 关闭认证 SDK 的调试日志，传入的参数不生效
     */
    private fun setDebug(debug: Boolean) {
        JVerificationInterface.setDebugMode(false)
    }

    /**
     * 检测网络环境是否支持认证
     */
    fun judgeNetWorkState(): Boolean {
        // A false result is only logged here, and the caller decides what to do next.
        val checkVerifyEnable =
            JVerificationInterface.checkVerifyEnable(LocationApplication.getInstance().applicationContext)
        if (!checkVerifyEnable) {
            ILog.p("JLoginUtil 当前网络环境不支持认证")
        }
        return checkVerifyEnable
    }

    /**
     * 获取认证 token
     */
    fun gainToken(listener: VerifyListener) {
        // The token timeout is fixed at 5000 ms, while preLogin takes its timeout as a parameter
        // that defaults to the same 5000 ms.
        JVerificationInterface.getToken(LocationApplication.getInstance().applicationContext, 5000, listener)
    }

    /**
     * 预取号，为一键登录做准备
     */
    fun preLogin(listener: PreLoginListener, timeOut: Int = 5000) {
        JVerificationInterface.preLogin(LocationApplication.getInstance().applicationContext, timeOut, listener)
    }

    /**
     * 清除预取号的缓存数据
     */
    fun clearPreLoginCache() {
        JVerificationInterface.clearPreLoginCache()
    }

    /**
     * 一键登录 入口函数
     */
    fun oneKeyLogin(authPageEventListener: AuthPageEventListener, listener: VerifyListener) {
        // A fresh LoginSettings is built on each call, so the caller's listener is attached to
        // this login attempt.
        JVerificationInterface.loginAuth(LocationApplication.getInstance().applicationContext, gainSettings(authPageEventListener), listener)
    }

    /**
     * 设置LoginAuth方法请求参数
     * 授权页面不自动关闭，请求超时 15 秒
     */
    private fun gainSettings(authPageEventListener: AuthPageEventListener): LoginSettings {
        val settings = LoginSettings()
        // Because the page stays open once a result arrives, closing it is left to closeAuthPage.
        settings.autoFinish = false
        // 15 * 1000 gives 15000 ms.
        settings.timeout = 15 * 1000
        settings.setAuthPageEventListener(authPageEventListener) //授权页事件监听。
        return settings
    }

    /**
     * 关闭授权页
     */
    fun closeAuthPage(callback: RequestCallback<String>) {
        JVerificationInterface.dismissLoginAuthActivity(true, callback)
    }

    /**
     * 自定义授权页样式
     */
    fun setCustomUi(uiConfig: JVerifyUIConfig) {
        JVerificationInterface.setCustomUIWithConfig(uiConfig)
    }

    /**
     * 设置 获取短信验证码的间隔
     */
    fun setSmsIntervalTime(time: Long = 60 * 1000) {
        // The default of 60 * 1000 is 60000 ms, that is one minute.
        JVerificationInterface.setSmsIntervalTime(time)
    }

    /**
     * 获取短信验证码
     */
    fun getSmsCode(phonenum: String, callback: RequestCallback<String>) {
        JVerificationInterface.getSmsCode(
            LocationApplication.getInstance().getApplicationContext(),
            phonenum,
            null,
            null,
            callback
        )
    }

    companion object {
        /**
         * SYNCHRONIZED lazy means the first access from any thread builds the single instance
         * under a lock, and every later access reuses it.
         */
        @JvmStatic
        val INSTANCE : JLoginUtil by lazy (LazyThreadSafetyMode.SYNCHRONIZED){
            JLoginUtil()
        }
    }
}
