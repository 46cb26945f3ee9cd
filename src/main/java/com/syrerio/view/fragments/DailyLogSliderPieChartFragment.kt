/*
 * Shows one food entry's fat, carbs and protein as a pie chart of each macro's share of calories.
 * A FoodTopBean is put into the arguments by newInstance and read back in onCreate. onCreateView
 * then passes its grams through setupPieChart and getPieChartValues, which turn them into
 * whole-number percentage strings. setDataOnChart builds the slices and colors from those strings,
 * and setChartValues then styles the chart. If every macro is zero, three equal placeholder slices
 * are drawn instead.
 */
package com.syrerio.view.fragments

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.syrerio.view.R
import com.syrerio.view.modals.FoodTopBean
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.formatter.PercentFormatter
import com.github.mikephil.charting.formatter.StackedValueFormatter

/**
 * Bundle key shared by newInstance when storing the bean and onCreate when reading it, so both
 * must use this same constant.
 */
private const val MACRO = ""

class DailyLogSliderPieChartFragment : Fragment() {
    private var foodTopBean: FoodTopBean? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // A missing key gives null here, which setupPieChart treats as zero grams for every
            // macro.
            foodTopBean = it.getSerializable(MACRO) as FoodTopBean?
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_daily_log_slider_pie_chart, container, false)
        // The bean is read in onCreate, which runs before onCreateView, so foodTopBean is already
        // set when the chart is built here.
        setupPieChart(view)

        return view
    }

    private fun setupPieChart(view: View) {
        val pieChartSelfDailyLog: PieChart = view.findViewById(R.id.slider_pie_chart)
        // A missing bean gives 0 grams for each macro, which leads to the equal-slice placeholder
        // chart.
        val mProteinG = foodTopBean?.protein ?: 0f
        val mCarbsG = foodTopBean?.carbs ?: 0f
        val mFatG = foodTopBean?.fat ?: 0f

        // The argument order is fat, carbs, protein, matching the parameter order of
        // getPieChartValues.
        getPieChartValues(mFatG, mCarbsG, mProteinG, pieChartSelfDailyLog)
    }

    private fun getPieChartValues(
        `mFat`: Float, `mCarbs`: Float,
        `mProtein`: Float, pChartDailyLog: PieChart
    ) {
        // Any exception while building the chart is printed, and the chart keeps whatever it
        // showed before.
        try {
            /*
             * In case of all macros are zero then we set percentage of macros equally.
             */
            if (!(`mCarbs` > 0 || `mFat` > 0 || `mProtein` > 0)) {
                // The three zero strings are ignored, because the true flag makes setDataOnChart
                // draw fixed equal slices.
                setDataOnChart("0", "0", "0", pChartDailyLog, true)
            } else {
                // calories per gram: fat 9, carbs 4, protein 4
                val mFatCal = 9 * `mFat`
                val mCarbsCal = `mCarbs` * 4f
                val mProteinCal = 4f * `mProtein`

                // For example, 10 g fat, 20 g carbs and 15 g protein give 90 + 80 + 60 = 230 kcal,
                // and the percentages become 39, 35 and 26.
                val mTotalValue = mFatCal + mCarbsCal + mProteinCal

                setDataOnChart(
                    calculatePercentageForIndividualFood(mFatCal, mTotalValue),
                    calculatePercentageForIndividualFood(mCarbsCal, mTotalValue),
                    calculatePercentageForIndividualFood(mProteinCal, mTotalValue),
                    pChartDailyLog, false
                )
            }
        } catch (e: Exception) {
           e.printStackTrace()
        }
    }

    private fun calculatePercentageForIndividualFood(
        `mGramsValueContent`: Float, `mTotalValue`: Float
    ): String {
        var mFinalValue = "0"
        /*
         * calculating percentage value of individual food
         */if (`mTotalValue` > 0) {
            // Math.round gives the nearest whole percent, so a macro under half a percent becomes
            // "0", and setDataOnChart then drops its slice. For example, 0.1 g fat against 100 g
            // each of carbs and protein gives 0.9 of 800.9 kcal, which rounds to 0%.
            mFinalValue =
                ((Math.round(`mGramsValueContent` * 100 / `mTotalValue`)).toString()).replace("\\s".toRegex(), "")
        }
        return mFinalValue
    }

    private fun setDataOnChart(
        `mFat`: String, `mCarbs`: String, `mProtein`: String, charts: PieChart,
        `noFoodLogFlag`: Boolean
    ) {
        // now takes the three values (Fat, Carbohydrates,Protein)
        var mCount = 0
        val entries = ArrayList<Entry>()
        /*
         * adding equal slices in case of no food log
         */
        if (`noFoodLogFlag`) {
            // The placeholder slices all have the same value, so they draw as equal thirds
            // labelled Fat, Carbs and Protein.
            for (ii in 0..2) {
                when (ii) {
                    0 -> entries.add(Entry(33f, ii))
                    1 -> entries.add(Entry(33f, ii))
                    2 -> entries.add(Entry(33f, ii))
                }
            }
            mCount = 0
        } else {
            // Only macros with a percentage above zero get an entry. Each entry keeps its index (0
            // fat, 1 carbs, 2 protein), so it lines up with the labels in xVals even when another
            // slice is skipped. mCount ends as the position of the last macro added, which tells
            // which macro a lone entry belongs to.
            for (ii in 0..2) {
                when (ii) {
                    0 -> if (`mFat`.toInt() > 0) {
                        entries.add(Entry(`mFat`.toInt().toFloat(), ii))
                        mCount = 1
                    }
                    1 -> if (`mCarbs`.toInt() > 0) {
                        entries.add(Entry(`mCarbs`.toInt().toFloat(), ii))
                        mCount = 2
                    }
                    2 -> if (`mProtein`.toInt() > 0) {
                        entries.add(Entry(`mProtein`.toInt().toFloat(), ii))
                        mCount = 3
                    }
                }
            }
        }
        val set1 = PieDataSet(entries, "")
        set1.setSliceSpace(0f)
        set1.setSelectionShift(2f)
        if (`noFoodLogFlag`) {
            set1.colors = listOf(
                Color.parseColor("#dfdfdf"),
                Color.parseColor("#f1f1f1"),
                Color.parseColor("#cacaca")
            )
        } else {
            // in case of fat ==0,carbs!=0,protein!=0
            if (`mFat`.toInt() <= 0 && `mCarbs`.toInt() > 0 && `mProtein`.toInt() > 0) {
                // Colors are given per slice in entry order. With fat missing, the two slices are
                // carbs and protein, so this list reuses the carbs and protein colors from the
                // three-color list at the end.
                set1.colors = listOf(
                    Color.parseColor("#f7ce10"),
                    Color.parseColor("#a6cf13")
                )
            } else if (`mCarbs`.toInt() <= 0 && `mFat`.toInt() > 0 && `mProtein`.toInt() > 0) {
                // in case of carb ==0,fat!=0,protein!=0
                set1.colors = listOf(
                    Color.parseColor("#832C44"),
                    Color.parseColor("#a6cf13")
                )
            } else if (`mProtein`.toInt() <= 0 && `mFat`.toInt() > 0 && `mCarbs`.toInt() > 0) {
                // in case of protein ==0,fat!=0,carb!=0
                set1.colors = listOf(
                    Color.parseColor("#832C44"),
                    Color.parseColor("#f7ce10")
                )
            } else {
                // With only one non-zero macro, mCount picks that macro's color: 1 for fat, 2 for
                // carbs, 3 for protein.
                if (entries.size == 1 && `mCount` == 1) {
                    set1.colors =
                        listOf(
                            Color.parseColor("#832C44")
                        )
                } else if (entries.size == 1 && `mCount` == 2) {
                    set1.colors =
                        listOf(
                            Color.parseColor("#f7ce10")
                        )
                } else if (entries.size == 1 && `mCount` == 3) {
                    set1.colors =
                        listOf(
                            Color.parseColor("#a6cf13")
                        )
                } else {
                    set1.colors = listOf(
                        Color.parseColor("#832C44"),
                        Color.parseColor("#f7ce10"),
                        Color.parseColor("#a6cf13")
                    )
                }
            }
        }
        val xVals = ArrayList<String>()
        xVals.add("Fat")
        xVals.add("Carbs")
        xVals.add("Protein")
        // The x labels are always all three macros, because the entries keep their macro index
        // even when some are left out.
        val data = PieData(xVals, set1)
        if (`noFoodLogFlag`) {
            data.setValueFormatter(PercentFormatter())
        } else {
            // The entry values are already whole percentages, so this formatter appends "%" with
            // no decimals. For example, 39 is shown as "39%".
            data.setValueFormatter(StackedValueFormatter(true, "%", 0))
        }
        data.setValueTextSize(14f)
        data.setValueTypeface(Typeface.DEFAULT_BOLD)
        if (`noFoodLogFlag`) {
            // The placeholder chart gets its own value text color, and real data uses white text.
            data.setValueTextColor(Color.parseColor("#003849"))
        } else {
            data.setValueTextColor(Color.parseColor("#ffffff"))
        }

        charts.data = data
        // Clears any highlight left from earlier data before the new data is drawn.
        charts.highlightValues(null)
        charts.invalidate()
        // setting values
        setChartValues(charts, entries.size, `noFoodLogFlag`)
    }

    private fun setChartValues(
        `charts`: PieChart, `mTotalEntries`: Int,
        `noFoodLogFlag`: Boolean
    ) {
        charts.setUsePercentValues(true)
        charts.setDescription("")
        // to move chart 5 pixel from left,top,right,bottom (so that data on chart(values)
        //would not get cut)
        charts.setExtraOffsets(5f, 10f, 5f, 5f)
        charts.bringToFront()
        charts.dragDecelerationFrictionCoef = 0.95f
        // angular rotation of the chart upon calling setRotationAngle(float)
        charts.setRotationAngle(270f)
        // Tapping does not highlight slices, so the selection shift set on the data set is not
        // triggered by taps.
        charts.setHighlightPerTapEnabled(false)
        val l = charts.legend
        l.position = Legend.LegendPosition.RIGHT_OF_CHART
        l.xEntrySpace = 0f
        l.yEntrySpace = 0f
        l.yOffset = 0f
        l.textColor = Color.parseColor("#ffffff")
        // The legend settings above have no visible effect while the legend stays disabled.
        l.setEnabled(false)
        // hole for the center of chart.
        charts.isDrawHoleEnabled = false
        // with a single entry the chart shows "100%" as center text instead
        if (`mTotalEntries` == 1) {
            // A single slice fills the whole circle, so the center text states its share, 100%,
            // instead.
            charts.setDrawCenterText(true)
            charts.setCenterText("100%")
            charts.setCenterTextColor(Color.parseColor("#ffffff"))
            charts.setCenterTextSize(14f)
            charts.setCenterTextTypeface(Typeface.DEFAULT_BOLD)
        } else {
            charts.setDrawCenterText(false)
        }
        // draw the labels of slices?
        charts.setDrawSliceText(false)
        // toggle percent mode of the slice values
        charts.setUsePercentValues(!charts.isUsePercentValuesEnabled)
        // disable rotation of the pie chart
        charts.isRotationEnabled = false
        for (set in charts.data.dataSets) {
            set.setDrawValues(`mTotalEntries` == 1 != set.isDrawValuesEnabled)
        }
        charts.invalidate()
    }


    companion object {
        @JvmStatic
        fun newInstance(foodTopBean: FoodTopBean): DailyLogSliderPieChartFragment {
            // Passing the bean through the arguments Bundle rather than a constructor lets the
            // fragment read it again when it is recreated.
            val fragment = DailyLogSliderPieChartFragment()
            val args = Bundle()
            args.putSerializable(MACRO, foodTopBean)
            fragment.arguments = args
            return fragment
        }
    }
}
