/*
 * Shows a three-tab exercise screen: recently logged exercises, the user's own exercises and the
 * full exercise list, all read from the local DatabaseHandler. Each time getExerciseRecords runs,
 * it rebuilds mDataListRecords and a fresh ExerciseAdapter, and the search box filters that
 * adapter as the user types. Typed or spoken free text is posted as JSON to a natural-language
 * exercise endpoint on an AsyncTask. Each recognised exercise is logged locally, the batch is sent
 * to the server when online, and the screen then moves to FoodDiaryFragment. The selected tab
 * lives in currentTab, the static staticCurrentTab and PreferenceUtils, and the preference is read
 * last when the view is built. While LandingScreen.IS_EXERCISE_DATA_LOADING is set, only a loading
 * dialog is shown until onExerciseDataLoaded refreshes the list.
 */
package com.syrerio.view.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ParseException;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.syrerio.view.R;
import com.syrerio.view.activity.LandingScreen;
import com.syrerio.view.adapter.ExerciseAdapter;
import com.syrerio.view.database.DatabaseHandler;
import com.syrerio.view.interfaces.OnWebServiceListener;
import com.syrerio.view.modals.AllExerciseBean;
import com.syrerio.view.modals.Exercise_LogBean;
import com.syrerio.view.modals.RequestObject;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.utils.AppConstant;
import com.syrerio.view.utils.AppUtility;
import com.syrerio.view.webservice.WebRequest;

import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.Serializable;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import java.net.HttpURLConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every view field is looked up in initializeGUI, so each method that touches views depends on
 * onCreateView having run first.
 */
public class ExerciseMainFragment extends Fragment{

	private EditText edtViewSearch;
	private LinearLayout layoutWhatDidYouDo, layoutMyExercise, layoutAllExercise, layoutSearchBox;
	private TextView btnViewCreateNewEx;
	/**
	 * A new adapter is created on every getExerciseRecords call, so any reference to an earlier
	 * instance goes stale after a tab switch or a refresh.
	 */
	public ExerciseAdapter exerciseAdapter;
	public ListView listViewData;

	/**
	 * Backs the adapter and the edit-button check; getExerciseRecords empties it and then replaces
	 * it with a list freshly loaded for the chosen tab.
	 */
	private ArrayList<AllExerciseBean> mDataListRecords;
	private DatabaseHandler mDataHandler;
	private TextView txtViewHeaderTitle;
	public ImageView imgViewEditMyExercise;
	public TextView txtViewNoExercise;
	private ProgressDialog mProgressDialog;

	/*Tabs*/
	private final int WHAT_DID_YOU_DO = 1, MY_EXERCISES = 2, ALL_EXERCISES = 3;

	/* Other */
	private boolean isEditMyExerciseClicked = false;

	/**
	 * Holds the fragment arguments, or null when there are none; in that case the click handlers
	 * fall back to "coming" = "fromExcercise" and a date counter of 0.
	 */
	private Bundle recbundles;

	int selectionType;

	/**
	 * Expected to be 1, 2 or 3; onResume loads nothing for any other value, and the false branch
	 * of updateTabSelection changes nothing.
	 */
	private int currentTab = WHAT_DID_YOU_DO;

	private EditText edtTextNaturalInput;
	private LinearLayout layoutNaturalInput;
	private LinearLayout imgVoiceInput;
	private TextView btnSubmitExercise;

	private ActivityResultLauncher<Intent> voiceRecognitionLauncher;
	private ActivityResultLauncher<String> microphonePermissionLauncher;
	/**
	 * Set just before the recognizer is launched; cleared on any result, when the listening dialog
	 * is cancelled, when the launch fails, and in onDestroy. While true, a second tap on the mic
	 * only shows a toast.
	 */
	private boolean isVoiceInputInProgress = false;
	private ProgressDialog voiceProgressDialog;

	// Loading dialog for lazy loading
	private ProgressDialog dataLoadingProgressDialog;
	/**
	 * Stops a second dialog from stacking when initializeGUI and onResume both call
	 * showDataLoadingProgress while data is still loading.
	 */
	private boolean isDataLoadingDialogShown = false;

	//Search:
	private String currentSearchQuery = "";
	/**
	 * filterList records the query per tab here, but getExerciseRecords restores only the shared
	 * currentSearchQuery.
	 */
	private String myExercisesSearchQuery = "";
	private String allExercisesSearchQuery = "";

