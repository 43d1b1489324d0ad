package com.elmemex.ui.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.elmemex.measure.R
import com.elmemex.widget.CoinProofreadView
import unnamed.DataPickerPopup
import unnamed.PreferenceHelper
import java.util.Locale

/**
 * Calibration of the ruler (RulerActivity starts it for a result). The scale is a length in pixels
 * per centimetre, found by matching a real ruler (RulerProofreadActivity), a bank card
 * (BankProofreadActivity) or a coin (here), or typed in the chosen unit (pixels per cm, mm or
 * inch). The result is [RESULT_UNIT_LENGTH] with the length under [getUnitLengthKey], or
 * [RESULT_RESET] to go back to the screen's own millimetre.
 */
class CalibrationActivity : AppCompatActivity() {

    companion object {
        const val RESULT_UNIT_LENGTH = 321
        const val RESULT_RESET = 111
        private const val REQUEST_RULER = 1
        private const val REQUEST_BANK = 2

        /** RulerActivity's preference: the saved pixels per centimetre. */
        private const val PX_KEY = "px_key"

        /** The coins offered, with their diameters in millimetres (1 yuan, 5 jiao, 1 jiao). */
        val coinNames = arrayListOf("1元", "5角", "1角")
        val coinDiameters = floatArrayOf(25.0f, 20.5f, 19.0f)

        /** The extra that carries the pixels per centimetre. */
        @JvmStatic
        fun getUnitLengthKey(): String = "unit_length"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_calibration)
        findViewById<View>(R.id.goBack).setOnClickListener { finish() }
        findViewById<View>(R.id.ruler).setOnClickListener {
            startActivityForResult(Intent(this, RulerProofreadActivity::class.java), REQUEST_RULER)
        }
        findViewById<View>(R.id.bank_card).setOnClickListener {
            startActivityForResult(Intent(this, BankProofreadActivity::class.java), REQUEST_BANK)
        }
        findViewById<View>(R.id.coin).setOnClickListener { showCoinPanel(true) }
        findViewById<View>(R.id.coinKind).setOnClickListener { v -> chooseCoin(v) }
        findViewById<View>(R.id.cancel).setOnClickListener { showCoinPanel(false) }
        findViewById<View>(R.id.ok).setOnClickListener {
            returnUnitLength(findViewById<CoinProofreadView>(R.id.coinProofread).unitCMLength)
        }
        findViewById<View>(R.id.defJiaodui).setOnClickListener {
            setResult(RESULT_RESET)
            finish()
        }
        findViewById<RadioGroup>(R.id.unitSelect).setOnCheckedChangeListener { _, _ -> showCurrentValue() }
        findViewById<View>(R.id.unitOk).setOnClickListener { onValueEntered() }
        setCoin(0)
        showCurrentValue()
    }

    /** The scale in use: the saved one, or the screen's own centimetre. */
    private fun currentUnitLength(): Float {
        val px = PreferenceHelper.getInstance().getFloat(PX_KEY, 0f)
        return if (px > 0f) px else TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, 10f, resources.displayMetrics)
    }

    /** Pixels per centimetre → pixels per the unit checked in unitSelect. */
    private fun unitFactor(): Float = when (findViewById<RadioGroup>(R.id.unitSelect).checkedRadioButtonId) {
        R.id.unitMM -> 0.1f
        R.id.unitIN -> 2.54f
        else -> 1f
    }

    private fun showCurrentValue() {
        findViewById<EditText>(R.id.unitValue).setText(String.format(Locale.US, "%.2f", currentUnitLength() * unitFactor()))
    }

    private fun onValueEntered() {
        val value = findViewById<EditText>(R.id.unitValue).text.toString().trim().toFloatOrNull()
        if (value == null || value <= 0f) {
            Toast.makeText(this, "请输入大于0的数值", Toast.LENGTH_SHORT).show()
            return
        }
        returnUnitLength(value / unitFactor())
    }

    private fun showCoinPanel(show: Boolean) {
        findViewById<View>(R.id.coinProof).visibility = if (show) View.VISIBLE else View.GONE
        findViewById<View>(R.id.proofread).visibility = if (show) View.GONE else View.VISIBLE
    }

    private fun chooseCoin(anchor: View) {
        val sizes = ArrayList(coinDiameters.map { "${it}mm" })
        val popup = DataPickerPopup(this, arrayOf(coinNames, sizes), anchor, Color.WHITE)
        popup.listener = object : DataPickerPopup.ItemSelectListener {
            override fun onItemSelected(position: Int) {
                setCoin(position)
                popup.dismiss()
            }
        }
        popup.show()
    }

    private fun setCoin(index: Int) {
        findViewById<TextView>(R.id.coinKind).text = "${coinNames[index]}（直径${coinDiameters[index]}mm）"
        findViewById<CoinProofreadView>(R.id.coinProofread).setCoinDiameter(coinDiameters[index])
    }

    override fun onBackPressed() {
        if (findViewById<View>(R.id.coinProof).visibility == View.VISIBLE) {
            showCoinPanel(false)
        } else {
            super.onBackPressed()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The proofread screens answer RESULT_CANCELED either way; only their OK carries the length.
        if (requestCode == REQUEST_RULER || requestCode == REQUEST_BANK) {
            val length = data?.getFloatExtra(getUnitLengthKey(), 0f) ?: 0f
            if (length > 0f) returnUnitLength(length)
        }
    }

    private fun returnUnitLength(length: Float) {
        setResult(RESULT_UNIT_LENGTH, Intent().putExtra(getUnitLengthKey(), length))
        finish()
    }
}
