/*
 * Keeps the login button's background in step with the two login fields. After every edit it shows
 * the active drawable only when both the username and password fields are non-empty. One instance
 * is shared by both fields, so it rereads both views instead of using the edited text s.
 */
package com.galvania.tecordtotext.ui.activity

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView
import com.galvania.tecordtotext.R

class InputWatcher(private val activity: LoginActivity) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    override fun afterTextChanged(s: Editable?) {
        // 两个输入框都有内容时切换登录按钮背景
        if (activity.findViewById<EditText>(R.id.etUserName).text.isNotEmpty()
            && activity.findViewById<EditText>(R.id.etUserPwd).text.isNotEmpty()
        ) {
            activity.findViewById<TextView>(R.id.loginBtn).setBackgroundResource(R.drawable.shape_login_page_btn_bg)
        } else {
            activity.findViewById<TextView>(R.id.loginBtn).setBackgroundResource(R.drawable.shape_login_page_btn_bg_n)
        }
    }
}
