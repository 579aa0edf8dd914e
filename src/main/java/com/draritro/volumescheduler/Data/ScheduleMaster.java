/*
 * Holds one schedule's time, volume levels, brightness, sounds, icons, repeat settings and day
 * list, and moves it to and from the app's content provider. addSchedule turns an instance into
 * ContentValues and then either inserts a row, storing the new row id back on the object, or
 * updates the row named by its ID. getAllSchedules, getScheduleById and getScheduleByName read
 * rows back into fresh instances using the same column names. deleteScheduleById removes a row and
 * then its history, and updateSchedule writes caller-chosen column values to one row. All provider
 * access goes through the application-wide context held by MyApplication.
 */
package com.draritro.volumescheduler.Data;

import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.draritro.volumescheduler.MyApplication;
import com.draritro.volumescheduler.R;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Instances are plain mutable holders with no link to the database; a change to one is stored only
 * when it is passed to addSchedule.
 */
public class ScheduleMaster {

	/**
	 * Day indexes into repeatingDays, used with getRepeatingDay and setRepeatingDay; they follow
	 * the order of entries in the days string, so index 0 is the first "~" entry.
	 */
	static public final int SUNDAY = 0;
	static public final int MONDAY = 1;
	static public final int TUESDAY = 2;
	static public final int WEDNESDAY = 3;
	static public final int THURSDAY = 4;
	static public final int FRDIAY = 5;
	static public final int SATURDAY = 6;
	/**
	 * _days keeps the raw "~"-separated day string exactly as read from or written to the "days"
	 * column; it is the only form of the day selection that addSchedule writes.
	 */
	String _days, _uriRingtone, _uriNotificationSound;
	int _bigicon, _smallicon;
	long _createdDate;
	/**
	 * Flags such as _asktoapply, _isEnabled and _vibrateOnApplying are held as ints rather than
	 * booleans and written unchanged, while the readers parse three of them back from their string
	 * form.
	 */
	int _id, _minutes, _asktoapply, _isEnabled, _vibrateOnApplying,
			_systemvolume, _alarmvolume, _mediavolume, _notificationvolume,
			_phonevolume, _incallvolume, _brightness, _donotbright, _hours,
			_dayofmonth, _monthofyear, _yearofschedule, _repeattype,
			_repeattilltype, _repeatoccurance, _repeatoccurancecounter;
	long _repeattilldate;
	String _description;
	String _name;
	/**
	 * Seven-slot array derived from _days by setDays; setRepeatingDay changes only this array, so
	 * a change made that way alone does not reach addSchedule, which writes getDays().
	 */
	private boolean[] repeatingDays = new boolean[7];

	/**
	 * Gives a new schedule fixed defaults: creation time and repeat-until time both set to the
	 * current time in milliseconds, hours 11 and minutes 12, enabled, ask-to-apply on, and the
	 * same big icon resource for both icons. The three readers overwrite every one of these fields
	 * from the row, so the defaults matter only for schedules built in code.
	 */
	public ScheduleMaster() {
		long nowTime = System.currentTimeMillis();
		Calendar.getInstance().setTimeInMillis(nowTime);
		set_repeatoccurance(0);
		set_repeattilldate(nowTime);
		set_repeattilltype(1);
		set_repeattype(1);
		set_createdDate(nowTime);
		set_dayofmonth(5);
		set_monthofyear(2);
		set_yearofschedule(1);
		setBigIcon(AppUtils.iconId(R.drawable.icon_11_big));
		setSmallIcon(AppUtils.iconId(R.drawable.icon_11_big));
		setAskToApply(1);
		setDoBright(0);
		setHours(11);
		setisEnabled(1);
		setMinutes(12);
		set_repeatoccurancecounter(0);
	}

