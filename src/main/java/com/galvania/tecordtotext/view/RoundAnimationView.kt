/*
 * Inflates view_round_animation into itself as children, then gathers twenty ImageViews, img1
 * through img20, into imageViews in that order. It also creates a Handler whose callback is
 * onMessage.
 */
package com.galvania.tecordtotext.view

import android.content.Context
import android.os.Handler
import android.os.Message
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.galvania.tecordtotext.R

class RoundAnimationView(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {

    private var imageViews = mutableListOf<ImageView>()

    private val dotCount = 10

    private val cycleLength = 8

    private val stepSize = 3

    /**
     * The Handler binds to the Looper of the thread that constructs the view. Because onMessage
     * returns false, each message falls through to Handler.handleMessage.
     */
    private val handler = Handler { msg -> onMessage(msg) }

    init {
        LayoutInflater.from(context).inflate(R.layout.view_round_animation, this, true)
    }

    /**
     * onFinishInflate runs only when this view is itself inflated from XML, so a
     * RoundAnimationView created in code leaves imageViews empty.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        imageViews.add(findViewById(R.id.img1))
        imageViews.add(findViewById(R.id.img2))
        imageViews.add(findViewById(R.id.img3))
        imageViews.add(findViewById(R.id.img4))
        imageViews.add(findViewById(R.id.img5))
        imageViews.add(findViewById(R.id.img6))
        imageViews.add(findViewById(R.id.img7))
        imageViews.add(findViewById(R.id.img8))
        imageViews.add(findViewById(R.id.img9))
        imageViews.add(findViewById(R.id.img10))
        imageViews.add(findViewById(R.id.img11))
        imageViews.add(findViewById(R.id.img12))
        imageViews.add(findViewById(R.id.img13))
        imageViews.add(findViewById(R.id.img14))
        imageViews.add(findViewById(R.id.img15))
        imageViews.add(findViewById(R.id.img16))
        imageViews.add(findViewById(R.id.img17))
        imageViews.add(findViewById(R.id.img18))
        imageViews.add(findViewById(R.id.img19))
        imageViews.add(findViewById(R.id.img20))
    }

    private fun onMessage(msg: Message): Boolean {
        return false
    }

}
