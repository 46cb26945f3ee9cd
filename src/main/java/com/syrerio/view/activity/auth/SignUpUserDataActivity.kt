/*
 * Runs an eight-step sign-up wizard in one container, where index points into four parallel lists:
 * fragments, titles, subtitles and progress percentages. The Next button first runs
 * validDateInput, which reads the current fragment's shared companion fields, saves them through
 * PreferenceUtils and decides whether to step forward by one; some steps advance on their own or
 * wait for a server reply instead. registerUser posts the stored profile to the registration URL
 * and, on success, jumps ahead by a distance chosen from the journey value, or on the last step
 * opens SignUpBaseActivity. onBackPressed lets the fragment back stack pop, then undoes the same
 * jump distances so index keeps matching the fragment on screen.
 */
package com.syrerio.view.activity.auth

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.syrerio.view.R
import com.syrerio.view.activity.BaseActivity
import com.syrerio.view.activity.SignUpBaseActivity
import com.syrerio.view.fragments.signUp.CheckSurgeryDateAvailableFragment
import com.syrerio.view.fragments.signUp.ConnectProgramFragment
import com.syrerio.view.fragments.signUp.HeightFragment
import com.syrerio.view.fragments.signUp.NameAndAgeFragment
import com.syrerio.view.fragments.signUp.SurgeryDateSelection
import com.syrerio.view.fragments.signUp.SurgeryFragment
import com.syrerio.view.fragments.signUp.SurgeryTypeFragment
import com.syrerio.view.fragments.signUp.WeightFragment
import com.syrerio.view.interfaces.CallbackListener
import com.syrerio.view.interfaces.OnWebServiceListener
import com.syrerio.view.modals.RequestObject
import com.syrerio.view.preferences.PreferenceUtils
import com.syrerio.view.utils.AppConstant
import com.syrerio.view.utils.AppUtility
import com.syrerio.view.utils.kotlin.showAlert
import com.syrerio.view.webservice.WebRequest
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlin.math.roundToInt
import org.json.JSONException
import org.json.JSONObject

/**
 * Implements CallbackListener so that listener() can move the wizard forward one step without
 * validation.
 */
class SignUpUserDataActivity : BaseActivity(), CallbackListener {

    private lateinit var tvTitle: TextView
    private lateinit var tvSubTitle: TextView
    private lateinit var seekbarProgress: SeekBar
    private lateinit var btnBack: ImageView
    private lateinit var btnSkip: TextView
    private lateinit var btnNextScreen: Button
    private lateinit var fragmentContainer: FrameLayout

    private lateinit var screenTitleList: List<String>
    private lateinit var screenSubTitleList: List<String>

    /**
     * One instance per step, created with the activity and reused whenever that step is shown
     * again; position here is the step index, so the order must stay in line with screenTitleList,
     * screenSubTitleList and signUpProgress.
     */
    private val fragmentList = mutableListOf(
        WeightFragment(), HeightFragment(), SurgeryFragment(), CheckSurgeryDateAvailableFragment(), SurgeryDateSelection(),
        SurgeryTypeFragment(), ConnectProgramFragment(), NameAndAgeFragment()
    )
    /**
     * Seek bar progress for each step index, about one eighth per step, reaching 100 on the last
     * step.
     */
    private val signUpProgress = mutableListOf(12, 25, 37, 50, 62, 75, 87, 100)

    /**
     * Current step, 0 to 7 while a step is shown; after the final Next it becomes 8, past every
     * list, and updateScreen then skips all view updates.
     */
    private var index: Int = 0
    /**
     * Size of the latest forward move: 1 normally, or 2, 3 or 4 for the journey-based skips; only
     * updateScreen sets a value other than 1.
     */
    private var jumpIndex = 1

    /**
     * Cleared when the surgery-date question is answered 0, so that a back press from step 6
     * returns to step 3 instead of step 5.
     */
    private var isDateAvailable = true
    /**
     * Set from the registration or lookup reply: typePostOp when the journey is "75",
     * typeNonSurgical when it is "150"; onBackPressed uses them to undo the matching skip and then
     * clears them.
     */
    private var typePostOp = false
    private var typeNonSurgical = false
    /**
     * Result of isUserRegistered on the latest registration reply.
     */
    private var isUserAlreadyExist = false

