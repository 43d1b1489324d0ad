/*
 * Gradienter screen that registers the orientation sensor in onResume and removes it in onPause
 * and onDestroy. Each event formats the absolute roll (values[2]) and pitch (values[1]) to one
 * decimal place, shows them in two text views and passes them with the raw values to a
 * HorizontalView.
 */
package com.elmemex.ui

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.widget.TextView

import com.elmemex.base.baseclass.BaseActivity
import com.elmemex.measure.R
import com.elmemex.widget.HorizontalView

import java.text.DecimalFormat

class HorizontalActivity : BaseActivity() {
    private lateinit var sensorManager: SensorManager
    override fun useBaseLayout(): Boolean {
        return true
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_horizontal
    }

    override fun initViews() {
        setActionBarTitle(R.string.gradienter)
        sensorManager = getSystemService(Context.SENSOR_SERVICE) as SensorManager
    }

    private val sensorListener = object : SensorEventListener {
        override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {

        }

        override fun onSensorChanged(event: SensorEvent?) {
            event ?: return
            // A new formatter is built for each event; pattern "0.0" gives at least one integer
            // digit and exactly one fraction digit, so values[2] of -3.46 becomes "3.5" and
            // values[1] of -12.04 becomes "12.0".
            val df = DecimalFormat()
            df.applyPattern("0.0")
            val x = df.format(Math.abs(event.values[2]))
            val y = df.format(Math.abs(event.values[1]))
            findViewById<TextView>(R.id.horizontalX).text = String.format(resources.getString(R.string.x), x)
            findViewById<TextView>(R.id.horizontalY).text = String.format(resources.getString(R.string.y), y)
            // The view gets the raw signed values along with the rounded absolute strings.
            findViewById<HorizontalView>(R.id.horizontalView).updateValues(event.values, x, y)
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        sensorManager.unregisterListener(sensorListener)
    }


    override fun onPause() {
        super.onPause()
        sensorManager.unregisterListener(sensorListener)
    }

    override fun onResume() {
        super.onResume()
        sensorManager.registerListener(sensorListener, sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_NORMAL)
    }
}