	static public ScheduleMaster addSchedule(ScheduleMaster scheduleMaster,
			String toDo) {
		// Every field except _id and repeatingDays goes into the values under the same column
		// names the three readers use, so renaming a key here needs the same change in
		// getAllSchedules, getScheduleById and getScheduleByName.
		ContentValues values = new ContentValues();
		values.put("minutes", scheduleMaster.getMinutes());
		values.put("asktoapply", scheduleMaster.getAskToApply());
		values.put("isenabled", scheduleMaster.getisEnabled());
		values.put("vibrateonapply",
				scheduleMaster.getVibrateOnApplying());
		values.put("description", scheduleMaster.getDescription());
		values.put("alarmvolume", scheduleMaster.getAlarmvolume());
		values.put("mediavolume", scheduleMaster.getMediavolume());
		values.put("systemvolume", scheduleMaster.getSystemvolume());
		values.put("name", scheduleMaster.getName());
		values.put("notificationsounduri",
				scheduleMaster.getUriNotificationSound());
		values.put("ringtoneuri", scheduleMaster.getUriRingtone());
		values.put("phonevolume", scheduleMaster.getPhonevolume());
		values.put("brightness", scheduleMaster.getBrightness());
		values.put("days", scheduleMaster.getDays());
		values.put("donotbrightness", scheduleMaster.getDoBright());
		values.put("hours", scheduleMaster.getHours());
		values.put("notificationvolume",
				scheduleMaster.getNotificationvolume());
		values.put("voicecallvolume", scheduleMaster.getInCallvolume());
		values.put("createddatetime", scheduleMaster.get_createdDate());
		values.put("dayofmonth", scheduleMaster.get_dayofmonth());
		values.put("monthofyear", scheduleMaster.get_monthofyear());
		values.put("yearscheduled", scheduleMaster.get_yearofschedule());
		values.put("repeattilloccurance",
				scheduleMaster.get_repeatoccurance());
		values.put("repeattilltype", scheduleMaster.get_repeattilltype());
		values.put("repeat_tilldate", scheduleMaster.get_repeattilldate());
		values.put("repeattype", scheduleMaster.get_repeattype());
		values.put("repeatoccurancecounter",
				scheduleMaster.get_repeatoccurancecounter());
		values.put("bigicon", scheduleMaster.getBigIcon());
		values.put("smallicon", scheduleMaster.getSmallIcon());

		// For an ID of 7 the update targets CONTENT_URI followed by "/7"; because _id is not among
		// the values, an update never changes the row's id.
		if (toDo.equalsIgnoreCase("update")) {
			Uri uri = Uri.parse(AppContentProvider.CONTENT_URI + "/"
					+ scheduleMaster.getID());
			MyApplication.appContext.getContentResolver().update(uri, values,
					null, null);
		} else {
			// insert returns the new row's URI and parseId reads its trailing number, so a
			// returned URI ending in "/12" sets the ID to 12; the long id is narrowed to int.
			long id = ContentUris
					.parseId(MyApplication.appContext.getContentResolver()
							.insert(AppContentProvider.CONTENT_URI, values));
			scheduleMaster.setID((int) id);
		}
		// The same object is returned, now carrying its row ID after an insert, so a caller can
		// later pass it back with "update".
		return scheduleMaster;
	}

	/**
	 * Deletes the schedule row through a selection on _id built from the int, then removes its
	 * history entries through HistoryMaster; the history call runs even if no schedule row
	 * matched.
	 */
	public static void deleteScheduleById(int id) {
		MyApplication.appContext.getContentResolver().delete(
				AppContentProvider.CONTENT_URI, "_id=" + id, null);
		HistoryMaster.deleteHistoryByScheduleId(id);
	}

