package app.dialog;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.work.impl.workers.ConstraintTrackingWorker;

import api.ApiConnection;
import api.ApiKey;
import api.ConnectionManager;

import callbacks.ResultCallback;

import checks.AccountAccessor;
import checks.Guard;

import clients.ApiClient;

import com.draritro.volumescheduler.AskToApplyActivity;
import com.draritro.volumescheduler.MainActivity;
import com.draritro.volumescheduler.MyApplication;
import com.draritro.volumescheduler.R;
import com.draritro.volumescheduler.ServiceCallReceiver;
import com.draritro.volumescheduler.notificationActionService;
import com.draritro.volumescheduler.scheduleDetailActivity;
import com.google.android.gms.internal.play_billing.r_2;
import com.google.android.gms.internal.play_billing.t0_2;
import com.google.android.gms.internal.play_billing.t_2;
import com.google.android.gms.internal.play_billing.w_2;
import com.google.android.gms.internal.play_billing.x_2;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;

import common.BillingConnection;
import common.BillingOutcome;
import common.ClientConnectTask;
import common.PermissionUtils;
import common.ProductInfo;
import common.StandardResults;

import compat.NotificationBuilder;
import compat.RecreationCallbacks;
import compat.Recreator;

import connection.ConnectionStatus;

import constraints.ConstraintWatcher;

import continuations.ContinuationFactory;

import data.ScheduleRecord;

import dispatchers.DispatcherHandle;

import executors.SerialTaskExecutor;

import fonts.FontCallback;

import futures.FutureResult;

import helpers.ListUtils;

import listeners.BillingListener;
import listeners.DetailAdListener;
import listeners.FontRequestHolder;
import listeners.MainAdListener;
import listeners.ProductQueryListener;

import model.WorkSpecRecord;

import scheduling.DelayedScheduler;

import signals.SignalsCollection;
import signals.SignalsListener;

import startup.StartupInitializer;

import tasks.CompleteListener;
import tasks.FailureListener;
import tasks.ListenerRegistration;
import tasks.SuccessListener;
import tasks.TaskCompletion;
import tasks.TaskHandle;
import tasks.TaskState;

import util.AppUtils;

import values.UnitValue;

import work.Logger;
import work.RetryResult;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;

import org.json.JSONObject;

/**
 * Shared runnable; {@code kind} selects which task runs on {@link #run()}.
 */
