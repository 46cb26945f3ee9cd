/*
 * Shows a list of slider rows, each with a title, an expandable section, a 2-to-6 circle count
 * selector, a nested list of nutrients that can be removed or dragged, a button that opens the
 * nutrient bottom sheet, and a delete button. Each bind runs four steps in order: write the text
 * and expanded state, apply the circle count (which also trims extra nutrients), wire the
 * listeners, then build the nested list. The selectedNutrients list is shared by every row and by
 * the bottom sheet, and its per-nutrient flags record which slider holds each nutrient. Edits to
 * nutrients, moves and trims set isDataChangeOccurred to true. Expand and collapse animations are
 * tracked per layout in runningAnimations, so that a new tap or a recycle cancels the one already
 * running.
 */
package com.syrerio.view.adapter

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syrerio.view.R
import com.syrerio.view.dragDropViews.SliderNutrientItemTouchHelperCallback
import com.syrerio.view.fragments.DailyLogNutrientsBottomSheet
import com.syrerio.view.modals.DailyLogSlider
import com.syrerio.view.modals.SliderNutrient
import com.syrerio.view.utils.AppConstant
import java.util.Collections

/**
 * Edits dailyLogSliderSections in place (toggles, swaps, appends, trimming). The caller can read
 * isDataChangeOccurred because it is a public var. onDelete receives the slider and its current
 * adapter position. onSliderExpanded receives the value of animatedPosition.
 */
