/*
 * Shows a settings screen where three seek bars set the eat-to-drink and drink-to-eat intervals in
 * minutes and the eat-to-eat interval in seconds, next to three editable message texts.
 * onCreateView inflates the layout once and caches it, and initializeView connects each seek bar
 * to a label formatter and sets up the save and cancel buttons. onResume loads the stored values
 * from PreferenceUtils into the widgets each time the fragment resumes. Save writes the current
 * widget values back and then pops the fragment off the host LandingScreen.
 */
package com.syrerio.view.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.syrerio.view.R;
import com.syrerio.view.activity.LandingScreen;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.utils.AppConstant;

public class TimerSettingFragment extends Fragment {

	/**
	 * Save stores each bar's progress unchanged and onResume restores it unchanged, so progress
	 * values and stored preference values share one unit.
	 */
	private SeekBar seek_eat_to_drink, seek_drink_to_eat, seek_eatToEat;
	
	private TextView txt_eat_to_drink_time, txt_drink_to_eat_time, txt_eat_to_eat_time;
	
	private TextView setting_save_btn, setting_cancel_btn;
	
	/**
	 * Filled from preferences in onResume, with default string resources shown when the stored
	 * text is empty.
	 */
	private EditText YouCanDrinkText, YouCanEatText, YouShouldEat;
	 