public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    /**
     * The kind value chooses the branch in run(); the type that target and argument are cast to
     * depends on it.
     */
    public TaskRunnable(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    /**
     * The flag is not stored; only the order of the parameters differs from the other constructor.
     */
    public TaskRunnable(Object argument, Object target, int kind, boolean flag) {
        this.kind = kind;
        this.argument = argument;
        this.target = target;
    }

    // Runs the initializer and completes the task, or fails it with the thrown exception.
    private final void initializeAndComplete() {
        Context context = (Context) argument;
        TaskCompletion completion = (TaskCompletion) target;
        try {
            StartupInitializer.initialize(context);
            completion.task.setEmptyResult();
        } catch (Exception e2) {
            TaskState state = completion.task;
            // Completion is recorded under the lock, and the listeners are flushed only after it
            // is released.
            synchronized (state.lock) {
                // Ensures a task is never completed twice. Success goes through setEmptyResult,
                // and failure records the exception here.
                state.ensureNotComplete();
                state.complete = true;
                state.exception = e2;
            }
            state.listeners.flush(state);
        }
    }

    /**
     * Each listener is called while holding its registration's lock.
     */
    private final void dispatchComplete() {
        synchronized (((ListenerRegistration) target).lock) {
            ((CompleteListener) ((ListenerRegistration) target).listener).onComplete((TaskHandle) argument);
        }
    }

    private final void dispatchFailure() {
        synchronized (((ListenerRegistration) target).lock) {
            FailureListener listener = (FailureListener) ((ListenerRegistration) target).listener;
            Exception exception = ((TaskHandle) argument).getException();
            // A failure listener is only given a non-null exception.
            Guard.requireNonNull(exception);
            listener.onFailure(exception);
        }
    }

    private final void dispatchSuccess() {
        synchronized (((ListenerRegistration) target).lock) {
            ((SuccessListener) ((ListenerRegistration) target).listener).onSuccess(((TaskHandle) argument).getResult());
        }
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                // Push the tracker's current state to every watcher.
                for (ConstraintWatcher watcher : (ArrayList<ConstraintWatcher>) argument) {
                    StateTracker tracker = (StateTracker) target;
                    Object obj = tracker.currentState;
                    watcher.currentValue = obj;
                    watcher.updateCallback(watcher.callback, obj);
                }
                return;
            case 1: {
                // Run the task, then let the executor schedule the next one.
                SerialTaskExecutor wakeLock = (SerialTaskExecutor) argument;
                try {
                    ((Runnable) target).run();
                } finally {
                    wakeLock.scheduleNext();
                }
                return;
            }
            case 2: {
                // Deliver the loaded typeface to the callback, if one is set.
                FontRequestHolder taskResult = (FontRequestHolder) argument;
                FontCallback loadCallback = (FontCallback) taskResult.callback;
                // With no callback set, the typeface is dropped.
                if (loadCallback != null) {
                    loadCallback.onFontRetrieved((Typeface) target);
                }
                return;
            }
            case 3: {
                ResultCallback liveSession = (ResultCallback) argument;
                liveSession.onResult(target);
                return;
            }
            case 4:
                // Both the constraint check and setting the future happen under the worker's lock.
                synchronized (((ConstraintTrackingWorker) target).mLock) {
                    if (((ConstraintTrackingWorker) target).mAreConstraintsUnmet) {
                        // Constraints are unmet: ask for a retry
                        RetryResult result = new RetryResult();
                        ((ConstraintTrackingWorker) target).mFuture.set(result);
                    } else {
                        // Otherwise forward the delegate's future
                        ((ConstraintTrackingWorker) target).mFuture.setFuture((FutureResult) argument);
                    }
                }
                return;
            case 5: {
                // Billing setup timed out.
                BillingOutcome timeoutResult = StandardResults.serviceTimeout;
                ((BillingConnection) argument).logResult(24, 3, timeoutResult);
                ((BillingListener) target).onSetupFinished(timeoutResult);
                return;
            }
            case 6: {
                // Forward a billing result to the listener registered with the broadcast manager.
                BillingConnection bfc = (BillingConnection) argument;
                BillingOutcome bResult = (BillingOutcome) target;
                // Without a listener the billing result is only logged.
                if (((BillingListener) bfc.broadcastManager.listener) != null) {
                    ((BillingListener) bfc.broadcastManager.listener).onPurchasesUpdated(bResult, null);
                } else {
                    w_2.h("BillingClient", "No valid listener is set in BroadcastManager");
                }
                return;
            }
            case 7: {
                // Cancel an async task that is still running and run the timeout handler.
                Future future = (Future) argument;
                // A task that is already finished or cancelled is left alone, and the timeout
                // handler runs only when this call did the cancelling.
                if (!future.isDone() && !future.isCancelled()) {
                    future.cancel(true);
                    w_2.h("BillingClient", "Async task is taking too long, cancel it!");
                    Runnable onTimeout = (Runnable) target;
                    if (onTimeout != null) {
                        onTimeout.run();
                    }
                }
                return;
            }
            case 8: {
                // Product details query timed out; store any matching products on the activity.
                BillingConnection queryBfc = (BillingConnection) argument;
                BillingOutcome queryResult = StandardResults.serviceTimeout;
                queryBfc.logResult(24, 7, queryResult);
                r_2 qProjections = t_2.f;
                x_2 qImmutableList = x_2.i;
                ProductQueryListener queryLsr = (ProductQueryListener) target;
                int instanceCount = MainActivity.instanceCount;
                MainActivity activity = queryLsr.activity;
                // The response code of the timeout result is checked, but the list walked is the
                // shared empty list, so no offer is set from it.
                if (queryResult.responseCode == 0) {
                    r_2 it20 = qImmutableList.listIterator(0);
                    while (it20.hasNext()) {
                        ProductInfo pqProductDetails = (ProductInfo) it20.next();
                        // The unlock product goes to the primary offer and the tip product to the
                        // secondary; any other id is ignored.
                        if ("com.draritro.volumescheduler.unlock".equals(pqProductDetails.productId)) {
                            activity.primaryOffer = pqProductDetails;
                            continue;
                        }
                        if ("com.draritro.volumescheduler.tipus".equals(pqProductDetails.productId)) {
                            activity.secondaryOffer = pqProductDetails;
                        }
                    }
                    qImmutableList.isEmpty();
                }
                return;
            }
            case 9: {
                // Purchases query timed out; report an empty list.
                BillingConnection bc21 = (BillingConnection) argument;
                BillingOutcome bResult21 = StandardResults.serviceTimeout;
                bc21.logResult(24, 9, bResult21);
                r_2 projections21 = t_2.f;
                x_2 purchasesList21 = x_2.i;
                ProductQueryListener purchasesListener21 = (ProductQueryListener) target;
                // The listener is handed the timeout result together with the shared empty list.
                purchasesListener21.onResponse(bResult21, purchasesList21);
                return;
            }
            case 10: {
                // Show an ad at most once per 72 seconds, then dismiss the progress dialog.
                if (MyApplication.lastAdTime + 72000L < System.currentTimeMillis()) {
                    MyApplication.lastAdTime = System.currentTimeMillis();
                    MainActivity act14 = ((MainAdListener) target).activity;
                    UnityAds.show(act14, act14.adPlacementId, new UnityAdsShowOptions(), act14.purchaseCallbacks);
                }
                ((ProgressDialog) argument).dismiss();
                return;
            }
            case 11: {
                // Handle the service intent, then reschedule if needed and stop the service.
                notificationActionService svc10 = (notificationActionService) target;
                Intent intent10 = (Intent) argument;
                try {
                    // The running flag is cleared after one pass, so the loop body runs at most
                    // once per start.
                    while (svc10.running) {
                        // The action_activate_now action is handled even when schedules are
                        // globally switched off.
                        if (MyApplication.prefs.getBoolean("IS_SCHEDULE_ON", true) || intent10.getAction().equalsIgnoreCase("action_activate_now")) {
                            handleAction(svc10.getApplicationContext(), intent10);
                        }
                        svc10.running = false;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    // In finally, so the boot alarm is refreshed after these actions even if
                    // handling threw, and the service is always stopped.
                    if (intent10.getAction().equalsIgnoreCase("action_execute_snooze_next_schedule") || intent10.getAction().equalsIgnoreCase("action_execute_snooze") || intent10.getAction().equalsIgnoreCase("action_snooze") || intent10.getAction().equalsIgnoreCase("action_rollback")) {
                        notificationActionService.scheduleBootAlarm(svc10.getApplicationContext());
                    }
                    svc10.getApplicationContext().stopService(intent10);
                }
                return;
            }
            case 12: {
                // Show an ad, then dismiss the progress dialog.
                scheduleDetailActivity act12 = ((DetailAdListener) target).activity;
                UnityAds.show(act12, act12.adPlacementId, new UnityAdsShowOptions(), act12.adInitListener);
                ((ProgressDialog) argument).dismiss();
                return;
            }
            case 13: {
                // Load an ad, mark it loaded, then dismiss the progress dialog.
                scheduleDetailActivity act13 = (scheduleDetailActivity) target;
                UnityAds.load(act13.adPlacementId, act13.adLoadListener);
                act13.adLoaded = true;
                ((ProgressDialog) argument).dismiss();
                return;
            }
            case 14:
                ((kotlinx.coroutines.k_2) argument).x((DispatcherHandle) target);
                return;
            case 15: {
                // Connection result for an API client: connect the service or report the failure.
                ClientConnectTask connectTask = (ClientConnectTask) target;
                ApiConnection apiConnection = (ApiConnection) ((ConnectionManager) connectTask.manager).connections.get((ApiKey) connectTask.apiKey);
                // Results for an API key with no registered connection are dropped.
                if (apiConnection != null) {
                    ConnectionStatus status = (ConnectionStatus) argument;
                    if (status.statusCode == 0) {
                        connectTask.ready = true;
                        ApiClient client = (ApiClient) connectTask.client;
                        if (client.requiresSignIn()) {
                            // This check is always true here, since ready was just set.
                            if (connectTask.ready) {
                                AccountAccessor accessor = (AccountAccessor) connectTask.accountAccessor;
                                // Sign-in clients are connected only when an account accessor is
                                // present; otherwise nothing is connected.
                                if (accessor != null) {
                                    client.connectService(accessor, (Set) connectTask.scopes);
                                }
                            }
                        } else {
                            try {
                                client.connectService(null, client.defaultScopes());
                            } catch (SecurityException e2) {
                                Log.e("GoogleApiManager", "Failed to get service from broker. ", e2);
                                client.disconnect("Failed to get service from broker.");
                                apiConnection.onConnectionFailed(new ConnectionStatus(10), null);
                            }
                        }
                    } else {
                        // Any nonzero status code is passed on to the connection as a failure.
                        apiConnection.onConnectionFailed(status, null);
                    }
                }
                return;
            }
            case 16: {
                kotlinx.coroutines.selects.c_2 catchCollectSelect = (kotlinx.coroutines.selects.c_2) argument;
                // The factory's continuation is started only when the select call returns true. A
                // failure resumes the select with that failure, then rethrows.
                if (catchCollectSelect.y()) {
                    ContinuationFactory factory = (kotlinx.coroutines.flow.j_2) target;
                    try {
                        kotlinx.coroutines.internal.a_2.b(PermissionUtils.intercepted(factory.create(catchCollectSelect)), UnitValue.INSTANCE, null);
                    } catch (Throwable e2) {
                        catchCollectSelect.resumeWith(PermissionUtils.createFailure(e2));
                        throw e2;
                    }
                }
                return;
            }
            case 17:
                initializeAndComplete();
                return;
            case 18: {
                // Report collected signals as JSON, or an empty string when there are none.
                HashMap signals = ((SignalsCollection) target).signals;
                int size = signals.size();
                SignalsListener signalsListener = (SignalsListener) argument;
                // An empty map yields an empty string rather than "{}".
                if (size > 0) {
                    signalsListener.onSignalsCollected(new JSONObject(signals).toString());
                } else {
                    signalsListener.onSignalsCollected("");
                }
                return;
            }
            case 19:
                dispatchComplete();
                return;
            case 20:
                dispatchFailure();
                return;
            case 21:
                dispatchSuccess();
                return;
            case 22: {
                // Resume the continuation with the future's result or its failure.
                kotlinx.coroutines.k_2 continuation = (kotlinx.coroutines.k_2) argument;
                try {
                    continuation.resumeWith(((FutureResult) target).get());
                } catch (Throwable e2) {
                    // Failures wrapped by the future are unwrapped to their cause, with the thrown
                    // exception itself as fallback. Cancellation cancels the continuation instead
                    // of resuming it with a failure.
                    Throwable cause = e2.getCause();
                    if (cause == null) {
                        cause = e2;
                    }
                    if (e2 instanceof CancellationException) {
                        continuation.j(cause);
                    } else {
                        continuation.resumeWith(PermissionUtils.createFailure(cause));
                    }
                }
                return;
            }
            case 23: {
                Logger pLogger = Logger.get();
                String tag = DelayedScheduler.TAG;
                WorkSpecRecord workSpec = (WorkSpecRecord) argument;
                pLogger.debug(tag, ListUtils.concat("Scheduling work ", workSpec.id));
                ((DelayedScheduler) target).scheduler.schedule(workSpec);
                return;
            }
            case 24: {
                RecreationCallbacks kClass = (RecreationCallbacks) argument;
                kClass.recreatingActivity = target;
                return;
            }
            case 25:
                ((Application) argument).unregisterActivityLifecycleCallbacks((RecreationCallbacks) target);
                return;
            default:
                // Stop the activity through reflection as part of its recreation.
                try {
                    // The variant that takes a reason string is preferred when it is available;
                    // otherwise the two-argument stop is used.
                    Method stopWithReason = Recreator.performStopWithReason;
                    if (stopWithReason != null) {
                        stopWithReason.invoke(argument, target, Boolean.FALSE, "AppCompat recreation");
                        return;
                    }
                    Recreator.performStop.invoke(argument, target, Boolean.FALSE);
                    return;
                } catch (RuntimeException e2) {
                    // Only a plain RuntimeException whose message starts with "Unable to stop" is
                    // rethrown. Any other runtime exception is swallowed, and other throwables are
                    // only logged.
                    if (e2.getClass() == RuntimeException.class && e2.getMessage() != null
                            && e2.getMessage().startsWith("Unable to stop")) {
                        throw e2;
                    }
                    return;
                } catch (Throwable e3) {
                    Log.e("ActivityRecreator", "Exception while invoking performStopActivity", e3);
                    return;
                }
        }
    }

    /**
     * Handles a notification action for the schedule service held in {@code target}.
     * @param context
     * @param intent
     */
    public void handleAction(Context context, Intent intent) {
        notificationActionService service = (notificationActionService) target;
        String currentAction = intent.getAction();
        Log.e("snooze", "complete action started, action: " + currentAction);
        int noteid = intent.getIntExtra("recordid", -1);
        // Snoozed alarms are scheduled with the record id plus 100000, so an id above 100000 is
        // brought back to the plain record id. For example, 100023 becomes 23.
        if (noteid > 100000) {
            noteid -= 100000;
        }
        Log.e("snooze", "noteidbefore next minus: " + noteid);
        if (currentAction.equalsIgnoreCase("action_snooze_with_minutes")) {
            int snoozeindex = intent.getIntExtra("snoozed_selected", 0);
            if (snoozeindex != 0) {
                // Snooze button intents carry the record id already reduced, but an id still
                // offset by its button's band (10000 per index) is stripped here. For example,
                // index 3 with 30023 gives 23.
                switch (snoozeindex) {
                    case 1:
                        if (noteid > 10000) {
                            noteid -= 10000;
                            break;
                        }
                        break;
                    case 2:
                        if (noteid > 20000) {
                            noteid -= 20000;
                            break;
                        }
                        break;
                    case 3:
                        if (noteid > 30000) {
                            noteid -= 30000;
                            break;
                        }
                        break;
                    case 4:
                        if (noteid > 40000) {
                            noteid -= 40000;
                            break;
                        }
                        break;
                    case 5:
                        if (noteid > 50000) {
                            noteid -= 50000;
                            break;
                        }
                        break;
                    case 6:
                        if (noteid > 60000) {
                            noteid -= 60000;
                            break;
                        }
                        break;
                }
            }
        }
        Log.e("snooze", "noteid afternext minus: " + noteid);
        if (currentAction.equalsIgnoreCase("action_snooze_with_minutes")) {
            NotificationManager notificationManager = t0_2.A();
            // Both the record's notification and the snooze picker posted under the service id are
            // removed.
            notificationManager.cancel(noteid);
            notificationManager.cancel(service.notificationId);
            // If the extra is absent this defaults to index 1, while the id adjustment above
            // defaults to 0 and skips its subtraction.
            int snoozeSelectedIndex = intent.getIntExtra("snoozed_selected", 1);
            Log.e("snooze", "snoozeSelectedIndex: " + snoozeSelectedIndex);
            int snoozeMinutes = 5;
            switch (snoozeSelectedIndex) {
                case 1:
                    snoozeMinutes = service.prefs.getInt("snooze1minutes", 5);
                    break;
                case 2:
                    snoozeMinutes = service.prefs.getInt("snooze2minutes", 10);
                    break;
                case 3:
                    snoozeMinutes = service.prefs.getInt("snooze3minutes", 15);
                    break;
                case 4:
                    snoozeMinutes = service.prefs.getInt("snooze4minutes", 30);
                    break;
                case 5:
                    snoozeMinutes = service.prefs.getInt("snooze5minutes", 60);
                    break;
                case 6:
                    snoozeMinutes = service.prefs.getInt("snooze6minutes", 90);
                    break;
                default:
                    break;
            }
            Log.e("snooze", "snoozeMinutes: " + snoozeMinutes);
            // Minutes are converted to milliseconds in int arithmetic before being added. For
            // example, 5 minutes gives 300000 ms past now.
            long snoozeMillis = System.currentTimeMillis() + (snoozeMinutes * 60 * 1000);
            // The snoozed alarm carries the id plus 100000; the top of this method strips that
            // offset when the alarm fires.
            int intextra = noteid + 100000;
            Log.e("snooze", "noteId+100000: " + intextra);
            notificationActionService.scheduleProfileAlarm(service.getApplicationContext(), intextra, snoozeMillis, "action_execute_snooze");
        } else if (currentAction.equalsIgnoreCase("action_snooze")) {
            NotificationManager mNotificationManagersnooze = t0_2.A();
            mNotificationManagersnooze.cancel(noteid);
            RemoteViews seekBarNotificationLayout = new RemoteViews(context.getPackageName(), R.layout.notification_snooze_custom_with_seekbar);
            NotificationBuilder builder = new NotificationBuilder(context);
            builder.contentView = seekBarNotificationLayout;
            seekBarNotificationLayout.setTextViewText(R.id.panelbutton11, MyApplication.prefs.getInt("snooze1minutes", 5) + "");
            seekBarNotificationLayout.setTextViewText(R.id.panelbutton22, MyApplication.prefs.getInt("snooze2minutes", 10) + "");
            seekBarNotificationLayout.setTextViewText(R.id.panelbutton33, MyApplication.prefs.getInt("snooze3minutes", 15) + "");
            seekBarNotificationLayout.setTextViewText(R.id.panelbutton44, MyApplication.prefs.getInt("snooze4minutes", 30) + "");
            seekBarNotificationLayout.setTextViewText(R.id.panelbutton55, MyApplication.prefs.getInt("snooze5minutes", 60) + "");
            seekBarNotificationLayout.setTextViewText(R.id.panelbutton66, MyApplication.prefs.getInt("snooze6minutes", 90) + "");
            Intent snooze1MinutesIntent = new Intent(service.getApplicationContext(), ServiceCallReceiver.class);
            snooze1MinutesIntent.setAction("action_snooze_with_minutes");
            snooze1MinutesIntent.putExtra("recordid", noteid);
            snooze1MinutesIntent.putExtra("snoozed_selected", 1);
            // Each button uses its own request code, 110000 through 160000 plus the record id, so
            // the six pending broadcasts for one record stay distinct. For example, record 23 gets
            // 110023 to 160023.
            seekBarNotificationLayout.setOnClickPendingIntent(R.id.panelbutton11, PendingIntent.getBroadcast(service.getApplicationContext(), 110000 + noteid, snooze1MinutesIntent, 201326592));
            Intent snooze2MinutesIntent = new Intent(service.getApplicationContext(), ServiceCallReceiver.class);
            snooze2MinutesIntent.setAction("action_snooze_with_minutes");
            snooze2MinutesIntent.putExtra("recordid", noteid);
            snooze2MinutesIntent.putExtra("snoozed_selected", 2);
            seekBarNotificationLayout.setOnClickPendingIntent(R.id.panelbutton22, PendingIntent.getBroadcast(service.getApplicationContext(), 120000 + noteid, snooze2MinutesIntent, 201326592));
            Intent snooze3MinutesIntent = new Intent(service.getApplicationContext(), ServiceCallReceiver.class);
            snooze3MinutesIntent.setAction("action_snooze_with_minutes");
            snooze3MinutesIntent.putExtra("recordid", noteid);
            snooze3MinutesIntent.putExtra("snoozed_selected", 3);
            seekBarNotificationLayout.setOnClickPendingIntent(R.id.panelbutton33, PendingIntent.getBroadcast(service.getApplicationContext(), 130000 + noteid, snooze3MinutesIntent, 201326592));
            Intent snooze4MinutesIntent = new Intent(service.getApplicationContext(), ServiceCallReceiver.class);
            snooze4MinutesIntent.setAction("action_snooze_with_minutes");
            snooze4MinutesIntent.putExtra("recordid", noteid);
            snooze4MinutesIntent.putExtra("snoozed_selected", 4);
            seekBarNotificationLayout.setOnClickPendingIntent(R.id.panelbutton44, PendingIntent.getBroadcast(service.getApplicationContext(), 140000 + noteid, snooze4MinutesIntent, 201326592));
            Intent snooze5MinutesIntent = new Intent(service.getApplicationContext(), ServiceCallReceiver.class);
            snooze5MinutesIntent.setAction("action_snooze_with_minutes");
            snooze5MinutesIntent.putExtra("recordid", noteid);
            snooze5MinutesIntent.putExtra("snoozed_selected", 5);
            seekBarNotificationLayout.setOnClickPendingIntent(R.id.panelbutton55, PendingIntent.getBroadcast(service.getApplicationContext(), 150000 + noteid, snooze5MinutesIntent, 201326592));
            Intent snooze6MinutesIntent = new Intent(service.getApplicationContext(), ServiceCallReceiver.class);
            snooze6MinutesIntent.setAction("action_snooze_with_minutes");
            snooze6MinutesIntent.putExtra("recordid", noteid);
            snooze6MinutesIntent.putExtra("snoozed_selected", 6);
            seekBarNotificationLayout.setOnClickPendingIntent(R.id.panelbutton66, PendingIntent.getBroadcast(service.getApplicationContext(), 160000 + noteid, snooze6MinutesIntent, 201326592));
            // The snooze picker notification is posted under the service's own notification id and
            // replaces whatever is shown there.
            builder.priority = 2;
            builder.notification.icon = R.mipmap.ic_launcher;
            builder.channelId = "com.draritro.volumescheduler.timer";
            // Flag 16 is set and flag 2 cleared on the builder before build.
            builder.setFlag(16, true);
            builder.setFlag(2, false);
            Notification notification = builder.build();
            mNotificationManagersnooze.notify(service.notificationId, notification);
        } else if (currentAction.equalsIgnoreCase("action_rollback")) {
            t0_2.A().cancel(noteid);
            Intent intent2 = new Intent(service.getApplicationContext(), AskToApplyActivity.class);
            intent2.addFlags(268435456);
            Bundle bundle = new Bundle();
            bundle.putInt("recordid", noteid);
            intent2.putExtras(bundle);
            service.startActivity(intent2);
        } else if (currentAction.equalsIgnoreCase("action_open")) {
            t0_2.A().cancel(noteid);
            Intent intent2 = new Intent(service.getApplicationContext(), scheduleDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("recordid", noteid);
            intent2.putExtras(bundle);
            intent2.setFlags(268435456);
            service.startActivity(intent2);
        } else if (currentAction.equalsIgnoreCase("action_execute_snooze") || currentAction.equalsIgnoreCase("action_execute_snooze_next_schedule")) {
            Log.e("notre", "action called KEY_EXECUTE_SNOOZE starts!! noteid: " + noteid);
            ScheduleRecord objSchedule = ScheduleRecord.findById(noteid);
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            if (objSchedule != null && objSchedule.repeatOn > 0) {
                if (objSchedule.repeatOn == 1 || objSchedule.repeatOn == 2) {
                    Log.e("notre", "objSchedule.getKEY_REPEAT_ON() == 1 or 2");
                    // Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7. It is shifted to a 0-based
                    // index into the week labels array, so that array is expected in the same
                    // order.
                    int dayofweeknumber = calendar.get(7);
                    int daynumber = -1;
                    switch (dayofweeknumber) {
                        case 1:
                            daynumber = 0;
                            break;
                        case 2:
                            daynumber = 1;
                            break;
                        case 3:
                            daynumber = 2;
                            break;
                        case 4:
                            daynumber = 3;
                            break;
                        case 5:
                            daynumber = 4;
                            break;
                        case 6:
                            daynumber = 5;
                            break;
                        case 7:
                            daynumber = 6;
                            break;
                    }
                    String[] weeklabels = context.getResources().getStringArray(R.array.weeks);
                    String currentday = weeklabels[daynumber];
                    String strAllScheduleDays = objSchedule.days;
                    Log.e("notre", "strAllScheduleDays= " + strAllScheduleDays + " currentday " + currentday);
                    Log.e("notre", "days from schedule= " + strAllScheduleDays);
                    // Day-based repeats stop here without a notification or applying the schedule
                    // when today's label is not in the schedule's day list.
                    if (!strAllScheduleDays.contains(currentday)) {
                        return;
                    }
                }
                Log.e("notre", "next step 1");
                Log.e("notre", "objSchedule.get_repeattilltype(): " + objSchedule.repeatTillType);
                if (objSchedule.repeatTillType == 1) {
                    Log.e("notre", "KEY_REPEAT_TILL==1 ");
                    Calendar calendarTillTime = Calendar.getInstance();
                    calendarTillTime.setTimeInMillis(objSchedule.tillDate);
                    // The till date counts as inclusive: its time is moved to 23:59:59, so the
                    // whole last day still runs.
                    calendarTillTime.set(11, 23);
                    calendarTillTime.set(12, 59);
                    calendarTillTime.set(13, 59);
                    Log.e("notre", "currenttime: " + AppUtils.formatDateTime(calendar.getTimeInMillis()));
                    Log.e("notre", "tilldatetime: " + AppUtils.formatDateTime(calendarTillTime.getTimeInMillis()));
                    if (calendar.getTimeInMillis() > calendarTillTime.getTimeInMillis()) {
                        return;
                    }
                } else if (objSchedule.repeatTillType == 2) {
                    Log.e("notre", "getKEY_REPEAT_TILL==2 ");
                    int repeateOccuranceLimit = objSchedule.occurrenceLimit;
                    int noOfOccurances = objSchedule.occurrenceCount;
                    Log.e("notre", "occuranceLimit= " + repeateOccuranceLimit);
                    Log.e("notre", "noOfOccurances= " + noOfOccurances);
                    // The count-limited repeat stops once the stored count reaches the limit.
                    // Otherwise the count is incremented before this run proceeds, so the limit
                    // counts runs already started.
                    if (noOfOccurances >= repeateOccuranceLimit) {
                        return;
                    }
                    ContentValues Cvalue = new ContentValues();
                    Cvalue.put("repeatoccurancecounter", Integer.valueOf(noOfOccurances + 1));
                    ScheduleRecord.update(Cvalue, objSchedule.id);
                    Log.e("notre", "done with aciton");
                }
            }
            Log.e("notre", "calling create notification next");
            // The notification depends on the shownotification preference, while the schedule is
            // still applied when it is off.
            if (MyApplication.prefs.getBoolean("shownotification", true)) {
                t0_2.q(context, objSchedule);
            }
            Log.e("notre", "done with executing create notification");
            // When the schedule asks for confirmation, the activity is opened instead, and the
            // schedule is not applied here.
            if (objSchedule != null && objSchedule.askToApply == 1) {
                Intent intent2 = new Intent(service.getApplicationContext(), AskToApplyActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("recordid", noteid);
                intent2.putExtras(bundle);
                intent2.setFlags(268435456);
                service.startActivity(intent2);
                return;
            }
            // The record is read again so the update to the occurrence counter above is included.
            service.applySchedule(ScheduleRecord.findById(noteid));
        } else if (currentAction.equalsIgnoreCase("action_execute_boot_completed")) {
            scheduleDetailActivity.logAllSchedules();
        } else if (currentAction.equalsIgnoreCase("action_activate_now")) {
            ScheduleRecord objSchedule2 = ScheduleRecord.findById(noteid);
            // Activation applies the schedule right away and skips the day and repeat-limit checks
            // used for executed snoozes.
            t0_2.q(context, objSchedule2);
            service.applySchedule(objSchedule2);
        }
    }

}
