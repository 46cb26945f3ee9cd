/*
 * Lets the user look up a program by code, shows the program found in a card, and joins or leaves
 * it through server requests. onViewCreated binds the views, wires the search and connect
 * listeners, builds the styled link text and restores the joined card from preferences. A search
 * posts the code; a success response may first need confirming in a popup, then it is cached and
 * shown by showProgramDetails, which also stores the program id, name and code in preferences. The
 * connect button's label picks join or leave: a search sets programTier, the click sets programId
 * and mJoinUnJoinValue, and sendProgramJoinRequestToServer then reads all three. A successful join
 * sets the joined flag, sends dashboard alerts and calls back the host activity.
 */
package com.syrerio.view.fragments.signUp

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment

import com.syrerio.view.R
import com.syrerio.view.interfaces.CallbackListener
import com.syrerio.view.interfaces.OnWebServiceListener
import com.syrerio.view.modals.RequestObject
import com.syrerio.view.preferences.PreferenceUtils
import com.syrerio.view.utils.AppConstant
import com.syrerio.view.utils.AppUtility
import com.syrerio.view.utils.CacheUtils
import com.syrerio.view.webservice.WebRequest

import org.json.JSONException
import org.json.JSONObject

class ConnectProgramFragment : Fragment() {

    private lateinit var programTextFour: TextView
    private lateinit var etProgramSearch: EditText
    private lateinit var btnConnect: Button
    private lateinit var cvProgram: CardView
    private lateinit var tvProgramName: TextView
    private lateinit var tvCode: TextView
    private var programName: String = ""
    private var programId: String = ""
    /**
     * Null until a search succeeds, then taken from the response's "tier". Only "1" joins straight
     * away; any other value, null included, goes through the confirmation dialog first.
     */
    private var programTier: String? = null
    private var programCode: String = ""
    /**
     * "1" for join and "0" for leave, sent as the "join" parameter. It must be set before
     * sendProgramJoinRequestToServer runs.
     */
    private var mJoinUnJoinValue: String = ""
    /**
     * The host activity must implement CallbackListener. It is told after a successful join.
     */
    private lateinit var programConnected: CallbackListener

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException when the host activity does not implement
        // CallbackListener.
        programConnected = context as CallbackListener
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        Log.d("screenLogOnOpen", "--------> ConnectProgramFragment IS OPENED")
        return inflater.inflate(R.layout.fragment_connect_program, container, false)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run first, because the other three calls use the lateinit views it assigns.
        initializeViews(view)
        setListeners()
        spannableText()
        // Runs last so that a stored joined state replaces the layout's default card and button
        // text.
        setProgramConnectedView()

    }

    private fun initializeViews(view: View) {
        programTextFour = view.findViewById(R.id.program_text_four)
        etProgramSearch = view.findViewById(R.id.etProgramSearch)
        btnConnect = view.findViewById(R.id.btnConnect)
        cvProgram = view.findViewById(R.id.cvProgram)
        tvProgramName = view.findViewById(R.id.tvProgramName)
        tvCode = view.findViewById(R.id.tvCode)
    }

    private fun spannableText() {
        // Feature text followed by a coloured link that opens the info page
        val builder = SpannableStringBuilder()
        val sPartOne =
            SpannableString(getString(R.string.program_feature_text_four) + AppConstant.SPACE)
        // Flags of 0 with the range 0..length colour the whole first part. The link part below
        // gets a second colour in the same way.
        sPartOne.setSpan(
            ForegroundColorSpan(Color.parseColor("#143746")),
            0,
            sPartOne.length,
            0
        )
        builder.append(sPartOne)
        val sPartThree = SpannableString(getString(R.string.click_here))
        sPartThree.setSpan(
            ForegroundColorSpan(Color.parseColor("#317AA2")),
            0,
            sPartThree.length,
            0
        )
        builder.append(sPartThree)
        programTextFour.setText(builder, TextView.BufferType.SPANNABLE)
        // The listener covers the whole TextView, not only the coloured link words. The catch
        // keeps a missing browser or a bad intent from crashing the screen.
        programTextFour.setOnClickListener {
            try {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse("https://www.tracker-app.example/why-us/")
                startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun setListeners() {
        etProgramSearch.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                // Counts a tap as a search when its x lies within the end drawable's width of the
                // field's right edge. compoundDrawables index 2 is the right drawable. For
                // example, with right = 1000 and a 60 px icon, rawX of 940 or more triggers the
                // search.
                if (event.rawX >= etProgramSearch.right - etProgramSearch.compoundDrawables[2].bounds.width()) {
                    // Search button clicked
                    searchProgram()
                    // Returning true consumes the tap, so it does not also move the cursor. Other
                    // touches return false and edit normally.
                    return@setOnTouchListener true
                }
            }
            return@setOnTouchListener false
        }

        etProgramSearch.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // Call searchProgram() when the action button is pressed
                searchProgram()
            }
            // Returning false leaves the default IME handling in place after the search is
            // started.
            false
        }

        btnConnect.setOnClickListener {
            // The button's current label decides the action: a case-insensitive match with
            // connect_a means join, and any other label means leave.
            if (btnConnect.text.toString().equals(getString(R.string.connect_a), ignoreCase = true)) {
                mJoinUnJoinValue = "1"
                // Reads back the id that showProgramDetails saved, so joining relies on an earlier
                // search or stored state.
                programId = PreferenceUtils.getProgram_id_for_Menus(requireActivity())
                if (programTier == "1") {
                    if (AppUtility.isConnectivityAvailable(requireContext())) {
                        sendProgramJoinRequestToServer()
                    } else {
                        AppUtility.showDoalogPopUp(requireContext(), getString(R.string.no_internet))
                    }
                } else {
                    showDialogAlert(getString(R.string.you_are_now) + AppConstant.SPACE + programName + getString(R.string.new_feature_are) + AppConstant.SPACE + programName + AppConstant.SPACE + getString(R.string.can_now_monitor))
                }
            } else {
                mJoinUnJoinValue = "0"
                // Leaving sends program_id "0" and skips the connectivity check made on the join
                // path.
                programId = "0"
                sendProgramJoinRequestToServer()
            }
        }
    }

    /**
     * Asks for confirmation before joining a program whose tier is not "1". The dialog cannot be
     * dismissed by touching outside it.
     */
    private fun showDialogAlert(msg: String) {
        val builder: AlertDialog.Builder
        builder = AlertDialog.Builder(requireActivity(), R.style.AppCompatAlertDialogStyle)
        builder.setTitle("Tracker App")
            .setMessage(msg)
            .setCancelable(false)
            .setPositiveButton(getString(R.string.OK)) { dialogInterface, _ ->
                mJoinUnJoinValue = "1"
                // OK repeats the join setup of the connect branch and then sends the join request.
                programId = PreferenceUtils.getProgram_id_for_Menus(requireActivity())
                if (AppUtility.isConnectivityAvailable(requireActivity())) {
                    sendProgramJoinRequestToServer()
                } else {
                    AppUtility.showDoalogPopUp(
                        requireActivity(),
                        getString(R.string.no_internet)
                    )
                }
                dialogInterface.dismiss()
            }.setNegativeButton(getString(R.string.cancel)) { dialogInterface, _ ->
                dialogInterface.dismiss()
            }
        val alert = builder.create()
        alert.show()
        // The message view exists only after show(), so the restyle (15sp text, 5dp extra line
        // spacing) must come after it.
        val messageView = alert.findViewById<TextView>(android.R.id.message)
        if (messageView != null) {
            messageView.textSize = 15f
            messageView.setLineSpacing(
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f, requireActivity().resources.displayMetrics),
                1f
            )
        }
    }

    private fun searchProgram() {
        // Ignores blank input, so empty searches never reach the server.
        if (etProgramSearch.text.toString().trim().isEmpty())
            return
        if (etProgramSearch.text.toString().trim().isBlank()) return
        sendSearchProgramRequestToServer(etProgramSearch.text.toString().trim())
    }

    private fun sendSearchProgramRequestToServer(searchText: String) {
        val paramsSend = JSONObject()
        // A JSONException here is only logged. The request is still sent with whatever fields were
        // added.
        try {
            paramsSend.put("user_id", PreferenceUtils.getUserID(activity))
            paramsSend.put("program_code", searchText)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        val mReqObj: RequestObject = RequestObject()
        mReqObj.set_context(requireActivity())
        mReqObj.set_progressVisibility(true)
        mReqObj.set_url(AppConstant.ConnectProgramcode)
        mReqObj.setJsonParams(paramsSend)
        mReqObj.setOnWebServiceListener(object : OnWebServiceListener {
            override fun onWebServiceSuccess(response: String) {
                try {
                    // Expects a body like {"response": {"message", "popup_check", "popup_msg",
                    // "tier", ...}}. An empty body is ignored.
                    if (!response.equals("", ignoreCase = true)) {
                        val jsonObjectRes = JSONObject(response)
                        val objResponse = jsonObjectRes.getJSONObject("response")
                        // Three outcomes: "success" shows the program, "failed" reports that no
                        // program was found, and any other message reports a wrong code. Both
                        // error cases hide the card.
                        if (objResponse.getString("message").equals("success", ignoreCase = true)) {
                            var popupStatus: String?
                            popupStatus = objResponse.getString("popup_check")
                            // A popup_check of "1" holds the details back until the user presses
                            // Continue. Otherwise they are cached and shown at once.
                            if (!TextUtils.isEmpty(popupStatus) && popupStatus.equals("1", ignoreCase = true)) {
                                val popUpMsg: String = objResponse.getString("popup_msg")
                                popUpDialogAlert(popUpMsg, response)
                            } else {
                                CacheUtils.setConnectSurgeonData(requireActivity(), response)
                                showProgramDetails(response)
                            }
                            // Set while the popup may still be open, so the tier is already known
                            // when the user later presses connect. A missing "tier" key throws
                            // here and keeps the previous value.
                            programTier = objResponse.getString("tier")

                        } else if (objResponse.getString("message")
                                .equals("failed", ignoreCase = true)
                        ) {
                            AppUtility.showDoalogPopUp(
                                requireActivity(),
                                getString(R.string.no_program_found_new)
                            )
                            cvProgram.visibility = View.GONE
                        } else {
                            AppUtility.showDoalogPopUp(
                                requireActivity(),
                                getString(R.string.wrong_code)
                            )
                            cvProgram.visibility = View.GONE
                        }
                    }

                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }

            override fun onWebServiceFailure(errorMsg: String) {
            }
        })
        // WebRequest takes the configured RequestObject and reports back through the listener set
        // on it.
        val mReq = WebRequest(mReqObj)
        mReq.sendRequestToServer()
    }

    /**
     * Continue caches and shows the held response. Cancel drops it and hides the card.
     */
    private fun popUpDialogAlert(msg: String, mResponse: String) {
        val builder: AlertDialog.Builder
        builder = AlertDialog.Builder(requireActivity(), R.style.AppCompatAlertDialogStyle)
        builder.setTitle("Tracker App")
            .setMessage(msg)
            .setCancelable(false)
            .setPositiveButton(getString(R.string.Continue)) { dialogInterface, _ ->
                CacheUtils.setConnectSurgeonData(requireActivity(), mResponse)
                showProgramDetails(mResponse)
                dialogInterface.dismiss()
            }.setNegativeButton(getString(R.string.cancel)) { dialogInterface, _ ->
                dialogInterface.dismiss()
                cvProgram.visibility = View.GONE
            }
        val alert = builder.create()
        alert.show()
        val messageView = alert.findViewById<TextView>(android.R.id.message)
        if (messageView != null) {
            messageView.textSize = 15f
            messageView.setLineSpacing(
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f, requireActivity().resources.displayMetrics),
                1f
            )
        }
    }

    /**
     * Parses the same response the search returned and fills the card. An empty name or code
     * leaves the earlier text and preferences unchanged.
     */
    private fun showProgramDetails(mResponse: String) {
        try {
            val jsonObjectRes = JSONObject(mResponse)
            val objResponse = jsonObjectRes.getJSONObject("response")
            cvProgram.visibility = View.VISIBLE
            // If "program_id" or any later key is missing, the JSONException skips the rest,
            // including the preference save below.
            programId = objResponse.getString("program_id")

            if (!objResponse.getString("name").equals("", ignoreCase = true)) {
                programName = objResponse.getString("name")
                tvProgramName.text = programName
                (PreferenceUtils.setProgramName(requireActivity(), programName))
            }
            if (!objResponse.getString("programmer_code").equals("", ignoreCase = true)) {
                // Sends an analytics event tagged with the program code.
                AppUtility.addGoogleAnalyticsCustomEvent(activity,"MyProgram-Search "+objResponse.getString("programmer_code"))
                programCode = objResponse.getString("programmer_code")
                tvCode.text = programCode
                (PreferenceUtils.setProgramCode(requireActivity(), programCode))
            }

            //button text
            var join: Boolean = PreferenceUtils.getJoinedFlag(requireContext())
            // The button label comes from the stored joined flag, not from the search response.
            if (join){
                btnConnect.text = getString(R.string.disconnect_)
            }else{
                btnConnect.text = getString(R.string.connect_s)
            }

            // Saved last, and read again by the connect click and by the join request's "id"
            // field.
            PreferenceUtils.setProgram_id_for_Menus(requireActivity(), programId)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }


    /**
     * Sends program_id (the field), id (the stored menu program id) and join. For a leave, that is
     * program_id "0", join "0" and id set to the last stored program.
     */
    private fun sendProgramJoinRequestToServer() {
        val paramsSend = JSONObject()
        try {
            paramsSend.put("user_id", PreferenceUtils.getUserID(requireActivity()))
            paramsSend.put("program_id", programId)
            paramsSend.put("id", PreferenceUtils.getProgram_id_for_Menus(requireActivity()))
            paramsSend.put("join", mJoinUnJoinValue)

        } catch (e: JSONException) {
            e.printStackTrace()
        }

        val mReqObj: RequestObject = RequestObject()
        mReqObj.set_context(requireActivity())
        mReqObj.set_progressVisibility(true)
        mReqObj.set_url(AppConstant.Join_program)
        mReqObj.setJsonParams(paramsSend)
        mReqObj.setOnWebServiceListener(object : OnWebServiceListener {
            override fun onWebServiceSuccess(response: String) {
                try {
                    if (!response.equals("", ignoreCase = true)) {

                        val jsonObject =
                            JSONObject(response).getJSONObject("response")
                        // "success" marks the user as joined, "failed" shows an error, and
                        // "unjoin" marks the user as left. Any other or empty message does
                        // nothing.
                        if (!jsonObject.getString("message").equals("", ignoreCase = true)) {
                            if (jsonObject.getString("message")
                                    .equals("success", ignoreCase = true)
                            ) {

                                // Caches the response, sets the joined flag and relabels the
                                // button, so setProgramConnectedView shows this state when the
                                // screen is opened again.
                                CacheUtils.setJoinUnJoinData(requireActivity(), response)
                                PreferenceUtils.setJoinedFlag(requireActivity(),true)
                                btnConnect.text = getString(R.string.disconnect_)

                                // dashBoard api trigger
                                val createdBy: String = PreferenceUtils.getUserID(requireActivity())
                                val recordId: String = PreferenceUtils.getProgram_id_for_Menus(requireActivity())
                                var customerNameForAlert =""
                                val firstname =  PreferenceUtils.getUserName(requireActivity())
                                val lastName = PreferenceUtils.getUserLastName(requireActivity())
                                // The name stays empty unless a last name is stored. For example,
                                // first "A" and last "B" give "A B", while first "A" with an empty
                                // last name gives "".
                                if (!TextUtils.isEmpty(lastName)){
                                    customerNameForAlert ="$firstname $lastName"
                                }

                                val alert = getString(R.string.connect_to_your_program)
                                // Type "2" reports the connection to the dashboard.
                                sendAlertAdminRequestToServer(alert, createdBy, recordId, customerNameForAlert,"2")
                                // Only when the stored seek bar value is "25", a type "3" alert is
                                // also sent and the considering-stage flag is set.
                                if (PreferenceUtils.getSeekBarValue(requireActivity()).equals("25", ignoreCase = true)){
                                    val alert = getString(R.string.is_in_the_considering)
                                    sendAlertAdminRequestToServer(alert, createdBy, recordId, customerNameForAlert,"3")
                                    PreferenceUtils.setIsAlertConsideringStageGone(requireActivity(),true)
                                }
                                // Called after the alert requests are dispatched, not after they
                                // finish.
                                programConnected.listener()

                            } else if (jsonObject.getString("message")
                                    .equals("failed", ignoreCase = true)
                            ) {
                                AppUtility.showDoalogPopUp(
                                    requireActivity(),
                                    getString(R.string.failed_)
                                )
                            } else if (jsonObject.getString("message")
                                    .equals("unjoin", ignoreCase = true)
                            ) {
                                AppUtility.addGoogleAnalyticsCustomEvent(requireActivity(),"MyProgram-Disconnect")
                                CacheUtils.setJoinUnJoinData(requireActivity(), response)
                                PreferenceUtils.setJoinedFlag(requireActivity(),false)
                                btnConnect.text = getString(R.string.connect_s)
                            }
                        }

                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onWebServiceFailure(errorMsg: String) {
            }

        })
        val mReq = WebRequest(mReqObj)
        mReq.sendRequestToServer()
    }
    /**
     * Posts a dashboard alert without a progress indicator and ignores the outcome. type_new is
     * always "0".
     */
    private fun sendAlertAdminRequestToServer(alert: String, createdBy: String, recordId: String, customerNameForAlert: String,action:String) {
        val paramsSend = JSONObject()
        try {
            paramsSend.put("user_id", createdBy)
            paramsSend.put("name", customerNameForAlert)
            paramsSend.put("program_id", recordId)
            paramsSend.put("alert_msg", alert)
            paramsSend.put("type", action)
            paramsSend.put("type_new","0")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val mReqObj: RequestObject = RequestObject()
        mReqObj.set_context(requireActivity())
        mReqObj.set_progressVisibility(false)
        mReqObj.set_url(AppConstant.new_dashboard_alert_api)
        mReqObj.setJsonParams(paramsSend)
        mReqObj.setOnWebServiceListener(object : OnWebServiceListener {
            override fun onWebServiceSuccess(response: String) {

            }
            override fun onWebServiceFailure(errorMsg: String) {
            }
        })
        val mReq = WebRequest(mReqObj)
        mReq.sendRequestToServer()

    }

    private fun setProgramConnectedView(){
        // When the joined flag is set, the card and labels are restored from preferences.
        // Otherwise the card keeps its layout default.
        var join: Boolean = PreferenceUtils.getJoinedFlag(requireContext())
        if (join){
            cvProgram.visibility = View.VISIBLE
            btnConnect.text = getString(R.string.disconnect)
            tvProgramName.text = PreferenceUtils.getProgramName(requireContext())
            tvCode.text = PreferenceUtils.getProgramCode(requireContext())
        }
    }

}