	/**
	 * Reads every row returned for CONTENT_URI into a new ScheduleMaster, in the order the
	 * provider returns them; when moveToFirst finds no row the list comes back empty.
	 */
	public static List<ScheduleMaster> getAllSchedules() {
		List<ScheduleMaster> schedules = new ArrayList<ScheduleMaster>();
		Uri uri = AppContentProvider.CONTENT_URI;
		Cursor cursor = MyApplication.appContext.getContentResolver().query(uri,
				DatabaseHandler.SCHEDULE_CLS, null, null, null);
		if (cursor.moveToFirst()) {
			do {
				// Each row starts from the constructor defaults, which the column reads below
				// replace one by one.
				ScheduleMaster scheduleMaster = new ScheduleMaster();
				scheduleMaster
						.setID(cursor.getInt(cursor.getColumnIndex("_id")));
				scheduleMaster.setName(cursor.getString(cursor
						.getColumnIndex("name")));
				scheduleMaster.setDescription(cursor.getString(cursor
						.getColumnIndex("description")));
				// asktoapply, isenabled and vibrateonapply are read as strings and parsed with
				// Integer.valueOf, so a null or non-numeric value in any of those columns throws
				// NumberFormatException and ends the whole read.
				scheduleMaster.setAskToApply(Integer.valueOf(cursor
						.getString(cursor.getColumnIndex("asktoapply"))));
				scheduleMaster.setMinutes(cursor.getInt(cursor
						.getColumnIndex("minutes")));
				scheduleMaster.setisEnabled(Integer.valueOf(cursor
						.getString(cursor.getColumnIndex("isenabled"))));
				scheduleMaster
						.setVibrateOnApplying(Integer.valueOf(cursor.getString(cursor
								.getColumnIndex("vibrateonapply"))));
				scheduleMaster.setAlarmvolume(cursor.getInt(cursor
						.getColumnIndex("alarmvolume")));
				scheduleMaster.setBrightness(cursor.getInt(cursor
						.getColumnIndex("brightness")));
				// setDays also fills repeatingDays, so the day flags are ready through
				// getRepeatingDay as soon as the row is loaded.
				scheduleMaster.setDays(cursor.getString(cursor
						.getColumnIndex("days")));
				scheduleMaster.setDoBright(cursor.getInt(cursor
						.getColumnIndex("donotbrightness")));
				scheduleMaster.setHours(cursor.getInt(cursor
						.getColumnIndex("hours")));
				scheduleMaster
						.setInCallvolume(cursor.getInt(cursor
								.getColumnIndex("voicecallvolume")));
				scheduleMaster.setMediavolume(cursor.getInt(cursor
						.getColumnIndex("mediavolume")));
				scheduleMaster
						.setNotificationvolume(cursor.getInt(cursor
								.getColumnIndex("notificationvolume")));
				scheduleMaster.setPhonevolume(cursor.getInt(cursor
						.getColumnIndex("phonevolume")));
				scheduleMaster.setSystemvolume(cursor.getInt(cursor
						.getColumnIndex("systemvolume")));
				scheduleMaster.setBigIcon(cursor.getInt(cursor
						.getColumnIndex("bigicon")));
				scheduleMaster.setSmallIcon(cursor.getInt(cursor
						.getColumnIndex("smallicon")));

				scheduleMaster.setUriNotificationSound(cursor.getString(cursor
						.getColumnIndex("notificationsounduri")));
				scheduleMaster.setUriRingtone(cursor.getString(cursor
						.getColumnIndex("ringtoneuri")));
				scheduleMaster.set_createdDate(cursor.getLong(cursor
						.getColumnIndex("createddatetime")));
				scheduleMaster.set_dayofmonth(cursor.getInt(cursor
						.getColumnIndex("dayofmonth")));
				scheduleMaster.set_monthofyear(cursor.getInt(cursor
						.getColumnIndex("monthofyear")));
				scheduleMaster.set_yearofschedule(cursor.getInt(cursor
						.getColumnIndex("yearscheduled")));
				scheduleMaster.set_repeattilldate(cursor.getLong(cursor
						.getColumnIndex("repeat_tilldate")));
				scheduleMaster.set_repeatoccurance(cursor.getInt(cursor
						.getColumnIndex("repeattilloccurance")));
				scheduleMaster.set_repeattilltype(cursor.getInt(cursor
						.getColumnIndex("repeattilltype")));
				scheduleMaster.set_repeattype(cursor.getInt(cursor
						.getColumnIndex("repeattype")));
				scheduleMaster.set_repeatoccurancecounter(cursor.getInt(cursor
						.getColumnIndex("repeatoccurancecounter")));
				// Adding schedule master to list
				schedules.add(scheduleMaster);
			} while (cursor.moveToNext());
		}
		// The cursor is closed once the loop ends; the returned list holds only copied values, not
		// cursor data.
		cursor.close();
		// return schedule master list
		return schedules;
	}

