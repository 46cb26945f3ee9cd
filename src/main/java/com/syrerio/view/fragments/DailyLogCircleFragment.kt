/*
 * Shows one page of a daily nutrition log as a row of two to six progress rings, each giving a
 * nutrient's consumed amount against a goal read from the database. newInstance packs a
 * DailyLogSlider into the arguments, and onCreate unpacks it and fetches the database handler.
 * onCreateView then picks a layout by circle count and fills each ring through one of the
 * set*Circle methods. Each of these takes the amount from getNutrientValue, the ring's fill and
 * colour from setProgress, and the label from getNutrientShortHand. Tapping a ring calls
 * openDetailScreen, which moves the host activity to a detail fragment for that nutrient.
 */
package com.syrerio.view.fragments

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.syrerio.view.R
import com.syrerio.view.activity.LandingScreen
import com.syrerio.view.customview.CircleProgressBar
import com.syrerio.view.database.DatabaseHandler
import com.syrerio.view.modals.DailyLogSlider
import com.syrerio.view.modals.SliderNutrient
import com.syrerio.view.utils.AppConstant
import kotlin.math.roundToInt

class DailyLogCircleFragment : Fragment() {

    /**
     * Holds the page's data, set only in onCreate from the "data" argument; every later method
     * reads it, so it must be set before onCreateView runs.
     */
    private lateinit var dailyLogSlider: DailyLogSlider
    /**
     * Source of the per-nutrient goal strings that setProgress compares consumed amounts against.
     */
    private lateinit var mDatabaseHandler: DatabaseHandler

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Fetched here rather than at construction because requireContext() throws until the
        // fragment is attached.
        mDatabaseHandler = DatabaseHandler.getDataBaseHandler(requireContext())