	/**
	 * The inflated layout is kept across onCreateView calls, so the widgets and listeners bound in
	 * initializeView survive when the view is recreated.
	 */
	private View view;

	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container,
			Bundle savedInstanceState) {
		
		Log.d("screenLogOnOpen", "--------> TimerSettingFragment IS OPENED");
		
		// Only the first call inflates and binds; later calls return the same view object, so
		// initializeView runs once per fragment instance.
		if(view==null)
		{
			view = inflater.inflate(R.layout.fragment_foodtimer_settings, container,false);
			
			initializeView(view);
		}
		else
		{
			// Reuse the cached view: detach it from its old parent first
			ViewGroup mViewGroup = (ViewGroup) view.getParent();

			// A View can have only one parent, so returning it while it is still attached to the
			// old container would make the later addView throw.
			if(mViewGroup!=null)
			{
				mViewGroup.removeView(view);
			}
		}

		return view;
	}

	/**
	 * Looks up every widget in the inflated layout and installs the listeners. The fields stay
	 * null until this has run, and onResume relies on them being set.
	 */
	private void initializeView(final View view) 
	{
		seek_eat_to_drink = (SeekBar) view.findViewById(R.id.seekbar_eatingTodrink);
		seek_drink_to_eat = (SeekBar) view.findViewById(R.id.seekbar_drinkToeat);
		seek_eatToEat = (SeekBar) view.findViewById(R.id.seekbar_eatingToEat);
		
		 // These Components are use for showing progress text on seekbar
		txt_eat_to_drink_time = (TextView) view.findViewById(R.id.EatToDrinkTime_textView);
		txt_drink_to_eat_time = (TextView) view.findViewById(R.id.DrinkToEatTime_textView);
		txt_eat_to_eat_time = (TextView) view.findViewById(R.id.EatToEatTime_textView);
		
		// Buttons on view....
		setting_save_btn  = (TextView)  view.findViewById(R.id.timer_setting_save);
		setting_cancel_btn = (TextView)  view.findViewById(R.id.timer_setting_cancel);
		
		// These edit texts hold the three custom texts...
		YouCanDrinkText = (EditText) view.findViewById(R.id.YouCanDrink); // Custom text of drink time
		YouCanEatText  = (EditText) view.findViewById(R.id.YouCanEat); // Custom text of eat time
		YouShouldEat = (EditText) view.findViewById(R.id.YouShouldEat); // Custom text of eat to eat time
		
		// setting on change listener on seek bar....
		
		seek_eat_to_drink.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				
			}
			
			// Formats the label from the new progress. Values 0 to 59 give "N minutes", exactly 60
			// gives the one-hour string, and anything above 60 gives one hour plus the remainder;
			// for example, 75 yields the one-hour prefix followed by 15 minutes.
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) 
			{
				if(progress == 0 || progress == 1)
				{
					txt_eat_to_drink_time.setText(progress + AppConstant.SPACE + getString(R.string.minutes_));
				}
				else if(progress == 60)
				{
					txt_eat_to_drink_time.setText(R.string.one_hour_);
				}
				else if(progress > 60)
				{
					txt_eat_to_drink_time.setText(getString(R.string.one_hr_) + AppConstant.SPACE + (progress - 60) + AppConstant.SPACE + getString(R.string.minutes_));
				}
				else
				{
					txt_eat_to_drink_time.setText(progress + AppConstant.SPACE + getString(R.string.minutes_));
				}
				
			}
		});
		
		
		seek_drink_to_eat.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				
			}
			
			// Uses the same mapping as the eat-to-drink bar but writes to its own label; for
			// example, 90 shows one hour and 30 minutes.
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) 
			{
				if(progress == 0 || progress == 1)
				{
					txt_drink_to_eat_time.setText(progress + AppConstant.SPACE + getString(R.string.minutes_));
				}
				else if(progress == 60)
				{
					txt_drink_to_eat_time.setText(getString(R.string.one_hour_));
				}
				
				else if(progress > 60)
				{
					txt_drink_to_eat_time.setText(getString(R.string.one_hr_) + AppConstant.SPACE + (progress - 60) + AppConstant.SPACE + getString(R.string.minutes_));
				}
				else
				{
					txt_drink_to_eat_time.setText(progress + AppConstant.SPACE + getString(R.string.minutes_));
				}
				
			}
		});
		
		
		seek_eatToEat.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				
			}
			
			// Uses the same thresholds as the other bars but counts in seconds, with 60 shown as
			// one minute; for example, 85 shows one minute and 25 seconds.
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) 
			{
				if(progress == 0 || progress == 1)
				{
					txt_eat_to_eat_time.setText(progress + AppConstant.SPACE + getString(R.string.seconds));
				}
				else if(progress == 60)
				{
					txt_eat_to_eat_time.setText(getString(R.string.one_minute));
				}
				else if(progress > 60)
				{
					txt_eat_to_eat_time.setText(getString(R.string.one_min) + AppConstant.SPACE + (progress - 60) + AppConstant.SPACE +
							getString(R.string.seconds));
				}
				else
				{
					txt_eat_to_eat_time.setText(progress + AppConstant.SPACE + getString(R.string.seconds));
				}
				
				
			
			}
		});
		
		// Save reads the progress values and texts at click time, writes all six values, then pops
		// this fragment. The cast requires the host activity to be a LandingScreen.
		setting_save_btn.setOnClickListener(v -> {

            // Setting values for seekbar...
            PreferenceUtils.setEattoDrinkTime(getActivity(), seek_eat_to_drink.getProgress());
            PreferenceUtils.setDrinkToEatTime(getActivity(), seek_drink_to_eat.getProgress());
            PreferenceUtils.setEatToEatTime(getActivity(), seek_eatToEat.getProgress());

            // setting values of custom texts...
            PreferenceUtils.setEatText(getActivity(), YouCanEatText.getText().toString());
            PreferenceUtils.setDrinkText(getActivity(), YouCanDrinkText.getText().toString());
            PreferenceUtils.setEatToEatText(getActivity(), YouShouldEat.getText().toString());

            ((LandingScreen) getActivity()).popOneFragments();

        });
		// Cancel pops without writing anything, so the stored preferences keep their previous
		// values.
		setting_cancel_btn.setOnClickListener(v -> ((LandingScreen) getActivity()).popOneFragments());
	}
	
	
	
	/**
	 * Reapplies the stored preferences each time the fragment resumes, including when the cached
	 * view is reused, so the widgets show the saved state rather than edits left in the view.
	 */
	@Override
	public void onResume() 
	{
		super.onResume();
		
		String drink_text = PreferenceUtils.getDrinkText(getActivity());
		String eat_text = PreferenceUtils.getEatText(getActivity());
		String Eat_to_eat_text = PreferenceUtils.getEatToEatText(getActivity());
		
		// An empty stored text means none has been saved, so the default string resource is shown
		// instead.
		if(drink_text.equalsIgnoreCase(""))
		{
			YouCanDrinkText.setText(getString(R.string.you_can_drink));
		}
		else 
		{
			YouCanDrinkText.setText(drink_text);
		}
		if(eat_text.equalsIgnoreCase(""))
		{
			YouCanEatText.setText(getString(R.string.you_can_eat));
		}
		else
		{
			YouCanEatText.setText(eat_text);
		}
		
		if(Eat_to_eat_text.equalsIgnoreCase(""))
		{
			YouShouldEat.setText(getString(R.string.bite_complete));
		}
		else
		{
			YouShouldEat.setText(Eat_to_eat_text);
		}
		
		
		// A stored 0 sets the bar to zero and shows the dedicated zero string. Any other value is
		// formatted with the same thresholds the listener uses.
		if(PreferenceUtils.getEattoDrinkTime(getActivity()) == 0)
		{
			seek_eat_to_drink.setProgress(0);
			txt_eat_to_drink_time.setText(getString(R.string.zero_minute));
		}
		else
		{
			int time = PreferenceUtils.getEattoDrinkTime(getActivity());
			// setProgress also fires onProgressChanged with fromUser false when the value changes,
			// so the text assigned just below is what stays on screen.
			seek_eat_to_drink.setProgress(time);
			
			if(time == 0 || time == 1)
			{
				txt_eat_to_drink_time.setText(time + AppConstant.SPACE + getString(R.string.minutes_));
			}
			else if(time == 60)
			{
				txt_eat_to_drink_time.setText(getString(R.string.one_hour_));
			}
			
			else if(time > 60)
			{
				txt_eat_to_drink_time.setText(getString(R.string.one_hr_) + AppConstant.SPACE + (time - 60) + AppConstant.SPACE + getString(R.string.minutes_));
			}
			
			else
			{
				txt_eat_to_drink_time.setText(time + AppConstant.SPACE + getString(R.string.minutes_));
			}
			
		}
		
		
		if(PreferenceUtils.getDrinkToEatTime(getActivity()) == 0)
		{
			seek_drink_to_eat.setProgress(0);
			txt_drink_to_eat_time.setText( getString(R.string.zero_minute));
		}
		else
		{
			int time = PreferenceUtils.getDrinkToEatTime(getActivity());
			seek_drink_to_eat.setProgress(time);
			
			if(time == 0 || time == 1)
			{
				txt_drink_to_eat_time.setText(time + AppConstant.SPACE + getString(R.string.minute_));
			}
			else if(time == 60)
			{
				txt_drink_to_eat_time.setText(getString(R.string.one_hour_));
			}
			
			else if(time >= 60)
			{
				txt_drink_to_eat_time.setText(getString(R.string.one_hr_) + AppConstant.SPACE + (time - 60) + AppConstant.SPACE + 
					getString(R.string.minutes_));
			}
			
			else
			{
				txt_drink_to_eat_time.setText(time + AppConstant.SPACE + getString(R.string.minutes_));
			}
			
		}
		
		
		// The eat-to-eat value is in seconds, so the zero case uses the zero-second string and 60
		// shows one minute.
		if(PreferenceUtils.getEatToEatTime(getActivity()) == 0)
		{
			seek_eatToEat.setProgress(0);
			txt_eat_to_eat_time.setText(getString(R.string.zero_second_));
			
		}
		else
		
		{
			int time = PreferenceUtils.getEatToEatTime(getActivity());
			seek_eatToEat.setProgress(time);
			
			if(time == 0 || time == 1)
			{
				txt_eat_to_eat_time.setText(time + AppConstant.SPACE + getString(R.string.second_));
			}
			else if(time == 60)
			{
				txt_eat_to_eat_time.setText(getString(R.string.one_minute));
			}
			else if(time > 60)
			{
				txt_eat_to_eat_time.setText(getString(R.string.one_min) + AppConstant.SPACE + 
				(time - 60) + AppConstant.SPACE + getString(R.string.seconds));
			}
			else
			{
				txt_eat_to_eat_time.setText(time + AppConstant.SPACE + getString(R.string.seconds));
			}
			
			
			
		}
		
	}
	
	
}
