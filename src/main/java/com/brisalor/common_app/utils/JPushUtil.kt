/*
 * Sets up the push SDK and manages a push alias through one shared instance, with a sequence
 * counter as the alias request id. logIn raises sequence from 0 to 1, then posts a request to the
 * server. If the reply has errorCode 0, the alias is set to LocationApplication.uid under the
 * sequence value current at reply time. logOut deletes the alias under that sequence and lowers it
 * back to 0.
 */
package com.brisalor.common_app.utils

import cn.jpush.android.api.JPushInterface
import com.android.volley.VolleyError
import com.brisalor.user.application.LocationApplication
import com.brisalor.user.util.ILog
import com.brisalor.user.util.VolleyListenerInterface
import com.brisalor.user.util.VolleyRequestUtil
import kotlin.LazyThreadSafetyMode
import org.json.JSONObject

class JPushUtil {
    private var sequence = 0

    companion object {
        private val sInstance: JPushUtil by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            JPushUtil()
        }

        @JvmStatic
        fun getInstance(): JPushUtil {
            return sInstance
        }
    }

    fun init(debug: Boolean) {
        JPushInterface.setDebugMode(false)
        JPushInterface.init((LocationApplication.getInstance()).applicationContext)
        // Clears the app badge count each time the SDK is initialised.
        JPushInterface.setBadgeNumber(LocationApplication.getContext(), 0)
        ILog.p("PushMessageReceiver RegistrationID ${JPushInterface.getRegistrationID(LocationApplication.getInstance().applicationContext)}")
    }

    fun handleAliasOverflow() {
        VolleyRequestUtil.AddRequestPost(
            LocationApplication.getContext(),
            "https://api.app.example/rest/api/user/handleAliasOverflow",
            "",
            emptyMap<String, String>(),
            object : VolleyListenerInterface(LocationApplication.getContext()) {
                override fun onMySuccess(result: JSONObject) {
                    try {
                        // A nonzero errorCode leaves the alias unset. A missing or non-integer
                        // errorCode makes getInt throw, which the catch below only prints.
                        if (result.getInt("errorCode") == 0) {
                            ILog.p("PushMessageReceiver logIn $sequence uid is ${LocationApplication.uid}")
                            JPushInterface.setAlias(
                                LocationApplication.getContext(),
                                sequence,
                                LocationApplication.uid
                            )
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onMyError(error: VolleyError) {

                }
            })
    }

    fun logIn() {
        // Guard keeps sequence at 1 at most, so repeated logIn calls reuse the same id. Each call
        // still sends a new server request.
        if (sequence == 0) {
            sequence++
        }
        handleAliasOverflow()
    }

    fun logOut() {
        // With sequence at 0, logOut does nothing, so calling it twice in a row or before logIn
        // deletes nothing.
        if (sequence != 0) {
            ILog.p("PushMessageReceiver logOut $sequence")
            JPushInterface.deleteAlias(LocationApplication.getContext(), sequence)
            sequence--
        }
    }
}
