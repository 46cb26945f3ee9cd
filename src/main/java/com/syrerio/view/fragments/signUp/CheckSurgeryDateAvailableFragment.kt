/*
 * Asks a yes/no question about a surgery date with two text buttons and marks the chosen one with
 * a filled drawable. The answer is kept in a companion-object flag, so it is shared by every
 * instance and still holds when the screen is opened again. onViewCreated binds the buttons,
 * paints the stored answer and wires the taps that change it.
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

class CheckSurgeryDateAvailableFragment : Fragment() {
    private lateinit var btnYes: TextView
    private lateinit var btnNo: TextView


    companion object {
        /**
         * 1 means Yes and 0 means No. It starts at 1, so Yes is filled before any tap. As a
         * companion field it outlives each fragment instance within the process.
         */
        var isSurgeryDateAvailable = 1
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        Log.d("screenLogOnOpen", "--------> CheckSurgeryDateAvailableFragment IS OPENED")
        return inflater.inflate(R.layout.fragment_check_surgery_date_available, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The buttons must be bound first, since the later steps use the lateinit fields.
        initializeViews(view)
        setUserSelection()
        handleUserSelection()
        // This runs last, so its painting is the one left on screen.
        manageState()

    }

    private fun initializeViews(view: View) {
        btnYes = view.findViewById(R.id.btnYes)
        btnNo = view.findViewById(R.id.btnNo)
    }

    private fun setUserSelection() {
        // Only exactly 1 fills Yes here; any other value fills No.
        when (isSurgeryDateAvailable) {
            1 -> {
                btnYes.background =
                    ContextCompat.getDrawable(requireActivity(), R.drawable.ic_rounded_border_bg_2_filled)
                btnNo.background =
                    ContextCompat.getDrawable(requireActivity(), R.drawable.ic_rounded_border_bg_2)
            }
            else -> {
                btnYes.background =
                    ContextCompat.getDrawable(requireActivity(), R.drawable.ic_rounded_border_bg_2)
                btnNo.background =
                    ContextCompat.getDrawable(requireActivity(), R.drawable.ic_rounded_border_bg_2_filled)
            }
        }
    }

    private fun handleUserSelection() {
        // Each tap repaints both buttons so exactly one stays filled, then records the choice for
        // the next time the view is built.
        btnYes.setOnClickListener {
            btnYes.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_rounded_border_bg_2_filled)
            btnNo.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_rounded_border_bg_2)
            isSurgeryDateAvailable = 1
        }

        btnNo.setOnClickListener {
            btnYes.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_rounded_border_bg_2)
            btnNo.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_rounded_border_bg_2_filled)
            isSurgeryDateAvailable = 0
        }
    }

    private fun manageState() {
        // Here only exactly 0 fills No and any other value fills Yes. For 0 and 1 this matches
        // setUserSelection, but a stored 2, for example, is first painted as No and then repainted
        // as Yes.
        return when (isSurgeryDateAvailable) {
            0 -> {
                btnYes.background =
                    ContextCompat.getDrawable(requireActivity(), R.drawable.ic_rounded_border_bg_2)
                btnNo.background =
                    ContextCompat.getDrawable(requireActivity(), R.drawable.ic_rounded_border_bg_2_filled)
            }
            else -> {
                btnYes.background =
                    ContextCompat.getDrawable(requireActivity(), R.drawable.ic_rounded_border_bg_2_filled)
                btnNo.background =
                    ContextCompat.getDrawable(requireActivity(), R.drawable.ic_rounded_border_bg_2)
            }
        }
    }

}
