package com.syrerio.view.fragments

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.syrerio.view.R
import com.syrerio.view.activity.LandingScreen
import com.syrerio.view.adapter.DailyLogSliderAdapter
import com.syrerio.view.modals.DailyLogSlider
import com.syrerio.view.modals.SliderNutrient
import com.syrerio.view.utils.AppConstant
import com.syrerio.view.utils.kotlin.showAlertWithCallback
import com.syrerio.view.viewModel.DailyLogSliderSharedViewModel

class CustomizeDailyLogSliderFragment : Fragment() {

    private lateinit var rvSliders: RecyclerView
    private lateinit var btnSave: Button
    private lateinit var btnReset: Button
    private lateinit var tvAddSlider: TextView
    private lateinit var dailyLogSliderAdapter: DailyLogSliderAdapter
    private lateinit var dailyLogSliderSharedViewModel: DailyLogSliderSharedViewModel
    /**
     * Working copies edited by this screen; the view model lists stay unchanged until Save copies
     * these back.
     */
    private var dailyLogSliderSectionsCopy = ArrayList<DailyLogSlider>()
    private var selectedNutrientsCopy = ArrayList<SliderNutrient>()
    private var countCopy = 0
    private lateinit var nestedScrollView: androidx.core.widget.NestedScrollView

    private val itemTouchHelperCallback = ItemTouchHelperCallback()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        Log.d(
            "screenLogOnOpen",
            "--------> CustomizeDailyLogSliderFragment IS OPENED"
        )

        val view: View =
            inflater.inflate(R.layout.fragment_customize_daily_log_slider, container, false)