        // If the fragment was built without arguments, dailyLogSlider stays unset and the first
        // read of it in onCreateView throws, so instances should come from newInstance.
        arguments?.let {
            dailyLogSlider = it.getSerializable("data") as DailyLogSlider
        }
    }

    /**
     * The inflated layout and all ring contents are built in one pass by setCircles; nothing is
     * refreshed later unless the view is recreated.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        return setCircles(inflater, container)
    }

    /**
     * Chooses the layout by circles and fills rings 0 through circles-1 in order. For circles = 4
     * it inflates the four-circle layout and reads sliderNutrients[0..3], so the list must hold at
     * least that many entries or indexing throws.
     */
    private fun setCircles(inflater: LayoutInflater, container: ViewGroup?): View {

        val view: View?

        when(dailyLogSlider.circles){
            // Each branch's layout must contain the ids that the matching set*Circle methods look
            // up, or findViewById returns null into a non-null type and throws.
            2 -> {
                view = inflater.inflate(R.layout.daily_log_two_circles, container, false)

                view?.let {
                    setFirstCircle(view, dailyLogSlider.sliderNutrients)
                    setSecondCircle(view, dailyLogSlider.sliderNutrients)
                }
            }
            3 -> {
                view = inflater.inflate(R.layout.daily_log_three_circles, container, false)

                view?.let {
                    setFirstCircle(view, dailyLogSlider.sliderNutrients)
                    setSecondCircle(view, dailyLogSlider.sliderNutrients)
                    setThirdCircle(view, dailyLogSlider.sliderNutrients)
                }
            }
            4 -> {
                view = inflater.inflate(R.layout.daily_log_four_circles, container, false)

                view?.let {
                    setFirstCircle(view, dailyLogSlider.sliderNutrients)
                    setSecondCircle(view, dailyLogSlider.sliderNutrients)
                    setThirdCircle(view, dailyLogSlider.sliderNutrients)
                    setFourthCircle(view, dailyLogSlider.sliderNutrients)
                }
            }
            5 -> {
                view = inflater.inflate(R.layout.daily_log_five_circles, container, false)

                view?.let {
                    setFirstCircle(view, dailyLogSlider.sliderNutrients)
                    setSecondCircle(view, dailyLogSlider.sliderNutrients)
                    setThirdCircle(view, dailyLogSlider.sliderNutrients)
                    setFourthCircle(view, dailyLogSlider.sliderNutrients)
                    setFifthCircle(view, dailyLogSlider.sliderNutrients)
                }
            }
            6 -> {
                view = inflater.inflate(R.layout.daily_log_six_circles, container, false)

                view?.let {
                    setFirstCircle(view, dailyLogSlider.sliderNutrients)
                    setSecondCircle(view, dailyLogSlider.sliderNutrients)
                    setThirdCircle(view, dailyLogSlider.sliderNutrients)
                    setFourthCircle(view, dailyLogSlider.sliderNutrients)
                    setFifthCircle(view, dailyLogSlider.sliderNutrients)
                    setSixthCircle(view, dailyLogSlider.sliderNutrients)
                }
            }
            else -> {
                // A circles value outside 2 to 6 leaves no view, and the !! on the return then
                // throws a NullPointerException.
                view = null
            }
        }

        // Reached with a non-null view only for circle counts 2 through 6.
        return view!!
    }

    /**
     * Looks up the consumed amount on foodTopBean by the slider nutrient's title, matched exactly
     * and case-sensitively against lowercase names. A title with different casing or spacing falls
     * to the else branch and reads as 0.
     */
    private fun getNutrientValue(nutrientName: String):Int{
        // Typed as Number so fields of different numeric types can share one when expression
        // before conversion.
        val number: Number = when (nutrientName) {
            "total carbs" -> dailyLogSlider.foodTopBean.carbs
            "net carbs" -> dailyLogSlider.foodTopBean.net_carbs
            "sugar" -> dailyLogSlider.foodTopBean.sugar
            "fiber" -> dailyLogSlider.foodTopBean.fiber
            "sugar alcohols" -> dailyLogSlider.foodTopBean.sugarAlcohols
            "added sugar" -> dailyLogSlider.foodTopBean.addedSugar

            "magnesium" -> dailyLogSlider.foodTopBean.magnesium
            "potassium" -> dailyLogSlider.foodTopBean.potassium
            "calcium" -> dailyLogSlider.foodTopBean.calcium
            "iron" -> dailyLogSlider.foodTopBean.iron
            "folate b9" -> dailyLogSlider.foodTopBean.folate_B9
            "vitamin c" -> dailyLogSlider.foodTopBean.vitaminC
            "retinol" -> dailyLogSlider.foodTopBean.retinol
            "beta carotene" -> dailyLogSlider.foodTopBean.betaCarotene
            "niacin b3" -> dailyLogSlider.foodTopBean.niacin_B3
            "thiamine b1" -> dailyLogSlider.foodTopBean.thiamine_B1
            "riboflavin b2" -> dailyLogSlider.foodTopBean.riboflavin_B2
            "pantothenic acid b5" -> dailyLogSlider.foodTopBean.pantothenicAcid_B5
            "choline b4" -> dailyLogSlider.foodTopBean.choline_B4
            "manganese" -> dailyLogSlider.foodTopBean.manganese
            "selenium" -> dailyLogSlider.foodTopBean.selenium
            "vitamin a" -> dailyLogSlider.foodTopBean.vitaminA_RAE
            "vitamin b6" -> dailyLogSlider.foodTopBean.vitaminB6
            "vitamin b12" -> dailyLogSlider.foodTopBean.vitaminB12
            "phosphorus" -> dailyLogSlider.foodTopBean.phosphorus
            "folic acid" -> dailyLogSlider.foodTopBean.folicAcid
            "copper" -> dailyLogSlider.foodTopBean.copper
            "zinc" -> dailyLogSlider.foodTopBean.zinc
            "vitamin d" -> dailyLogSlider.foodTopBean.vitaminD
            "vitamin e" -> dailyLogSlider.foodTopBean.vitaminE
            "vitamin k" -> dailyLogSlider.foodTopBean.vitaminK

            "exercise" -> dailyLogSlider.foodTopBean.exercise
            "calories" -> dailyLogSlider.foodTopBean.food
            "total fat" -> dailyLogSlider.foodTopBean.fat
            "saturated fat" -> dailyLogSlider.foodTopBean.saturated
            "trans fat" -> dailyLogSlider.foodTopBean.trans
            "polyunsaturated fat" -> dailyLogSlider.foodTopBean.polyunsaturated
            "monounsaturated fat" -> dailyLogSlider.foodTopBean.monounsaturated
            "cholesterol" -> dailyLogSlider.foodTopBean.cholesterol
            "protein" -> dailyLogSlider.foodTopBean.protein
            "sodium" -> dailyLogSlider.foodTopBean.sodium

            else -> 0
        }
        // toInt drops any fraction, so a stored 12.7 shows as 12 and feeds setProgress as 12.
        return number.toInt()
    }

    /**
     * Sets the ring's fill and colour from the nutrient's type, not its title. Type matching is
     * case-insensitive, and only the listed types get a goal comparison; any other type gets an
     * empty white ring. Every path ends by setting the translucent background track.
     */
    private fun setProgress(type: String, nutrientConsumed: Int, progressBar: CircleProgressBar) {
        if (type.equals("calcium", true) || type.equals("Calories", true) || type.equals("Fiber", true)
            || type.equals("Fat", true) || type.equals("Total Fat", true) || type.equals("Carbs", true)
            || type.equals("Total Carbs", true) || type.equals("net carbs", true) || type.equals("net_carbs", true) || type.equals("Protein", true)
            || type.equals("steps_goal", true) || type.equals("sugar", true) || type.equals("sodium", true)
        ) {
            // Several spellings share one database key: "net carbs" and "net_carbs" read
            // "net_carbs", "Total Carbs" and "Carbs" read "Carbs", and "Total Fat" and "Fat" read
            // "Fat". Other types pass their own text as the key, so the key's casing depends on
            // the caller. The !! means a missing value throws instead of falling to the empty-goal
            // branch.
            val goalValue = when {
                type.equals("net carbs", true) || type.equals("net_carbs", true) -> mDatabaseHandler.getValues("net_carbs")!!
                type.equals("Total Carbs", true) || type.equals("Carbs", true) -> mDatabaseHandler.getValues("Carbs")!!
                type.equals("Total Fat", true) || type.equals("Fat", true) -> mDatabaseHandler.getValues("Fat")!!
                else -> mDatabaseHandler.getValues(type)!!
            }
            // An empty or "null" goal gives an empty white ring. A goal of "0" shows the raw
            // consumed amount with a transparent ring colour.
            if (TextUtils.isEmpty(goalValue) || goalValue.equals("null", true)) {
                // Zero progress is shown here even if something was consumed.
                progressBar.setProgressWithAnimation(0F)
                progressBar.setColor(Color.parseColor("#ffffff"))
            } else if (goalValue.equals("0", true) || goalValue.equals("", true)) {
                // Progress here is the raw amount, not a percentage, so a consumed 45 sets the bar
                // to 45 with a transparent colour.
                progressBar.setProgressWithAnimation(nutrientConsumed.toFloat())
                progressBar.setColor(Color.parseColor("#00FFFFFF"))
            } else if (goalValue.contains("-")) {
                // A goal containing "-" anywhere, such as a negative number, is treated like a
                // zero goal: raw amount, transparent colour.
                progressBar.setProgressWithAnimation(nutrientConsumed.toFloat())
                progressBar.setColor(Color.parseColor("#00FFFFFF"))
            } else {
                // Stays 0 if the division below throws, which then selects the transparent colour
                // band.
                var progressValue = 0
                // Scaled by 100 before dividing so the quotient is a percentage. For consumed 45
                // and goal "120", 4500 / 120 = 37.5, which roundToInt makes 38, the 26 to 50 band.
                val consumedAmount = (nutrientConsumed * 100).toFloat()
                try {
                    // A goal that is not a number makes toFloat throw a NumberFormatException, and
                    // a NaN quotient makes roundToInt throw; both are caught, leaving
                    // progressValue at 0.
                    progressValue = (consumedAmount / goalValue.toFloat()).roundToInt()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // Ring colour reflects the percentage of the daily goal reached
                when {
                    // Bands are percent ranges 1–25, 26–50, 51–75 and above 75; a result of 0 or
                    // below takes the transparent else branch.
                    1 <= progressValue && progressValue < 26 -> progressBar.setColor(Color.parseColor("#832C44"))
                    26 <= progressValue && progressValue < 51 -> progressBar.setColor(Color.parseColor("#E76A2F"))
                    51 <= progressValue && progressValue < 76 -> progressBar.setColor(Color.parseColor("#FFCF4A"))
                    // Anything over 75 shares one colour, including amounts past the goal such as
                    // 150.
                    progressValue > 75 -> progressBar.setColor(Color.parseColor("#B8D948"))
                    else -> progressBar.setColor(Color.parseColor("#00FFFFFF"))
                }
                // The percentage itself is passed as progress, so amounts over the goal pass
                // values above 100.
                progressBar.setProgressWithAnimation(progressValue.toFloat())
            }
        } else {
            // Types without a goal comparison, such as "exercise", show an empty white ring
            // whatever was consumed.
            progressBar.setProgressWithAnimation(0F)
            progressBar.setColor(Color.parseColor("#ffffff"))
        }
        // Set after the branches so every ring, whatever its state, gets the same translucent
        // background track.
        progressBar.backgroundPaint.color = Color.parseColor("#6fffffff")
    }

    /**
     * Builds the argument bundle for NutContentDetailFragment from the nutrient at position and
     * asks the host LandingScreen to show it. The host activity must be a LandingScreen or the
     * cast throws.
     */
    private fun openDetailScreen(dailyLogSlider: DailyLogSlider, position: Int) {
        val cardType = dailyLogSlider.sliderNutrients[position].type
        val nutrientUnit = dailyLogSlider.sliderNutrients[position].unit
        // Exercise and steps rings are not clickable through to details; their taps do nothing.
        if (!cardType.equals("exercise", true) && !cardType.equals("steps_goal", true)) {
            val detailBundle = Bundle()
            detailBundle.putString("comingFrom", cardType)

            // An empty unit falls back to "Cal" only when the type contains "Cal" with that exact
            // casing, so "calories" in lowercase keeps the empty unit.
            if (nutrientUnit == "" && cardType.contains("Cal")) {
                detailBundle.putString("unit", "Cal")
            } else {
                detailBundle.putString("unit", nutrientUnit)
            }
            // The detail screen gets the same date and date counter the slider was built for, so
            // it shows the same day.
            detailBundle.putString("selectedDate", dailyLogSlider.foodTopBean.currentDate)
            detailBundle.putInt("selectedDateCounter", dailyLogSlider.foodTopBean.currentDateCounter)
            (requireActivity() as LandingScreen).moveToFragment(NutContentDetailFragment(), detailBundle, true)
        }
    }

    /**
     * Fills ring 0: fill and colour by the nutrient's type, count and label by its title. The
     * listener captures position 0, so it always opens the first entry of dailyLogSlider's list.
     * The other set*Circle methods repeat this for positions 1 to 5 with their own view ids.
     */
    private fun setFirstCircle(view: View, sliderNutrients: ArrayList<SliderNutrient>) {
        val progressFirst: CircleProgressBar = view.findViewById(R.id.progress_first)
        val ll_first_circle: LinearLayout = view.findViewById(R.id.ll_first_circle)
        val firstCircleCount: TextView = view.findViewById(R.id.tv_first_circle_count)
        val firstCircleName: TextView = view.findViewById(R.id.tv_first_circle_name)

        // type and title are read separately, so a nutrient whose title matches but whose type is
        // outside setProgress's list shows a number with an empty white ring.
        setProgress(sliderNutrients[0].type, getNutrientValue(sliderNutrients[0].title), progressFirst)
        // The same lookup as the line above, so the number shown matches the amount used for the
        // ring.
        firstCircleCount.text = getNutrientValue(sliderNutrients[0].title).toString()
        firstCircleName.text = getNutrientShortHand(sliderNutrients[0].title)

        // Reads dailyLogSlider at tap time rather than the sliderNutrients parameter, which is the
        // same list here.
        ll_first_circle.setOnClickListener {
            openDetailScreen(dailyLogSlider, 0)
        }
    }

    /**
     * Same as setFirstCircle for index 1 and the second-circle view ids; present in every layout
     * from two circles up.
     */
    private fun setSecondCircle(view: View, sliderNutrients: ArrayList<SliderNutrient>) {
        val progressSecond: CircleProgressBar = view.findViewById(R.id.progress_second)
        val ll_second_circle: LinearLayout = view.findViewById(R.id.ll_second_circle)
        val secondCircleCount: TextView = view.findViewById(R.id.tv_second_circle_count)
        val secondCircleName: TextView = view.findViewById(R.id.tv_second_circle_name)

        setProgress(sliderNutrients[1].type, getNutrientValue(sliderNutrients[1].title), progressSecond)
        secondCircleCount.text = getNutrientValue(sliderNutrients[1].title).toString()
        secondCircleName.text = getNutrientShortHand(sliderNutrients[1].title)

        ll_second_circle.setOnClickListener {
            openDetailScreen(dailyLogSlider, 1)
        }
    }

    /**
     * Index 2, used by layouts with three or more circles.
     */
    private fun setThirdCircle(view: View, sliderNutrients: ArrayList<SliderNutrient>) {
        val progressThird: CircleProgressBar = view.findViewById(R.id.progress_third)
        val ll_third_circle: LinearLayout = view.findViewById(R.id.ll_third_circle)
        val thirdCircleCount: TextView = view.findViewById(R.id.tv_third_circle_count)
        val thirdCircleName: TextView = view.findViewById(R.id.tv_third_circle_name)

        setProgress(sliderNutrients[2].type, getNutrientValue(sliderNutrients[2].title), progressThird)
        thirdCircleCount.text = getNutrientValue(sliderNutrients[2].title).toString()
        thirdCircleName.text = getNutrientShortHand(sliderNutrients[2].title)

        ll_third_circle.setOnClickListener {
            openDetailScreen(dailyLogSlider, 2)
        }
    }

    /**
     * Index 3, used by layouts with four or more circles.
     */
    private fun setFourthCircle(view: View, sliderNutrients: ArrayList<SliderNutrient>) {
        val progressFourth: CircleProgressBar = view.findViewById(R.id.progress_fourth)
        val ll_fourth_circle: LinearLayout = view.findViewById(R.id.ll_fourth_circle)
        val fourthCircleCount: TextView = view.findViewById(R.id.tv_fourth_circle_count)
        val fourthCircleName: TextView = view.findViewById(R.id.tv_fourth_circle_name)

        setProgress(sliderNutrients[3].type, getNutrientValue(sliderNutrients[3].title), progressFourth)
        fourthCircleCount.text = getNutrientValue(sliderNutrients[3].title).toString()
        fourthCircleName.text = getNutrientShortHand(sliderNutrients[3].title)

        ll_fourth_circle.setOnClickListener {
            openDetailScreen(dailyLogSlider, 3)
        }
    }

    /**
     * Index 4, used by layouts with five or more circles.
     */
    private fun setFifthCircle(view: View, sliderNutrients: ArrayList<SliderNutrient>) {
        val progressFifth: CircleProgressBar = view.findViewById(R.id.progress_fifth)
        val ll_fifth_circle: LinearLayout = view.findViewById(R.id.ll_fifth_circle)
        val fifthCircleCount: TextView = view.findViewById(R.id.tv_fifth_circle_count)
        val fifthCircleName: TextView = view.findViewById(R.id.tv_fifth_circle_name)

        setProgress(sliderNutrients[4].type, getNutrientValue(sliderNutrients[4].title), progressFifth)
        fifthCircleCount.text = getNutrientValue(sliderNutrients[4].title).toString()
        fifthCircleName.text = getNutrientShortHand(sliderNutrients[4].title)

        ll_fifth_circle.setOnClickListener {
            openDetailScreen(dailyLogSlider, 4)
        }
    }

    /**
     * Index 5, used only by the six-circle layout.
     */
    private fun setSixthCircle(view: View, sliderNutrients: ArrayList<SliderNutrient>) {
        val progressSixth: CircleProgressBar = view.findViewById(R.id.progress_sixth)
        val ll_sixth_circle: LinearLayout = view.findViewById(R.id.ll_sixth_circle)
        val sixthCircleCount: TextView = view.findViewById(R.id.tv_sixth_circle_count)
        val sixthCircleName: TextView = view.findViewById(R.id.tv_sixth_circle_name)

        setProgress(sliderNutrients[5].type, getNutrientValue(sliderNutrients[5].title), progressSixth)
        sixthCircleCount.text = getNutrientValue(sliderNutrients[5].title).toString()
        sixthCircleName.text = getNutrientShortHand(sliderNutrients[5].title)

        ll_sixth_circle.setOnClickListener {
            openDetailScreen(dailyLogSlider, 5)
        }
    }

    /**
     * Maps the same exact lowercase titles as getNutrientValue to short display labels from string
     * resources. Unknown titles get AppConstant.EMPTY_STRING, so a ring can show a count with no
     * recognisable label.
     */
    private fun getNutrientShortHand(nutrientName: String): String {
        return when (nutrientName) {
            "total carbs" -> getString(R.string._carbs)
            "net carbs" -> getString(R.string.net_carbs)
            "sugar" -> getString(R.string.sugar)
            "fiber" -> getString(R.string.fiber)
            "sugar alcohols" -> getString(R.string.sug_alc)
            "added sugar" -> getString(R.string.added_sug)

            "magnesium" -> getString(R.string.mag)
            "potassium" -> getString(R.string.potas)
            "calcium" -> getString(R.string.calcium)
            "iron" -> getString(R.string.iron)
            "folate b9" -> getString(R.string.folate)
            "vitamin c" -> getString(R.string.vit_c)
            "retinol" -> getString(R.string.retinol)
            "beta carotene" -> getString(R.string.b_car)
            "niacin b3" -> getString(R.string.niacin)
            "thiamine b1" -> getString(R.string.vit_b1)
            "riboflavin b2" -> getString(R.string.vit_b2)
            "pantothenic acid b5" -> getString(R.string.vit_b5)
            "choline b4" -> getString(R.string.choline)
            "manganese" -> getString(R.string.mang)
            "selenium" -> getString(R.string.selen)
            "vitamin a" -> getString(R.string.vit_a)
            "vitamin b6" -> getString(R.string.vit_b6)
            "vitamin b12" -> getString(R.string.vit_b12)
            "phosphorus" -> getString(R.string.phos)
            "folic acid" -> getString(R.string.fol_acid)
            "copper" -> getString(R.string.copper)
            "zinc" -> getString(R.string.zinc)
            "vitamin d" -> getString(R.string.vit_d)
            "vitamin e" -> getString(R.string.vit_e)
            "vitamin k" -> getString(R.string.vit_k)

            "exercise" -> getString(R.string.exercise)
            "calories" -> getString(R.string.calories)
            "total fat" -> getString(R.string.fat)
            "saturated fat" -> getString(R.string.sat_fat)
            "trans fat" -> getString(R.string.tfa)
            "polyunsaturated fat" -> getString(R.string.pufa)
            "monounsaturated fat" -> getString(R.string.mufa)
            "cholesterol" -> getString(R.string.cholest)
            "protein" -> getString(R.string.protein)
            "sodium" -> getString(R.string.sodium_)

            else -> AppConstant.EMPTY_STRING
        }
    }

    /**
     * The supported way to build this fragment, since onCreate expects the "data" argument it
     * sets.
     */
    companion object {
        @JvmStatic
        fun newInstance(data: DailyLogSlider) =
            DailyLogCircleFragment().apply {
                // Stored under "data", the key onCreate reads; the arguments bundle survives
                // recreation, so the slider is restored without being passed again.
                // putSerializable needs DailyLogSlider to be Serializable.
                arguments = Bundle().apply {
                    putSerializable("data", data)
                }
            }
    }
}
