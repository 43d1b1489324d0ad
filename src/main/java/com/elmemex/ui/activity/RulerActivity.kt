/*
 * Hosts a scrolling ruler whose drawing scale comes from a pixels-per-centimetre value stored
 * under px_key. When nothing is stored, it uses 10 mm converted to screen pixels. The calibration
 * button starts CalibrationActivity for a result. A unit-length result stores and applies the
 * returned value, while a reset result recomputes the 10 mm default and stores it. The reset and
 * continue buttons hand off to the RulerView, and every value the ruler reports is shown as
 * centimetres.
 */
package com.elmemex.ui.activity

import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.elmemex.measure.R
import com.elmemex.widget.RulerView
import unnamed.AppInfo
import unnamed.PreferenceHelper

class RulerActivity : AppCompatActivity() {
    private val pxKey = "px_key"
    private val calibrationRequest = 123
    private var measured = false

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ruler)
        // A value of 0f means nothing has been stored yet; 10 mm is then converted using the
        // display metrics, e.g. about 63 px when xdpi is 160.
        var px = PreferenceHelper.getInstance().getFloat(pxKey, 0f)
        if (px == 0f) px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM,
            10f, AppInfo.application.resources.displayMetrics
        )
        val ruler = findViewById<RulerView>(R.id.scroll_dividing_rule_view)
        // The value spans one centimetre, so dividing by 10 gives the pixel length of one ruler
        // unit, which showResult treats as a tenth of a centimetre.
        ruler.setScaleUnit(px / 10)
        ruler.setScaleTextSize(30)
        // The range runs from 0 to 10000 in steps of 1, and each reported value is passed to
        // showResult.
        ruler.initRange(0, 10000, 1) { l ->
            showResult(l)
        }
        findViewById<ImageView>(R.id.goBack).setOnClickListener { v -> onBackClick(v) }
        findViewById<ImageView>(R.id.calibration).setOnClickListener { v -> onCalibrationClick(v) }
        findViewById<TextView>(R.id.resetBtn).setOnClickListener { v -> onResetClick(v) }
        findViewById<TextView>(R.id.continueBtn).setOnClickListener { v -> onContinueClick(v) }
    }

    private fun onBackClick(v: View) {
        finish()
    }

    private fun onCalibrationClick(v: View) {
        startActivityForResult(Intent(this, CalibrationActivity::class.java), calibrationRequest)
    }

    private fun onResetClick(v: View) {
        findViewById<RulerView>(R.id.scroll_dividing_rule_view).reset()
    }

    private fun onContinueClick(v: View) {
        if (findViewById<RulerView>(R.id.scroll_dividing_rule_view).canContinue()) {
            findViewById<RulerView>(R.id.scroll_dividing_rule_view).continueMeasure()
        }
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both branches need the calibration request code; any other result is ignored.
        if (requestCode == calibrationRequest && resultCode == CalibrationActivity.RESULT_UNIT_LENGTH) {
            // A null Intent returns early and leaves the stored value alone. A missing extra gives
            // 0f, which is stored and applied, and the next onCreate then falls back to the 10 mm
            // default.
            val floatExtra = data?.getFloatExtra(CalibrationActivity.getUnitLengthKey(), 0f) ?: return
            PreferenceHelper.getInstance().putFloat(pxKey, floatExtra)
            val ruleView: RulerView = findViewById(R.id.scroll_dividing_rule_view)
            ruleView.setScaleUnit(floatExtra / 10)
            ruleView.invalidate()
        } else if (requestCode == calibrationRequest && resultCode == CalibrationActivity.RESULT_RESET) {
            // Reset stores the computed default rather than clearing the key, so later launches
            // read it directly.
            val px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM,
                10f, AppInfo.application.resources.displayMetrics
            )
            PreferenceHelper.getInstance().putFloat(pxKey, px)
            val ruleView: RulerView = findViewById(R.id.scroll_dividing_rule_view)
            ruleView.setScaleUnit(px / 10)
            ruleView.invalidate()
        }
    }

    private fun showResult(l: Long) {
        measured = true
        // Values are tenths of a centimetre, so 125 shows as " 12.5CM", padded to five characters.
        findViewById<TextView>(R.id.resultBtn).text = String.format("%5.1fCM", l / 10.0f)
    }
}