	/**
	 * Queries the single-row URI CONTENT_URI plus "/" plus id and returns null when the cursor is
	 * null or has no rows; otherwise the first row fills a new instance using the same column
	 * mapping as getAllSchedules.
	 */
	public static ScheduleMaster getScheduleById(int id) {
		ScheduleMaster scheduleMaster = null;
		String[] projection = DatabaseHandler.SCHEDULE_CLS;
		String selection = null;
		String[] selectionArgs = null;
		String sortOrder = null;
		Uri uri = Uri.parse(AppContentProvider.CONTENT_URI + "/" + id);
		Cursor cursor = MyApplication.appContext.getContentResolver().query(uri,
				projection, selection, selectionArgs, sortOrder);

		if (null != cursor && cursor.getCount() > 0) {
			cursor.moveToFirst();
			scheduleMaster = new ScheduleMaster();
			scheduleMaster
					.setID(cursor.getInt(cursor.getColumnIndex("_id")));
			scheduleMaster.setName(cursor.getString(cursor
					.getColumnIndex("name")));
			scheduleMaster.setDescription(cursor.getString(cursor
					.getColumnIndex("description")));
			// Same string-then-Integer.valueOf parsing as in getAllSchedules, with the same
			// NumberFormatException on a null or non-numeric column.
			scheduleMaster.setAskToApply(Integer.valueOf(cursor.getString(cursor
					.getColumnIndex("asktoapply"))));
			scheduleMaster.setMinutes((cursor.getInt(cursor
					.getColumnIndex("minutes"))));
			scheduleMaster.setisEnabled(Integer.valueOf(cursor
					.getString(cursor.getColumnIndex("isenabled"))));
			scheduleMaster
					.setVibrateOnApplying(Integer.valueOf(cursor.getString(cursor
							.getColumnIndex("vibrateonapply"))));
			scheduleMaster
					.setAlarmvolume(cursor.getInt(cursor.getColumnIndex("alarmvolume")));
			scheduleMaster
					.setBrightness(cursor.getInt(cursor.getColumnIndex("brightness")));
			scheduleMaster.setDays(cursor.getString(cursor
					.getColumnIndex("days")));
			scheduleMaster
					.setDoBright(cursor.getInt(cursor.getColumnIndex("donotbrightness")));
			scheduleMaster.setHours(cursor
					.getInt(cursor.getColumnIndex("hours")));
			scheduleMaster
					.setInCallvolume(cursor.getInt(cursor.getColumnIndex("voicecallvolume")));
			scheduleMaster
					.setMediavolume((cursor.getInt(cursor.getColumnIndex("mediavolume"))));
			scheduleMaster
					.setNotificationvolume(cursor.getInt(cursor
							.getColumnIndex("notificationvolume")));
			scheduleMaster
					.setPhonevolume(cursor.getInt(cursor.getColumnIndex("phonevolume")));
			scheduleMaster.setSystemvolume(cursor
					.getInt(cursor.getColumnIndex("systemvolume")));
			scheduleMaster.setBigIcon(cursor
					.getInt(cursor.getColumnIndex("bigicon")));
			scheduleMaster.setSmallIcon(cursor
					.getInt(cursor.getColumnIndex("smallicon")));
			scheduleMaster
					.setUriNotificationSound(cursor.getString(cursor
							.getColumnIndex("notificationsounduri")));
			scheduleMaster.setUriRingtone(cursor.getString(cursor
					.getColumnIndex("ringtoneuri")));
			scheduleMaster.set_createdDate(cursor.getLong(cursor
					.getColumnIndex("createddatetime")));
			scheduleMaster.set_dayofmonth(cursor.getInt(cursor
					.getColumnIndex("dayofmonth")));
			scheduleMaster
					.set_monthofyear((cursor.getInt(cursor.getColumnIndex("monthofyear"))));
			scheduleMaster
					.set_yearofschedule((cursor.getInt(cursor.getColumnIndex("yearscheduled"))));
			scheduleMaster
					.set_repeattilldate((cursor.getLong(cursor.getColumnIndex("repeat_tilldate"))));
			scheduleMaster
					.set_repeatoccurance((cursor.getInt(cursor
							.getColumnIndex("repeattilloccurance"))));
			scheduleMaster.set_repeattilltype((cursor.getInt(cursor
					.getColumnIndex("repeattilltype"))));
			scheduleMaster.set_repeattype((cursor.getInt(cursor
					.getColumnIndex("repeattype"))));
			scheduleMaster.set_repeatoccurancecounter((cursor.getInt(cursor
					.getColumnIndex("repeatoccurancecounter"))));
		}
		cursor.close();
		return scheduleMaster;
	}

