/*
 * Shows four mutually exclusive choice buttons and records which one the user picked as a string
 * code in a shared companion-object variable. The flow starts with onCreateView inflating the
 * layout. onViewCreated then binds the four TextViews, attaches click listeners and repaints the
 * buttons from the stored code. Each click listener fills its own button's background, resets the
 * other three to the outlined drawable and writes its code, while manageState does the same
 * repaint from a code chosen earlier. Because the code lives in the companion object, it outlives
 * this fragment instance and is read again whenever the view is rebuilt.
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

class SurgeryFragment : Fragment() {

    /**
     * The four selectable buttons are lateinit, so any access before initializeViews runs throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var btnConsideringSurgery: TextView
    private lateinit var btnMedicallyManaged: TextView
    private lateinit var btnPostOp: TextView
    private lateinit var btnPreOp: TextView

    companion object {
        /**
         * This selection code is shared by every instance of this fragment for the life of the
         * process. The default "50" is the code the pre-op listener writes, so that button shows
         * as filled on first open.
         */
        var surgerySelection = "50"
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Debug log tag and message marking each time this screen's view is created.
        val key = "screenLogOnOpen"
        Log.d(key, "--------> SurgeryFragment IS OPENED")

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_surgery, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Order matters: the views must be bound before listeners are set or the stored state is
        // painted, since both read the lateinit fields.
        initializeViews(view)
        handleUserSelection()
        // Runs after the listeners are attached, so a returning user sees the previously chosen
        // button filled rather than the layout's defaults.
        manageState()
    }

    private fun initializeViews(view: View) {
        btnConsideringSurgery = view.findViewById(R.id.btnConsideringSurgery)
        btnMedicallyManaged = view.findViewById(R.id.btnMedicallyManaged)
        btnPostOp = view.findViewById(R.id.btnPostOp)
        btnPreOp = view.findViewById(R.id.btnPreOp)

    }

    /**
     * Each listener repaints all four backgrounds, not only the clicked one, so exactly one button
     * shows the filled drawable after any click. For example, tapping post-op after medically
     * managed un-fills medically managed and stores "75" in place of "150".
     */
    private fun handleUserSelection() {

        // medically_managed
        btnMedicallyManaged.setOnClickListener {

            // Drawables are loaded through the host activity, and requireActivity throws
            // IllegalStateException if the fragment is detached when the click arrives.
            btnMedicallyManaged.background = ContextCompat.getDrawable(
                requireActivity(),
                R.drawable.ic_rounded_border_bg_2_filled
            )
            btnConsideringSurgery.background = ContextCompat.getDrawable(
                requireActivity(),
                R.drawable.ic_rounded_border_bg_2


            )
            btnPreOp.background = ContextCompat.getDrawable(
                requireActivity(),
                R.drawable.ic_rounded_border_bg_2

            )
            btnPostOp.background = ContextCompat.getDrawable(
                requireActivity(),
                R.drawable.ic_rounded_border_bg_2

            )
            // The stored code is a plain string, so manageState must match these exact literals to
            // restore the highlight.
            surgerySelection = "150"
        }

        // considering
        btnConsideringSurgery.setOnClickListener {

            btnMedicallyManaged.background = ContextCompat.getDrawable(
                requireActivity(),
                R.drawable.ic_rounded_border_bg_2


            )
            btnConsideringSurgery.background = ContextCompat.getDrawable(
                requireActivity(),
                R.drawable.ic_rounded_border_bg_2_filled
            )
            btnPreOp.background = ContextCompat.getDrawable(
                requireActivity(),
                R.drawable.ic_rounded_border_bg_2
            )
            btnPostOp.background = ContextCompat.getDrawable(
                requireActivity(),
                R.drawable.ic_rounded_border_bg_2

            )
            surgerySelection = "25"

        }

        // preOp
        btnPreOp.setOnClickListener {

            btnMedicallyManaged.background = ContextCompat.getDrawable(
                requireActivity(),
                R.drawable.ic_rounded_border_bg_2

            )
            btnConsideringSurgery.background = ContextCompat.getDrawable(
                requireActivity(),
                R.drawable.ic_rounded_border_bg_2

            )
            btnPreOp.background = ContextCompat.getDrawable(
                requireActivity(),
                R.drawable.ic_rounded_border_bg_2_filled
            )
            btnPostOp.background = ContextCompat.getDrawable(
                requireActivity(),
                R.drawable.ic_rounded_border_bg_2

            )
            surgerySelection = "50"

        }

        // postOp
        btnPostOp.setOnClickListener {

            btnMedicallyManaged.background = ContextCompat.getDrawable(
                requireActivity(),
                R.drawable.ic_rounded_border_bg_2

            )
            btnConsideringSurgery.background = ContextCompat.getDrawable(
                requireActivity(),
                R.drawable.ic_rounded_border_bg_2

            )
            btnPreOp.background = ContextCompat.getDrawable(
                requireActivity(),
                R.drawable.ic_rounded_border_bg_2

            )
            btnPostOp.background = ContextCompat.getDrawable(
                requireActivity(),
                R.drawable.ic_rounded_border_bg_2_filled
            )
            surgerySelection = "75"

        }
    }

    // manage state for surgeries
    private fun manageState() {
        // Maps the stored code back to the button that wrote it: "150" is medically managed, "75"
        // is post-op, "50" is pre-op and "25" is considering. A value matching none of these
        // leaves all four backgrounds as the layout set them.
        when (surgerySelection) {
            "150" -> {
                btnMedicallyManaged.background = ContextCompat.getDrawable(
                    requireActivity(),
                    R.drawable.ic_rounded_border_bg_2_filled
                )
                btnConsideringSurgery.background = ContextCompat.getDrawable(
                    requireActivity(),
                    R.drawable.ic_rounded_border_bg_2


                )
                btnPreOp.background = ContextCompat.getDrawable(
                    requireActivity(),
                    R.drawable.ic_rounded_border_bg_2

                )
                btnPostOp.background = ContextCompat.getDrawable(
                    requireActivity(),
                    R.drawable.ic_rounded_border_bg_2

                )

            }

            "75" -> {
                btnMedicallyManaged.background = ContextCompat.getDrawable(
                    requireActivity(),
                    R.drawable.ic_rounded_border_bg_2

                )
                btnConsideringSurgery.background = ContextCompat.getDrawable(
                    requireActivity(),
                    R.drawable.ic_rounded_border_bg_2

                )
                btnPreOp.background = ContextCompat.getDrawable(
                    requireActivity(),
                    R.drawable.ic_rounded_border_bg_2

                )
                btnPostOp.background = ContextCompat.getDrawable(
                    requireActivity(),
                    R.drawable.ic_rounded_border_bg_2_filled
                )

            }

            "50" -> {
                btnMedicallyManaged.background = ContextCompat.getDrawable(
                    requireActivity(),
                    R.drawable.ic_rounded_border_bg_2

                )
                btnConsideringSurgery.background = ContextCompat.getDrawable(
                    requireActivity(),
                    R.drawable.ic_rounded_border_bg_2

                )
                btnPreOp.background = ContextCompat.getDrawable(
                    requireActivity(),
                    R.drawable.ic_rounded_border_bg_2_filled
                )
                btnPostOp.background = ContextCompat.getDrawable(
                    requireActivity(),
                    R.drawable.ic_rounded_border_bg_2

                )

            }

            "25" -> {
                // Same repaint as the considering listener, so the restored look equals the look
                // right after that click.
                btnMedicallyManaged.background = ContextCompat.getDrawable(
                    requireActivity(),
                    R.drawable.ic_rounded_border_bg_2

                )
                btnConsideringSurgery.background = ContextCompat.getDrawable(
                    requireActivity(),
                    R.drawable.ic_rounded_border_bg_2_filled


                )
                btnPreOp.background = ContextCompat.getDrawable(
                    requireActivity(),
                    R.drawable.ic_rounded_border_bg_2

                )
                btnPostOp.background = ContextCompat.getDrawable(
                    requireActivity(),
                    R.drawable.ic_rounded_border_bg_2

                )

            }
        }
    }
}
