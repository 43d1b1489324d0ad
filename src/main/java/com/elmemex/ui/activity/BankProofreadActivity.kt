/*
 * Full-screen calibration screen where the user picks either a width or a height option and
 * adjusts a BankProofreadView, then returns that view's unitCMLength to the caller. The two option
 * images act as a pair whose selection follows the flag sent to setWidth. OK puts the length into
 * an Intent under CalibrationActivity's key and finishes. Cancel finishes without setting a
 * result.
 */
package com.elmemex.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.elmemex.measure.R
import com.elmemex.widget.BankProofreadView

class BankProofreadActivity : AppCompatActivity() {
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bank_proofread_cjy)
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        // Width is marked as the chosen option before any click.
        findViewById<ImageView>(R.id.bankCardWidth).isSelected = true
        bindClickListeners()
    }

    fun bindClickListeners() {
        findViewById<ImageView>(R.id.bankCardWidth).setOnClickListener { v -> onWidthOptionClick(v) }
        findViewById<ImageView>(R.id.bankCardHeight).setOnClickListener { v -> onHeightOptionClick(v) }
        findViewById<Button>(R.id.cancel).setOnClickListener { v -> onCancelClick(v) }
        findViewById<Button>(R.id.ok).setOnClickListener { v -> onOkClick(v) }
    }

    private fun onWidthOptionClick(view: View) {
        // Each option click flips this image and sets the other to the opposite state, so exactly
        // one of the pair ends up selected; the view is told true here whatever the new state is.
        view.isSelected = !view.isSelected
        findViewById<ImageView>(R.id.bankCardHeight).isSelected = !view.isSelected
        findViewById<BankProofreadView>(R.id.bankProofread).setWidth(true)
    }

    private fun onHeightOptionClick(view: View) {
        view.isSelected = !view.isSelected
        findViewById<ImageView>(R.id.bankCardWidth).isSelected = !view.isSelected
        findViewById<BankProofreadView>(R.id.bankProofread).setWidth(false)
    }

    private fun onCancelClick(view: View) {
        finish()
    }

    private fun onOkClick(view: View) {
        val intent = Intent()
        // The length goes back under the key CalibrationActivity exposes, so the caller reads it
        // with that same key.
        intent.putExtra(CalibrationActivity.getUnitLengthKey(), findViewById<BankProofreadView>(R.id.bankProofread).unitCMLength)
        setResult(RESULT_CANCELED, intent)
        finish()
    }
}