	/**
	 * Writes only the columns present in cv to the row for id and leaves the rest unchanged;
	 * unlike addSchedule it needs no ScheduleMaster, and no row id is returned or checked.
	 */
	public static void updateSchedule(ContentValues cv, int id) {
		Uri uri = Uri.parse(AppContentProvider.CONTENT_URI + "/" + id);
		MyApplication.appContext.getContentResolver().update(uri, cv, null, null);
	}

	public int getAlarmvolume() {
		return _alarmvolume;
	}

	public int getAskToApply() {
		return _asktoapply;
	}

	public int getBigIcon() {
		return _bigicon;
	}

	public int getBrightness() {
		return _brightness;
	}

	/**
	 * Returns the raw "~" day string; it is not rebuilt from repeatingDays, so it reflects only
	 * the last setDays call.
	 */
	public String getDays() {
		return _days;
	}

	public String getDescription() {
		return _description;
	}

	public int getDoBright() {
		return _donotbright;
	}

	public int getHours() {
		return _hours;
	}

	public int getID() {
		return _id;
	}

	public int getInCallvolume() {
		return _incallvolume;
	}

	public int getMediavolume() {
		return _mediavolume;
	}

	public int getMinutes() {
		return _minutes;
	}

	public String getName() {
		return _name;
	}

	public int getNotificationvolume() {
		return _notificationvolume;
	}

	public int getPhonevolume() {
		return _phonevolume;
	}

	/**
	 * day must be in 0 to 6, the range from SUNDAY to SATURDAY; any other value throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public boolean getRepeatingDay(int day) {
		return this.repeatingDays[day];
	}

	/**
	 * Looks up a row by name through the bound "name=?" argument, so quotes in the name need no
	 * escaping; if several rows share the name, only the first one returned is used. It reads no
	 * state of this instance, so it can be called on any instance.
	 */
	public ScheduleMaster getScheduleByName(String scheduleName) {
		String[] projection = DatabaseHandler.SCHEDULE_CLS;
		String selection = "name=?";
		String[] selectionArgs = new String[] { scheduleName };
		String sortOrder = null;

		Uri uri = AppContentProvider.CONTENT_URI;
		Cursor cursor = MyApplication.appContext.getContentResolver().query(uri,
				projection, selection, selectionArgs, sortOrder);
		// No cursor or no matching row gives null, as getScheduleById does.
		if (null == cursor || !cursor.moveToFirst()) {
			if (null != cursor) cursor.close();
			return null;
		}
		// The column mapping below matches getScheduleById and getAllSchedules; keep the three
		// readers in step when columns change.
		ScheduleMaster scheduleMaster = new ScheduleMaster();
		scheduleMaster.setID(cursor.getInt(cursor.getColumnIndex("_id")));
		scheduleMaster.setName(cursor.getString(cursor
				.getColumnIndex("name")));
		scheduleMaster.setDescription(cursor.getString(cursor
				.getColumnIndex("description")));
		// A null or non-numeric asktoapply, isenabled or vibrateonapply value throws
		// NumberFormatException here, and the cursor is then left open because the close call is
		// never reached.
		scheduleMaster.setAskToApply(Integer.valueOf(cursor.getString(cursor
				.getColumnIndex("asktoapply"))));
		scheduleMaster.setMinutes((cursor.getInt(cursor
				.getColumnIndex("minutes"))));
		scheduleMaster.setisEnabled(Integer.valueOf(cursor.getString(cursor
				.getColumnIndex("isenabled"))));
		scheduleMaster
				.setVibrateOnApplying(Integer.valueOf(cursor.getString(cursor
						.getColumnIndex("vibrateonapply"))));
		scheduleMaster.setAlarmvolume(cursor
				.getInt(cursor.getColumnIndex("alarmvolume")));
		scheduleMaster.setBrightness(cursor.getInt(cursor
				.getColumnIndex("brightness")));
		scheduleMaster.setDays(cursor.getString(cursor
				.getColumnIndex("days")));
		scheduleMaster.setDoBright(cursor.getInt(cursor
				.getColumnIndex("donotbrightness")));
		scheduleMaster.setHours(cursor
				.getInt(cursor.getColumnIndex("hours")));
		scheduleMaster.setInCallvolume(cursor.getInt(cursor
				.getColumnIndex("voicecallvolume")));
		scheduleMaster.setMediavolume((cursor.getInt(cursor
				.getColumnIndex("mediavolume"))));
		scheduleMaster.setNotificationvolume((cursor.getInt(cursor
				.getColumnIndex("notificationvolume"))));
		scheduleMaster.setPhonevolume(cursor.getInt(cursor
				.getColumnIndex("phonevolume")));
		scheduleMaster.setSystemvolume((cursor.getInt(cursor
				.getColumnIndex("systemvolume"))));
		scheduleMaster.setBigIcon(cursor
				.getInt(cursor.getColumnIndex("bigicon")));
		scheduleMaster.setSmallIcon(cursor
				.getInt(cursor.getColumnIndex("smallicon")));
		scheduleMaster.setUriNotificationSound((cursor.getString(cursor
				.getColumnIndex("notificationsounduri"))));
		scheduleMaster.setUriRingtone(cursor.getString(cursor
				.getColumnIndex("ringtoneuri")));
		scheduleMaster.set_createdDate((cursor.getLong(cursor
				.getColumnIndex("createddatetime"))));
		scheduleMaster.set_dayofmonth(cursor.getInt(cursor
				.getColumnIndex("dayofmonth")));
		scheduleMaster.set_monthofyear((cursor.getInt(cursor
				.getColumnIndex("monthofyear"))));
		scheduleMaster.set_yearofschedule((cursor.getInt(cursor
				.getColumnIndex("yearscheduled"))));
		scheduleMaster.set_repeattilldate((cursor.getLong(cursor
				.getColumnIndex("repeat_tilldate"))));
		scheduleMaster.set_repeatoccurance((cursor.getInt(cursor
				.getColumnIndex("repeattilloccurance"))));
		scheduleMaster.set_repeattilltype((cursor.getInt(cursor
				.getColumnIndex("repeattilltype"))));
		scheduleMaster.set_repeattype((cursor.getInt(cursor
				.getColumnIndex("repeattype"))));
		scheduleMaster.set_repeatoccurancecounter((cursor.getInt(cursor
				.getColumnIndex("repeatoccurancecounter"))));
		cursor.close();
		return scheduleMaster;
	}

