/*
 * Dialog that edits one stored schedule's volume levels and ringer mode, writing each change
 * immediately. onCreate sizes six seek bars to the device's stream maximums, then fills them and
 * three mode checkboxes from the ScheduleRecord named by the "recordid" extra. Checkbox clicks and
 * user drags write partial ContentValues through ScheduleRecord.update. The ring-volume bar and
 * the mode boxes are kept in step, with 1, 2 or 3 for normal, silent or vibrate written under the
 * "brightness" key. There is no save step; the cancel button only closes the dialog.
 */
package com.draritro.volumescheduler;

import app.data.ScheduleRecord;

import android.content.ContentValues;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class profileDialogActivity extends AppCompatActivity implements View.OnClickListener,
        SeekBar.OnSeekBarChangeListener {

    public TextView titleText;
    public SeekBar mediaVolumeBar, phoneVolumeBar, alarmVolumeBar, systemVolumeBar,
            voiceCallVolumeBar, notificationVolumeBar;
    public CheckBox normalModeCheckBox, silentModeCheckBox, vibrateModeCheckBox;
    /**
     * Stays 0 when the intent has no "recordid" extra; the record is then not loaded, and every
     * update is still sent with id 0.
     */
    public int recordId = 0;
    public AudioManager audioManager = null;
    /**
     * Rebuilt for each change, so it holds only the columns that change.
     */
    public ContentValues pendingValues;

    /**
     * Gives a bar the range 0 to the stream's maximum, so a stored level maps directly to a volume
     * index. It needs audioManager, which onCreate assigns before calling this.
     */
    public final void setSeekBarMax(SeekBar seekBar, int streamType) {
        seekBar.setMax(audioManager.getStreamMaxVolume(streamType));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate and setContentView, or it does not apply to
        // this window.
        if (MyApplication.prefs.getBoolean("isDarkTheme", false))
            setTheme(R.style.AppThemeDark_Dialog);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_profile_dialog);
        audioManager = (AudioManager) this.getSystemService(AUDIO_SERVICE);

        titleText = findViewById(R.id.title_text);
        mediaVolumeBar = findViewById(R.id.mediaVolumeBar);
        mediaVolumeBar.setOnSeekBarChangeListener(this);
        phoneVolumeBar = findViewById(R.id.phoneVoiceVolumeBar);
        phoneVolumeBar.setOnSeekBarChangeListener(this);
        alarmVolumeBar = findViewById(R.id.alarmVolumeBar);
        alarmVolumeBar.setOnSeekBarChangeListener(this);
        systemVolumeBar = findViewById(R.id.systemVolumeBar);
        systemVolumeBar.setOnSeekBarChangeListener(this);
        voiceCallVolumeBar = findViewById(R.id.voiceCallVolumeBar);
        voiceCallVolumeBar.setOnSeekBarChangeListener(this);
        notificationVolumeBar = findViewById(R.id.notificationVolumeBar);
        notificationVolumeBar.setOnSeekBarChangeListener(this);

        silentModeCheckBox = findViewById(R.id.silentModeCheckBox);
        silentModeCheckBox.setOnClickListener(this);
        normalModeCheckBox = findViewById(R.id.normalModeCheckBox);
        normalModeCheckBox.setOnClickListener(this);
        vibrateModeCheckBox = findViewById(R.id.vibrateModeCheckBox);
        vibrateModeCheckBox.setOnClickListener(this);

        // Ranges are set before the stored levels are applied; SeekBar clamps any level above its
        // maximum.
        setSeekBarMax(alarmVolumeBar, AudioManager.STREAM_ALARM);
        setSeekBarMax(mediaVolumeBar, AudioManager.STREAM_MUSIC);
        setSeekBarMax(phoneVolumeBar, AudioManager.STREAM_RING);
        setSeekBarMax(systemVolumeBar, AudioManager.STREAM_SYSTEM);
        setSeekBarMax(voiceCallVolumeBar, AudioManager.STREAM_VOICE_CALL);
        setSeekBarMax(notificationVolumeBar, AudioManager.STREAM_NOTIFICATION);

        Button cancelButton = findViewById(R.id.cancel_dialog);
        cancelButton.setOnClickListener(this);

        Bundle extras;
        if ((extras = getIntent().getExtras()) != null)
            recordId = extras.getInt("recordid", 0);

        // Only positive ids are looked up. An id with no record leaves the views as the layout
        // defines them.
        if (recordId > 0) {
            ScheduleRecord schedule = ScheduleRecord.getById(recordId);
            if (schedule != null) {
                titleText.setText(schedule.name + ": " + getString(R.string.app_name) + "-" +
                        getString(R.string.volume_profile));
                alarmVolumeBar.setProgress(schedule.alarmVolume);
                mediaVolumeBar.setProgress(schedule.mediaVolume);
                phoneVolumeBar.setProgress(schedule.phoneVolume);
                systemVolumeBar.setProgress(schedule.systemVolume);
                voiceCallVolumeBar.setProgress(schedule.voiceCallVolume);
                notificationVolumeBar.setProgress(schedule.notificationVolume);

                // stored ringer mode values: 1, 2, 3
                if (schedule.ringerMode == 1) {
                    normalModeCheckBox.setChecked(true);
                } else if (schedule.ringerMode == 2) {
                    silentModeCheckBox.setChecked(true);
                } else if (schedule.ringerMode == 3) {
                    vibrateModeCheckBox.setChecked(true);
                }
            }
        }
    }

    /**
     * A checked mode box acts like a radio button: it clears the other two boxes, sets ring volume
     * to 30 for normal or 0 for silent and vibrate, and stores both mode and volume. Unchecking a
     * box writes nothing, so all three can end up unchecked while the stored mode keeps its
     * earlier value. Cancel only finishes the activity.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.normalModeCheckBox:
                if (normalModeCheckBox.isChecked()) {
                    silentModeCheckBox.setChecked(false);
                    vibrateModeCheckBox.setChecked(false);
                    // Changes made with setProgress reach onProgressChanged with fromUser false,
                    // so they cause no second write. The bar clamps 30 to its maximum, but the
                    // stored phonevolume is still 30.
                    phoneVolumeBar.setProgress(30);
                    pendingValues = new ContentValues();
                    pendingValues.clear();
                    pendingValues.put("brightness", 1);
                    pendingValues.put("phonevolume", 30);
                    ScheduleRecord.update(pendingValues, recordId);
                }
                break;
            case R.id.silentModeCheckBox:
                if (silentModeCheckBox.isChecked()) {
                    normalModeCheckBox.setChecked(false);
                    vibrateModeCheckBox.setChecked(false);
                    pendingValues = new ContentValues();
                    pendingValues.clear();
                    pendingValues.put("brightness", 2);
                    pendingValues.put("phonevolume", 0);
                    phoneVolumeBar.setProgress(0);
                    ScheduleRecord.update(pendingValues, recordId);
                }
                break;
            case R.id.vibrateModeCheckBox:
                if (vibrateModeCheckBox.isChecked()) {
                    normalModeCheckBox.setChecked(false);
                    silentModeCheckBox.setChecked(false);
                    pendingValues = new ContentValues();
                    pendingValues.clear();
                    pendingValues.put("brightness", 3);
                    pendingValues.put("phonevolume", 0);
                    phoneVolumeBar.setProgress(0);
                    ScheduleRecord.update(pendingValues, recordId);
                }
                break;
            case R.id.cancel_dialog:
                finish();
                break;
            default:
                break;

        }
    }

    /**
     * Ignores progress changes not made by the user. For a drag, each bar maps to one column
     * holding the new level, written at the end. Example: dragging the alarm bar to 4 stores
     * alarmvolume 4 and nothing else.
     */
    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (!fromUser)
            return;
        int barId = seekBar.getId();
        pendingValues = new ContentValues();
        pendingValues.clear();

        switch (barId) {

            case R.id.alarmVolumeBar:
                pendingValues.put("alarmvolume", progress);
                break;
            case R.id.phoneVoiceVolumeBar:
                pendingValues.put("phonevolume", progress);
                // Dragging ring volume to 0 switches to vibrate unless silent or vibrate is
                // already chosen. Any value above 0 forces normal and stores brightness 1.
                if (progress == 0) {
                    if (!vibrateModeCheckBox.isChecked() && !silentModeCheckBox.isChecked()) {
                        vibrateModeCheckBox.setChecked(true);
                        normalModeCheckBox.setChecked(false);
                        pendingValues = new ContentValues();
                        pendingValues.clear();
                        pendingValues.put("brightness", 3);
                        pendingValues.put("phonevolume", progress);
                        ScheduleRecord.update(pendingValues, recordId);

                    }
                } else if (progress > 0) {
                    vibrateModeCheckBox.setChecked(false);
                    silentModeCheckBox.setChecked(false);
                    normalModeCheckBox.setChecked(true);
                    pendingValues = new ContentValues();
                    pendingValues.clear();
                    pendingValues.put("phonevolume", progress);
                    pendingValues.put("brightness", 1);
                    ScheduleRecord.update(pendingValues, recordId);
                }

                break;
            case R.id.systemVolumeBar:
                pendingValues.put("systemvolume", progress);
                break;
            case R.id.voiceCallVolumeBar:
                pendingValues.put("voicecallvolume", progress);
                break;
            case R.id.notificationVolumeBar:
                pendingValues.put("notificationvolume", progress);
                break;
            case R.id.mediaVolumeBar:
                pendingValues.put("mediavolume", progress);
                break;
        }
        // For the ring bar, this repeats the write already made in the branch above. The exception
        // is a drop to 0 while silent or vibrate is already checked, where this is the only write
        // of phonevolume 0.
        ScheduleRecord.update(pendingValues, recordId);
    }

    /**
     * Both tracking callbacks are required by the listener interface. Writes happen on every
     * progress step instead, so one drag can write many times.
     */
    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {

    }

}
