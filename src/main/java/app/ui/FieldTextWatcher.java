/*
 * Saves an edit text's content to the detail activity after every change. The field's id picks the
 * key, the text goes into the activity's shared pendingValues, and saveValues stores it.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.draritro.volumescheduler.R;
import com.draritro.volumescheduler.scheduleDetailActivity;

public final class FieldTextWatcher implements TextWatcher {
    public final scheduleDetailActivity activity;
    public final EditText field;

    public FieldTextWatcher(scheduleDetailActivity activity, EditText field) {
        this.activity = activity;
        this.field = field;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // Clearing first keeps values from other fields out of this save; typing 5 in the repeat
        // count field saves only repeattilloccurance = 5.
        activity.pendingValues.clear();
        int id = field.getId();
        if (id == R.id.titleEdit) {
            activity.pendingValues.put("name", editable.toString());
        } else if (id == R.id.repeatCountOutOf) {
            activity.pendingValues.put("repeattilloccurance", editable.toString());
        } else if (id == R.id.counterEdit) {
            activity.pendingValues.put("repeatoccurancecounter", editable.toString());
        }
        // A field with any other id reaches saveValues with an empty map.
        activity.saveValues(activity.pendingValues);
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
