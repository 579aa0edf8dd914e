/*
 * Handles the positive button of two dialogs on the schedule detail screen. Mode 0 saves the text
 * of the days label. Any other mode takes a name from an EditText, inserts a new schedule built
 * from the current time and the activity's state, and reloads the screen from that record. Unless
 * the app is unlocked, it then initializes Unity Ads with the activity as its listener.
 */
package app.ui;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;

import app.data.ScheduleRecord;
import app.util.AppUtils;
import com.draritro.volumescheduler.MyApplication;
import com.draritro.volumescheduler.R;
import com.draritro.volumescheduler.scheduleDetailActivity;
import com.unity3d.ads.UnityAds;

import java.util.Calendar;
import java.util.Random;

public final class PositiveClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final Object source;
    public final scheduleDetailActivity activity;

    public PositiveClickListener(scheduleDetailActivity activity,Object source, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.source = source;
    }

    public final void onClick(DialogInterface dialog, int which) {

        switch (this.mode) {
            case 0:
                // Here source is a ContentValues; clearing it means only the days key is saved.
                ContentValues values = (ContentValues) this.source;
                values.clear();
                values.put("days", activity.daysText.getText().toString());
                activity.saveValues(values);
                return;
            default:
                String name = ((EditText) this.source).getText().toString();
                // A name needs at least two non-space characters; a single character or blank text
                // becomes "No Name", while a longer name is kept untrimmed.
                if (name.trim().length() > 1) {
                    this.activity.nameEdit.setText(name);
                    // nextInt(3) == 2 holds about one time in three, and the rate dialog is never
                    // offered again once isRateclicked is set.
                    if (new Random().nextInt(3) == 2 && !MyApplication.prefs.getBoolean("isRateclicked", false)) {
                        AppUtils.showRateDialog(this.activity);
                    }
                } else {
                    this.activity.nameEdit.setText("No Name");
                }
                // The title is read back from nameEdit, so it matches whichever name was set
                // above.
                this.activity.collapsingToolbar.setTitle(this.activity.nameEdit.getText().toString());

                //save to db and schedule
                long now = System.currentTimeMillis();
                // Hour, minute, day, month and year are all read before the calendar is moved 30
                // days ahead below, so they describe the moment of saving.
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(now);
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int minute = calendar.get(Calendar.MINUTE);
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                int month = calendar.get(Calendar.MONTH);
                int year = calendar.get(Calendar.YEAR);
                ScheduleRecord record = new ScheduleRecord();
                record.name = this.activity.nameEdit.getText().toString();
                // Every volume starts at 0; the schedule is enabled, with repeat type 0,
                // repeat-till type 0 and ask-to-apply off.
                record.phoneVolume =0;
                record.mediaVolume = 0;
                record.alarmVolume = 0;
                record.notificationVolume = 0;
                record.systemVolume = 0;
                record.voiceCallVolume = 0;
                record.repeatType = 0;
                record.minutes = minute;
                record.hours = hour;
                record.setDays(this.activity.updateDaysText());
                // createdDateTime comes from a second clock read, so it can differ from now by a
                // few milliseconds.
                record.createdDateTime = System.currentTimeMillis();
                record.dayOfMonth = day;
                record.monthOfYear = month;
                record.yearScheduled = year;
                record.bigIcon = AppUtils.iconId(this.activity.defaultIconRes);
                record.smallIcon = AppUtils.iconId(this.activity.selectedIconRes);
                record.notificationSoundUri = this.activity.notificationSoundUri;
                record.ringtoneUri = this.activity.ringtoneUri;
                record.isEnabled =1;
                record.repeatTillType =0;
                record.askToApply =0;
                // repeat for 30 days from now
                calendar.add(Calendar.DATE,30);
                // With now at 15 January, 30 days ahead gives 14 February at the same time of day.
                record.repeatTillDate=calendar.getTimeInMillis();
                ScheduleRecord.insert(record);
                // Re-query and display the details
                this.activity.recordId = record.id;
                this.activity.loadSchedule(false);
                this.activity.iconButton.setVisibility(View.VISIBLE);
                Animation animShow;
                animShow = AnimationUtils.loadAnimation(this.activity, R.anim.fab_fling_in);
                this.activity.iconButton.startAnimation(animShow);
                if(!AppUtils.isAppUnlocked())
                {
                    // Passing the activity as the init listener means Unity Ads reports its
                    // initialization result to the activity.
                    UnityAds.initialize(this.activity.getApplicationContext(), this.activity.unityGameId, this.activity.testMode, this.activity);
                }
                return;
        }
    }

}
