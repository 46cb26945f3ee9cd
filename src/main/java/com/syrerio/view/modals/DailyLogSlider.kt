package com.syrerio.view.modals

import java.io.Serializable

data class DailyLogSlider(
    var id: Int=0,
    var title: String,
    var circles: Int=0,
    var sliderNutrients: ArrayList<SliderNutrient> = arrayListOf(),
    var order: Int = 0,
    var nutrientLeft: Int=0,
    var isExpanded: Boolean = false,
    var foodTopBean: FoodTopBean = FoodTopBean(),
    var order_key: Int = 0,
    var favourite: Int = 0,
    var toList: Boolean = false,
    var list: FoodTopBean = FoodTopBean()
):Serializable {
    /**
     * Creates a copy of the DailyLogSlider object with copied nutrients.
     * Order, nutrientLeft, isExpanded, foodTopBean, order_key, favourite, toList and list are reset
     * to their defaults.
     *
     * @return A new DailyLogSlider object.
     */
    fun deepCopy(): DailyLogSlider {
        // Built by hand rather than with copy(), which would share one nutrient list.
        // SliderNutrient holds only strings and booleans, so each copy() is independent.
        return DailyLogSlider(
            id=this.id,
            title = this.title,
            circles = this.circles,
            sliderNutrients = ArrayList(this.sliderNutrients.map { it.copy() }),
           isExpanded =  false
        )
    }
}
