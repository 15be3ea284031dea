/*
 * Shows one indicator passed in the launching intent under "indicator_bundle": its title, its
 * description, an optional image and an optional action button. The button's event chooses its
 * label and a result code. Tapping the button sets that code and finishes, so the caller decides
 * where to go next. The toolbar's navigation arrow sends an analytics event and then goes back.
 */
package ru.bralator.service.ui.activities.indicators

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.squareup.picasso.Picasso

import ru.bralator.service.R
import ru.bralator.service.domain.models.indicators.Indicator
import ru.bralator.service.presentation.views.indicators.IndicatorCardView
import ru.bralator.service.ui.activities.BaseActivity
import ru.bralator.service.utils.AnalyticsHelper

class IndicatorCardActivity : BaseActivity(), IndicatorCardView {

    private lateinit var indicator: Indicator

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_indicator_card)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            AnalyticsHelper.sendAnalyticsEventWithoutParams("app_indicator_close")
            onBackPressed()
        }
        // The extra must be present. If the Parcelable is missing, the !! throws
        // NullPointerException before any view is filled.
        indicator = intent.getParcelableExtra<Indicator>("indicator_bundle")!!
        findViewById<TextView>(R.id.indicatorTitle).text = indicator.title
        findViewById<TextView>(R.id.indicatorDescription).text = indicator.description
        // A null event hides the button completely. Each known event sets its label and a click
        // that returns its own result code. Any other value leaves the button as the layout
        // defines it, with no click handler.
        when(indicator.actionButtonEvent) {
            null -> findViewById<Button>(R.id.actionButton).visibility = View.GONE
            Indicator.ActionButtonEvent.GO_TO_DEALERS -> {
                findViewById<Button>(R.id.actionButton).text = getString(R.string.indicators_action_button_go_to_dealers)
                findViewById<Button>(R.id.actionButton).setOnClickListener {
                    setResult(RESULT_CODE_GO_TO_DEALERS)
                    finish()
                }
            }
            Indicator.ActionButtonEvent.GO_TO_ROAD_HELP -> {
                findViewById<Button>(R.id.actionButton).text = getString(R.string.indicators_action_button_go_to_road_help)
                findViewById<Button>(R.id.actionButton).setOnClickListener {
                    setResult(RESULT_CODE_GO_TO_ROADHELP)
                    finish()
                }
            }
            else -> {}
        }
        // A blank URL skips loading and leaves the image view as laid out. Otherwise Picasso
        // scales the image to fill the view and crops whatever overflows.
        if (indicator.imageUrl.isNotBlank()) {
            Picasso.get().load(indicator.imageUrl).fit().centerCrop().into(findViewById<ImageView>(R.id.indicatorImage))
        }
    }

    /**
     * Codes passed to setResult, so the caller can tell which action was chosen: 1000 means
     * dealers and 2000 means road help.
     */
    companion object {
        const val RESULT_CODE_GO_TO_DEALERS = 1000
        const val RESULT_CODE_GO_TO_ROADHELP = 2000
    }

}