	/**
	 * Static, so it outlives a single fragment instance; onDestroy sets it back to the first tab.
	 */
	public static int staticCurrentTab = 1;

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Inflates the layout and does all wiring in initializeGUI, passing savedInstanceState on
		// so the earlier tab and edit mode can be restored.
		Log.d("screenLogOnOpen","--------> ExerciseMainFragment IS OPENED");
		View view = inflater.inflate(R.layout.fragment_aerobic,container,false);
		initializeGUI(view, savedInstanceState);
		return view;
	}

	private void initializeGUI(View view, Bundle savedInstanceState) {
		mDataListRecords = new ArrayList<>();
		mDataHandler = DatabaseHandler.getDataBaseHandler(getActivity());

		// Both launchers are registered here, while the view is being created, because
		// registerForActivityResult has to be called before the fragment reaches the started
		// state.
		initializePermissionLauncher();
		edtViewSearch = view.findViewById(R.id.exercise_editText_search);
		layoutWhatDidYouDo = view.findViewById(R.id.layoutFrequent);
		layoutMyExercise = view.findViewById(R.id.layoutMyExercise);
		layoutAllExercise = view.findViewById(R.id.layoutAllExercise);
		layoutSearchBox = view.findViewById(R.id.layoutSearchBox);
		btnViewCreateNewEx = view.findViewById(R.id.txtViewCreateNewBtn);
		listViewData = view.findViewById(R.id.exercise_listView);
		txtViewHeaderTitle = view.findViewById(R.id.exercise_header_text);
		imgViewEditMyExercise = view.findViewById(R.id.imgViewEditMyExercise);
		txtViewNoExercise = view.findViewById(R.id.txtViewNoExercise);
		edtTextNaturalInput = view.findViewById(R.id.edtTextNaturalInput);
		imgVoiceInput = view.findViewById(R.id.micButton);
		btnSubmitExercise = view.findViewById(R.id.btnSubmitExercise);
		layoutNaturalInput = view.findViewById(R.id.layoutNaturalInput);

		txtViewNoExercise.setVisibility(View.GONE);

		if (getArguments() != null) {
			recbundles = getArguments();
		}

		setupClickListeners();
		setupVoiceRecognition();

		setupSearchFunctionality();

		// Edit mode starts off and is switched on only by the saved state restored just below.
		isEditMyExerciseClicked = false;

		// Check if we're restoring from a previous state
		if (savedInstanceState != null) {
			// Falls back to the first tab when the bundle has no "currentTab" key.
			currentTab = savedInstanceState.getInt("currentTab", WHAT_DID_YOU_DO);
			isEditMyExerciseClicked = savedInstanceState.getBoolean("isEditMyExerciseClicked", false);
		} else {
			currentTab = staticCurrentTab;
		}

		if (getArguments() != null) {
			// The "fromFoodDiary" marker is used once: it is blanked in the arguments so a later
			// rebuild of the view is not forced back onto the first tab.
			if ("fromFoodDiary".equals(getArguments().getString("coming"))) {
				getArguments().putString("coming", "");
				currentTab = WHAT_DID_YOU_DO;
				staticCurrentTab = WHAT_DID_YOU_DO;
			}
		}

		// The stored preference overwrites whatever the saved state or arguments chose above; for
		// example, a saved tab of 3 with a stored preference of 2 opens tab 2.
		currentTab = PreferenceUtils.getExerciseScreen(getContext());
		staticCurrentTab = currentTab;
		// While the landing screen is still loading exercise data, the list is left empty and only
		// a dialog is shown; onExerciseDataLoaded fills the list later.
		if (LandingScreen.IS_EXERCISE_DATA_LOADING) {
			showDataLoadingProgress();
		} else {
			// Records load before updateTabSelection because that method ends in filterList, which
			// only filters once an adapter exists.
			getExerciseRecords(currentTab);
			updateTabSelection(currentTab == WHAT_DID_YOU_DO);
			showNaturalLanguageInput(currentTab == WHAT_DID_YOU_DO);
			showSearchBox(currentTab == MY_EXERCISES || currentTab == ALL_EXERCISES);
		}
	}

	private void setupClickListeners() {
		// Passes the adapter's data list and the tapped position so the detail screen can index
		// the same list; "isNew" false marks an edit of an existing row.
		listViewData.setOnItemClickListener((parent, view, position, id) -> {
			exerciseAdapter.setSelection(position);
			Bundle exBundle = new Bundle();
			exBundle.putSerializable("exerciseList", (Serializable) exerciseAdapter.getExerciseData());
			exBundle.putInt("position", position);
			exBundle.putBoolean("isNew", false);
			if (recbundles == null) {
				exBundle.putString("coming", "fromExcercise");
				exBundle.putInt("selectDateCounter", 0);
			} else {
				exBundle.putString("coming", recbundles.getString("coming"));
				// The date counter is read under "selectedDateCounter" and passed on as
				// "selectDateCounter"; getInt gives 0 when the key is missing.
				exBundle.putInt("selectDateCounter", recbundles.getInt("selectedDateCounter"));
			}
			((LandingScreen) getActivity()).moveToFragment(new ExerciseMainDetailFragment(), exBundle, true);
		});

		// The preference is saved before reloading, so a rebuilt view reopens this tab; edit mode
		// is cleared so the list is built without edit controls.
		layoutWhatDidYouDo.setOnClickListener(V -> {
			txtViewNoExercise.setVisibility(View.GONE);
			PreferenceUtils.setExerciseScreen(getContext(), WHAT_DID_YOU_DO);
			isEditMyExerciseClicked = false;
			currentTab = WHAT_DID_YOU_DO;
			staticCurrentTab = WHAT_DID_YOU_DO;
			AppUtility.addGoogleAnalyticsCustomEvent(getActivity(), "ExerciseWhatDidYouDoScreen-Open");
			getExerciseRecords(WHAT_DID_YOU_DO);
			updateTabSelection(true);
			imgViewEditMyExercise.setVisibility(View.GONE);
			btnViewCreateNewEx.setVisibility(View.GONE);
			if (edtViewSearch != null) {
				edtViewSearch.clearFocus();
			}
			hide_keyboard(getActivity());
			showNaturalLanguageInput(true);
			// Clearing the search text fires the TextWatcher, so filterList runs again and resets
			// currentSearchQuery to empty.
			edtViewSearch.setText("");
			showSearchBox(false);
		});

		// Unlike the other two tab handlers, this one leaves isEditMyExerciseClicked as it was, so
		// edit mode carries over when returning to this tab.
		layoutMyExercise.setOnClickListener(V -> {
			txtViewNoExercise.setVisibility(View.GONE);
			AppUtility.addGoogleAnalyticsCustomEvent(getActivity(), "ExerciseMyExerciseScreen-Open");
			currentTab = MY_EXERCISES;
			staticCurrentTab = MY_EXERCISES;
			// Records reload before the search box is cleared, so the old currentSearchQuery is
			// applied first and then wiped by the setText("") below.
			getExerciseRecords(MY_EXERCISES);
			imgViewEditMyExercise.setVisibility(View.VISIBLE);
			updateTabSelection(false);
			showNaturalLanguageInput(false);
			edtViewSearch.setText("");
			showSearchBox(true);
			if (edtTextNaturalInput != null) {
				edtTextNaturalInput.clearFocus();
			}
			hide_keyboard(getActivity());
			PreferenceUtils.setExerciseScreen(getContext(), MY_EXERCISES);
		});

		layoutAllExercise.setOnClickListener(V -> {
			PreferenceUtils.setExerciseScreen(getContext(), ALL_EXERCISES);
			txtViewNoExercise.setVisibility(View.GONE);
			isEditMyExerciseClicked = false;
			AppUtility.addGoogleAnalyticsCustomEvent(getActivity(), "ExerciseAllExerciseScreen-Open");
			currentTab = ALL_EXERCISES;
			staticCurrentTab = ALL_EXERCISES;
			getExerciseRecords(ALL_EXERCISES);
			imgViewEditMyExercise.setVisibility(View.GONE);
			updateTabSelection(false);
			showNaturalLanguageInput(false);
			edtViewSearch.setText("");
			showSearchBox(true);
			if (edtTextNaturalInput != null) {
				edtTextNaturalInput.clearFocus();
			}
			hide_keyboard(getActivity());
		});

		imgViewEditMyExercise.setOnClickListener(V -> {
			// With no rows there is nothing to edit, so the user gets a toast and the flag is not
			// toggled.
			if (mDataListRecords.size() <= 0) {
				Toast.makeText(getActivity(), R.string.no_exercises, Toast.LENGTH_SHORT).show();
			} else {
				isEditMyExerciseClicked = !isEditMyExerciseClicked;
				// The adapter gets the edit flag only through its constructor, so toggling the
				// flag means rebuilding the whole list.
				getExerciseRecords(MY_EXERCISES);
			}
		});

		// Opens the detail screen with "isNew" true and no list or position, so it starts an empty
		// exercise instead of editing a row.
		btnViewCreateNewEx.setOnClickListener(v -> {
			txtViewNoExercise.setVisibility(View.GONE);
			AppUtility.addFabricCustomEvent("Exercise-CreateNew");
			Bundle exBundle = new Bundle();
			exBundle.putBoolean("isNew", true);
			if (recbundles == null) {
				exBundle.putString("coming", "fromExcercise");
				exBundle.putInt("selectDateCounter", 0);
			} else {
				exBundle.putString("coming", recbundles.getString("coming"));
				exBundle.putInt("selectDateCounter", recbundles.getInt("selectedDateCounter"));
			}
			((LandingScreen) getActivity()).moveToFragment(new ExerciseMainDetailFragment(), exBundle, true);
		});

		if (btnSubmitExercise != null) {
			btnSubmitExercise.setOnClickListener(v -> {
				// The button stays disabled until parseAndLogExercise re-enables it, or until the
				// empty-input branch below does, which blocks a second submit while a request is
				// running.
				btnSubmitExercise.setClickable(false);
				// The progress dialog appears before the input is checked, which is why the empty
				// branch has to dismiss it again.
				if (getActivity() != null) mProgressDialog = ProgressDialog.show(getActivity(), "", "Processing exercise...", true);
				String query = edtTextNaturalInput.getText().toString().trim();
				if (!TextUtils.isEmpty(query)) {
					submitNaturalLanguageExercise(query);
				} else {
					Toast.makeText(getActivity(), R.string.please_enter_your_exercise, Toast.LENGTH_SHORT).show();
					btnSubmitExercise.setClickable(true);
					mProgressDialog.dismiss();
				}
			});
		}

		// Done on the search keyboard only hides the keyboard; returning false leaves the default
		// editor action handling in place.
		edtViewSearch.setOnEditorActionListener((v, actionId, event) -> {
			if (actionId == EditorInfo.IME_ACTION_DONE) {
				if (getActivity() != null) {
					hide_keyboard(getActivity());
				}
			}
			return false;
		});

		if (edtTextNaturalInput != null) {
			// Done on the natural-input keyboard submits the trimmed text straight to
			// submitNaturalLanguageExercise; empty input is ignored with no message.
			edtTextNaturalInput.setOnEditorActionListener((v, actionId, event) -> {
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					String query = edtTextNaturalInput.getText().toString().trim();
					if (!TextUtils.isEmpty(query)) {
						submitNaturalLanguageExercise(query);
					}
				}
				return false;
			});
		}

		edtTextNaturalInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// The multi-line example hint is cleared while the field has focus and comes back
				// on blur only if nothing non-blank was typed.
				if (hasFocus) {
					edtTextNaturalInput.setHint("");
				} else {
					if (edtTextNaturalInput.getText().toString().trim().isEmpty()) {
						edtTextNaturalInput.setHint(R.string.type_or_speak_an_exercise_n_45_min_spinning_class_n_ran_3_miles_n_walked_30_mins_n_350_cal);
					}
				}
			}
		});

		// A tap anywhere in the search container passes focus to the search field.
		layoutSearchBox.setOnClickListener(v -> {
			edtViewSearch.requestFocus();
		});
	}

	// ========== Voice Recognition Setup ==========

	private void initializePermissionLauncher() {
		// Each recognizer result, whether success, cancel or error code, goes to
		// handleVoiceRecognitionResult.
		voiceRecognitionLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> handleVoiceRecognitionResult(result.getResultCode(), result.getData())
		);
		// When permission is granted, recognition starts on a later UI-thread pass posted to the
		// decor view rather than inside the callback; any launch exception falls back to the text
		// field.
		microphonePermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
					if (isGranted) {
						if (getActivity() != null) {
							getActivity().runOnUiThread(new Runnable() {
								@Override
								public void run() {
									if (getActivity() != null) {
										getActivity().getWindow().getDecorView().post(new Runnable() {
											@Override
											public void run() {
												try {
													startVoiceRecognitionFlow();
												} catch (Exception e) {
													focusOnTextInput();
												}
											}
										});
									}
								}
							});
						}
					} else {
						// A denial goes to handlePermissionDenied, which picks between the
						// settings dialog and a toast.
						handlePermissionDenied();
					}
				});
	}

	private void setupVoiceRecognition() {
		if (imgVoiceInput != null) {
			imgVoiceInput.setOnClickListener(view -> handleVoiceInputClick());
		}
	}

	/**
	 * Checks run in this order: already listening, no recognizer on the device, no microphone
	 * permission. The permission branch returns at once, and recognition then starts from the
	 * permission callback if access is granted.
	 */
	private void handleVoiceInputClick() {
		if (isVoiceInputInProgress) {
			showToast(getString(R.string.voice_input_is_already_in_progress));
			return;
		}
		if (!isSpeechRecognitionAvailable()) {
			showSpeechNotSupportedDialog();
			return;
		}
		if (!isMicrophonePermissionGranted()) {
			handleMicrophonePermissionRequest();
			return;
		}
		startVoiceRecognitionFlow();
	}

	private boolean isSpeechRecognitionAvailable() {
		if (getActivity() == null) return false;
		// Speech input counts as available only when at least one installed activity resolves
		// ACTION_RECOGNIZE_SPEECH.
		Intent testIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		return getActivity().getPackageManager()
				.queryIntentActivities(testIntent, 0).size() > 0;
	}

	private boolean isMicrophonePermissionGranted() {
		if (getActivity() == null) return false;
		return ContextCompat.checkSelfPermission(getActivity(),
				Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
	}

	private void handleMicrophonePermissionRequest() {
		if (getActivity() == null) return;
		// The platform offers a rationale after an earlier denial, so an explanation dialog is
		// shown first; otherwise the system prompt is requested straight away.
		if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.RECORD_AUDIO)) {
			showPermissionExplanationDialog();
		} else {
			requestMicrophonePermission();
		}
	}

	private void showPermissionExplanationDialog() {
		if (getActivity() == null) return;
		new AlertDialog.Builder(getActivity())
				.setTitle("Microphone Permission Required")
				.setMessage("Voice input requires microphone access to convert your speech to text. This helps you quickly log exercises by speaking instead of typing.\n\nAfter granting permission, voice input will start automatically.")
				.setPositiveButton("Grant Permission", (dialog, which) -> requestMicrophonePermission())
				.setNegativeButton("Type Instead", (dialog, which) -> focusOnTextInput())
				.setCancelable(true)
				.show();
	}

	private void showSpeechNotSupportedDialog() {
		if (getActivity() == null) return;
		new AlertDialog.Builder(getActivity())
				.setTitle("Voice Input Not Available")
				.setMessage("Your device doesn't support speech recognition. You can still type your exercise in the text field below.")
				.setPositiveButton("OK", (dialog, which) -> focusOnTextInput())
				.setCancelable(true)
				.show();
	}

	private void requestMicrophonePermission() {
		// Null only if the launchers were never registered.
		if (microphonePermissionLauncher != null) {
			microphonePermissionLauncher.launch(Manifest.permission.RECORD_AUDIO);
		}
	}

	private void startVoiceRecognitionFlow() {
		if (getActivity() != null && voiceRecognitionLauncher != null) {
			try {
				// The flag and the listening dialog are set before launching; both catch blocks
				// undo them so the mic button works again after a failed start.
				isVoiceInputInProgress = true;
				showVoiceInputProgress();

				Intent speechIntent = createVoiceRecognitionIntent();
				voiceRecognitionLauncher.launch(speechIntent);

			} catch (ActivityNotFoundException error) {
				isVoiceInputInProgress = false;
				hideVoiceInputProgress();
				showToast("Speech recognition service not available");
				focusOnTextInput();
			} catch (Exception error) {
				isVoiceInputInProgress = false;
				hideVoiceInputProgress();
				showToast("Failed to start voice input");
				focusOnTextInput();
			}
		}
	}

	/**
	 * Asks for free-form speech in the device locale, up to 3 candidates and partial results, with
	 * silence windows of 2000 ms and 3000 ms; only the first candidate is used later.
	 */
	private Intent createVoiceRecognitionIntent() {
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toLanguageTag());
		intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Describe your exercise (e.g., 'I ran for 30 minutes')");
		intent.putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_MINIMUM_LENGTH_MILLIS, 2000L);
		intent.putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_COMPLETE_SILENCE_LENGTH_MILLIS, 3000L);
		intent.putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_POSSIBLY_COMPLETE_SILENCE_LENGTH_MILLIS, 2000L);
		intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 3);
		intent.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true);
		// getActivity() is non-null here because startVoiceRecognitionFlow checks it before
		// calling this.
		intent.putExtra("calling_package", getActivity().getPackageName());
		return intent;
	}

	/**
	 * The dialog can be cancelled; doing so clears the in-progress flag and returns to typing.
	 * Errors while showing it are swallowed so recognition can still launch.
	 */
	private void showVoiceInputProgress() {
		if (getActivity() == null || getActivity().isFinishing()) return;
		try {
			voiceProgressDialog = new ProgressDialog(getActivity());
			voiceProgressDialog.setMessage("Listening... Speak now");
			voiceProgressDialog.setCancelable(true);
			voiceProgressDialog.setOnCancelListener(dialog -> {
				isVoiceInputInProgress = false;
				focusOnTextInput();
			});
			voiceProgressDialog.show();
		} catch (Exception error) {
		}
	}

	/**
	 * The reference is always nulled in finally, so the next listen creates a new dialog.
	 */
	private void hideVoiceInputProgress() {
		try {
			if (voiceProgressDialog != null && voiceProgressDialog.isShowing()) {
				voiceProgressDialog.dismiss();
			}
		} catch (Exception error) {
		} finally {
			voiceProgressDialog = null;
		}
	}

	private void handleVoiceRecognitionResult(int resultCode, Intent data) {
		// The flag and the dialog are cleared before branching, so every outcome re-enables the
		// mic button.
		isVoiceInputInProgress = false;
		hideVoiceInputProgress();

		// RESULT_CANCELED just returns focus to the text field with no message, and every other
		// code is mapped to an error toast.
		if (resultCode == Activity.RESULT_OK) {
			handleSuccessfulVoiceResult(data);
		} else if (resultCode == Activity.RESULT_CANCELED) {
			focusOnTextInput();
		} else {
			handleVoiceRecognitionError(resultCode);
		}
	}

	private void handleSuccessfulVoiceResult(Intent data) {
		if (data == null) {
			showToast(getString(R.string.no_voice_input_received));
			focusOnTextInput();
			return;
		}

		ArrayList<String> results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
		if (results != null && !results.isEmpty()) {
			// Takes only the first and best candidate; a blank one counts as no speech.
			String spokenText = results.get(0);
			if (spokenText != null && !spokenText.trim().isEmpty()) {
				processVoiceResult(spokenText.trim());
			} else {
				showToast(getString(R.string.no_speech_detected_please_try_again));
				focusOnTextInput();
			}
		} else {
			showToast(getString(R.string.could_not_understand_speech_please_try_again));
			focusOnTextInput();
		}
	}

	/**
	 * Only fills the text field with the cursor at the end; the user still has to submit it.
	 */
	private void processVoiceResult(String speechResult) {
		if (edtTextNaturalInput == null) return;
		String cleanedText = cleanVoiceResult(speechResult);
		edtTextNaturalInput.setText(cleanedText);
		edtTextNaturalInput.setSelection(edtTextNaturalInput.getText().length());
		AppUtility.addGoogleAnalyticsCustomEvent(getActivity(), "Exercise-VoiceInputSuccess");
	}

	/**
	 * Collapses whitespace and capitalises the first letter; for example, "  ran   3 miles "
	 * becomes "Ran 3 miles".
	 */
	private String cleanVoiceResult(String speechResult) {
		if (speechResult == null) return "";
		String cleaned = speechResult.trim().replaceAll("\\s+", " ");
		if (!cleaned.isEmpty()) {
			cleaned = cleaned.substring(0, 1).toUpperCase() + cleaned.substring(1);
		}
		return cleaned;
	}

	private void handleVoiceRecognitionError(int errorCode) {
		String errorMessage;
		// Maps the RecognizerIntent result codes to messages; any other code gets the generic
		// typing prompt.
		switch (errorCode) {
			case RecognizerIntent.RESULT_NETWORK_ERROR:
				errorMessage = "Network error. Please check your connection";
				break;
			case RecognizerIntent.RESULT_AUDIO_ERROR:
				errorMessage = "Audio recording error. Please check your microphone";
				break;
			case RecognizerIntent.RESULT_SERVER_ERROR:
				errorMessage = "Voice recognition server error. Please try again later";
				break;
			case RecognizerIntent.RESULT_CLIENT_ERROR:
				errorMessage = "Voice recognition client error. Please try again";
				break;
			case RecognizerIntent.RESULT_NO_MATCH:
				errorMessage = "Could not understand speech. Please speak clearly and try again";
				break;
			default:
				errorMessage = "Voice input failed. Please try typing instead";
				break;
		}
		showToast(errorMessage);
		focusOnTextInput();
		// The numeric code is appended to the analytics event name, giving one event per error
		// kind.
		AppUtility.addGoogleAnalyticsCustomEvent(getActivity(), "Exercise-VoiceInputError-" + errorCode);
	}

	private void handlePermissionDenied() {
		if (getActivity() == null) return;
		// If no rationale is offered after a denial, a new request would not show a prompt, so the
		// user is sent to app settings instead.
		if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.RECORD_AUDIO)) {
			showSettingsDialog();
		} else {
			showToast(getString(R.string.voice_input_requires_microphone_permission_please_type_your_exercise_instead));
			focusOnTextInput();
		}
	}

	private void showSettingsDialog() {
		if (getActivity() == null) return;
		new AlertDialog.Builder(getActivity())
				.setTitle("Microphone Permission Required")
				.setMessage("To use voice input, please enable microphone permission in app settings. You can also type your exercise manually.")
				.setPositiveButton("Open Settings", (dialog, which) -> {
					try {
						Intent settingsIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
						// A "package:" URI opens this app's own details page in system settings.
						settingsIntent.setData(Uri.parse("package:" + getActivity().getPackageName()));
						startActivity(settingsIntent);
					} catch (Exception error) {
						showToast("Could not open settings. Please enable microphone permission manually.");
					}
					// Runs whether or not settings opened, so the text field is focused when the
					// user comes back.
					focusOnTextInput();
				})
				.setNegativeButton("Type Instead", (dialog, which) -> focusOnTextInput())
				.setCancelable(true)
				.setOnCancelListener(dialog -> focusOnTextInput())
				.show();
	}

	// ========== Lifecycle Methods ==========

	@Override
	public void onSaveInstanceState(@NonNull Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the tab and edit mode under the keys initializeGUI reads back, and mirrors the tab
		// into the static field.
		outState.putInt("currentTab", currentTab);
		outState.putBoolean("isEditMyExerciseClicked", isEditMyExerciseClicked);
		staticCurrentTab = currentTab;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads on every resume, so changes made on the detail screen show up after navigating
		// back.
		if (currentTab == WHAT_DID_YOU_DO || currentTab == MY_EXERCISES || currentTab == ALL_EXERCISES) {
			if (LandingScreen.IS_EXERCISE_DATA_LOADING) {
				showDataLoadingProgress();
			} else {
				getExerciseRecords(currentTab);
				updateTabSelection(currentTab == WHAT_DID_YOU_DO);
				showNaturalLanguageInput(currentTab == WHAT_DID_YOU_DO);
				showSearchBox(currentTab == MY_EXERCISES || currentTab == ALL_EXERCISES);
			}
		}
	}

	@Override
	public void onDestroy() {
		// Closes both dialogs so they do not outlive the fragment. The static tab is reset,
		// although initializeGUI then replaces it with the stored preference.
		super.onDestroy();
		hideDataLoadingProgress();
		hideVoiceInputProgress();
		isVoiceInputInProgress = false;
		staticCurrentTab = WHAT_DID_YOU_DO;
	}

	private void setupSearchFunctionality() {
		// Filtering runs on every text change, including the programmatic setText calls in the tab
		// handlers and in getExerciseRecords.
		edtViewSearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				filterList();
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	private void filterList() {
		// Lower-cased with the default locale, so "Run" is filtered as "run"; matching itself is
		// left to the adapter.
		String text = edtViewSearch.getText().toString().toLowerCase(Locale.getDefault());
		currentSearchQuery = text;

		// Save the search text based on current tab
		if (currentTab == MY_EXERCISES) {
			myExercisesSearchQuery = text;
		} else if (currentTab == ALL_EXERCISES) {
			allExercisesSearchQuery = text;
		}

		// Before the first load there is no adapter, so the query is only recorded.
		if (exerciseAdapter != null) {
			exerciseAdapter.filter(text);
		}
	}

	/**
	 * Builds the list for one tab, attaches a new adapter, reapplies any search on the searchable
	 * tabs and shows the empty message when no rows were loaded.
	 */
	private void getExerciseRecords(int type) {
		mDataListRecords.clear();
		selectionType = type;

		if (type == WHAT_DID_YOU_DO) {
			txtViewHeaderTitle.setText(R.string.recent_exercises);
			// Takes the 20 most recently logged unique codes and maps them to exercise beans,
			// dropping repeated descriptions.
			mDataListRecords = getRecodesbycodes(mDataHandler.getUniqueExerciseCodesByLogTime(20));
			// Now for each record, get the most recent duration and calories
			mDataListRecords.forEach(bean -> {
				// Beans with no matching log keep the minutes and calories already stored on them.
				Exercise_LogBean logBean = mDataHandler.getLastExerciseLogByDescription(bean.getKEY_CODES());
				if (logBean != null) {
					bean.setKEY_MINUTES(logBean.getKEY_MINUTES());
					bean.setKEY_CALORIES_BURNED(logBean.getKEY_CALORIES_BURNED());
				}
			});
			imgViewEditMyExercise.setVisibility(View.GONE);
			btnViewCreateNewEx.setVisibility(View.GONE);
		} else if (type == MY_EXERCISES) {
			txtViewHeaderTitle.setText(R.string.my_exercises);
			mDataListRecords = mDataHandler.getMyExerciseList();
			// The edit icon shows only when the user has at least one exercise of their own.
			imgViewEditMyExercise.setVisibility(mDataListRecords.size() > 0 ? View.VISIBLE : View.GONE);
			btnViewCreateNewEx.setVisibility(View.VISIBLE);
		} else if (type == ALL_EXERCISES) {
			txtViewHeaderTitle.setText(R.string.all_exercises);
			mDataListRecords = mDataHandler.getAllExerciseList();
			imgViewEditMyExercise.setVisibility(View.GONE);
			btnViewCreateNewEx.setVisibility(View.VISIBLE);
		}

		// The edit flag is fixed when the adapter is built, which is why toggling edit mode calls
		// this method again.
		exerciseAdapter = new ExerciseAdapter(getActivity(), this, mDataListRecords, isEditMyExerciseClicked);
		exerciseAdapter.setCurrentTab(currentTab);
		listViewData.setAdapter(exerciseAdapter);
		// The search is restored only on the two searchable tabs; setText also fires filterList
		// through the watcher.
		if (!TextUtils.isEmpty(currentSearchQuery) && (type == MY_EXERCISES || type == ALL_EXERCISES)) {
			edtViewSearch.setText(currentSearchQuery);
			exerciseAdapter.filter(currentSearchQuery);
		}
		// The empty check uses the unfiltered list, so a search with no matches does not show this
		// message.
		if (mDataListRecords.size() == 0) {
			txtViewNoExercise.setVisibility(View.VISIBLE);
			if (type == WHAT_DID_YOU_DO) {
				txtViewNoExercise.setText(R.string.no_recent_exercises_found_start_by_logging_your_first_exercise);
			} else if (type == MY_EXERCISES) {
				txtViewNoExercise.setText(R.string.no_exercises_found_create_your_first_exercise);
			} else if (type == ALL_EXERCISES) {
				txtViewNoExercise.setText(R.string.no_exercises_found);
			}
		} else {
			txtViewNoExercise.setVisibility(View.GONE);
		}
	}

	/**
	 * For each code, in order, the last bean with that code wins, and it is skipped if a kept bean
	 * has the same description ignoring case and outer spaces. For example, codes [a, b] with
	 * descriptions "Running " and "running" keep only a. Codes with no bean are dropped.
	 */
	private ArrayList<AllExerciseBean> getRecodesbycodes(ArrayList<String> uniqueExerciseCodesByLogTime) {
		// Map each code to its bean in the given order, skipping beans whose description is already in the result
		ArrayList<AllExerciseBean> finalArrayList = new ArrayList<>();
		ArrayList<AllExerciseBean> allExercises = mDataHandler.getMyExerciseListAllNotType();
		
		// For each code in the unique list, find the corresponding bean and add to result if not already present
		for (String code : uniqueExerciseCodesByLogTime) {
			AllExerciseBean matchedBean = null;
			
			// Find the bean with matching code
			for (AllExerciseBean bean : allExercises) {
				if (code.equals(bean.getKEY_CODES())) {
					matchedBean = bean;
				}
			}
			
			// If bean found, check for duplicates and add
			if (matchedBean != null) {
				boolean isDuplicate = false;
				
				// Check if description already exists in the result
				for (AllExerciseBean existingBean : finalArrayList) {
					if (existingBean.getKEY_DESCRIPTION().trim().equalsIgnoreCase(matchedBean.getKEY_DESCRIPTION().trim())) {
						isDuplicate = true;
					}
				}
				
				if (!isDuplicate) {
					finalArrayList.add(matchedBean);
				}
			}
		}
		
		return finalArrayList;
	}

	private void showNaturalLanguageInput(boolean show) {
		if (null != layoutNaturalInput) {
			layoutNaturalInput.setVisibility(show ? View.VISIBLE : View.GONE);

			if (show) {
				// Clear any existing focus first
				if (edtTextNaturalInput != null) {
					edtTextNaturalInput.clearFocus();

					// Enable the input field when showing
					edtTextNaturalInput.setEnabled(true);
					edtTextNaturalInput.setFocusable(true);
					edtTextNaturalInput.setFocusableInTouchMode(true);

					// Make sure parent layout can receive focus if user wants to interact
					if (layoutNaturalInput != null) {
						layoutNaturalInput.setFocusable(true);
						layoutNaturalInput.setFocusableInTouchMode(true);
						// Focus goes to the container instead of the text field, so showing the
						// tab does not put the cursor in the field or raise the keyboard.
						layoutNaturalInput.requestFocus(); // This gives temporary focus to container

						// Allow user to tap on container to give focus to input
						layoutNaturalInput.setOnClickListener(v -> {
							if (edtTextNaturalInput != null) {
								edtTextNaturalInput.requestFocus();
								// Force show keyboard
								if (getActivity() != null) {
									InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
									imm.showSoftInput(edtTextNaturalInput, InputMethodManager.SHOW_IMPLICIT);
								}
							}
						});
					}

					// Hide keyboard if it was accidentally shown
					if (getActivity() != null) {
						hide_keyboard(getActivity());
					}
				}
			} else {
				if (edtTextNaturalInput != null) {
					// Disable input when hiding
					edtTextNaturalInput.setEnabled(false);
					edtTextNaturalInput.setFocusable(false);
					edtTextNaturalInput.setFocusableInTouchMode(false);
					edtTextNaturalInput.clearFocus();

					// Remove click listener
					if (layoutNaturalInput != null) {
						// Removes the tap-to-focus handler so the hidden container no longer
						// reacts.
						layoutNaturalInput.setOnClickListener(null);
					}

					// Force hide keyboard if it was showing
					if (getActivity() != null) {
						hide_keyboard(getActivity());
					}
				}
			}
		}
	}

	private void submitNaturalLanguageExercise(String query) {
		// Hide keyboard first
		if (getActivity() != null) {
			hide_keyboard(getActivity());
		}
		AppUtility.addGoogleAnalyticsCustomEvent(getActivity(), "Exercise-NaturalLanguageSubmit-WithDuration");
		// The request runs off the UI thread, and the reply is handled in onPostExecute on the UI
		// thread.
		new ExerciseNaturalLanguageTask().execute(query);
	}

	private void promptForDurationBeforeAPI(String query) {
		if (getActivity() == null) return;
		new AlertDialog.Builder(getActivity())
				.setTitle("Exercise Duration")
				.setMessage("Please include how long you did the exercise for")
				.setNegativeButton("Ok", (dialog, which) -> focusOnTextInput())
				.setCancelable(true)
				.setOnCancelListener(dialog -> focusOnTextInput())
				.show();
	}

	/**
	 * Passing true selects the first tab; passing false reads currentTab, so callers must set it
	 * first. Colours are ARGB, and 0xFF2F597A is an opaque blue for unselected labels.
	 */
	private void updateTabSelection(boolean whatDidYouDoTab) {
		if (whatDidYouDoTab) {
			// Select What Did You Do tab
			layoutWhatDidYouDo.setBackgroundResource(R.drawable.tab_selected_bg);
			layoutMyExercise.setBackgroundResource(R.drawable.tab_unselected_bg);
			layoutAllExercise.setBackgroundResource(R.drawable.tab_unselected_bg);
			// Each tab's first child is cast to TextView, so the tab layouts must put their label
			// first.
			TextView tvLeft = (TextView) layoutWhatDidYouDo.getChildAt(0);
			TextView tvMiddle = (TextView) layoutMyExercise.getChildAt(0);
			TextView tvRight = (TextView) layoutAllExercise.getChildAt(0);
			btnSubmitExercise.setVisibility(View.VISIBLE);

			if (tvLeft != null) tvLeft.setTextColor(Color.WHITE);
			if (tvMiddle != null) tvMiddle.setTextColor(0xFF2F597A);
			if (tvRight != null) tvRight.setTextColor(0xFF2F597A);
			showSearchBox(false);
		} else {
			if (currentTab == MY_EXERCISES) {
				layoutWhatDidYouDo.setBackgroundResource(R.drawable.tab_unselected_bg);
				layoutMyExercise.setBackgroundResource(R.drawable.tab_selected_bg);
				layoutAllExercise.setBackgroundResource(R.drawable.tab_unselected_bg);
				btnSubmitExercise.setVisibility(View.GONE);

				TextView tvLeft = (TextView) layoutWhatDidYouDo.getChildAt(0);
				TextView tvMiddle = (TextView) layoutMyExercise.getChildAt(0);
				TextView tvRight = (TextView) layoutAllExercise.getChildAt(0);

				if (tvLeft != null) tvLeft.setTextColor(0xFF2F597A);
				if (tvMiddle != null) tvMiddle.setTextColor(Color.WHITE);
				if (tvRight != null) tvRight.setTextColor(0xFF2F597A);
				showSearchBox(true);
			} else if (currentTab == ALL_EXERCISES) {
				layoutWhatDidYouDo.setBackgroundResource(R.drawable.tab_unselected_bg);
				layoutMyExercise.setBackgroundResource(R.drawable.tab_unselected_bg);
				layoutAllExercise.setBackgroundResource(R.drawable.tab_selected_bg);
				btnSubmitExercise.setVisibility(View.GONE);

				TextView tvLeft = (TextView) layoutWhatDidYouDo.getChildAt(0);
				TextView tvMiddle = (TextView) layoutMyExercise.getChildAt(0);
				TextView tvRight = (TextView) layoutAllExercise.getChildAt(0);

				if (tvLeft != null) tvLeft.setTextColor(0xFF2F597A);
				if (tvMiddle != null) tvMiddle.setTextColor(0xFF2F597A);
				if (tvRight != null) tvRight.setTextColor(Color.WHITE);
				showSearchBox(true);
			}
		}

		// Apply the search filter to show only relevant items
		filterList();
	}

	private class ExerciseNaturalLanguageTask extends AsyncTask<String, Integer, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			InputStream inputStream;
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("query", params[0]);
				inputStream = doPostExercise(jsonObject, AppConstant.NUTRITION_API_BASE_URL + "v2/natural/exercise");
				try {
					return AppUtility.inputSteamToString(inputStream);
				} finally {
					// The caller owns the stream returned by doPostExercise and closes it here
					// after reading.
					inputStream.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
				return "";
			}
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Runs on the UI thread; IllegalArgumentException is caught because dismissing can
			// throw once the dialog's window is detached.
			try {
				if (mProgressDialog != null && mProgressDialog.isShowing()) {
					mProgressDialog.dismiss();
				}
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
			parseAndLogExercise(result);
		}
	}

	/**
	 * Writes the JSON body, from getBytes() in the platform default charset, before reading the
	 * reply. HttpURLConnection throws from getInputStream on an error status, which lands in the
	 * catch, disconnects and rethrows.
	 */
	private InputStream doPostExercise(JSONObject postParams, String endPoint) throws Exception {
		URL url = new URL(endPoint);
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		connection.setRequestMethod("POST");
		connection.setRequestProperty("User-Agent", "Mozilla/5.0");
		connection.setRequestProperty("Content-Type", "application/json");
		connection.setRequestProperty("x-app-id", "YOUR_APP_ID");
		connection.setRequestProperty("x-app-key", "YOUR_APP_KEY");
		connection.setDoOutput(true);
		try {
			DataOutputStream writer = new DataOutputStream(connection.getOutputStream());
			try {
				byte[] outputBytes = postParams.toString().getBytes();
				writer.write(outputBytes);
				writer.flush();
			} finally {
				writer.close();
			}
			connection.connect();
			return connection.getInputStream();
		} catch (Exception e) {
			connection.disconnect();
			throw e;
		}
	}

	private void parseAndLogExercise(String jsonResponse) {
		try {
			JSONObject root = new JSONObject(jsonResponse);
			// The reply must have a top-level "exercises" array; if it is missing, getJSONArray
			// throws, which goes to the outer catch and its popup.
			JSONArray exercises = root.getJSONArray("exercises");

			if (exercises.length() > 0) {
				ArrayList<ExerciseLogData> logDataList = new ArrayList<>();
				long baseTimestamp = System.currentTimeMillis();
				int successfulLogs = 0;

				for (int i = 0; i < exercises.length(); i++) {
					JSONObject exercise = exercises.getJSONObject(i);
					// Each item needs name, duration_min, nf_calories, met and tag_id. getInt
					// truncates decimals, so 30.5 minutes is logged as 30, and an item missing a
					// field is skipped and logged.
					try {
						String name = exercise.getString("name");
						int duration = exercise.getInt("duration_min");
						int calories = exercise.getInt("nf_calories");
						double met = exercise.getDouble("met");
						int tagId = exercise.getInt("tag_id");

						// Check if exercise exists in our database
						AllExerciseBean existingExercise = findExerciseByName(name);
						// Reuses the code of a stored "n"-prefixed exercise with the same name, or
						// else builds one from the tag, for example tag_id 12 gives "n12".
						String exerciseCode = (existingExercise != null) ? existingExercise.getKEY_CODES() : "n" + tagId;
						// Spaces items one second apart, base, base+1000, base+2000 and so on, so
						// logs from one request get distinct, ordered times.
						long timestamp = baseTimestamp + (i * 1000);
						// The date counter from the arguments picks the day the entry is logged
						// to; it is 0 without arguments.
						String logTime = AppUtility.convertTimetoDate(recbundles != null ? recbundles.getInt("selectedDateCounter") : 0, timestamp);
						String autoId = autoLogExercise(name, duration, calories, met, tagId, exerciseCode, logTime);
						if (!TextUtils.isEmpty(autoId)) {
							ExerciseLogData logData = new ExerciseLogData();
							logData.autoId = autoId;
							logData.name = name;
							logData.duration = duration;
							logData.calories = calories;
							logData.met = met;
							logData.tagId = tagId;
							logData.exerciseCode = exerciseCode;
							logData.logTime = logTime;
							logDataList.add(logData);
						}
						// Counts every item that parsed, even one whose local insert returned an
						// empty id and so is not synced.
						successfulLogs++;
					} catch (JSONException e) {
						Log.e("ExerciseMainFragment", "Error parsing exercise " + i + ": " + e.getMessage());
					}
				}
				// Only entries with a local id are sent, and only when connectivity is available;
				// nothing here retries later.
				if (!logDataList.isEmpty() && AppUtility.isConnectivityAvailable(getActivity())) {
					syncMultipleExercisesToServer(logDataList);
				}
				// One item uses the singular string; otherwise the count is prefixed, so 3 items
				// give "3" followed by the plural string.
				String message = (successfulLogs == 1) ? getString(R.string.exercise_logged_successfully) : successfulLogs + getString(R.string.exercises_logged_successfully);
				Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
				getExerciseRecords(WHAT_DID_YOU_DO);
				
				// Removes this screen and opens the food diary with a scroll flag and, when
				// arguments exist, the same date counter.
				Bundle bundle = new Bundle();
				bundle.putBoolean("shouldScrollToExercise", true);
				if (recbundles != null) bundle.putInt("currentDateCounter", recbundles.getInt("selectedDateCounter"));
				btnSubmitExercise.setClickable(true);
				if (mProgressDialog != null) mProgressDialog.dismiss();
				edtTextNaturalInput.setText("");
				((LandingScreen) getActivity()).popOneFragments();
				((LandingScreen) getActivity()).moveToFragment(new FoodDiaryFragment(), bundle, true);
			} else {
				// An empty array means nothing was recognised; the button is re-enabled, and the
				// progress dialog was already dismissed in onPostExecute.
				AppUtility.showDoalogPopUp(getActivity(), getString(R.string.no_exercises_were_recognised_in_your_request_please_try_again_or_create_new_on_my_exercises_page));
				btnSubmitExercise.setClickable(true);
			}

		} catch (JSONException e) {
			e.printStackTrace();
			AppUtility.showDoalogPopUp(getActivity(), getString(R.string.no_exercises_were_recognised_in_your_request_please_try_again_or_create_new_on_my_exercises_page));
			btnSubmitExercise.setClickable(true);
		}
	}

	/**
	 * Carries one logged item's local row id and values from parseAndLogExercise to the batch sync
	 * payload.
	 */
	private static class ExerciseLogData {
		String autoId;
		String name;
		int duration;
		int calories;
		double met;
		int tagId;
		String exerciseCode;
		String logTime;
	}

	private String autoLogExercise(String name, int duration, int calories, double met, int tagId, String exerciseCode, String logTime) {
		// A positional row for addExerciseLog: code, calories, minutes, log time, name, then an
		// empty field. The order must match what that method expects.
		String[] logData = {exerciseCode, String.valueOf(calories), String.valueOf(duration), logTime, name, ""};
		String autoId = mDataHandler.addExerciseLog(logData);
		// Update the existing exercise's frequency or add it as a new exercise
		AllExerciseBean existingExercise = findExerciseByName(name);
		if (existingExercise != null) {
			// Update the existing exercise with the latest duration and calories
			existingExercise.setKEY_MINUTES(String.valueOf(duration));
			existingExercise.setKEY_CALORIES_BURNED(String.valueOf(calories));
			updateExerciseFrequency(existingExercise);
		} else {
			AllExerciseBean newExercise = new AllExerciseBean(exerciseCode, String.valueOf(met), name, String.valueOf(calories), "0", String.valueOf(duration), "1");
			addNewExerciseToAll(newExercise);
		}

		return autoId;
	}

	/**
	 * Returns the last stored exercise whose description equals the trimmed name ignoring case and
	 * whose code starts with "n"; a same-named exercise with another code prefix is never
	 * returned.
	 */
	private AllExerciseBean findExerciseByName(String name) {
		// Last exercise whose description matches and whose code starts with "n"
		List<AllExerciseBean> exercsies = mDataHandler.getMyExerciseListAllNotType();
		AllExerciseBean foundExercise = null;
		for (AllExerciseBean exercise : exercsies) {
			try {
				String description = exercise.getKEY_DESCRIPTION();
				if (description != null && description.equalsIgnoreCase(name.trim())) {
					if (exercise.getKEY_CODES().substring(0, 1).equals("n")) {
						foundExercise = exercise;
					}
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return foundExercise;
	}

	private void updateExerciseFrequency(AllExerciseBean exercise) {
		String frequency = exercise.getKEY_FREQUENCY();
		int newFrequency = 1;
		if (!TextUtils.isEmpty(frequency)) {
			try {
				// Increments a numeric frequency, so "4" becomes 5; an empty or non-numeric value
				// restarts at 1.
				newFrequency = Integer.parseInt(frequency) + 1;
			} catch (NumberFormatException ignored) {

			}
		}

		// Positional update of calories, minutes and frequency for the row with this code.
		String[] updateData = {exercise.getKEY_CALORIES_BURNED(), exercise.getKEY_MINUTES(), String.valueOf(newFrequency)};
		mDataHandler.updateAllExerciseTableList(updateData, exercise.getKEY_CODES());
	}

	private void addNewExerciseToAll(AllExerciseBean exercise) {
		// Positional insert row: code, description, calories, minutes, METs, frequency, then an
		// empty field.
		String[] exerciseData = {exercise.getKEY_CODES(), exercise.getKEY_DESCRIPTION(), exercise.getKEY_CALORIES_BURNED(), exercise.getKEY_MINUTES(), exercise.getKEY_METS(), exercise.getKEY_FREQUENCY(), ""};
		mDataHandler.insertAllExerciseTableList(exerciseData);
	}

	private void syncMultipleExercisesToServer(ArrayList<ExerciseLogData> logDataList) {
		// Now Call the webrequest to save data to server
		try {
			// Builds {"user_id", "clinic_id", "data": [ {id, Codes, CaloriesBurned, Minutes,
			// log_Time, Description}, ... ]} with numbers sent as strings.
			JSONObject jsonData = new JSONObject();
			JSONArray dataArray = new JSONArray();
			jsonData.put("user_id", PreferenceUtils.getUserID(getActivity()));
			jsonData.put("clinic_id", "48");
			// Add each exercise to the data array
			for (ExerciseLogData logData : logDataList) {
				JSONObject exerciseData = new JSONObject();
				exerciseData.put("id", logData.autoId);
				exerciseData.put("Codes", logData.exerciseCode);
				exerciseData.put("CaloriesBurned", String.valueOf(logData.calories));
				exerciseData.put("Minutes", String.valueOf(logData.duration));
				exerciseData.put("log_Time", logData.logTime);
				exerciseData.put("Description", logData.name);
				dataArray.put(exerciseData);
			}
			jsonData.put("data", dataArray);

			// Create WebRequest
			RequestObject requestObject = new RequestObject();
			requestObject.set_context(getActivity());
			// No progress UI, since the screen is navigating away while this request is in flight.
			requestObject.set_progressVisibility(false);
			requestObject.set_url(AppConstant.ADD_MULTI_EXERCISE_TO_SERVER_URL);
			requestObject.setJsonParams(jsonData);
			// Success and failure are only logged; local rows are not changed by the outcome.
			requestObject.setOnWebServiceListener(new OnWebServiceListener() {
				@Override
				public void onWebServiceSuccess(String response) {
					Log.d("ExerciseMainFragment", "Batch exercise sync successful: " + response);
				}

				@Override
				public void onWebServiceFailure(String errorMessage) {
					Log.e("ExerciseMainFragment", "Batch exercise sync failed: " + errorMessage);
				}
			});

			// Send request
			WebRequest webRequest = new WebRequest(requestObject);
			webRequest.sendWebRequest();

		} catch (JSONException e) {
			Log.e("ExerciseMainFragment", "Error creating batch exercise request", e);
		}
	}

	private void showDataLoadingProgress() {
		// Shown at most once at a time, indeterminate and not cancellable, so the user waits until
		// onExerciseDataLoaded or onDestroy closes it.
		if (getActivity() != null && !getActivity().isFinishing() && !isDataLoadingDialogShown) {
			isDataLoadingDialogShown = true;
			dataLoadingProgressDialog = ProgressDialog.show(getActivity(), "", "Loading exercise data...", true, false);
		}
	}

	private void hideDataLoadingProgress() {
		try {
			// The reference is nulled only after a successful dismiss, while the shown flag is
			// reset in finally so a later show is never blocked.
			if (dataLoadingProgressDialog != null && dataLoadingProgressDialog.isShowing()) {
				dataLoadingProgressDialog.dismiss();
				dataLoadingProgressDialog.cancel();
				dataLoadingProgressDialog = null;
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} finally {
			isDataLoadingDialogShown = false;
		}
	}

	// Called when the exercise data has finished loading
	public void onExerciseDataLoaded() {
		// May be called from any thread, so the work is posted to the UI thread. The loading flag
		// is checked again so a call made while loading is still on only closes the dialog.
		if (getActivity() != null) {
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					hideDataLoadingProgress();
					// Refresh the current view with loaded data
					if (!LandingScreen.IS_EXERCISE_DATA_LOADING) {
						getExerciseRecords(currentTab);
						updateTabSelection(currentTab == WHAT_DID_YOU_DO);
						showNaturalLanguageInput(currentTab == WHAT_DID_YOU_DO);
					}
				}
			});
		}
	}

	private void showToast(String message) {
		if (getActivity() != null) {
			Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * The fallback after every voice failure, cancel or denial: focus the text field and ask for
	 * the keyboard implicitly.
	 */
	private void focusOnTextInput() {
		if (edtTextNaturalInput != null) {
			edtTextNaturalInput.requestFocus();
			if (getActivity() != null) {
				InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(edtTextNaturalInput, InputMethodManager.SHOW_IMPLICIT);
			}
		}
	}

	private void hide_keyboard(Activity activity) {
		InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// When nothing has focus, a new View is used so there is a view to take a window token
		// from.
		View view = activity.getCurrentFocus();
		if (view == null) {
			view = new View(activity);
		}
		inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	private void showSearchBox(boolean show) {
		// Null-guarded because it is called from tab and lifecycle paths.
		if (null != layoutSearchBox) {
			layoutSearchBox.setVisibility(show ? View.VISIBLE : View.GONE);
		}
	}
}