        setViewModel()
        // Must run after setViewModel, which it reads from, and before setSliderRecyclerview,
        // which hands these copy lists to the adapter.
        setSliderCopyList()
        init(view)
        setClickListeners()
        setSliderRecyclerview()
        return view
    }

    private fun init(view: View) {
        rvSliders = view.findViewById(R.id.rv_sliders)
        btnSave = view.findViewById(R.id.btn_save)
        btnReset = view.findViewById(R.id.btn_reset)
        tvAddSlider = view.findViewById(R.id.tv_add_slider)
        nestedScrollView = view.findViewById(R.id.nested_scroll_view)
    }

    private fun setClickListeners() {
        tvAddSlider.setOnClickListener {

            var selectedNutrientsCount = 0
            // Counts nutrients already taken by any slider. If that reaches the size of the full
            // nutrient list, no nutrient is left for a new slider.
            for (i in selectedNutrientsCopy) {
                if (i.isSelectedInOtherSliders) {
                    selectedNutrientsCount += 1
                } else if (i.isSelectedInCurrentSlider) {
                    selectedNutrientsCount += 1
                }
            }
            if (selectedNutrientsCount >= AppConstant.NutrientConstants.getNutrientList().size) {
                Toast.makeText(
                    context,
                    getString(R.string.no_nutrients_left_to_fit_in_the_slider),
                    Toast.LENGTH_LONG
                ).show()
                return@setOnClickListener
            }


            // Id -1 marks a slider that has not been saved yet; handleDeleteSliderCallback relies
            // on it to delete locally only.
            dailyLogSliderAdapter.addItem(
                DailyLogSlider(
                    -1,
                    "Slider ${countCopy + 1}",
                    circles = 2
                )
            )
            dailyLogSliderAdapter.isDataChangeOccurred = true
            countCopy++

            // Scroll to the newly added slider
            scrollSlider(dailyLogSliderAdapter.itemCount - 1)
        }

        btnSave.setOnClickListener {
            // With no changes, leave without calling saveSliders.
            if (!dailyLogSliderAdapter.isDataChangeOccurred) {
                (requireActivity() as LandingScreen).popOneFragments()
                return@setOnClickListener
            }

            // Check each slider in dailyLogSliderSectionsCopy to ensure it has at least 2 slider nutrients
            for (slider in dailyLogSliderSectionsCopy) {
                // All checks run before anything is copied back, so a rejected save leaves the
                // view model lists untouched.
                if (slider.sliderNutrients.size < 2) {
                    showAlertWithCallback(
                        requireActivity(),
                        getString(R.string.min_2_sliders_popup),
                        Min2SlidersPopupCallback(this)
                    )
                    return@setOnClickListener
                }
            }

            // Set the circles to be the same as sliderNutrients for each slider
            for (slider in dailyLogSliderSectionsCopy) {
                // e.g. a slider holding 3 nutrients gets circles = 3.
                slider.circles = slider.sliderNutrients.size
            }

            // Copy all the data to the source list
            dailyLogSliderSharedViewModel.getDailyLogSliderSections().clear()
            dailyLogSliderSharedViewModel.getDailyLogSliderSections().addAll(dailyLogSliderSectionsCopy)

            dailyLogSliderSharedViewModel.getSelectedNutrients().clear()
            dailyLogSliderSharedViewModel.getSelectedNutrients().addAll(selectedNutrientsCopy)

            dailyLogSliderSharedViewModel.setCount(countCopy)

            // Saves the view model list, which now holds the edited sliders. The screen closes on
            // both success and error.
            createOrUpdateSlider(false)
        }

        btnReset.setOnClickListener {
            activity?.let {
                showAlertWithCallback(
                    it,
                    "Trackwell",
                    getString(R.string.reset_slider_confirmation),
                    true,
                    ResetSliderCallback(dailyLogSliderSharedViewModel, this)
                )
            }
        }
    }

    private fun setViewModel() {
        dailyLogSliderSharedViewModel =
            ViewModelProvider(requireActivity()).get(DailyLogSliderSharedViewModel::class.java)
    }

    private fun setSliderCopyList() {
        // Clear the existing lists
        dailyLogSliderSectionsCopy.clear()
        selectedNutrientsCopy.clear()

        // Copy all data from the source lists to the copy lists using map and deep copy a new instance of each item
        dailyLogSliderSectionsCopy.addAll(dailyLogSliderSharedViewModel.getDailyLogSliderSections().map { it.deepCopy() })
        selectedNutrientsCopy.addAll(dailyLogSliderSharedViewModel.getSelectedNutrients().map { it.copy() })
        countCopy = dailyLogSliderSharedViewModel.getCount()
    }

    private fun setSliderRecyclerview() {
        rvSliders.layoutManager = LinearLayoutManager(requireContext())
        dailyLogSliderAdapter = DailyLogSliderAdapter(
            dailyLogSliderSectionsCopy,
            requireContext(),
            parentFragmentManager,
            selectedNutrientsCopy,
            isDataChangeOccurred = false,
            {section,position ->
                activity?.let { activity ->
                    showAlertWithCallback(
                        activity,
                        getString(R.string.are_you_sure),
                        getString(R.string.deleting_slider1_will_remove_all_the_selected_nutrients_from_it),
                        true,
                        DeleteSliderCallback(this,section,position)
                    )
                }
            },{
                scrollSlider(it)
            }
        )
        rvSliders.adapter = dailyLogSliderAdapter

        val itemTouchHelper = ItemTouchHelper(itemTouchHelperCallback)
        itemTouchHelper.attachToRecyclerView(rvSliders)
    }

    /** Removes the slider at position and marks its nutrients as unselected. */
    private fun removeSlider(section: DailyLogSlider, position: Int) {
        dailyLogSliderSectionsCopy.removeAt(position)
        dailyLogSliderAdapter.notifyDataSetChanged()

        // Mark selected nutrients as unselected for this slider
        for (sliderNutrient in section.sliderNutrients) {
            for (nutrient in selectedNutrientsCopy) {
                if (sliderNutrient.title.equals(nutrient.title, true)) {
                    nutrient.selectedInSliderName = AppConstant.EMPTY_STRING
                    nutrient.isSelectedInCurrentSlider = false
                    nutrient.isSelectedInOtherSliders = false
                }
            }
        }
    }

    fun handleDeleteSliderCallback(section: DailyLogSlider, position: Int) {
        // An unsaved slider is removed at once and its nutrients are released by a
        // case-insensitive title match. A saved slider leaves the list only after the delete
        // succeeds; on error the list is unchanged.
        if (section.id == -1) {
            // Immediately remove the slider from the list
            removeSlider(section, position)
        } else {
            // For slider with ID != -1, delete it through the view model
            dailyLogSliderSharedViewModel.deleteSlider(
                requireContext(),
                section.id,
                onSuccess = {
                    // Remove the slider from the list after successful deletion
                    removeSlider(section, position)
                },
                onFailure = { errorMessage ->
                    Toast.makeText(requireContext(), errorMessage, Toast.LENGTH_SHORT).show()
                }
            )
        }
    }


    /**
     * reset is passed unchanged to saveSliders. Both outcomes pop this fragment, so the host must
     * be a LandingScreen.
     */
    fun createOrUpdateSlider(reset: Boolean) {
        dailyLogSliderSharedViewModel.saveSliders(
            requireContext(),
            dailyLogSliderSharedViewModel.getDailyLogSliderSections(),
            reset,
            onSuccess = {
                (requireActivity() as LandingScreen).popOneFragments()
            },
            onFailure = { errorMessage ->
                Toast.makeText(requireContext(), errorMessage, Toast.LENGTH_SHORT)
                    .show()
                (requireActivity() as LandingScreen).popOneFragments()
            }
        )
    }

    private fun scrollSlider(position: Int) {
        // Posted so it runs after the pending layout pass, once a newly added item has a view.
        rvSliders.post {
            val layoutManager = rvSliders.layoutManager as LinearLayoutManager
            val view = layoutManager.findViewByPosition(position)

            if (view != null) {
                // The RecyclerView scrolls inside the NestedScrollView, so the item's top is
                // shifted by the RecyclerView's own top. For example, item top 400 plus list top
                // 120 gives 520.
                val targetScrollY = view.top + rvSliders.top
                nestedScrollView.smoothScrollTo(0, targetScrollY)
            } else {
                // If the item is not laid out, scroll to it first and then to the end of the list
                layoutManager.scrollToPosition(position)
                // The second post waits for the layout that scrollToPosition triggers. Scrolling
                // by the list height then reaches its end, where a new slider is added.
                rvSliders.post {
                    nestedScrollView.smoothScrollTo(0, rvSliders.height)
                }
            }
        }
    }

    /**
     * Lets the user drag a whole slider row up or down; the adapter swaps the rows and marks the
     * list as changed. Rows are not swiped away, deleting goes through the delete button.
     */
    inner class ItemTouchHelperCallback : ItemTouchHelper.SimpleCallback(
        ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0
    ) {
        override fun onMove(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder
        ): Boolean {
            dailyLogSliderAdapter.onItemMove(
                viewHolder.absoluteAdapterPosition,
                target.absoluteAdapterPosition
            )
            return true
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        }
    }

}

/**
 * OK of the "at least 2 nutrients per slider" popup. Nothing is saved; the user stays on the
 * screen to add nutrients.
 */
class Min2SlidersPopupCallback(private val fragment: CustomizeDailyLogSliderFragment) : () -> Unit {
    override fun invoke() {
        // The popup only closes; fragment keeps its unsaved copies for the user to finish.
    }
}

/**
 * OK of the reset confirmation: the default sliders replace the current ones and are saved with
 * reset = true.
 */
class ResetSliderCallback(
    private val viewModel: DailyLogSliderSharedViewModel,
    private val fragment: CustomizeDailyLogSliderFragment
) : () -> Unit {
    override fun invoke() {
        viewModel.setDefaultCircles()
        fragment.createOrUpdateSlider(true)
    }
}

/**
 * OK of the delete confirmation for one slider.
 */
class DeleteSliderCallback(
    private val fragment: CustomizeDailyLogSliderFragment,
    private val section: DailyLogSlider,
    private val position: Int
) : () -> Unit {
    override fun invoke() {
        fragment.handleDeleteSliderCallback(section, position)
    }
}
