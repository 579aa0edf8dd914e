/*
 * Writes a schedule's enabled flag whenever its switch toggles: 1 when checked, 0 otherwise.
 */
package app.schedule.ui;

import android.content.ContentValues;
import android.widget.CompoundButton;

import app.data.ScheduleRecord;

/**
 * Event Handler for Enabling or disabling of a schedule from UI
 */
public final class EnableSwitchListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Fixed at construction, so a recycled row's switch needs a new listener for its new schedule.
     */
    public final int     scheduleId;
	public EnableSwitchListener(int scheduleId) {
		super();
		this.scheduleId = scheduleId;
	}


	@Override
	public final void onCheckedChanged(CompoundButton switchButton, boolean isChecked) {
		if (isChecked){
			ContentValues values = new ContentValues();
			values.put("isenabled",1);
			ScheduleRecord.update(values, scheduleId);
		}
		else{
			ContentValues values = new ContentValues();
			values.put("isenabled",0);
			ScheduleRecord.update(values, scheduleId);
		}
	}
}
