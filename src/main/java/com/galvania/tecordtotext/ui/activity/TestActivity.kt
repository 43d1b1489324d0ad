/*
 * On a button tap, posts a fixed form of audio parameters to a path under ServerConfig.baseUrl and
 * shows the raw reply. OkHttp's enqueue runs the request off the main thread and calls back there,
 * so the text view is updated through runOnUiThread.
 */
package com.galvania.tecordtotext.ui.activity

import android.widget.Button
import android.widget.TextView

import com.elmemex.base.baseclass.BaseActivity
import com.galvania.tecordtotext.R

import java.io.IOException

import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

class TestActivity : BaseActivity() {

    override fun initViews() {
        statusBarHelper.statusBarColor(android.R.color.transparent)
        statusBarHelper.statusBarDarkFont(true)
        statusBarHelper.init()
        val btn1: Button = findViewById(R.id.btn1)
        btn1.setOnClickListener { onUploadClick() }
        val btn2: Button = findViewById(R.id.btn2)
        // The second button has an empty listener.
        btn2.setOnClickListener { }
    }

    private fun onUploadClick() {
        // A new client is built on every tap.
        val okHttpClient = OkHttpClient()
        val formBody = FormBody.Builder().apply {
            add("speech_url", "https://audio-bucket.example/20210302" +
                    "_1715_%E6%99%AE%E9%80%9A%E5%A5%B3%E5%A3%B0.wav")
            add("format", "wav")
            add("pid", "80001")
            add("rate", "16000")
        }
        val url =unnamed.ServerConfig.baseUrl + "/rpc/2.0/aasr/v1/create"
        val request: Request = Request.Builder().url(url).post(formBody.build()).build()
        okHttpClient.newCall(request).enqueue(object : Callback {
            override fun onResponse(call: Call, response: Response) {
                // Only a successful status shows the body; other replies and network failures
                // leave the text unchanged.
                if (response.isSuccessful) {
                    val body = response.body?.string()
                    runOnUiThread {
                        val text: TextView = findViewById(R.id.text)
                        text.text = body
                    }
                }
            }

            override fun onFailure(call: Call, e: IOException) {}
        })
    }

    override fun getLayoutId(): Int = R.layout.activity_test
}