	public int getSmallIcon() {
		return _smallicon;
	}

	public int getSystemvolume() {
		return _systemvolume;
	}

	public String getUriNotificationSound() {
		return _uriNotificationSound;
	}

	public String getUriRingtone() {
		return _uriRingtone;
	}

	public int getVibrateOnApplying() {
		return _vibrateOnApplying;
	}

	/**
	 * Milliseconds since the epoch, as taken from System.currentTimeMillis in the constructor or
	 * read from the createddatetime column.
	 */
	public long get_createdDate() {
		return _createdDate;
	}

	public int get_dayofmonth() {
		return _dayofmonth;
	}

	public int get_monthofyear() {
		return _monthofyear;
	}

	public int get_repeatoccurance() {
		return _repeatoccurance;
	}

	public int get_repeatoccurancecounter() {
		return _repeatoccurancecounter;
	}

	/**
	 * Milliseconds since the epoch in the same form as the created date; the constructor sets it
	 * to the creation time.
	 */
	public long get_repeattilldate() {
		return _repeattilldate;
	}

	public int get_repeattilltype() {
		return _repeattilltype;
	}

	public int get_repeattype() {
		return _repeattype;
	}

	public int get_yearofschedule() {
		return _yearofschedule;
	}

	public int getisEnabled() {
		return _isEnabled;
	}

	public void setAlarmvolume(int _alarmvolume) {
		this._alarmvolume = _alarmvolume;
	}

	public void setAskToApply(int _asktoapply) {
		this._asktoapply = _asktoapply;
	}

	public void setBigIcon(int _bigicon) {
		this._bigicon = _bigicon;
	}

	public void setBrightness(int _brightness) {
		this._brightness = _brightness;
	}