    /**
     * super pops the fragment back stack first, or finishes the activity at step 0 where nothing
     * is on it; then index moves back by the distance the forward jump used. Cases are checked in
     * order, so at step 6 the non-surgical case wins over the no-date case. Example: a
     * non-surgical journey went from 2 to 6, so back from 6 subtracts 4 and lands on 2.
     */
    override fun onBackPressed() {
        super.onBackPressed()

        // Step 0 was committed without a back stack entry, so there is no earlier index to
        // restore.
        if (index == 0)
            return

        when {
            typeNonSurgical && index == 6 -> {
                typeNonSurgical = false
                index -= 4
                jumpIndex = 1
            }
            // Post-op went from 2 to 4, skipping the date-available question, so back from 4
            // returns to 2.
            typePostOp && index == 4 -> {
                typePostOp = false
                index -= 2
                jumpIndex = 1
            }
            // No surgery date went from 3 to 6; back from 6 subtracts 3, lands on step 3 and
            // resets the flag.
            !isDateAvailable && index == 6 -> {
                index -= 3
                isDateAvailable = true
                jumpIndex = 1
            }
            else -> {
                index -= 1
                jumpIndex = 1
            }
        }

        // Header and progress are refreshed here because popping the back stack only swaps the
        // fragment.
        tvTitle.text = screenTitleList[index]
        tvSubTitle.text = screenSubTitleList[index]

        seekbarProgress.progress = signUpProgress[index]

    }

    /**
     * Order matters: views must be bound before listeners and texts are set, and the lists must
     * exist before handleFragmentTransaction reads their first entries.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sign_up_user_data)
        initializeViews()
        setClickListener()
        setDataLists()
        setFragmentChangeListener()
        handleFragmentTransaction()
    }

    private fun initializeViews() {
        tvTitle = findViewById(R.id.tvTitle)
        tvSubTitle = findViewById(R.id.tvSubTitle)
        seekbarProgress = findViewById(R.id.seekbarProgress)
        btnBack = findViewById(R.id.btnBack)
        btnSkip = findViewById(R.id.btnSkip)
        fragmentContainer = findViewById(R.id.fragmentContainer)
        btnNextScreen = findViewById(R.id.btnNextScreen)
    }

    /**
     * Skip advances one step directly without running validDateInput, so nothing from the current
     * fragment is saved.
     */
    private fun setClickListener() {
        btnBack.setOnClickListener {
            onBackPressed()
        }
        btnSkip.setOnClickListener {
            updateScreen()
        }
    }

    /**
     * Entries are matched by index with fragmentList; steps 3 to 5 share the same Surgery title
     * and differ only in subtitle.
     */
    private fun setDataLists() {
        screenTitleList = listOf(
            getString(R.string.your_weight),
            getString(R.string.your_height),
            getString(R.string.your_journey),
            getString(R.string.Surgery),
            getString(R.string.Surgery),
            getString(R.string.Surgery),
            getString(R.string.connect_program),
            getString(R.string.about_you)
        )
        screenSubTitleList = listOf(
            getString(R.string.what_is_your_current_weight),  // Subtitle for "Your Weight"
            getString(R.string.how_tall_are_you),   // Subtitle for "Your Height"
            getString(R.string.what_best_describes_you),  // Subtitle for "Your Journey"
            getString(R.string.do_you_have_a_surgery_date),   // Subtitle for "Surgery"
            getString(R.string.when_is_your_surgery_date),   // Subtitle for "Surgery"
            getString(R.string.please_select_your_surgery_type),   // Subtitle for "Surgery"
            getString(R.string.did_your_bariatric_program_give_you_a_code_to_connect),  // Subtitle for "Connect Program"
            getString(R.string.tell_us_about_yourself)  // Subtitle for "About You"
        )
    }

    /**
     * Runs on every back stack change, pushes and pops alike, but not for the first fragment,
     * which is committed without a back stack entry, so the initial button state there comes from
     * the layout. Each branch sets only some of the buttons; the ConnectProgramFragment branch
     * leaves back-button visibility as it was.
     */
    private fun setFragmentChangeListener() {
        supportFragmentManager.addOnBackStackChangedListener {
            val currentFragment = supportFragmentManager.findFragmentById(R.id.fragmentContainer)
            when {
                currentFragment is WeightFragment -> {
                    btnBack.visibility = View.GONE
                    btnNextScreen.visibility = View.VISIBLE
                    btnNextScreen.text = getString(R.string.next)
                }
                // On this optional step Skip is shown and Next is relabelled to read skip, though
                // it still runs validDateInput, which accepts this step unchanged.
                currentFragment is ConnectProgramFragment -> {
                    btnSkip.visibility = View.VISIBLE
                    btnNextScreen.text = getString(R.string.skip)
                }
                else -> {
                    btnSkip.visibility = View.GONE
                    btnNextScreen.visibility = View.VISIBLE
                    btnBack.visibility = View.VISIBLE
                    btnNextScreen.text = getString(R.string.next)
                }
            }
        }
    }

