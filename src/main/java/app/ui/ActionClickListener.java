package app.ui;

import android.content.Intent;
import android.os.Message;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import app.compat.AlertDialogHolder;
import app.compat.BaseDialog;
import app.compat.DrawerToggle;
import app.menu.MenuEntry;
import app.navigation.NavigationAdapter;
import app.navigation.NavigationPresenter;
import app.view.ContextualMode;
import app.widget.ExpandedMenuPresenter;

import com.draritro.volumescheduler.MainActivity;
import com.draritro.volumescheduler.MyApplication;
import com.draritro.volumescheduler.scheduleDetailActivity;
import com.google.android.material.datepicker.j_2;
import com.google.android.material.internal.NavigationMenuItemView;

public final class ActionClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    public ActionClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                MyApplication.prefs.edit().putBoolean("IS_SCHEDULE_ON", ((SwitchCompat) this.target).isChecked()).commit();
                return;
            case 1:
                ((BaseDialog) this.target).dismiss();
                return;
            case 2:
                Intent intent = new Intent((MainActivity) this.target, scheduleDetailActivity.class);
                ((MainActivity) this.target).startActivity(intent);
                return;
            case 3:
                NavigationMenuItemView navigationMenuItemView = (NavigationMenuItemView) view;
                NavigationPresenter navigationPresenter = (NavigationPresenter) this.target;
                NavigationAdapter menuAdapter = navigationPresenter.adapter;
                if (menuAdapter != null) {
                    menuAdapter.updateSuspended = true;
                }
                MenuEntry itemData = navigationMenuItemView.getItemData();
                boolean performed = navigationPresenter.menu.performItemAction(itemData, navigationPresenter, 0);
                boolean checkStateChanged = itemData != null && itemData.isCheckable() && performed;
                if (checkStateChanged) {
                    navigationPresenter.adapter.setCheckedItem(itemData);
                }
                NavigationAdapter currentAdapter = navigationPresenter.adapter;
                if (currentAdapter != null) {
                    currentAdapter.updateSuspended = false;
                }
                if (checkStateChanged) {
                    navigationPresenter.updateMenuView();
                    return;
                }
                return;
            case 4:
                j_2 picker = (j_2) this.target;
                int selector = picker.b0;
                if (selector == 2) {
                    picker.C(1);
                    return;
                } else {
                    if (selector == 1) {
                        picker.C(2);
                        return;
                    }
                    return;
                }
            case 5:
                // 8388611 is Gravity.START
                DrawerToggle drawerToggle = (DrawerToggle) this.target;
                drawerToggle.getClass();
                DrawerLayout drawerLayout = drawerToggle.drawerLayout;
                View drawerView = drawerLayout.e(8388611);
                if (!(drawerView != null ? DrawerLayout.p(drawerView) : false) || drawerLayout.h(8388611) == 2) {
                    if (drawerLayout.h(8388611) != 1) {
                        View startDrawer = drawerLayout.e(8388611);
                        if (startDrawer == null) {
                            throw new IllegalArgumentException("No drawer view found with gravity " + DrawerLayout.k(8388611));
                        }
                        drawerLayout.q(startDrawer);
                        return;
                    }
                    return;
                }
                drawerLayout.c();
                return;
            case 6:
                AlertDialogHolder alertDialogHolder = (AlertDialogHolder) this.target;
                Message message;
                if (view == alertDialogHolder.positiveButton && alertDialogHolder.positiveMessage != null) {
                    message = Message.obtain(alertDialogHolder.positiveMessage);
                } else if (view == alertDialogHolder.negativeButton && alertDialogHolder.negativeMessage != null) {
                    message = Message.obtain(alertDialogHolder.negativeMessage);
                } else if (view != alertDialogHolder.neutralButton || alertDialogHolder.neutralMessage == null) {
                    message = null;
                } else {
                    message = Message.obtain(alertDialogHolder.neutralMessage);
                }
                if (message != null) {
                    message.sendToTarget();
                }
                alertDialogHolder.handler.obtainMessage(1, alertDialogHolder.dialog).sendToTarget();
                return;
            case 7:
                ((ContextualMode) this.target).finish();
                return;
            default:
                ExpandedMenuPresenter expandedPresenter = ((Toolbar) this.target).Q;
                MenuEntry currentItem = expandedPresenter == null ? null : expandedPresenter.currentItem;
                if (currentItem != null) {
                    currentItem.collapseActionView();
                    return;
                }
                return;
        }
    }
}