	/**
	 * Sets the days on which the schedule repeats. The value is a
	 * "~"-separated list of flags; each entry other than "false" marks the
	 * corresponding day as repeating.
	 * 
	 * @param _days
	 *            the "~"-separated day flags
	 */
	public void setDays(String _days) {
		this._days = _days;
		// A null value or one of two characters or fewer counts as no days, and the else branch
		// clears all seven flags.
		if (null != _days && _days.length() > 2) {
			// Example: "true~false~true" splits into three entries, marking Sunday and Tuesday as
			// repeating and Monday as not, while indexes 3 to 6 keep their earlier values. Callers
			// must pass at most seven entries, since the array has seven slots. Any entry other
			// than exactly "false", such as "False" or "1", counts as repeating.
			String dayFlags[] = _days.split("~");
			for (int pos = 0; pos < dayFlags.length; pos++) {
				if (dayFlags[pos].equals("false"))
					setRepeatingDay(pos, false);
				else
					setRepeatingDay(pos, true);
			}
		} else {
			// Fresh instances already hold all false, but a reused instance needs this branch to
			// drop days set by an earlier setDays call.
			setRepeatingDay(0, false);
			setRepeatingDay(1, false);
			setRepeatingDay(2, false);
			setRepeatingDay(3, false);
			setRepeatingDay(4, false);
			setRepeatingDay(5, false);
			setRepeatingDay(6, false);
		}
	}

	public void setDescription(String _description) {
		this._description = _description;
	}

	public void setDoBright(int _donotbright) {
		this._donotbright = _donotbright;
	}

	public void setHours(int _hours) {
		this._hours = _hours;
	}

	public void setID(int _id) {
		this._id = _id;
	}

	public void setInCallvolume(int _incallvolume) {
		this._incallvolume = _incallvolume;
	}

	public void setMediavolume(int _mediavolume) {
		this._mediavolume = _mediavolume;
	}

	public void setMinutes(int _minutes) {
		this._minutes = _minutes;
	}

	public void setName(String _name) {
		this._name = _name;
	}

	public void setNotificationvolume(int _notificationvolume) {
		this._notificationvolume = _notificationvolume;
	}

	public void setPhonevolume(int _phonevolume) {
		this._phonevolume = _phonevolume;
	}

	/**
	 * index follows the same 0 to 6 day order; this changes only the array and does not rebuild
	 * _days.
	 */
	public void setRepeatingDay(int index, boolean repeating) {
		this.repeatingDays[index] = repeating;
	}

	public void setSmallIcon(int _smallicon) {
		this._smallicon = _smallicon;
	}

	public void setSystemvolume(int _systemvolume) {
		this._systemvolume = _systemvolume;
	}

	public void setUriNotificationSound(String _uriNotificationSound) {
		this._uriNotificationSound = _uriNotificationSound;
	}

	public void setUriRingtone(String _uriRingtone) {
		this._uriRingtone = _uriRingtone;
	}

	public void setVibrateOnApplying(int _vibrateOnApplying) {
		this._vibrateOnApplying = _vibrateOnApplying;
	}

	/**
	 * Holds milliseconds since the epoch and is written unchanged to the createddatetime column.
	 */
	public void set_createdDate(long _createdDate) {
		this._createdDate = _createdDate;
	}

	public void set_dayofmonth(int _dayofmonth) {
		this._dayofmonth = _dayofmonth;
	}

	public void set_monthofyear(int _monthofyear) {
		this._monthofyear = _monthofyear;
	}

	public void set_repeatoccurance(int _repeatoccurance) {
		this._repeatoccurance = _repeatoccurance;
	}

	public void set_repeatoccurancecounter(int _repeatoccurancecounter) {
		this._repeatoccurancecounter = _repeatoccurancecounter;
	}

	public void set_repeattilldate(long _repeattilldate) {
		this._repeattilldate = _repeattilldate;
	}

	public void set_repeattilltype(int _repeattilltype) {
		this._repeattilltype = _repeattilltype;
	}

	public void set_repeattype(int _repeattype) {
		this._repeattype = _repeattype;
	}

	public void set_yearofschedule(int _yearofschedule) {
		this._yearofschedule = _yearofschedule;
	}

	/**
	 * Held as an int flag and written to the "isenabled" column; the readers parse it back from
	 * its string form with Integer.valueOf.
	 */
	public void setisEnabled(int isenabled) {
		this._isEnabled = isenabled;
	}
}