class DailyLogSliderAdapter(
    private val dailyLogSliderSections: java.util.ArrayList<DailyLogSlider>,
    private val context: Context,
    private val parentFragmentManager: FragmentManager,
    private val selectedNutrients: ArrayList<SliderNutrient>,
    var isDataChangeOccurred: Boolean,
    private val onDelete : (DailyLogSlider, Int) -> Unit,
    private val onSliderExpanded : (Int) -> Unit,

) : RecyclerView.Adapter<DailyLogSliderAdapter.SliderViewHolder>() {
    /**
     * Keyed by the expandable layout's hashCode, so a recycled view can find its own animator. An
     * entry is added when an animation starts and removed when it ends or the view is recycled.
     */
    private val runningAnimations = mutableMapOf<Int, ValueAnimator>()
    /**
     * Replaced by a new sheet on each add-nutrient tap; only the most recent one is kept.
     */
    private var dailyLogNutrientsBottomSheet: DailyLogNutrientsBottomSheet? = null
    /**
     * One value shared by all rows, so it holds the position of the most recent expander tap, not
     * the position of the row whose animation is ending.
     */
    private var animatedPosition = 0

    /**
     * Passing the parent with attachToRoot false lets the row's layout params resolve against the
     * RecyclerView, which attaches the view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SliderViewHolder {
        val binding = LayoutInflater.from(parent.context)
            .inflate(R.layout.daily_log_slider_jtem, parent, false)
        return SliderViewHolder(binding)
    }

    override fun getItemCount() = dailyLogSliderSections.size

    /**
     * setSelectedCircle must run before setNutrientList, because it trims sliderNutrients to the
     * circle count and the nested adapter is then built from the trimmed list.
     */
    override fun onBindViewHolder(holder: SliderViewHolder, position: Int) {
        val dailyLogSlider = dailyLogSliderSections[position]
        setData(holder, dailyLogSlider)
        setSelectedCircle(dailyLogSlider.circles, holder, position)
        setClickListeners(holder, dailyLogSlider)
        setNutrientList(holder, position)
    }

    /**
     * On a ValueAnimator, cancel also calls onAnimationEnd. So the end handler in
     * animateExpandCollapse runs here and sets the final visibility and isExpanded before the view
     * is reused.
     */
    override fun onViewRecycled(holder: SliderViewHolder) {
        super.onViewRecycled(holder)
        // Cancel any running expand/collapse animation of the recycled view
        runningAnimations[holder.expandableLayout.hashCode()]?.cancel()
        runningAnimations.remove(holder.expandableLayout.hashCode())
    }

    /**
     * Shows the state with no animation; the "left" hint compares circles with the current
     * nutrient count.
     */
    private fun setData(holder: SliderViewHolder, dailyLogSlider: DailyLogSlider) {
        holder.tvTitle.text = dailyLogSlider.title
        holder.tvDeleteSlider.text = "${context.getString(R.string.delete)} ${dailyLogSlider.title}"
        setNutrientLeft(
            holder.tvNutrientsLeft,
            newCount = dailyLogSlider.circles,
            previousCount = dailyLogSlider.sliderNutrients.size
        )
        if (dailyLogSlider.isExpanded) {
            holder.expandableLayout.visibility = View.VISIBLE
            holder.btnExpandCollapse.setImageResource(R.drawable.ic_collapse)
        } else {
            holder.expandableLayout.visibility = View.GONE
            holder.btnExpandCollapse.setImageResource(R.drawable.ic_expand)
        }
    }

    /**
     * The lambdas capture this bind's slider object, but the circle handlers index the list by
     * absoluteAdapterPosition at tap time.
     */
    private fun setClickListeners(holder: SliderViewHolder, dailyLogSlider: DailyLogSlider) {
        holder.layoutExpander.setOnClickListener {
            // The flag is flipped at once, so a quick rebind shows the target state;
            // onAnimationEnd writes the same value again when the animation finishes.
            dailyLogSlider.isExpanded = !dailyLogSlider.isExpanded
            animateExpandCollapse(holder.expandableLayout, dailyLogSlider, dailyLogSlider.isExpanded)
            setExpandCollapseArrow(holder.btnExpandCollapse, dailyLogSlider.isExpanded)
            // Set after start(); it is only read in onAnimationEnd, which runs later.
            animatedPosition = holder.absoluteAdapterPosition
        }

        // setSelectedCircle trims first, so the count passed as previousCount is the size after
        // the trim. Example: 5 nutrients, tap 2: indices 4, 3 and 2 are removed, the size becomes
        // 2, and the hint is hidden.
        holder.layoutTwo.setOnClickListener {
            setSelectedCircle(2, holder, holder.absoluteAdapterPosition)
            setNutrientLeft(
                holder.tvNutrientsLeft,
                newCount = 2,
                previousCount = dailyLogSlider.sliderNutrients.size
            )
        }

        // Same as the two-circle handler. Example: 1 nutrient, tap 3: 3 > 1, so the plural string
        // shows 2.
        holder.layoutThree.setOnClickListener {
            setSelectedCircle(3, holder, holder.absoluteAdapterPosition)
            setNutrientLeft(
                holder.tvNutrientsLeft,
                newCount = 3,
                previousCount = dailyLogSlider.sliderNutrients.size
            )

        }

        // Same pattern with 4: with 3 nutrients the singular string shows 1.
        holder.layoutFour.setOnClickListener {
            setSelectedCircle(4, holder, holder.absoluteAdapterPosition)
            setNutrientLeft(
                holder.tvNutrientsLeft,
                newCount = 4,
                previousCount = dailyLogSlider.sliderNutrients.size
            )

        }

        // Same pattern with 5: with 5 or more nutrients the list is trimmed to 5 and the hint is
        // hidden.
        holder.layoutFive.setOnClickListener {
            setSelectedCircle(5, holder, holder.absoluteAdapterPosition)
            setNutrientLeft(
                holder.tvNutrientsLeft,
                newCount = 5,
                previousCount = dailyLogSlider.sliderNutrients.size
            )

        }

        // Same pattern with 6, the largest count that setSelectedCircle maps to a drawable.
        holder.layoutSix.setOnClickListener {
            setSelectedCircle(6, holder, holder.absoluteAdapterPosition)
            setNutrientLeft(
                holder.tvNutrientsLeft,
                newCount = 6,
                previousCount = dailyLogSlider.sliderNutrients.size
            )
        }

        // The flags must be set before the sheet is built, so that the sheet opens with this
        // slider's nutrients marked.
        holder.layoutAddNutrient.setOnClickListener {
            processItemsForBottomSheet(dailyLogSlider)
            handleBottomSheet(
                dailyLogSlider,
                holder.absoluteAdapterPosition,
                holder.tvNutrientsLeft
            )
        }
        // Worked out at bind time, so the button is hidden while only one slider exists; addItem's
        // full refresh shows it again on every row.
        holder.layoutDeleteSlider.visibility =
            if (dailyLogSliderSections.size == 1) View.GONE else View.VISIBLE


        holder.layoutDeleteSlider.setOnClickListener {
            onDelete.invoke(dailyLogSlider, holder.absoluteAdapterPosition)
        }
    }

    // Marks the nutrients already in this slider as selected for the bottom sheet
    private fun processItemsForBottomSheet(dailyLogSlider: DailyLogSlider) {
        // Clears the flag on every shared entry, then sets it on entries whose title matches one
        // of this slider's nutrients, ignoring case. Example: the slider holds "Iron" and the
        // shared list has "iron" and "Zinc": only "iron" is flagged.
        selectedNutrients.forEach { nutrient ->
            nutrient.isSelectedInCurrentSlider = false
        }
        dailyLogSlider.sliderNutrients.forEach { allItem ->
            selectedNutrients.forEach { filteredItem ->
                if (allItem.title.equals(filteredItem.title, true)) {
                    filteredItem.isSelectedInCurrentSlider = true
                }
            }
        }
    }

    /**
     * The confirm callback works on the slider object and TextView captured here.
     * notifyItemChanged rebinds the row, and that rebind builds a new nested adapter over the new
     * list.
     */
    private fun handleBottomSheet(
        dailyLogSlider: DailyLogSlider,
        adapterPosition: Int,
        tvNutrientsLeft: TextView
    ) {
        // onConfirmClick keeps only the flagged entries and tags each with this slider's title. It
        // replaces sliderNutrients with a new list and refreshes the row at the position captured
        // when the sheet was opened.
        dailyLogNutrientsBottomSheet = DailyLogNutrientsBottomSheet(
            selectedNutrients = selectedNutrients,
            circleCount = dailyLogSlider.circles,
            onConfirmClick = { sheetList ->
                val finalSheetList = ArrayList(
                    sheetList.filter { it.isSelectedInCurrentSlider == true }
                )
                finalSheetList.forEach { it.selectedInSliderName = dailyLogSlider.title }
                dailyLogSlider.sliderNutrients = finalSheetList
                isDataChangeOccurred = true
                notifyItemChanged(adapterPosition)
                setNutrientLeft(
                    tvNutrientsLeft,
                    dailyLogSlider.circles,
                    dailyLogSlider.sliderNutrients.size
                )
            }
        )
        dailyLogNutrientsBottomSheet?.show(parentFragmentManager, "")
    }

    /**
     * Uses a full refresh rather than an insert notice so that every existing row re-checks the
     * delete-button visibility. It does not set isDataChangeOccurred.
     */
    fun addItem(dailyLogSlider: DailyLogSlider) {
        dailyLogSliderSections.add(dailyLogSlider)
        notifyDataSetChanged()
    }

    /**
     * Swaps only the two given entries, and the entries between them keep their places, so this
     * matches a move of one step. It marks the data as changed.
     */
    fun onItemMove(fromPosition: Int, toPosition: Int) {
        Collections.swap(dailyLogSliderSections, fromPosition, toPosition)
        notifyItemMoved(fromPosition, toPosition)
        isDataChangeOccurred = true
    }

    /**
     * The layout manager is created once per RecyclerView and kept across rebinds of the recycled
     * holder.
     */
    private fun setNutrientList(sliderViewHolder: SliderViewHolder, position: Int) {
        val nutrientRecyclerView = sliderViewHolder.rvNutrients
        if (nutrientRecyclerView.layoutManager == null) {
            nutrientRecyclerView.layoutManager = LinearLayoutManager(nutrientRecyclerView.context)
        }

        // A new adapter and touch helper are built on every bind. Callbacks use the slider
        // captured here.
        val boundSlider = dailyLogSliderSections[position]
        // The nested adapter gets this slider's own sliderNutrients list. On removal, the matching
        // shared entry (by title, ignoring case) loses its slider flags, and the hint is
        // recomputed from the list size at that moment.
        sliderViewHolder.nutrientAdapter = SliderNutrientAdapter(
            sliderNutrients = dailyLogSliderSections[position].sliderNutrients,
            onNutrientRemoved = { removedNutrient ->
                val matchedNutrient = selectedNutrients.find {
                    removedNutrient.title.equals(it.title, true)
                }
                matchedNutrient?.apply {
                    isSelectedInCurrentSlider = false
                    isSelectedInOtherSliders = false
                    selectedInSliderName = AppConstant.EMPTY_STRING
                }
                isDataChangeOccurred = true
                setNutrientLeft(
                    sliderViewHolder.tvNutrientsLeft,
                    boundSlider.circles,
                    boundSlider.sliderNutrients.size
                )
            },
            onNutrientMoved = {
                isDataChangeOccurred = true
            }
        )
        nutrientRecyclerView.adapter = sliderViewHolder.nutrientAdapter
        // Detaching the previous helper removes its touch listeners, so that only one helper acts
        // on the list after each rebind.
        sliderViewHolder.itemTouchHelper?.attachToRecyclerView(null)
        sliderViewHolder.itemTouchHelper =
            ItemTouchHelper(SliderNutrientItemTouchHelperCallback(sliderViewHolder.nutrientAdapter!!))
        sliderViewHolder.itemTouchHelper?.attachToRecyclerView(nutrientRecyclerView)
    }

    /**
     * Counts 2 to 6 each give the selected drawable to exactly one image and the unselected one to
     * the rest. Any other count leaves the images as they are but is still stored and used for
     * trimming.
     */
    private fun setSelectedCircle(circleCount: Int, holder: SliderViewHolder, position: Int) {
        when (circleCount) {
            2 -> {
                holder.ivTwoCircles.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.ic_slider_toggle_selected
                    )
                )
                holder.ivThreeCircles.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.ic_slider_toggle_unselected
                    )
                )
                holder.ivFourCircles.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.ic_slider_toggle_unselected
                    )
                )
                holder.ivFiveCircles.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.ic_slider_toggle_unselected
                    )
                )
                holder.ivSixCircles.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.ic_slider_toggle_unselected
                    )
                )
            }

            3 -> {
                holder.ivTwoCircles.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.ic_slider_toggle_unselected
                    )
                )
                holder.ivThreeCircles.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.ic_slider_toggle_selected
                    )
                )
                holder.ivFourCircles.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.ic_slider_toggle_unselected
                    )
                )
                holder.ivFiveCircles.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.ic_slider_toggle_unselected
                    )
                )
                holder.ivSixCircles.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.ic_slider_toggle_unselected
                    )
                )
            }

            4 -> {
                holder.ivTwoCircles.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.ic_slider_toggle_unselected
                    )
                )
                holder.ivThreeCircles.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.ic_slider_toggle_unselected
                    )
                )
                holder.ivFourCircles.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.ic_slider_toggle_selected
                    )
                )
                holder.ivFiveCircles.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.ic_slider_toggle_unselected
                    )
                )
                holder.ivSixCircles.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.ic_slider_toggle_unselected
                    )
                )
            }

            5 -> {
                holder.ivTwoCircles.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.ic_slider_toggle_unselected
                    )
                )
                holder.ivThreeCircles.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.ic_slider_toggle_unselected
                    )
                )
                holder.ivFourCircles.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.ic_slider_toggle_unselected
                    )
                )
                holder.ivFiveCircles.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.ic_slider_toggle_selected
                    )
                )
                holder.ivSixCircles.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.ic_slider_toggle_unselected
                    )
                )
            }

            6 -> {
                holder.ivTwoCircles.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.ic_slider_toggle_unselected
                    )
                )
                holder.ivThreeCircles.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.ic_slider_toggle_unselected
                    )
                )
                holder.ivFourCircles.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.ic_slider_toggle_unselected
                    )
                )
                holder.ivFiveCircles.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.ic_slider_toggle_unselected
                    )
                )
                holder.ivSixCircles.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.ic_slider_toggle_selected
                    )
                )
            }
        }
        // Stores the count in the model, so later binds and the bottom sheet see the same value.
        dailyLogSliderSections[position].circles = circleCount
        // Runs on every bind, not only on taps, so a list longer than its circle count is trimmed
        // whenever the row is shown.
        removeExtraNutrientsFromSlider(holder, position, circleCount)
    }

    /**
     * Shows how many nutrients are missing, newCount minus previousCount. Example: 4 and 1 give 3
     * with the plural string; 4 and 3 give 1 with the singular string. An equal or lower newCount
     * hides the hint.
     */
    private fun setNutrientLeft(tvNutrientLeft: TextView, newCount: Int, previousCount: Int) {
        if (newCount > previousCount) {
            tvNutrientLeft.visibility = View.VISIBLE
            val count = newCount - previousCount
            val text = if (count > 1) R.string.nutrients_left else R.string.nutrient_left
            tvNutrientLeft.text =
                String.format(tvNutrientLeft.context.getString(text), count)
        } else {
            tvNutrientLeft.visibility = View.GONE
        }
    }

    /**
     * Uses the same two icons that setData picks for the expanded and collapsed states.
     */
    private fun setExpandCollapseArrow(btnExpandCollapse: ImageView, isExpanded: Boolean) {
        btnExpandCollapse.setImageDrawable(
            ContextCompat.getDrawable(
                context,
                if (isExpanded) R.drawable.ic_collapse else R.drawable.ic_expand
            )
        )
    }

    /**
     * Walks from the last index down to circleCount, so each removeAt leaves the indices still to
     * visit unchanged. Each removed nutrient's shared entry also has isDisabledForSelection
     * cleared, which onNutrientRemoved does not do.
     */
    private fun removeExtraNutrientsFromSlider(
        holder: SliderViewHolder,
        position: Int,
        circleCount: Int
    ) {
        val dailyLogsSlider = dailyLogSliderSections[position]
        if (dailyLogsSlider.sliderNutrients.size > circleCount) {
            (dailyLogsSlider.sliderNutrients.size - 1 downTo circleCount).forEach { index ->
                val matchedNutrient = selectedNutrients.find {
                    it.title.equals(dailyLogsSlider.sliderNutrients[index].title, true)
                }
                matchedNutrient?.apply {
                    this.isSelectedInCurrentSlider = false
                    this.isSelectedInOtherSliders = false
                    this.selectedInSliderName = AppConstant.EMPTY_STRING
                    this.isDisabledForSelection = false
                }
                dailyLogsSlider.sliderNutrients.removeAt(index)
            }
            isDataChangeOccurred = true
            // During a bind this reaches the adapter from the holder's previous bind, or no
            // adapter at all on the first bind. setNutrientList then builds a new one.
            holder.nutrientAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Animates the layout's height between 0 and its natural content height. Reading width for the
     * measure spec assumes the layout has already been laid out.
     */
    private fun animateExpandCollapse(
        expandableLayout: ViewGroup,
        dailyLogSlider: DailyLogSlider,
        isExpanding: Boolean
    ) {
        val layoutId = expandableLayout.hashCode()

        // Clear any view animation on this layout
        expandableLayout.clearAnimation()

        // Cancel any previous animations before starting a new one
        runningAnimations[layoutId]?.cancel()

        // Measure the expanded height
        expandableLayout.measure(
            View.MeasureSpec.makeMeasureSpec(expandableLayout.width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )

        // Collapsing starts from the current laid-out height, which may be a midway value if an
        // animation was just cancelled. Example: expanding with a measured height of 240 animates
        // from 0 to 240.
        val startHeight = if (isExpanding) 0 else expandableLayout.height
        val endHeight = if (isExpanding) expandableLayout.measuredHeight else 0

        val animator = ValueAnimator.ofInt(startHeight, endHeight)
        animator.duration = 300
        animator.interpolator = FastOutSlowInInterpolator()

        animator.addUpdateListener { valueAnimator ->
            val newHeight = valueAnimator.animatedValue as Int
            // Assigning layoutParams back to the view makes it request a new layout; changing the
            // height field alone would not.
            expandableLayout.layoutParams.height = newHeight
            expandableLayout.layoutParams = expandableLayout.layoutParams
        }

        animator.addListener(object : AnimatorListenerAdapter() {
            // start() calls this at once, so the layout becomes visible before the first frame
            // grows it from 0.
            override fun onAnimationStart(animation: Animator) {
                // Track the animator for this layout
                runningAnimations[layoutId] = animator

                if (isExpanding) expandableLayout.visibility = View.VISIBLE
            }

            // Also reached through cancel, so the map entry is removed whether the animation
            // finishes or is interrupted.
            override fun onAnimationEnd(animation: Animator) {
                // Remove from map after animation completes
                runningAnimations.remove(layoutId)

                if (!isExpanding) {
                    expandableLayout.visibility = View.GONE
                } else {
                    // Going back to WRAP_CONTENT lets the expanded section follow later content
                    // changes instead of staying at the measured pixel height.
                    expandableLayout.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    expandableLayout.layoutParams = expandableLayout.layoutParams
                }
                dailyLogSlider.isExpanded = isExpanding
                if (dailyLogSlider.isExpanded){
                    // Called only for an expansion, with the shared last-tapped position.
                    onSliderExpanded.invoke(animatedPosition)
                }
            }
        })

        animator.start()
    }


    /**
     * Looks up each child view once per inflated row. The two vars are replaced on every bind by
     * setNutrientList.
     */
    inner class SliderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvTitle: TextView = itemView.findViewById(R.id.titleTextView)
        val expandableLayout: ViewGroup = itemView.findViewById(R.id.expandableLayout)
        val btnExpandCollapse: ImageView = itemView.findViewById(R.id.expandCollapseButton)
        val rvNutrients: RecyclerView = itemView.findViewById(R.id.rv_nutrients)
        val layoutDeleteSlider: LinearLayout = itemView.findViewById(R.id.ll_delete_slider)
        val ivTwoCircles: ImageView = itemView.findViewById(R.id.iv_two_circles)
        val ivThreeCircles: ImageView = itemView.findViewById(R.id.iv_three_circles)
        val ivFourCircles: ImageView = itemView.findViewById(R.id.iv_four_circles)
        val ivFiveCircles: ImageView = itemView.findViewById(R.id.iv_five_circles)
        val ivSixCircles: ImageView = itemView.findViewById(R.id.iv_six_circles)
        val layoutTwo: LinearLayout = itemView.findViewById(R.id.layout_two)
        val layoutThree: LinearLayout = itemView.findViewById(R.id.layout_three)
        val layoutFour: LinearLayout = itemView.findViewById(R.id.layout_four)
        val layoutFive: LinearLayout = itemView.findViewById(R.id.layout_five)
        val layoutSix: LinearLayout = itemView.findViewById(R.id.layout_six)
        val tvNutrientsLeft: TextView = itemView.findViewById(R.id.tv_nutrients_left)
        val tvDeleteSlider: TextView = itemView.findViewById(R.id.tv_delete_slider)
        val layoutAddNutrient: LinearLayout = itemView.findViewById(R.id.ll_add_nutrient)
        val layoutExpander: LinearLayout = itemView.findViewById(R.id.ll_expander)
        /**
         * Null until the holder's first bind; removeExtraNutrientsFromSlider tolerates this
         * through the safe call.
         */
        var nutrientAdapter: SliderNutrientAdapter? = null
        var itemTouchHelper: ItemTouchHelper? = null

    }
}
