/*
 * Shows up to nine tappable text options, labels them from a string-array resource, and remembers
 * which label the user tapped in a companion-object string that outlives any single fragment
 * instance. When the view is created, the labels are loaded, the nine TextViews are bound, and
 * each one gets a click listener. The remembered selection is then used to redraw the highlight.
 * Each click gives the tapped option the filled background and every other option the outlined
 * one, then stores that option's label. Whether the ninth option shows depends on
 * SurgeryFragment.surgerySelection, and a remembered ninth label is cleared when that option is
 * hidden. The steps must run in order: labels before text, views before listeners, listeners
 * before the state restore.
 */
package com.syrerio.view.fragments.signUp

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.syrerio.view.R

/**
 * Single-choice picker fragment. Its views exist only between onViewCreated and view destruction,
 * so every lateinit TextView below is usable only after onViewCreated has run.
 */
class SurgeryTypeFragment : Fragment() {


    companion object {

        /**
         * Kept in the companion object, so all instances of the fragment and any other class share
         * it, and it survives the fragment being recreated. It holds the label text, not an index,
         * so manageState can restore a highlight only if the label still equals an entry of the
         * current surgery_array. A stored label that matches no entry leaves every background as
         * the layout defines it.
         */
        var selectedSurgeryType: String = ""
    }

    /**
     * The nine option views are assigned together in initializeViews. Reading any of them before
     * onViewCreated throws UninitializedPropertyAccessException.
     */
    private lateinit var btnOne: TextView
    private lateinit var btnTwo: TextView
    private lateinit var btnThree: TextView
    private lateinit var btnFour: TextView
    private lateinit var btnFive: TextView
    private lateinit var btnSix: TextView
    private lateinit var btnSeven: TextView
    private lateinit var btnEight: TextView
    private lateinit var btnNine: TextView

    /**
     * Indexes 0 through 8 are read directly, so surgery_array must hold at least nine entries.
     * With fewer, setSurgeryViews throws ArrayIndexOutOfBoundsException as soon as it reaches the
     * first missing index, even if that option would be hidden.
     */
    private lateinit var surgeryTypes: Array<String>

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Debug trace logged each time the view is inflated, so every reopening of this screen
        // appears in logcat under the screenLogOnOpen tag.
        Log.d("screenLogOnOpen", "--------> SurgeryTypeFragment IS OPENED")
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; attaching here as well would add it twice.
        return inflater.inflate(R.layout.fragment_surgery_type, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Labels must load first, because setSurgeryViews reads surgeryTypes to set each option's
        // text and manageState compares against them.
        setSurgeryArray()

        // Views must be bound before setSurgeryViews and manageState touch them, or the lateinit
        // fields throw.
        initializeViews(view)

        // Sets texts, click listeners and a first visibility for the ninth option. Nothing is
        // highlighted yet at this point.
        setSurgeryViews()


        // Runs last so the restored highlight and final ninth-option visibility override what
        // setSurgeryViews just set. If a previous visit stored a label, that option reappears
        // filled.
        manageState()
    }


    private fun setSurgeryArray() {
        // Read on every view creation rather than once per class, so the labels follow the current
        // resource configuration, such as locale, whenever the view is rebuilt.
        surgeryTypes = resources.getStringArray(R.array.surgery_array)
    }

    private fun initializeViews(view: View) {
        // Each id must exist in R.layout.fragment_surgery_type. Options one to nine map, in order,
        // to surgery_array indexes 0 to 8.
        btnOne = view.findViewById(R.id.btnOne)
        btnTwo = view.findViewById(R.id.btnTwo)
        btnThree = view.findViewById(R.id.btnThree)
        btnFour = view.findViewById(R.id.btnFour)
        btnFive = view.findViewById(R.id.btnFive)
        btnSix = view.findViewById(R.id.btnSix)
        btnSeven = view.findViewById(R.id.btnSeven)
        btnEight = view.findViewById(R.id.btnEight)
        btnNine = view.findViewById(R.id.btnNine)
    }

