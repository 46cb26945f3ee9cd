/*
 * Keeps the daily-log slider setup that several screens share: a list of sliders, each with a
 * circle count and nutrients, and a flat list of every known nutrient marked with the slider that
 * uses it. The fetch, save and delete calls each post JSON carrying the patient id from
 * PreferenceUtils. On success they rebuild the slider list from the response's "data" array with
 * parseCirclesFromAPI, store the returned count, and then call setBottomSheetSelectedNutrients.
 * That order keeps the flat nutrient list in step with the sliders. Outcomes go back through
 * caller callbacks, and fetching falls back to two built-in sliders when the server returns none.
 */
package com.syrerio.view.viewModel

import android.content.Context

import androidx.lifecycle.ViewModel

import com.syrerio.view.interfaces.OnWebServiceListener
import com.syrerio.view.modals.DailyLogSlider
import com.syrerio.view.modals.FoodTopBean
import com.syrerio.view.modals.RequestObject
import com.syrerio.view.modals.SliderNutrient
import com.syrerio.view.preferences.PreferenceUtils
import com.syrerio.view.utils.AppConstant
import com.syrerio.view.webservice.WebRequest

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class DailyLogSliderSharedViewModel : ViewModel() {

    /**
     * The getters hand out this live list, so a caller that keeps a reference sees in-place
     * clears. After a setter swaps in a new list, that old reference goes stale.
     */
    private var dailyLogSliderSections = ArrayList<DailyLogSlider>()
    private var selectedNutrients = ArrayList<SliderNutrient>()
    /**
     * Sent back to the server by saveSliders and overwritten by the "count" of every successful
     * response.
     */
    private var count = 0

    fun getDailyLogSliderSections() = dailyLogSliderSections
    fun setDailyLogSliderSections(list: ArrayList<DailyLogSlider>) {
        dailyLogSliderSections = list
    }

    fun getSelectedNutrients() = selectedNutrients
    fun setSelectedNutrients(list: ArrayList<SliderNutrient>) {
        selectedNutrients = list
    }

    fun getCount() = count
    fun setCount(count: Int) {
        this.count = count
    }

    /**
     * Serializes the sliders passed in, not the stored ones, together with the reset flag and the
     * current count. If building the JSON throws, the request is still sent with whatever fields
     * were added before the failure. A reply missing "response", "data" or "count" reaches
     * onFailure with AppConstant.EMPTY_STRING rather than a server message.
     */
    fun saveSliders(
        context: Context,
        dailyLogSliders: ArrayList<DailyLogSlider>,
        reset: Boolean = false,
        onSuccess: () -> Unit,
        onFailure: (String) -> Unit
    ) {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("patient_id", PreferenceUtils.getUserID(context))
            jsonObject.put("reset",reset)
            jsonObject.put("count",count)

            val dataArray = JSONArray()
            for (slider in dailyLogSliders) {
                val sliderObj = JSONObject()
                // A slider whose id is -1 sends AppConstant.EMPTY_STRING in place of its id. Every
                // other id goes as a number, including the 0 given to the default sliders.
                sliderObj.put("id", if (slider.id == -1) AppConstant.EMPTY_STRING else slider.id)
                sliderObj.put("title", slider.title)
                sliderObj.put("circles", slider.circles)

                val nutrientsArray = JSONArray()
                for (nutrient in slider.sliderNutrients) {
                    // Only titles are sent. On the way back, parseCirclesFromAPI rebuilds each
                    // type and short hand from the title, and setBottomSheetSelectedNutrients
                    // rebuilds the unit.
                    nutrientsArray.put(nutrient.title)
                }
                sliderObj.put("nutrients", nutrientsArray)
                dataArray.put(sliderObj)
            }
            jsonObject.put("data", dataArray)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val requestObject = RequestObject().apply {
            set_context(context)
            set_progressVisibility(true)
            set_url(AppConstant.SAVE_DAILY_LOG_SLIDERS)
            setJsonParams(jsonObject)
            setOnWebServiceListener(object : OnWebServiceListener {
                override fun onWebServiceSuccess(response: String) {
                    try {
                        val jsonObject = JSONObject(response)
                        val responseObject = jsonObject.getJSONObject("response")
                        val dataArray = responseObject.getJSONArray("data")
                        // Update the sections with new data
                        setCount(responseObject.getInt("count"))
                        // setBottomSheetSelectedNutrients reads the stored sections, so it must
                        // run after they are replaced. onSuccess comes last so the caller sees the
                        // updated state.
                        setDailyLogSliderSections(parseCirclesFromAPI(dataArray))
                        setBottomSheetSelectedNutrients()
                        onSuccess()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        onFailure(AppConstant.EMPTY_STRING)
                    }
                }

                override fun onWebServiceFailure(errorMessage: String) {
                    onFailure(errorMessage)
                }
            })
        }
        // The stored lists and count change only inside the listener callbacks. They are not
        // updated by the time the request is merely sent.
        WebRequest(requestObject).sendWebRequest()
    }

    /**
     * Loads the saved sliders and reports only true or false, so the server's error message is
     * dropped.
     */
    fun getSliders(context: Context, onResponse: (Boolean) -> Unit) {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("patient_id", PreferenceUtils.getUserID(context))
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val requestObject = RequestObject().apply {
            set_context(context)
            set_progressVisibility(true)
            set_url(AppConstant.GET_DAILY_LOG_SLIDERS)
            setJsonParams(jsonObject)
            setOnWebServiceListener(object : OnWebServiceListener {
                override fun onWebServiceSuccess(response: String) {
                    try {
                        val jsonObject = JSONObject(response)
                        val responseObject = jsonObject.getJSONObject("response")
                        val dataArray = responseObject.getJSONArray("data")
                        setCount(responseObject.getInt("count"))
                        // Both lists are emptied in place before the branch below. References
                        // taken earlier through the getters stay empty when the parsed branch
                        // installs a new list. They refill when the default branch fills the same
                        // list.
                        getDailyLogSliderSections().clear()
                        getSelectedNutrients().clear()
                        // For example, a reply with "data": [] and "count": 0 yields the two
                        // default sliders, with 6 and 3 circles, and a count of 0.
                        if (dataArray.length() > 0) {
                            setDailyLogSliderSections(parseCirclesFromAPI(dataArray))
                        } else {
                            setDefaultCircles()
                        }
                        setBottomSheetSelectedNutrients()
                        onResponse(true)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        onResponse(false)
                    }
                }

                override fun onWebServiceFailure(errorMessage: String) {
                    onResponse(false)
                }
            })
        }
        WebRequest(requestObject).sendWebRequest()
    }

    /**
     * Asks the server to remove one slider and installs the remaining sliders it returns. Unlike
     * getSliders there is no default fallback, so the stored list can end up empty. onSuccess
     * receives the raw "data" array.
     */
    fun deleteSlider(context: Context, id: Int, onSuccess: (JSONArray) -> Unit, onFailure: (String) -> Unit) {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("patient_id", PreferenceUtils.getUserID(context))
            jsonObject.put("id", id)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val requestObject = RequestObject().apply {
            set_context(context)
            set_progressVisibility(true)
            set_url(AppConstant.DELETE_DAILY_LOG_SLIDER)
            setJsonParams(jsonObject)
            setOnWebServiceListener(object : OnWebServiceListener {
                override fun onWebServiceSuccess(response: String) {
                    try {
                        val jsonObject = JSONObject(response)
                        val responseObject = jsonObject.getJSONObject("response")
                        val dataArray = responseObject.getJSONArray("data")
                        setCount(responseObject.getInt("count"))
                        setDailyLogSliderSections(parseCirclesFromAPI(dataArray))
                        setBottomSheetSelectedNutrients()
                        onSuccess(dataArray)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        onFailure(AppConstant.EMPTY_STRING)
                    }
                }

                override fun onWebServiceFailure(errorMessage: String) {
                    onFailure(errorMessage)
                }
            })
        }
        WebRequest(requestObject).sendWebRequest()
    }

    /**
     * Fills the stored sections in place with two sliders. "Slider 1" holds six nutrients with 6
     * circles, and "Slider 2" holds three with 3 circles, so each circle count matches its
     * nutrient count. Both sliders have id 0 and order_key 0. Neither count nor the flat nutrient
     * list is touched, which is why getSliders calls setBottomSheetSelectedNutrients afterwards.
     */
    fun setDefaultCircles() {
        var sliderNutrients = ArrayList<SliderNutrient>()
        var sliderNutrients1 = ArrayList<SliderNutrient>()
        sliderNutrients.add(
            SliderNutrient(
                "calories",
                "calories",
                "Calories",
                AppConstant.EMPTY_STRING,
                false,
                false,
                AppConstant.EMPTY_STRING,
                false
            )
        )
        sliderNutrients.add(
            SliderNutrient(
                "protein",
                "protein",
                "Protein",
                "g",
                false,
                false,
                AppConstant.EMPTY_STRING,
                false
            )
        )
        sliderNutrients.add(
            SliderNutrient(
                "net carbs",
                "net carbs",
                "net_carbs",
                "g",
                false,
                false,
                AppConstant.EMPTY_STRING,
                false
            )
        )
        sliderNutrients.add(
            SliderNutrient(
                "total carbs",
                "total carbs",
                "Carbs",
                "g",
                false,
                false,
                AppConstant.EMPTY_STRING,
                false
            )
        )
        sliderNutrients.add(
            SliderNutrient(
                "sugar",
                "sugar",
                "sugar",
                "g",
                false,
                false,
                AppConstant.EMPTY_STRING,
                false
            )
        )
        sliderNutrients.add(
            SliderNutrient(
                "exercise",
                "exercise",
                "steps_goal",
                AppConstant.EMPTY_STRING,
                false,
                false,
                AppConstant.EMPTY_STRING,
                false
            )
        )

        sliderNutrients1.add(
            SliderNutrient(
                "calcium",
                "calcium",
                "calcium",
                "mg",
                false,
                false,
                AppConstant.EMPTY_STRING,
                false
            )
        )
        sliderNutrients1.add(
            SliderNutrient(
                "fiber",
                "fiber",
                "Fiber",
                "g",
                false,
                false,
                AppConstant.EMPTY_STRING,
                false
            )
        )
        sliderNutrients1.add(
            SliderNutrient(
                "total fat",
                "total fat",
                "Fat",
                "g",
                false,
                false,
                AppConstant.EMPTY_STRING,
                false
            )
        )

        // Clears and fills the existing list rather than assigning a new one, so references from
        // getDailyLogSliderSections see the defaults.
        dailyLogSliderSections.apply {
            clear()
            add(
                DailyLogSlider(
                    id = 0,
                    title = "Slider 1",
                    circles = 6,
                    sliderNutrients = sliderNutrients,
                    order_key = 0,
                    favourite = 0,
                    toList = false,
                    list = FoodTopBean()
                )
            )
            add(
                DailyLogSlider(
                    id = 0,
                    title = "Slider 2",
                    circles = 3,
                    sliderNutrients = sliderNutrients1,
                    order_key = 0,
                    favourite = 0,
                    toList = false,
                    list = FoodTopBean()
                )
            )
        }
    }

    /**
     * Each item's "nutrients" field is read as a string and parsed again as JSON text. Every entry
     * becomes both title and type, and its short hand comes from the nutrient constants. Any
     * exception, such as a missing "order_key" on the third item, stops parsing; the method then
     * returns the sliders already built, two in that case. An empty array gives an empty list. The
     * favourite, toList and list fields are always reset to defaults.
     */
    fun parseCirclesFromAPI(dataArray: JSONArray): ArrayList<DailyLogSlider> {
        val circleTypes = ArrayList<DailyLogSlider>()
        try {
            for (i in 0 until dataArray.length()) {
                val item = dataArray.getJSONObject(i)
                val nutrientsArray = JSONArray(item.getString("nutrients"))
                val sliderNutrients = ArrayList<SliderNutrient>()
                for (nutrient in 0 until nutrientsArray.length()) {
                    sliderNutrients.add(
                        SliderNutrient(
                            title = nutrientsArray.getString(nutrient),
                            shortHand = getNutrientShortHandName(nutrientsArray.getString(nutrient)),
                            type = nutrientsArray.getString(nutrient)
                        )
                    )
                }
                circleTypes.add(
                    DailyLogSlider(
                        id = item.getInt("id"),
                        title = item.getString("title"),
                        circles = item.getInt("circles"),
                        sliderNutrients = sliderNutrients,
                        order_key = item.getInt("order_key"),
                        favourite = 0,
                        toList = false,
                        list = FoodTopBean()
                    )
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return circleTypes
    }

    /**
     * Builds a fresh list from AppConstant.NutrientConstants with every flag cleared. It then
     * marks the entries used by a slider and copies their units into the sliders' own nutrients.
     * Finally it replaces the contents of selectedNutrients.
     */
    fun setBottomSheetSelectedNutrients() {
        val nutrientList = ArrayList<SliderNutrient>()
        for (nutrient in AppConstant.NutrientConstants.getNutrientList()) {
            nutrientList.add(
                SliderNutrient(
                    title = nutrient.title,
                    type = nutrient.type,
                    unit = nutrient.unit,
                    isSelected = false,
                    isSelectedInOtherSliders = false,
                    selectedInSliderName = AppConstant.EMPTY_STRING,
                    isFavourite = false
                )
            )
        }
        // Matching ignores case. If the constants hold "Protein" and "Slider 1" holds "protein",
        // that entry gets isSelectedInOtherSliders set to true and selectedInSliderName set to
        // "Slider 1". When two sliders share a nutrient, the later slider's title wins.
        dailyLogSliderSections.forEach { slider ->
            slider.sliderNutrients.forEach { nutrient ->
                nutrientList.firstOrNull { it.title.equals(nutrient.title, true) }
                    ?.apply {
                        isSelectedInOtherSliders = true
                        selectedInSliderName = slider.title
                    }
                // This mutates the slider's own nutrient. A title with no match in the constants
                // gets AppConstant.EMPTY_STRING, even where setDefaultCircles had set a unit such
                // as "g".
                nutrient.unit = nutrientList.firstOrNull { it.title.equals(nutrient.title, true) }
                    ?.unit ?: AppConstant.EMPTY_STRING
            }
        }
        // Refilled in place so references obtained from getSelectedNutrients stay current.
        selectedNutrients.clear()
        selectedNutrients.addAll(nutrientList)
    }

    /**
     * Finds the first constant whose title matches regardless of case. Both an unknown title and a
     * null shortHand give AppConstant.EMPTY_STRING.
     */
    private fun getNutrientShortHandName(title: String) : String {
        AppConstant.NutrientConstants.getNutrientList().firstOrNull { it.title.equals(title, true) }?.apply {
            return shortHand ?: AppConstant.EMPTY_STRING
        }
        return AppConstant.EMPTY_STRING
    }
}
