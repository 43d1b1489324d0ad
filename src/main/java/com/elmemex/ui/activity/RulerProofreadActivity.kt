/*
 * Full-screen ruler calibration screen whose only logic is its two buttons. Cancel just finishes.
 * OK returns the RulerProofreadView's unitCMLength to the caller under CalibrationActivity's
 * unit-length key and then finishes.
 */
package com.elmemex.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import com.elmemex.measure.R
import com.elmemex.widget.RulerProofreadView

/**
 * 尺子较正
 */
class RulerProofreadActivity : AppCompatActivity() {
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ruler_proofread_cjy)
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        bindClickListeners()
    }

    fun bindClickListeners() {
        findViewById<Button>(R.id.cancel).setOnClickListener { v -> onCancelClick(v) }
        findViewById<Button>(R.id.ok).setOnClickListener { v -> onOkClick(v) }
    }

    /**
     * 取消按钮
     */
    private fun onCancelClick(view: View) {
        finish()
    }

    /**
     * 确定按钮
     */
    private fun onOkClick(view: View) {
        val intent = Intent()
        // The key and the extra type are the same ones BankProofreadActivity uses, so a caller can
        // read the result from either screen the same way.
        intent.putExtra(CalibrationActivity.getUnitLengthKey(), findViewById<RulerProofreadView>(R.id.rulerProofread).unitCMLength)
        setResult(RESULT_CANCELED, intent)
        finish()
    }
}