    /**
     * Gives option n (n = 1..9) the text surgeryTypes[n-1] and a listener that repaints all nine
     * backgrounds: filled for the tapped view, outlined for the other eight. It then stores
     * surgeryTypes[n-1]. Because every listener resets all nine views, at most one option looks
     * selected after any tap, no matter what was highlighted before.
     */
    private fun setSurgeryViews() {
        btnOne.text = surgeryTypes[0]
        // requireActivity throws IllegalStateException if a click arrives after the fragment has
        // detached. While the view is shown, the activity is present.
        btnOne.setOnClickListener {
            btnOne.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_rounded_border_bg_2_filled)
            btnTwo.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_rounded_border_bg_2)
            btnThree.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_rounded_border_bg_2)
            btnFour.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_rounded_border_bg_2)
            btnFive.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_rounded_border_bg_2)
            btnSix.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_rounded_border_bg_2)
            btnSeven.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_rounded_border_bg_2)
            btnEight.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_rounded_border_bg_2)
            btnNine.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_rounded_border_bg_2)
            // Only this assignment records the choice. Backgrounds alone are not read back
            // anywhere, so the static string is the single source of truth for the selection.
            selectedSurgeryType = surgeryTypes[0]
        }


        // Option two follows the same pattern as option one, using index 1 for both its text and
        // the stored value.
        btnTwo.text = surgeryTypes[1]
        btnTwo.setOnClickListener {
            btnOne.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_rounded_border_bg_2)
            btnTwo.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_rounded_border_bg_2_filled)
            btnThree.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_rounded_border_bg_2)
            btnFour.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_rounded_border_bg_2)
            btnFive.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_rounded_border_bg_2)
            btnSix.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_rounded_border_bg_2)
            btnSeven.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_rounded_border_bg_2)
            btnEight.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_rounded_border_bg_2)
            btnNine.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_rounded_border_bg_2)
            // Tapping an already selected option repaints the same state and stores the same label
            // again, so repeated taps have no further effect.
            selectedSurgeryType = surgeryTypes[1]

        }

        // Option three: for example, a tap fills btnThree, outlines the other eight, and stores
        // surgeryTypes[2].
        btnThree.text = surgeryTypes[2]
        btnThree.setOnClickListener {
            btnOne.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_rounded_border_bg_2)
            btnTwo.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_rounded_border_bg_2)
            btnThree.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_rounded_border_bg_2_filled)
            btnFour.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_rounded_border_bg_2)
            btnFive.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_rounded_border_bg_2)
            btnSix.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_rounded_border_bg_2)
            btnSeven.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_rounded_border_bg_2)
            btnEight.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_rounded_border_bg_2)
            btnNine.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_rounded_border_bg_2)
            selectedSurgeryType = surgeryTypes[2]
        }


        // Option four: index 3, and the filled drawable goes to btnFour only.
        btnFour.text = surgeryTypes[3]
        btnFour.setOnClickListener {
            btnOne.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_rounded_border_bg_2)
            btnTwo.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_rounded_border_bg_2)
            btnThree.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_rounded_border_bg_2)
            btnFour.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_rounded_border_bg_2_filled)
            btnFive.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_rounded_border_bg_2)
            btnSix.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_rounded_border_bg_2)
            btnSeven.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_rounded_border_bg_2)
            btnEight.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_rounded_border_bg_2)
            btnNine.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_rounded_border_bg_2)
            selectedSurgeryType = surgeryTypes[3]
        }


        // Option five: index 4. The listener still repaints btnNine even when it is GONE, which
        // keeps its background consistent if it becomes visible later.
        btnFive.text = surgeryTypes[4]
        btnFive.setOnClickListener {
            btnOne.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_rounded_border_bg_2)
            btnTwo.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_rounded_border_bg_2)
            btnThree.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_rounded_border_bg_2)
            btnFour.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_rounded_border_bg_2)
            btnFive.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_rounded_border_bg_2_filled)
            btnSix.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_rounded_border_bg_2)
            btnSeven.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_rounded_border_bg_2)
            btnEight.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_rounded_border_bg_2)
            btnNine.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_rounded_border_bg_2)
            selectedSurgeryType = surgeryTypes[4]

        }

        // Option six: index 5.
        btnSix.text = surgeryTypes[5]
        btnSix.setOnClickListener {
            btnOne.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_rounded_border_bg_2)
            btnTwo.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_rounded_border_bg_2)
            btnThree.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_rounded_border_bg_2)
            btnFour.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_rounded_border_bg_2)
            btnFive.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_rounded_border_bg_2)
            btnSix.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_rounded_border_bg_2_filled)
            btnSeven.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_rounded_border_bg_2)
            btnEight.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_rounded_border_bg_2)
            btnNine.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_rounded_border_bg_2)
            selectedSurgeryType = surgeryTypes[5]
        }

        // Option seven: index 6.
        btnSeven.text = surgeryTypes[6]
        btnSeven.setOnClickListener {
            btnOne.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_rounded_border_bg_2)
            btnTwo.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_rounded_border_bg_2)
            btnThree.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_rounded_border_bg_2)
            btnFour.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_rounded_border_bg_2)
            btnFive.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_rounded_border_bg_2)
            btnSix.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_rounded_border_bg_2)
            btnSeven.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_rounded_border_bg_2_filled)
            btnEight.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_rounded_border_bg_2)
            btnNine.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_rounded_border_bg_2)
            selectedSurgeryType = surgeryTypes[6]
        }

        // Option eight: index 7, the last option that is never hidden by this class.
        btnEight.text = surgeryTypes[7]
        btnEight.setOnClickListener {
            btnOne.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_rounded_border_bg_2)
            btnTwo.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_rounded_border_bg_2)
            btnThree.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_rounded_border_bg_2)
            btnFour.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_rounded_border_bg_2)
            btnFive.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_rounded_border_bg_2)
            btnSix.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_rounded_border_bg_2)
            btnSeven.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_rounded_border_bg_2)
            btnEight.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_rounded_border_bg_2_filled)
            btnNine.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_rounded_border_bg_2)
            selectedSurgeryType = surgeryTypes[7]
        }



        // The ninth option is only offered for surgery selections "25" and "50"
        btnNine.visibility =
            if (SurgeryFragment.surgerySelection.equals("25") || SurgeryFragment.surgerySelection.equals("50")) View.VISIBLE else View.GONE

        // The text is set even when the view is GONE, so index 8 is read in every case and the
        // array size rule applies regardless of visibility.
        btnNine.text = surgeryTypes[8]
        // This listener can fire only while btnNine is VISIBLE, because a GONE view receives no
        // touches. A stored index-8 label therefore always comes from a visit where
        // surgerySelection allowed it.
        btnNine.setOnClickListener {
            btnOne.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_rounded_border_bg_2)
            btnTwo.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_rounded_border_bg_2)
            btnThree.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_rounded_border_bg_2)
            btnFour.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_rounded_border_bg_2)
            btnFive.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_rounded_border_bg_2)
            btnSix.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_rounded_border_bg_2)
            btnSeven.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_rounded_border_bg_2)
            btnEight.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_rounded_border_bg_2)

            btnNine.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_rounded_border_bg_2_filled)

            // Stores the ninth label. manageState clears it again on a later visit if
            // surgerySelection no longer allows the ninth option.
            selectedSurgeryType = surgeryTypes[8]
        }

    }

    /**
     * Restores the highlight by comparing the stored label with surgeryTypes[0], [1] and so on in
     * order. The first equal entry wins, so if two array entries held the same text, the lower
     * index would be filled. After that, a separate when block decides the ninth option's
     * visibility and may discard a stored ninth label.
     */
    private fun manageState() {
        // Plain equals here is case-sensitive, unlike the ignoreCase comparison in the else branch
        // further down. Only an exact label match restores the highlight.
        if (selectedSurgeryType.equals(surgeryTypes[0])) {
            // This GONE is provisional in every branch that sets it. The when block at the end
            // runs unconditionally afterwards, and for "25" or "50" it makes btnNine VISIBLE
            // again.
            btnNine.visibility = View.GONE
            btnOne.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_rounded_border_bg_2_filled)
            btnTwo.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_rounded_border_bg_2)
            btnThree.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_rounded_border_bg_2)
            btnFour.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_rounded_border_bg_2)
            btnFive.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_rounded_border_bg_2)
            btnSix.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_rounded_border_bg_2)
            btnSeven.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_rounded_border_bg_2)
            btnEight.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_rounded_border_bg_2)
            btnNine.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_rounded_border_bg_2)
        } else if (selectedSurgeryType.equals(surgeryTypes[1])) {
            btnNine.visibility = View.GONE
            btnOne.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_rounded_border_bg_2)
            btnTwo.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_rounded_border_bg_2_filled)
            btnThree.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_rounded_border_bg_2)
            btnFour.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_rounded_border_bg_2)
            btnFive.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_rounded_border_bg_2)
            btnSix.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_rounded_border_bg_2)
            btnSeven.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_rounded_border_bg_2)
            btnEight.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_rounded_border_bg_2)
            btnNine.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_rounded_border_bg_2)
        } else if (selectedSurgeryType.equals(
                surgeryTypes[2]
            )
        ) {
            btnNine.visibility = View.GONE
            btnOne.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_rounded_border_bg_2)
            btnTwo.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_rounded_border_bg_2)
            btnThree.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_rounded_border_bg_2_filled)
            btnFour.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_rounded_border_bg_2)
            btnFive.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_rounded_border_bg_2)
            btnSix.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_rounded_border_bg_2)
            btnSeven.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_rounded_border_bg_2)
            btnEight.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_rounded_border_bg_2)
            btnNine.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_rounded_border_bg_2)
        } else if (selectedSurgeryType.equals(surgeryTypes[3])) {
            btnNine.visibility = View.GONE
            btnOne.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_rounded_border_bg_2)
            btnTwo.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_rounded_border_bg_2)
            btnThree.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_rounded_border_bg_2)
            btnFour.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_rounded_border_bg_2_filled)
            btnFive.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_rounded_border_bg_2)
            btnSix.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_rounded_border_bg_2)
            btnSeven.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_rounded_border_bg_2)
            btnEight.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_rounded_border_bg_2)
            btnNine.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_rounded_border_bg_2)
        } else if (selectedSurgeryType.equals(
                surgeryTypes[4]
            )
        ) {
            btnNine.visibility = View.GONE
            btnOne.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_rounded_border_bg_2)
            btnTwo.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_rounded_border_bg_2)
            btnThree.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_rounded_border_bg_2)
            btnFour.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_rounded_border_bg_2)
            btnFive.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_rounded_border_bg_2_filled)
            btnSix.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_rounded_border_bg_2)
            btnSeven.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_rounded_border_bg_2)
            btnEight.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_rounded_border_bg_2)
            btnNine.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_rounded_border_bg_2)
        } else if (selectedSurgeryType.equals(
                surgeryTypes[5]
            )
        ) {
            btnNine.visibility = View.GONE
            btnOne.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_rounded_border_bg_2)
            btnTwo.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_rounded_border_bg_2)
            btnThree.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_rounded_border_bg_2)
            btnFour.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_rounded_border_bg_2)
            btnFive.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_rounded_border_bg_2)
            btnSix.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_rounded_border_bg_2_filled)
            btnSeven.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_rounded_border_bg_2)
            btnEight.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_rounded_border_bg_2)
            btnNine.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_rounded_border_bg_2)
        } else if (selectedSurgeryType.equals(
                surgeryTypes[6]
            )
        ) {
            btnNine.visibility = View.GONE
            btnOne.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_rounded_border_bg_2)
            btnTwo.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_rounded_border_bg_2)
            btnThree.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_rounded_border_bg_2)
            btnFour.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_rounded_border_bg_2)
            btnFive.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_rounded_border_bg_2)
            btnSix.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_rounded_border_bg_2)
            btnSeven.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_rounded_border_bg_2_filled)
            btnEight.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_rounded_border_bg_2)
            btnNine.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_rounded_border_bg_2)
        } else if (selectedSurgeryType.equals(
                surgeryTypes[7]
            )
        ) {
            btnNine.visibility = View.GONE
            btnOne.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_rounded_border_bg_2)
            btnTwo.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_rounded_border_bg_2)
            btnThree.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_rounded_border_bg_2)
            btnFour.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_rounded_border_bg_2)
            btnFive.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_rounded_border_bg_2)
            btnSix.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_rounded_border_bg_2)
            btnSeven.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_rounded_border_bg_2)
            btnEight.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_rounded_border_bg_2_filled)
            btnNine.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_rounded_border_bg_2)
        } else if (selectedSurgeryType.equals(
                surgeryTypes[8]
            )
        ) {
            // The index 8 branch leaves visibility untouched, so btnNine keeps what
            // setSurgeryViews gave it until the when block below decides. It is painted filled
            // here even if that block then hides it.
            btnOne.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_rounded_border_bg_2)
            btnTwo.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_rounded_border_bg_2)
            btnThree.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_rounded_border_bg_2)
            btnFour.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_rounded_border_bg_2)
            btnFive.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_rounded_border_bg_2)
            btnSix.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_rounded_border_bg_2)
            btnSeven.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_rounded_border_bg_2)
            btnEight.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_rounded_border_bg_2)
            btnNine.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_rounded_border_bg_2_filled)
        }





        // Final authority on btnNine visibility, applied whatever branch ran above. For example,
        // with surgerySelection "50" and a stored surgeryTypes[1], the branch for index 1 hid
        // btnNine, and this block shows it again with an outlined background.
        when (SurgeryFragment.surgerySelection) {
            "25" -> {
                // Shown for "25", matching the visibility rule used in setSurgeryViews.
                btnNine.visibility = View.VISIBLE


            }

            "50" -> {
                // Shown for "50", the second value that allows the ninth option.
                btnNine.visibility = View.VISIBLE

            }

            else -> {

                // Any other surgerySelection hides the ninth option, including values set after a
                // previous visit in which it was shown.
                btnNine.visibility = View.GONE

                // A remembered ninth option is no longer valid once it is hidden
                if (selectedSurgeryType.equals(surgeryTypes[8], true)) {
                    // Resetting to an empty string means other readers of selectedSurgeryType see
                    // no choice. Trace: a stored surgeryTypes[8] with a selection other than "25"
                    // or "50" first gets btnNine filled by the last branch; here btnNine is hidden
                    // and the label cleared, so no visible option remains highlighted.
                    selectedSurgeryType = ""
                }

            }
        }
    }





}
