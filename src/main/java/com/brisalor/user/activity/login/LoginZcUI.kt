/*
 * Shows an inflated agreement-consent layout and wires its controls only once setListener is
 * called, so clicks do nothing before that. Tapping the label text or the checkbox reports the new
 * checked state to the listener. The two link texts each open CommonWebViewActivity with a title
 * and a URL. setListener returns the view for chaining.
 */
package com.brisalor.user.activity.login

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatTextView

import com.brisalor.user.R
import com.brisalor.user.activity.help.Urls
import com.brisalor.user.activity.person.CommonWebViewActivity

class LoginZcUI : RelativeLayout {
  constructor(context: Context) : super(context) {
    init(context)
  }
  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    init(context)
  }
  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
    init(context)
  }

  private fun init(context: Context) {
    // With a null root the layout's own root parameters are dropped, and addView gives it default
    // ones.
    addView(LayoutInflater.from(context).inflate(R.layout.layout_login_read, null))
  }

  fun setListener(listener: Listener) : LoginZcUI {
    // The label flips the box by hand and then reports the new state, so an unchecked box becomes
    // checked and changeCheck(true) is called.
    findViewById<AppCompatTextView>(R.id.text_session).setOnClickListener {
      val box = findViewById<CheckBox>(R.id.cb_agreement)
      box.isChecked = box.isChecked.not()
      listener.changeCheck(box.isChecked)
    }
    // The checkbox has already toggled itself when this runs, so only its current state is passed
    // on.
    findViewById<CheckBox>(R.id.cb_agreement).setOnClickListener { view ->
      listener.changeCheck((view as CheckBox).isChecked)
    }
    findViewById<View>(R.id.text_user_agreement).setOnClickListener {
      toWebPage("https://app.example/rest/manager" + Urls.URL_PROTOCOL_PASSENGER, resources.getString(R.string.setting_member))
    }
    findViewById<View>(R.id.text_user_privacy_policy).setOnClickListener {
      toWebPage("https://app.example/rest/manager" + Urls.URL_SECRET_PASSENGER, "用户隐私政策")
    }

    return this
  }

  private fun toWebPage(url: String, title: String) {
    // FLAG_ACTIVITY_NEW_TASK lets this start even when the view's context is not an Activity.
    context.startActivity(Intent(context, CommonWebViewActivity::class.java)
        .putExtra("msgTitle", title).putExtra("url", url).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
  }

  interface Listener {
    fun changeCheck(checked : Boolean)
  }
}