    /**
     * Shows step 0 without a back stack entry, so Back from the first step leaves the activity,
     * then wires Next to validate and advance.
     */
    private fun handleFragmentTransaction() {
        tvTitle.text = screenTitleList.first()
        tvSubTitle.text = screenSubTitleList.first()
        seekbarProgress.progress = signUpProgress.first()
        moveToFragment(fragmentList.first(), null, false)

        btnNextScreen.setOnClickListener {
            // A false result means either the input was rejected or the step already moved, or
            // will move after a server reply, on its own, so advancing here would skip a step.
            if (!validDateInput()) {
                return@setOnClickListener
            } else {
                updateScreen()
            }
        }
    }

    /**
     * Handles every step, not only dates: reads the current fragment's companion fields, stores
     * them through PreferenceUtils and returns whether the caller should advance by one. Steps
     * with no branch, and branches that fall through, return true.
     */
    private fun validDateInput(): Boolean {
        val currentFragment = supportFragmentManager.findFragmentById(R.id.fragmentContainer)

        when {
            // Weight has no check and is always accepted.
            currentFragment is WeightFragment -> {
                if (WeightFragment.selectedUnit == 1) {
                    PreferenceUtils.setMeasurementChoosed(this, "1")
                } else {
                    PreferenceUtils.setMeasurementChoosed(this, "2")
                    WeightFragment.currentWeight = WeightFragment.currentWeight * 2.20462
                    WeightFragment.targetWeight = WeightFragment.targetWeight * 2.20462
                    val dec = DecimalFormat("##.##", DecimalFormatSymbols(Locale.US))
                    WeightFragment.currentWeight = dec.format(WeightFragment.currentWeight).toDouble()
                    WeightFragment.targetWeight = dec.format(WeightFragment.targetWeight).toDouble()
                }
                PreferenceUtils.setUserCurrentWeight(this, WeightFragment.currentWeight.toString())
                PreferenceUtils.setUserStartingWeight(this, WeightFragment.currentWeight.toString())
                PreferenceUtils.setUserTargetWeight(this, WeightFragment.targetWeight.toString())
                // This last write stores selectedUnit itself as text, replacing the "1" or "2"
                // written just above.
                PreferenceUtils.setMeasurementChoosed(this, WeightFragment.selectedUnit.toString())
            }
            // Empty or blank height is refused; otherwise the branch is chosen by the measurement
            // saved on the weight step, not by anything on this screen.
            currentFragment is HeightFragment -> {
                if (HeightFragment.height.isNullOrEmpty() || HeightFragment.height.isBlank()) {
                    showAlert(getString(R.string.height_cant_be_zero))
                    return false
                } else {
                    if (PreferenceUtils.getMeasurementChoosed(this).equals("1", ignoreCase = true)) {
                        PreferenceUtils.setUserHeight(this, HeightFragment.height)
                        PreferenceUtils.setMeasurementChoosed(this, "1")
                    } else {
                        // Centimetres to feet and remaining inches, stored as "feet.inches"
                        val cm = HeightFragment.height.toFloat()
                        // Example: 170 gives 66.93 inches, 5 feet with 6.93 left, rounded to 7 and
                        // stored as "5.7"; ten inches give text such as "5.10", which differs from
                        // "5.1".
                        val heightf = (cm * 0.393701).toFloat()
                        val feet = (heightf / 12).toInt()
                        val inches2 = heightf - (feet * 12)
                        // Multiplying by 100 and dividing by 100 leaves the value unchanged, so
                        // this is plain rounding to whole inches.
                        val inches = (inches2 * 100 / 100).roundToInt()
                        // A remainder that rounds up to 12 becomes the next foot: 182.5 gives
                        // 71.85 inches, 11.85 left, 12 after rounding, stored as "6.0" through the
                        // float text.
                        if (inches == 12) {
                            PreferenceUtils.setUserHeight(this, "" + (feet + 1).toString().toFloat())
                        } else {
                            PreferenceUtils.setUserHeight(this, "" + feet + "." + inches)
                        }
                        // The raw centimetre text is kept alongside the feet value.
                        PreferenceUtils.setUserHeightCM(this, HeightFragment.height)
                        PreferenceUtils.setMeasurementChoosed(this, "2")
                    }
                }
            }
            // Joined users must give first name, last name and age; others need only a first name,
            // with last name and age saved only when not blank. Both paths save gender, send the
            // final registration and return true, so Next also moves index to 8.
            currentFragment is NameAndAgeFragment -> {
                val isJoined = PreferenceUtils.getJoinedFlag(this)
                if (isJoined) {
                    if (NameAndAgeFragment.firstName.isNullOrEmpty() || NameAndAgeFragment.firstName.isBlank()) {
                        showAlert(getString(R.string.please_enter_first_name))
                        return false
                    } else if (NameAndAgeFragment.lastName.isNullOrEmpty() || NameAndAgeFragment.lastName.isBlank()) {
                        showAlert(getString(R.string.please_enter_lastname))
                        return false
                    } else if (NameAndAgeFragment.age.isNullOrEmpty() || NameAndAgeFragment.age.isBlank()) {
                        showAlert(getString(R.string.please_enter_your_age))
                        return false
                    } else {
                        PreferenceUtils.setUserName(this, NameAndAgeFragment.firstName)
                        PreferenceUtils.setUserLastName(this, NameAndAgeFragment.lastName)
                        PreferenceUtils.setUserAge(this, NameAndAgeFragment.age)
                        PreferenceUtils.setUserSex(this, NameAndAgeFragment.selectedGender)
                        // The success reply, not this method, is what opens SignUpBaseActivity.
                        registerUser(true)
                    }
                } else {
                    if (NameAndAgeFragment.firstName.isNullOrEmpty() || NameAndAgeFragment.firstName.isBlank()) {
                        showAlert(getString(R.string.please_enter_first_name))
                        return false
                    } else {
                        if (NameAndAgeFragment.firstName.isNotEmpty() && NameAndAgeFragment.firstName.isNotBlank()) {
                            PreferenceUtils.setUserName(this, NameAndAgeFragment.firstName)
                        }
                        if (NameAndAgeFragment.lastName.isNotEmpty() && NameAndAgeFragment.lastName.isNotBlank()) {
                            PreferenceUtils.setUserLastName(this, NameAndAgeFragment.lastName)
                        }
                        if (NameAndAgeFragment.age.isNotEmpty() && NameAndAgeFragment.age.isNotBlank()) {
                            PreferenceUtils.setUserAge(this, NameAndAgeFragment.age)
                        }
                        PreferenceUtils.setUserSex(this, NameAndAgeFragment.selectedGender)
                        registerUser(true)
                    }
                }
            }
            // The journey choice is saved and registration sent; false is returned in every case,
            // so the step only moves when the server replies, with a jump picked from the journey.
            currentFragment is SurgeryFragment -> {
                PreferenceUtils.setSeekBarValue(this, SurgeryFragment.surgerySelection)
                if (AppUtility.isConnectivityAvailable(this)) {
                    registerUser()
                } else showAlert(getString(R.string.no_internet))
                return false
            }
            // Answer 0 jumps three steps to ConnectProgramFragment and 1 moves to the date picker;
            // both advance here and return false. Any other value falls through to return true,
            // and the caller moves one step.
            currentFragment is CheckSurgeryDateAvailableFragment -> {
                when (CheckSurgeryDateAvailableFragment.isSurgeryDateAvailable) {
                    0 -> {
                        isDateAvailable = false
                        updateScreen(isNonSurgical = false, isPostSurgical = false, isDateAvailable = false)
                        return false
                    }
                    1 -> {
                        isDateAvailable = true
                        updateScreen(isNonSurgical = false, isPostSurgical = false, isDateAvailable = true)
                        return false
                    }
                }
            }
            // Dates are parsed as midnight in the default time zone and compared with the current
            // moment, so today counts as past: journeys "50" and "25" reject it and "75" accepts
            // it.
            currentFragment is SurgeryDateSelection -> {
                val date: String = SurgeryDateSelection.surgeryDate

                // The pattern must match the text the date picker stores; a value that fails to
                // parse is logged by the catch and still saved below.
                val sdf = SimpleDateFormat("yyyy-MM-dd")

                try {
                    // Journeys "50" and "25" need a future date, "75" a past one; any other
                    // journey skips the check.
                    if (SurgeryFragment.surgerySelection == "50") {
                        if (sdf.parse(date).before(Calendar.getInstance().time)) {
                            AppUtility.showAlertDialog(getString(R.string.please_select_future_date_pre_op), this)
                            return false
                        }
                    } else if (SurgeryFragment.surgerySelection == "25") {
                        if (sdf.parse(date).before(Calendar.getInstance().time)) {
                            AppUtility.showAlertDialog(getString(R.string.please_select_future_date_considering_surgery), this)
                            return false
                        }
                    } else if (SurgeryFragment.surgerySelection == "75") {
                        if (sdf.parse(date).after(Calendar.getInstance().time)) {
                            AppUtility.showAlertDialog(getString(R.string.please_select_past_date), this)
                            return false
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // The same text is saved under two separate keys.
                PreferenceUtils.setSurgeryDateFormatToServer(this, SurgeryDateSelection.surgeryDate)
                PreferenceUtils.setUserSurgeryDate(this, SurgeryDateSelection.surgeryDate)

            }
            currentFragment is SurgeryTypeFragment -> {
                if (SurgeryTypeFragment.selectedSurgeryType.isEmpty()) {
                    showAlert(getString(R.string.please_select_surgery_type))
                    return false
                } else {
                    PreferenceUtils.setUserTypeSurgery(this, SurgeryTypeFragment.selectedSurgeryType)
                }
            }
            currentFragment is ConnectProgramFragment -> {
                // No need to do anything
            }
        }

        // Reached by every step whose branch did not return, telling the caller to advance by one.
        return true
    }

    /**
     * The first true flag picks the step size, 4 for non-surgical, 2 for post-op, 3 when no date
     * is available, otherwise 1, and the header, progress and fragment for the new index are
     * shown. The isDateAvailable parameter shadows the field of the same name, so the field is not
     * read here.
     */
    private fun updateScreen(isNonSurgical: Boolean = false, isPostSurgical: Boolean = false, isDateAvailable: Boolean = true) {
        when {
            isNonSurgical -> jumpIndex = 4
            isPostSurgical -> jumpIndex = 2
            !isDateAvailable -> jumpIndex = 3
            else -> jumpIndex = 1
        }
        index += jumpIndex
        // Past the last step index still grows but nothing is shown, which is what happens after
        // the final Next.
        if (index < screenTitleList.size) {
            tvTitle.text = screenTitleList[index]
            // For journey "75" the date step asks for a past date, so its subtitle is swapped.
            if (index == 4 && SurgeryFragment.surgerySelection == "75") {
                tvSubTitle.text = getString(R.string.what_was_your_surgery_date)
            } else {
                tvSubTitle.text = screenSubTitleList[index]
            }
            seekbarProgress.progress = signUpProgress[index]
            // Added to the back stack so onBackPressed can pop to the step shown before, however
            // far the jump was.
            moveToFragment(fragmentList[index], null, true)
        }
    }

    /**
     * Does nothing while the activity is finishing, and nothing is committed for a null fragment.
     * Arguments are set only when given, so a reused fragment keeps any it already has.
     */
    private fun moveToFragment(fragment: Fragment?, argument: Bundle?, addToBackStack: Boolean) {
        if (!isFinishing) {
            val fragmentManager = supportFragmentManager
            fragmentManager.beginTransaction().apply {
                if (fragment != null) {
                    if (argument != null) fragment.arguments = argument
                    if (addToBackStack) {
                        replace(R.id.fragmentContainer, fragment).addToBackStack(null)
                    } else replace(R.id.fragmentContainer, fragment)

                    // commitAllowingStateLoss does not throw when called after state is saved; the
                    // change can then be lost if the activity is recreated.
                    commitAllowingStateLoss()
                }
            }
        }
    }

    /**
     * Sends everything gathered so far, read back from PreferenceUtils plus companion fields of
     * the surgery fragments, to the registration URL. Called after the journey step with
     * isSignUpComplete false and after the name step with true; the flag only changes what the
     * success reply does.
     */
    private fun registerUser(isSignUpComplete: Boolean = false) {
        val userName = PreferenceUtils.getUserName(this)
        val lastName = PreferenceUtils.getUserLastName(this)
        val email = PreferenceUtils.getUserEmail(this)
        val currentWeight = PreferenceUtils.getUserCurrentWeight(this)
        val targetWeight = PreferenceUtils.getUserTargetWeight(this)
        val deviceId = PreferenceUtils.getGcmToken(this)
        val height = PreferenceUtils.getUserHeight(this)
        val age = PreferenceUtils.getUserAge(this)
        val gender = PreferenceUtils.getUserSex(this)
        val measurementChoosed = PreferenceUtils.getMeasurementChoosed(this)

        val jsonParams = JSONObject()
        try {
            // clinic_id is fixed, while city, state_id and dob are sent empty.
            jsonParams.put("clinic_id", "48")
            jsonParams.put("first_name", userName)
            jsonParams.put("last_name", lastName)
            jsonParams.put("email", email)
            jsonParams.put("phone_no", PreferenceUtils.getUserPhone(this))
            jsonParams.put("starting_weight", currentWeight)
            jsonParams.put("target_weight", targetWeight)
            jsonParams.put("journey", SurgeryFragment.surgerySelection)
            jsonParams.put("device_name", "android")
            jsonParams.put("device_id", deviceId)
            jsonParams.put("city", "")
            jsonParams.put("state_id", AppConstant.EMPTY_STRING)
            jsonParams.put("height", height)
            // Carries the user ID stored so far, which the success path of an earlier call writes.
            jsonParams.put("id", PreferenceUtils.getUserID(this))
            jsonParams.put("matrix_system", measurementChoosed)

            jsonParams.put("age", age)
            jsonParams.put("dob", AppConstant.EMPTY_STRING)
            jsonParams.put("sex", gender)
            jsonParams.put("surgery_date", SurgeryDateSelection.surgeryDate)
            jsonParams.put("type_of_surgery", SurgeryTypeFragment.selectedSurgeryType)

        } catch (e: JSONException) {
            e.printStackTrace()
        }

        val requestObject = RequestObject()
        requestObject.set_context(this)
        requestObject.set_progressVisibility(true)
        requestObject.set_url(AppConstant.REGISTERATION_URL)
        requestObject.setJsonParams(jsonParams)
        requestObject.setOnWebServiceListener(object : OnWebServiceListener {
            override fun onWebServiceSuccess(mResponse: String) {
                // Checked first, but a "failed" message still takes priority below.
                isUserAlreadyExist = isUserRegistered(mResponse)
                try {
                    val responseObj = JSONObject(mResponse)
                    val jsonPatient = responseObj.getJSONObject("response")
                    val response = jsonPatient.getString("message")
                    // The server's own text is shown on failure and the step does not move.
                    if (response.equals("failed", ignoreCase = true)) {
                        showAlert(jsonPatient.getString("msg"))
                    } else {
                        if (isUserAlreadyExist) {
                            showUserAlreadyExist("Email already exists.", true)
                        } else {
                            // Placeholder names, matched case-insensitively, are cleared from
                            // storage.
                            if (PreferenceUtils.getUserName(this@SignUpUserDataActivity).equals("FirstName", ignoreCase = true)) {
                                PreferenceUtils.setUserName(this@SignUpUserDataActivity, "")
                            }
                            if (PreferenceUtils.getUserLastName(this@SignUpUserDataActivity).equals("LastName", ignoreCase = true)) {
                                PreferenceUtils.setUserLastName(this@SignUpUserDataActivity, "")
                            }
                            PreferenceUtils.setUserEmail(this@SignUpUserDataActivity, jsonPatient.getString("email"))
                            PreferenceUtils.setUserID(this@SignUpUserDataActivity, jsonPatient.getString("user_id"))
                            // These flags must be set before updateScreen so that a later back
                            // press can undo the matching jump.
                            typeNonSurgical = SurgeryFragment.surgerySelection == "150"
                            typePostOp =  SurgeryFragment.surgerySelection == "75"
                            // On the last step the sign-up flags are saved and SignUpBaseActivity
                            // replaces this one; otherwise the wizard jumps by journey from step
                            // 2: "150" to step 6, "75" to step 4, anything else to step 3.
                            if (isSignUpComplete) {
                                PreferenceUtils.setSignUp(this@SignUpUserDataActivity, "1")
                                PreferenceUtils.setSignUpAfterWeightEnter(this@SignUpUserDataActivity, "1")
                                val intent = Intent(this@SignUpUserDataActivity, SignUpBaseActivity::class.java)
                                startActivity(intent)
                                finish()
                            }else {
                                updateScreen(typeNonSurgical, typePostOp, true)
                            }

                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onWebServiceFailure(mErrorMsg: String) {
                showAlert(mErrorMsg)
            }
        })
        val webRequestObj = WebRequest(requestObject)
        webRequestObj.sendRequestToServer()
    }

    /**
     * Advances one step with no validation or saving.
     */
    override fun listener() {
        updateScreen()
    }

    /**
     * True only when the reply's response.msg is exactly "Email already exist"; null, unparsable
     * text or a missing key gives false.
     */
    private fun isUserRegistered(mResponse: String?): Boolean {
        try {
            if (mResponse != null) {
                val responseObj = JSONObject(mResponse)
                val jsonPatient = responseObj.getJSONObject("response")
                if (jsonPatient.getString("msg") == "Email already exist") {
                    return true
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * The dialog cannot be cancelled by back or outside taps; with isContinue the button reads
     * Continue and fetches the existing account.
     */
    private fun showUserAlreadyExist(message: String, isContinue: Boolean) {
        val alertDialogBuilder: AlertDialog.Builder = AlertDialog.Builder(
            this,
            R.style.AppCompatAlertDialogStyle
        )
        alertDialogBuilder.setTitle(R.string.app_name)
        alertDialogBuilder.setMessage(message).setCancelable(false).setPositiveButton(
            if (isContinue) "Continue" else "Ok",
            DialogInterface.OnClickListener { dialog: DialogInterface, id: Int ->
                dialog.dismiss()
                if (isContinue) { // Login With that account
                    isUserAlreadyExist()
                }
            })
        val alertDialog: AlertDialog? = alertDialogBuilder.create()
        alertDialog?.show()
    }

    /**
     * Looks up the account by the stored email at the user URL. On "success" it stores the user
     * ID, clears placeholder names, marks sign-up done and advances, by the journey jump when
     * SurgeryFragment is showing and by one step otherwise. Any other message changes nothing.
     */
    private fun isUserAlreadyExist() {
        val jsonParams = JSONObject()
        try {
            jsonParams.put("clinic_id", "48")
            jsonParams.put("email", PreferenceUtils.getUserEmail(this))
            // device_id is sent empty here, unlike in registerUser.
            jsonParams.put("device_id", AppConstant.EMPTY_STRING)
            jsonParams.put("device_name", "android")
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        val requestObject = RequestObject()
        requestObject.set_context(this)
        requestObject.set_progressVisibility(true)
        requestObject.set_url(AppConstant.GET_USER_URL)
        requestObject.setJsonParams(jsonParams)
        requestObject.setOnWebServiceListener(object : OnWebServiceListener {
            override fun onWebServiceSuccess(mResponse: String) {
                try {
                    val responseObj = JSONObject(mResponse)
                    val jsonResponse = responseObj.getJSONObject("response")
                    val message = jsonResponse.getString("message")
                    if (message == "success") {
                        PreferenceUtils.setUserID(this@SignUpUserDataActivity, jsonResponse.getString("user_id"))
                        if (PreferenceUtils.getUserName(this@SignUpUserDataActivity).equals("FirstName", ignoreCase = true)) {
                            PreferenceUtils.setUserName(this@SignUpUserDataActivity, "")
                        }
                        if (PreferenceUtils.getUserLastName(this@SignUpUserDataActivity).equals("LastName", ignoreCase = true)) {
                            PreferenceUtils.setUserLastName(this@SignUpUserDataActivity, "")
                        }

                        PreferenceUtils.setSignUp(this@SignUpUserDataActivity, "1")
                        PreferenceUtils.setSignUpAfterWeightEnter(this@SignUpUserDataActivity, "1")
                        // The jump size depends on which step sent the registration, read from the
                        // fragment now showing.
                        if (supportFragmentManager.findFragmentById(R.id.fragmentContainer) is SurgeryFragment) {
                            typeNonSurgical = SurgeryFragment.surgerySelection == "150"
                            typePostOp = SurgeryFragment.surgerySelection == "75"
                            updateScreen(typeNonSurgical, typePostOp, true)
                        } else {
                            updateScreen()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onWebServiceFailure(mErrorMsg: String) {
                showAlert(mErrorMsg)
            }
        })
        val webRequestObj = WebRequest(requestObject)
        webRequestObj.sendRequestToServer()
    }

}
