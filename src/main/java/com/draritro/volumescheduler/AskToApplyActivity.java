/*
 * Asks the user whether to apply a stored schedule. onCreate loads the ScheduleRecord named by the
 * "recordid" extra, fits six seek bars to their streams' volume ranges and preselects them and one
 * of three ringer check boxes from the record. onClick toggles between the volume panel and the
 * main panel, or applies the chosen settings. Applying writes the volumes and ringer mode to
 * AudioManager, may set the ringtone and notification sound, adds an applied-history row and saves
 * the active schedule id. onClick can also broadcast a snooze choice to ServiceCallReceiver. Each
 * path that finishes the activity also cancels the notification whose id is the schedule id.
 */
package com.draritro.volumescheduler;

import app.data.ScheduleRecord;

import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.draritro.volumescheduler.Data.AppContentProvider;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;

import app.util.AppUtils;

public class AskToApplyActivity extends AppCompatActivity implements View.OnClickListener {
    public ImageView appIconView = null;
    public SeekBar alarmSeekBar = null;
    public SeekBar notificationSeekBar = null;
    public SeekBar musicSeekBar = null;
    public SeekBar ringSeekBar = null;
    public SeekBar systemSeekBar = null;
    public SeekBar voiceCallSeekBar = null;
    public CheckBox normalModeBox = null;
    public CheckBox vibrateModeBox = null;
    public CheckBox silentModeBox = null;
    public AudioManager audioManager = null;
    /**
     * Set only in onCreate, and only when the launching intent has extras; the apply, cancel and
     * snooze paths in onClick read it.
     */
    public ScheduleRecord schedule;
    public ScrollView optionsScroll;
    public LinearLayout mainPanel;
    public LinearLayout volumePanel;
    public LinearLayout ringerPanel;
    /**
     * The "recordid" extra, or 0 when absent; it is the base each snooze option adds its offset
     * to.
     */
    public int recordId = 0;
    public TextView scheduleNameText;
    /**
     * The six snooze labels show minute counts read from preferences in onCreate.
     */
    public TextView snooze1Text = null;
    public TextView snooze2Text = null;
    public TextView snooze3Text = null;
    public TextView snooze4Text = null;
    public TextView snooze5Text = null;
    public TextView snooze6Text = null;

    /**
     * Makes the bar's range match the stream's volume scale, so a bar's progress can be passed
     * straight to setStreamVolume.
     */
    public final void setMaxVolume(SeekBar seekBar, int streamType) {
        seekBar.setMax(audioManager.getStreamMaxVolume(streamType));
    }

