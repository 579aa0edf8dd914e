/*
 * Shows the settings screen. onCreateView loads the default SharedPreferences into mysettings,
 * then initializeControls makes this fragment the click listener for each row and switch and sets
 * each switch from its stored boolean. onClick writes a switch's state back with commit and flips
 * the switch itself when its surrounding row was tapped. For the notification rows it also shows
 * or hides the tone row. The fragment also fills up to two promoted-app cards from
 * MyApplication.mHelper, sets up a like view and a +1 button, and passes activity results to the
 * like view's callback manager.
 */
package com.draritro.volumescheduler;

import android.app.DialogFragment;
import android.app.Fragment;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import androidx.cardview.widget.CardView;
import androidx.appcompat.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import app.util.AppUtils;

import com.draritro.marketinglibrary.MarketingHelper;
import com.draritro.marketinglibrary.data.AppMaster;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.share.widget.LikeView;
import com.google.android.gms.plus.PlusOneButton;

import java.util.List;

public class SettingFragment extends Fragment implements
		View.OnClickListener {

	private View parentView;
	/**
	 * Default shared preferences. It stays null until onCreateView assigns it, and
	 * initializeControls reads from it, so the assignment must come first.
	 */
	SharedPreferences mysettings;
	public static final String key_4="YOUR_LICENSE_KEY_PART_4";

	public static final String KEY_IS_DARK_THEME="isDarkTheme";
	public static final String KEY_IS_CONFIRM_ON_DELETE = "isConfirmOnDelete";
	public static final String prefNotify="shownotification";
	public static final String prefPlayNotificationTone="playnotificationtone";	
	/**
	 * Keys for six snooze durations in minutes. SnoozeOptionsFragment reads them with defaults 5,
	 * 10, 15, 30, 60 and 90 and writes them back as ints.
	 */
	public static final String pref_SNOOZE_1_MINUTES="snooze1minutes";
	public static final String pref_SNOOZE_2_MINUTES="snooze2minutes";
	public static final String pref_SNOOZE_3_MINUTES="snooze3minutes";
	public static final String pref_SNOOZE_4_MINUTES="snooze4minutes";
	public static final String pref_SNOOZE_5_MINUTES="snooze5minutes";
	public static final String pref_SNOOZE_6_MINUTES="snooze6minutes";
	public static final String pref_Unlocked="isappunlocked";	
	
	public static final String KEY_IS_24HOURS_FORMAT="is24hourformat";	
	public static final String KEY_IS_SCROLLABLE="isScrollable";
	
	
	private LinearLayout viewTipUs, viewSnoozeOptions,viewAd1,viewAd2;
	private LinearLayout viewMoreApps,viewSuggestions, viewShare,
			viewRate;

	private RelativeLayout viewDarkTheme, viewConfirmOnDelete,
			viewNotify,viewNotificationTone, view24HourFormat;


	// plusone
	private PlusOneButton mPlusOneButton;
	/**
	 * Request code handed to the +1 button each time onResume runs.
	 */
	private static final int PLUS_ONE_REQUEST_CODE = 1070;

	/**
	 * Created in initializeControls and fed every result in onActivityResult.
	 */
	private CallbackManager callbackManager;
	private LikeView likeView;
	private SwitchCompat chkDarkTheme;
	private SwitchCompat chkConfirmOnDelete, chk24HourFormat;
	private SwitchCompat chkNotificationTone;
	private SwitchCompat chkNotify;
	
	
	private LinearLayout viewAdMobBanner;
	private TextView txtAd1Title,txtAd1Description,txtAd2Title,txtAd2Description;
	/**
	 * Filled from getRandomApps. Index 0 fills the first ad slot and index 1 the second, and each
	 * use checks the list size before indexing.
	 */
	private List<AppMaster> promotedApps;

	/**
	 * Needs mysettings to be set already. The switch defaults are true for notify and tone, and
	 * false for confirm-on-delete and dark theme, so a fresh install shows notifications on.
	 */
	private void initializeControls(View view) {

		viewTipUs=(LinearLayout)view.findViewById(R.id.viewTipUs);
		viewTipUs.setOnClickListener(this);
		
		viewSnoozeOptions=(LinearLayout)view.findViewById(R.id.viewSnoozeOptions);
		viewSnoozeOptions.setOnClickListener(this);
		
		mPlusOneButton = (PlusOneButton) view.findViewById(R.id.plus_one_button);

		// facebook 
		FacebookSdk.sdkInitialize(getActivity().getApplicationContext());
		callbackManager = CallbackManager.Factory.create();
		likeView = (LikeView) view.findViewById(R.id.likeView);	
		likeView.setLikeViewStyle(LikeView.Style.BOX_COUNT);
		likeView.setAuxiliaryViewPosition(LikeView.AuxiliaryViewPosition.TOP);
		// The liked object is the market URL string with this package name appended; onResume
		// builds the same string for the +1 button.
		likeView.setObjectIdAndType(getString(R.string.txt_market_url)+getActivity().getPackageName(), LikeView.ObjectType.OPEN_GRAPH);
		
		//init the general app settings 
		viewConfirmOnDelete = (RelativeLayout) view
				.findViewById(R.id.viewConfirmOnDelete);
		viewConfirmOnDelete.setOnClickListener(this);
		
		viewNotificationTone=(RelativeLayout)view.findViewById(R.id.viewNotificationTone);
		viewNotificationTone.setOnClickListener(this);
		
		viewNotify=(RelativeLayout)view.findViewById(R.id.viewNotify);
		viewNotify.setOnClickListener(this);
		
		chkNotificationTone=(SwitchCompat)view.findViewById(R.id.chkNotificationTone);
		chkNotificationTone.setOnClickListener(this);
		//play notification tone 
		chkNotificationTone.setChecked(mysettings.getBoolean(prefPlayNotificationTone, true));
		
		chkNotify=(SwitchCompat)view.findViewById(R.id.chkNotify);
		chkNotify.setOnClickListener(this);
		chkNotify.setChecked(mysettings.getBoolean(prefNotify, true));
		 
			// The tone row is shown only while notifications are on. onClick repeats this check
			// after each change so the row follows the switch.
			if(mysettings.getBoolean(prefNotify, true))
			{
				viewNotificationTone.setVisibility(View.VISIBLE);
			}
			else
			{
				viewNotificationTone.setVisibility(View.GONE);
			}		
		
		
		chkConfirmOnDelete = (SwitchCompat) view
				.findViewById(R.id.chkConfirmOnDelete);
		chkConfirmOnDelete.setOnClickListener(this);
		chkConfirmOnDelete.setChecked(mysettings.getBoolean(KEY_IS_CONFIRM_ON_DELETE, false));
		
		viewDarkTheme = (RelativeLayout) view
				.findViewById(R.id.viewDarkTheme);
		viewDarkTheme.setOnClickListener(this);
		chkDarkTheme = (SwitchCompat) view.findViewById(R.id.chkDarkTheme);
		chkDarkTheme.setOnClickListener(this);
		chkDarkTheme.setChecked(mysettings.getBoolean(KEY_IS_DARK_THEME, false));
		
		// more
		viewMoreApps = (LinearLayout) view
				.findViewById(R.id.viewMoreApps);
		viewMoreApps.setOnClickListener(this);

		// rate
		viewRate = (LinearLayout) view.findViewById(R.id.viewRate);
		viewRate.setOnClickListener(this);

		// Share
		viewShare = (LinearLayout) view.findViewById(R.id.viewShare);
		viewShare.setOnClickListener(this);

		// suggestion
		viewSuggestions = (LinearLayout) view
				.findViewById(R.id.viewSuggestions);
		viewSuggestions.setOnClickListener(this);
		
				
		
		
		// When the app is unlocked the whole ad card is hidden and neither slot is filled.
		// Otherwise each slot is filled from its index, or hidden when the list is too short or
		// the entry is null. For example, a one-item list fills the first slot and hides the
		// second.
		promotedApps= MyApplication.mHelper.getRandomApps();
		if(MyApplication.isUnlocked())
		{
			((CardView)view.findViewById(R.id.cardviewAds)).setVisibility(View.GONE);
		}
		else
		{
		if(promotedApps.size()>0)
		{
			final AppMaster adApp=promotedApps.get(0);
			if(adApp!=null)
			{
			((TextView)view.findViewById(R.id.txtAds1AppName)).setText(adApp.getKEY_NAME());
			((TextView)view.findViewById(R.id.txtAds1AppDescription)).setText(adApp.getKEY_DESCRIPTION());
			ImageView adIcon1 = (ImageView)view.findViewById(R.id.imgAds1AppIcon);			
			// The placeholder shows while the icon downloads and stays if loading fails; fit
			// scales the image to the ImageView's size.
			Picasso.get().load(adApp.getKEY_SMALL_ICON_URL()).placeholder(R.drawable.placeholder_icon).fit().error(R.drawable.placeholder_icon).into(adIcon1);
		 ((Button)view.findViewById(R.id.btnAds1Install)).setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				// adApp is final so this listener captures the app shown in this slot, not
				// whatever the list holds later.
				MyApplication.mHelper.launchMarketForAD(adApp.getKEY_APP_DOMAIN());
			}
		});
			}
			else
			{
				((LinearLayout)view.findViewById(R.id.viewAd1)).setVisibility(View.GONE);
			}
		}
		else
		{
			((LinearLayout)view.findViewById(R.id.viewAd1)).setVisibility(View.GONE);
		}
		if(promotedApps.size()>1)
		{
			if(MyApplication.isUnlocked())
			{
				((LinearLayout)view.findViewById(R.id.viewAd2)).setVisibility(View.GONE);
			}
			else
			{
			final AppMaster adApp=promotedApps.get(1);
			if(adApp!=null)
			{
			((TextView)view.findViewById(R.id.txtAds2AppName)).setText(adApp.getKEY_NAME());
			((TextView)view.findViewById(R.id.txtAds2AppDescription)).setText(adApp.getKEY_DESCRIPTION());			
			ImageView adIcon2 = (ImageView)view.findViewById(R.id.imgAds2AppIcon);			
			Picasso.get().load(adApp.getKEY_SMALL_ICON_URL()).placeholder(R.drawable.placeholder_icon).fit().error(R.drawable.placeholder_icon).into(adIcon2);
			 ((Button)view.findViewById(R.id.btnAds2Install)).setOnClickListener(new View.OnClickListener() {		
				@Override
				public void onClick(View v) {
					MyApplication.mHelper.launchMarketForAD(adApp.getKEY_APP_DOMAIN());
				}
			});
			}
			else
			{
				((LinearLayout)view.findViewById(R.id.viewAd2)).setVisibility(View.GONE);
			}
			}
		}
		else
		{
			((LinearLayout)view.findViewById(R.id.viewAd2)).setVisibility(View.GONE);
		}
		}
		
		
			((TextView)view.findViewById(R.id.txtVersion)).setText(getActivity().getString(R.string.txt_Version)+": "+AppUtils.getVersionName(getActivity()));
			
			
	}

	/**
	 * The like view's login and like flows return through activity results, so each result is
	 * forwarded to callbackManager after the default handling.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		callbackManager.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * A tap on a row flips its switch first and then saves the switch's new state. A tap on the
	 * switch itself saves the state the switch already toggled to. Both paths therefore store the
	 * same value.
	 */
	@Override
	public void onClick(View view) {

		switch (view.getId()) {
		
		case R.id.viewDarkTheme:
			chkDarkTheme.setChecked(!chkDarkTheme.isChecked());
			mysettings.edit().putBoolean(KEY_IS_DARK_THEME, chkDarkTheme.isChecked()).commit();
			// Restarts the host activity as a new task so the screen is rebuilt after the theme
			// value is saved.
			getActivity().startActivity(Intent.makeRestartActivityTask(getActivity().getComponentName()));
			break;
		case R.id.chkDarkTheme:
			mysettings.edit().putBoolean(KEY_IS_DARK_THEME, chkDarkTheme.isChecked()).commit();
			getActivity().startActivity(Intent.makeRestartActivityTask(getActivity().getComponentName()));
			break;
			
		case R.id.viewNotify:
			// Changing notifications needs the unlocked app. Otherwise the info dialog is shown
			// and the stored value is not written.
			if(MyApplication.isUnlocked())
			{
			chkNotify.setChecked(!chkNotify.isChecked());
			mysettings.edit().putBoolean(prefNotify, chkNotify.isChecked()).commit();
			// Reads back the value just committed, so the default true here is never used.
			if(mysettings.getBoolean(prefNotify, true))
			{
				viewNotificationTone.setVisibility(View.VISIBLE);
			}
			else
			{
				viewNotificationTone.setVisibility(View.GONE);
			}
			}
			else
			{
				MyApplication.mainActivity.showInfoDialog(getActivity());
			}
			break;
		case R.id.chkNotify:
			if(MyApplication.isUnlocked())
			{
				// The switch has already toggled on this tap, so its current state is what gets
				// saved.
				mysettings.edit().putBoolean(prefNotify, chkNotify.isChecked()).commit();
				if(mysettings.getBoolean(prefNotify, true))
				{
					viewNotificationTone.setVisibility(View.VISIBLE);
				}
				else
				{
					viewNotificationTone.setVisibility(View.GONE);
				}
			}
			else
			{
				MyApplication.mainActivity.showInfoDialog(getActivity());
			}
			break;
			
		case R.id.viewNotificationTone:
			chkNotificationTone.setChecked(!chkNotificationTone.isChecked());
			// The tone setting is not gated on unlock, unlike the notify setting above.
			mysettings.edit().putBoolean(prefPlayNotificationTone, chkNotificationTone.isChecked()).commit();
			break;
		case R.id.chkNotificationTone:
			mysettings.edit().putBoolean(prefPlayNotificationTone, chkNotificationTone.isChecked()).commit();
			break;
		case R.id.viewConfirmOnDelete:
			chkConfirmOnDelete.setChecked(!chkConfirmOnDelete.isChecked());
			mysettings.edit().putBoolean(KEY_IS_CONFIRM_ON_DELETE, chkConfirmOnDelete.isChecked()).commit();
			break;
		case R.id.chkConfirmOnDelete:
			mysettings.edit().putBoolean(KEY_IS_CONFIRM_ON_DELETE, chkConfirmOnDelete.isChecked()).commit();
			break;
		
		case R.id.viewSnoozeOptions:
			// Opens the snooze dialog, which saves its own values when Done is tapped.
			DialogFragment snoozeOptionDialog=new SnoozeOptionsFragment();		
			snoozeOptionDialog.show(getFragmentManager(), "dfaffd");
			break;
			
		case R.id.viewTipUs:
			MyApplication.mainActivity.showInfoDialog(getActivity());
			break;
			
		case R.id.viewAd1:
			// The size check keeps get from throwing when fewer apps were returned than slots.
			if(promotedApps.size()>0)
			{MyApplication.mHelper.launchMarketForAD(promotedApps.get(0).getKEY_APP_DOMAIN());}
			break;
			
		case R.id.viewAd2:
			if(promotedApps.size()>1)
			{MyApplication.mHelper.launchMarketForAD(promotedApps.get(1).getKEY_APP_DOMAIN());}
			break;
			
		case R.id.viewSuggestions:
			MarketingHelper.sendSuggestion();
			break;
			
		case R.id.viewRate:
			MarketingHelper.launchMarket();
			// Records the rate tap in MyApplication's preferences under its own literal key, not
			// one of the constants above.
			MyApplication.mysettings.edit().putBoolean("isRateclicked", true).commit();
			break;
		
		case R.id.viewShare:
			//For Popup select
			Intent sharingIntent = new Intent(Intent.ACTION_SEND);
			sharingIntent.setType("text/plain");
			sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
			// The shared text is the store listing address followed by this app's package name.
			// The chooser lets the user pick which app receives it.
			sharingIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id="+MyApplication.mContext.getPackageName());
			startActivity(Intent.createChooser(sharingIntent, getString(R.string.txt_Sharevia)));
			
			
			break;
		case R.id.viewMoreApps:
			MarketingHelper.launchMarketForMoreApps();
			break;
		default: break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment returns the view and the framework attaches
		// it.
		parentView= inflater.inflate(R.layout.setting_layout, container, false);
		// Must precede initializeControls, which reads every switch state from these preferences.
		mysettings=PreferenceManager.getDefaultSharedPreferences(getActivity());
		initializeControls(parentView);
		return parentView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, using the same market URL plus package name as the like view and
		// PLUS_ONE_REQUEST_CODE as the request code.
		mPlusOneButton.initialize(getString(R.string.txt_market_url)+getActivity().getPackageName(), PLUS_ONE_REQUEST_CODE);

	}
	
	
}