    @Override
    public void onClick(View v) {
        // The snooze intent is built on every click, but only the snooze branches send it.
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        Intent snoozeIntent = new Intent(getApplicationContext(), ServiceCallReceiver.class);
        snoozeIntent.setAction("action_snooze_with_minutes");
        int id = v.getId();
        // Checking one mode box unchecks the other two, so at most one stays checked. Unchecking a
        // box changes nothing else, which can leave none checked.
        if (id == R.id.vibrateMode) {
            if (vibrateModeBox.isChecked()) {
                normalModeBox.setChecked(false);
                silentModeBox.setChecked(false);
                // Vibrate and silent drop the ring bar to 0. Normal asks for 30, which setProgress
                // clamps to the bar's max (for example 7 on a stream whose max is 7).
                ringSeekBar.setProgress(0);
            }
        } else if (id == R.id.normalMode) {
            if (normalModeBox.isChecked()) {
                vibrateModeBox.setChecked(false);
                silentModeBox.setChecked(false);
                ringSeekBar.setProgress(30);
            }
        } else if (id == R.id.silentMode) {
            if (silentModeBox.isChecked()) {
                normalModeBox.setChecked(false);
                vibrateModeBox.setChecked(false);
                ringSeekBar.setProgress(0);
            }
        } else if (id == R.id.volumePanelButton) {
            optionsScroll.setVisibility(View.VISIBLE);
            volumePanel.setVisibility(View.VISIBLE);
            mainPanel.setVisibility(View.GONE);
            ringerPanel.setVisibility(View.GONE);
        } else if (id == R.id.rightPanelButton) {
            optionsScroll.setVisibility(View.GONE);
            volumePanel.setVisibility(View.GONE);
            mainPanel.setVisibility(View.VISIBLE);
            ringerPanel.setVisibility(View.VISIBLE);
        } else if (id == R.id.leftButton) {
            // Each bar's progress becomes its stream's volume; flag 0 asks for no volume UI or
            // sound.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, musicSeekBar.getProgress(), 0);
            audioManager.setStreamVolume(AudioManager.STREAM_ALARM, alarmSeekBar.getProgress(), 0);
            audioManager.setStreamVolume(AudioManager.STREAM_RING, ringSeekBar.getProgress(), 0);
            audioManager.setStreamVolume(AudioManager.STREAM_NOTIFICATION, notificationSeekBar.getProgress(), 0);
            audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, voiceCallSeekBar.getProgress(), 0);
            audioManager.setStreamVolume(AudioManager.STREAM_SYSTEM, systemSeekBar.getProgress(), 0);
            // The ringer mode is set after the volumes, so the checked box has the last word. With
            // no box checked, the current ringer mode is left unchanged.
            if (normalModeBox.isChecked()) {
                audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
            } else if (silentModeBox.isChecked()) {
                audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
            } else if (vibrateModeBox.isChecked()) {
                audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
            }
            if (!this.schedule.ringtoneUri.isEmpty()) {
                String ringtoneUri = this.schedule.ringtoneUri;
                String error = "";
                String resultPath = ringtoneUri;
                Uri uri = Uri.parse(ringtoneUri);
                if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
                    try {
                        resultPath = notificationActionService.getPathFromUri(uri, getContentResolver());
                    } catch (Exception e) {
                        error = e.getMessage();
                        // A failed lookup shows a long toast and leaves error non-empty, which
                        // skips setting the ringtone.
                        Toast.makeText(getApplicationContext(), getString(R.string.appmediaerror), Toast.LENGTH_LONG).show();
                    }
                } else {
                    resultPath = ringtoneUri;
                }
                if (error.isEmpty() && new File(resultPath).exists()) {
                    notificationActionService.setRingtoneFromProfile(RingtoneManager.TYPE_RINGTONE, getApplicationContext(), this.schedule);
                }
            }
            // Same resolve-and-check steps as the ringtone above, applied to the notification
            // sound with TYPE_NOTIFICATION.
            if (!this.schedule.notificationSoundUri.isEmpty()) {
                String soundUri = this.schedule.notificationSoundUri;
                String error = "";
                String resultPath = soundUri;
                Uri uri = Uri.parse(soundUri);
                if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
                    try {
                        resultPath = notificationActionService.getPathFromUri(uri, getContentResolver());
                    } catch (Exception e) {
                        error = e.getMessage();
                        Toast.makeText(getApplicationContext(), getString(R.string.appmediaerror), Toast.LENGTH_LONG).show();
                    }
                } else {
                    resultPath = soundUri;
                }
                if (error.isEmpty() && new File(resultPath).exists()) {
                    notificationActionService.setRingtoneFromProfile(RingtoneManager.TYPE_NOTIFICATION, getApplicationContext(), this.schedule);
                }
            }
            // Records which schedule was applied and when, in milliseconds since the epoch,
            // through the app's content provider.
            ContentValues applied = new ContentValues();
            applied.put("schedulename", this.schedule.name);
            applied.put("scheduleid", this.schedule.id);
            applied.put("applieddatetime", System.currentTimeMillis());
            getContentResolver().insert(AppContentProvider.APPLIED_HISTORY_URI, applied);
            // commit() writes the preference synchronously, so the active schedule id is stored
            // before the activity finishes.
            MyApplication.prefs.edit().putInt("activescheduleid", this.schedule.id).commit();
            // The notification id is the schedule id, so applying clears the prompt that launched
            // this screen.
            notificationManager.cancel(schedule.id);
            finish();
        } else if (id == R.id.cancelButton || id == R.id.dismissButton) {
            finish();
            notificationManager.cancel(schedule.id);
        } else if (id == R.id.snooze1Text) {
            // Each snooze option adds its own offset (110000 to 160000) to recordId, so the
            // choices carry distinct ids; for example, recordId 42 with option 3 sends 130042.
            // "snoozed_selected" carries the option number 1 to 6, not the minutes.
            snoozeIntent.putExtra("recordid", recordId + 110000);
            snoozeIntent.putExtra("snoozed_selected", 1);
            sendBroadcast(snoozeIntent);
            notificationManager.cancel(schedule.id);
            finish();
        } else if (id == R.id.snooze2Text) {
            snoozeIntent.putExtra("recordid", recordId + 120000);
            snoozeIntent.putExtra("snoozed_selected", 2);
            sendBroadcast(snoozeIntent);
            notificationManager.cancel(schedule.id);
            finish();
        } else if (id == R.id.snooze3Text) {
            snoozeIntent.putExtra("recordid", recordId + 130000);
            snoozeIntent.putExtra("snoozed_selected", 3);
            sendBroadcast(snoozeIntent);
            notificationManager.cancel(schedule.id);
            finish();
        } else if (id == R.id.snooze4Text) {
            snoozeIntent.putExtra("recordid", recordId + 140000);
            snoozeIntent.putExtra("snoozed_selected", 4);
            sendBroadcast(snoozeIntent);
            notificationManager.cancel(schedule.id);
            finish();
        } else if (id == R.id.snooze5Text) {
            snoozeIntent.putExtra("recordid", recordId + 150000);
            snoozeIntent.putExtra("snoozed_selected", 5);
            sendBroadcast(snoozeIntent);
            notificationManager.cancel(schedule.id);
            finish();
        } else if (id == R.id.snooze6Text) {
            snoozeIntent.putExtra("recordid", recordId + 160000);
            snoozeIntent.putExtra("snoozed_selected", 6);
            sendBroadcast(snoozeIntent);
            notificationManager.cancel(schedule.id);
            finish();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_intent);

        // audioManager must be assigned before the setMaxVolume calls below, which read from it.
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        this.appIconView = findViewById(R.id.scheduleIcon);

        this.vibrateModeBox = findViewById(R.id.vibrateMode);
        this.vibrateModeBox.setOnClickListener(this);
        this.normalModeBox = findViewById(R.id.normalMode);
        this.normalModeBox.setOnClickListener(this);
        this.silentModeBox = findViewById(R.id.silentMode);
        this.silentModeBox.setOnClickListener(this);

        this.optionsScroll = findViewById(R.id.hideableButton);
        this.mainPanel = findViewById(R.id.rightPanel);
        this.volumePanel = findViewById(R.id.pannelLeftDetails);
        this.ringerPanel = findViewById(R.id.pannelRightDetails);

        this.scheduleNameText = findViewById(R.id.scheduleName);
        this.musicSeekBar = findViewById(R.id.musicVolumeBar);
        this.ringSeekBar = findViewById(R.id.ringVolume);
        this.alarmSeekBar = findViewById(R.id.alarmVolume);
        this.systemSeekBar = findViewById(R.id.systemVolume);
        this.voiceCallSeekBar = findViewById(R.id.voiceCallsBar);
        this.notificationSeekBar = findViewById(R.id.notificationBar);

        // Ranges are set before the schedule's values are loaded, so each progress is clamped to
        // its stream's real maximum.
        this.setMaxVolume(alarmSeekBar, AudioManager.STREAM_ALARM);
        this.setMaxVolume(musicSeekBar, AudioManager.STREAM_MUSIC);
        this.setMaxVolume(ringSeekBar, AudioManager.STREAM_RING);
        this.setMaxVolume(systemSeekBar, AudioManager.STREAM_SYSTEM);
        this.setMaxVolume(voiceCallSeekBar, AudioManager.STREAM_VOICE_CALL);
        this.setMaxVolume(notificationSeekBar, AudioManager.STREAM_NOTIFICATION);

        // Without extras, schedule stays null and the bars and boxes keep their layout defaults.
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            // The same extra is used both as the lookup id and as the snooze base, defaulting to
            // 0.
            int scheduleId = this.recordId = bundle.getInt("recordid", 0);
            this.schedule = ScheduleRecord.getById(scheduleId);
            this.appIconView.setImageResource(AppUtils.getIconResource(schedule.bigIcon));
            this.scheduleNameText.setText(schedule.name);
            this.alarmSeekBar.setProgress(schedule.alarmVolume);
            this.musicSeekBar.setProgress(schedule.mediaVolume);
            this.ringSeekBar.setProgress(schedule.phoneVolume);
            this.systemSeekBar.setProgress(schedule.systemVolume);
            this.voiceCallSeekBar.setProgress(schedule.voiceCallVolume);
            this.notificationSeekBar.setProgress(schedule.notificationVolume);

            // ringerMode 1 checks normal, 2 checks silent and 3 checks vibrate. Any other value
            // leaves all three unchecked, so applying will not change the ringer mode.
            if (this.schedule.ringerMode == 1) {
                this.normalModeBox.setChecked(true);
            } else if (this.schedule.ringerMode == 2) {
                this.silentModeBox.setChecked(true);
            } else if (this.schedule.ringerMode == 3) {
                this.vibrateModeBox.setChecked(true);
            }
        }

        (findViewById(R.id.leftButton)).setOnClickListener(this);
        (findViewById(R.id.cancelButton)).setOnClickListener(this);
        final Button rightPanelButton = findViewById(R.id.rightPanelButton);
        (rightPanelButton).setOnClickListener(this);
        (findViewById(R.id.dismissButton)).setOnClickListener(this);
        final Button volumePanelButton = findViewById(R.id.volumePanelButton);
        (volumePanelButton).setOnClickListener(this);
        this.snooze1Text = findViewById(R.id.snooze1Text);
        this.snooze2Text = findViewById(R.id.snooze2Text);
        this.snooze3Text = findViewById(R.id.snooze3Text);
        this.snooze4Text = findViewById(R.id.snooze4Text);
        this.snooze5Text = findViewById(R.id.snooze5Text);
        this.snooze6Text = findViewById(R.id.snooze6Text);
        this.snooze1Text.setOnClickListener(this);
        this.snooze2Text.setOnClickListener(this);
        this.snooze3Text.setOnClickListener(this);
        this.snooze4Text.setOnClickListener(this);
        this.snooze5Text.setOnClickListener(this);
        this.snooze6Text.setOnClickListener(this);
        // The labels show the configured minutes, with defaults of 5, 10, 15, 30, 60 and 90. The
        // snooze broadcast itself sends only the option number.
        this.snooze1Text.setText("" + MyApplication.prefs.getInt("snooze1minutes", 5));
        this.snooze2Text.setText("" + MyApplication.prefs.getInt("snooze2minutes", 10));
        this.snooze3Text.setText("" + MyApplication.prefs.getInt("snooze3minutes", 15));
        this.snooze4Text.setText("" + MyApplication.prefs.getInt("snooze4minutes", 30));
        this.snooze5Text.setText("" + MyApplication.prefs.getInt("snooze5minutes", 60));
        this.snooze6Text.setText("" + MyApplication.prefs.getInt("snooze6minutes", 90));
    }

}
