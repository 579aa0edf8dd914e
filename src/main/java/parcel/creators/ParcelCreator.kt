/*
 * Rebuilds many unrelated Parcelable types through one Parcelable.Creator, where the integer type
 * chosen at construction picks the branch in both createFromParcel and newArray, and both use the
 * same numbering. Some branches hand the Parcel to a constructor that takes it. Others read ints,
 * strings, arrays and nested parcelables in a fixed order that must match the writer's order
 * exactly. Types 10, 11 and 15 to 22 instead read a tagged layout: a loop reads a header int, its
 * low 16 bits pick the field, and reading stops at the end position taken from t0_2.d0. The
 * companion writeToParcel emits a ServiceRequest in the tagged layout that type 22 reads back.
 */
package parcel.creators

import android.accounts.Account
import android.app.PendingIntent
import android.content.Intent
import android.content.IntentSender
import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.fragment.app.BackStackRecordState
import androidx.fragment.app.BackStackState
import androidx.fragment.app.D_2
import androidx.fragment.app.FragmentManagerState
import androidx.fragment.app.K_2
import androidx.versionedparcelable.ParcelImpl
import com.google.android.gms.common.api.Scope
import com.google.android.gms.common.api.Status
import com.google.android.gms.internal.play_billing.t0_2
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.Month
import com.google.android.material.datepicker.d_2
import connection.ErrorInfo
import connection.TimedInfo
import counter.CounterParcel
import layout.ArrayParcel
import layout.MultiIntParcel
import layout.SimpleParcel
import service.ConnectionConfig
import service.Feature
import service.FeatureResponse
import service.RequestOptions
import service.ResponseBundle
import service.ServiceRequest
import state.StateParcel
import util.AppUtils
import widget.EmptyParcel
import widget.FlagParcel

/**
 * Parcelable creator shared by several types; [type] selects which one is read or allocated.
 */
class ParcelCreator(val type: Int) : Parcelable.Creator<Any> {

    /**
     * Only type decides the result's class. The Parcel's cursor is left wherever the chosen branch
     * stops reading, so the caller's next read starts there.
     */
    override fun createFromParcel(parcel: Parcel): Any? = when (type) {
        // readValue returns an untyped value. A stored null stays null, and a stored value of
        // another class makes the cast throw ClassCastException.
        0 -> IntValue(parcel).also { it.value = parcel.readValue(IntValue::class.java.classLoader) as Int? }
        // The parcel is given to the constructor before count is read, so any reads that
        // constructor makes come earlier in the stream than the int.
        1 -> CounterParcel(parcel).also { it.count = parcel.readInt() }
        2 -> StateParcel(parcel).also { it.state = parcel.readInt() }
        3 -> ActivityResult(parcel)
        4 -> {
            // The !! makes a null IntentSender throw NullPointerException, while a null Intent is
            // passed on as is.
            val intentSender = parcel.readParcelable<IntentSender>(IntentSender::class.java.classLoader)!!
            val intent = parcel.readParcelable<Intent>(Intent::class.java.classLoader)
            // Kotlin evaluates arguments left to right, so the first int read becomes the third
            // argument and the second int read becomes the fourth.
            IntentSenderRequest(intentSender, intent, parcel.readInt(), parcel.readInt())
        }
        5 -> BackStackRecordState(parcel)
        6 -> BackStackState(parcel)
        7 -> D_2().also {
            it.e = parcel.readString()
            it.f = parcel.readInt()
        }
        8 -> FragmentManagerState().also { managerState ->
            managerState.mPrimaryNavActiveWho = null
            managerState.mBackStackStateKeys = ArrayList()
            managerState.mBackStackStates = ArrayList()
            // The reads run in this order: active list, added list, back stack array, back stack
            // index, primary nav string, state keys, states, launched list. Changing the order
            // shifts every later field.
            managerState.mActive = parcel.createStringArrayList()
            managerState.mAdded = parcel.createStringArrayList()
            managerState.mBackStack = parcel.createTypedArray(BackStackRecordState.CREATOR)
            managerState.mBackStackIndex = parcel.readInt()
            managerState.mPrimaryNavActiveWho = parcel.readString()
            managerState.mBackStackStateKeys = parcel.createStringArrayList()
            managerState.mBackStackStates = parcel.createTypedArrayList(BackStackState.CREATOR)
            managerState.mLaunchedFragments = parcel.createTypedArrayList(D_2.CREATOR)
        }
        9 -> K_2(parcel)
        10 -> {
            // Here the tagged layout starts. end bounds the loop, and each local keeps its default
            // when its field is missing from the stream.
            val end = t0_2.d0(parcel)
            var code = 0
            var subcode = 0
            var pendingIntent: PendingIntent? = null
            var message: String? = null
            // Fields may come in any order. If an id appears twice, the later value overwrites the
            // earlier one.
            while (parcel.dataPosition() < end) {
                val i = parcel.readInt()
                // toChar keeps the low 16 bits of the header, so only those bits select the field.
                // Every unmatched id goes to t0_2.Y with the full header.
                when (i.toChar()) {
                    '\u0001' -> code = t0_2.S(parcel, i)
                    '\u0002' -> subcode = t0_2.S(parcel, i)
                    '\u0003' -> pendingIntent = t0_2.r(parcel, i, PendingIntent.CREATOR) as PendingIntent?
                    '\u0004' -> message = t0_2.s(parcel, i)
                    else -> t0_2.Y(parcel, i)
                }
            }
            // Once the loop ends, t0_2.u is called with the same end bound from t0_2.d0.
            t0_2.u(parcel, end)
            ErrorInfo(code, subcode, pendingIntent, message)
        }
        11 -> {
            val end = t0_2.d0(parcel)
            // When field 3 is absent, TimedInfo receives -1 as its error code, and the timestamp
            // stays 0.
            var errorCode = -1L
            var timestamp = 0
            var operationName: String? = null
            while (parcel.dataPosition() < end) {
                val i = parcel.readInt()
                when (i.toChar()) {
                    '\u0001' -> operationName = t0_2.s(parcel, i)
                    '\u0002' -> timestamp = t0_2.S(parcel, i)
                    '\u0003' -> {
                        // The 8 passed with the header equals the byte size of the long read next.
                        t0_2.h0(parcel, i, 8)
                        errorCode = parcel.readLong()
                    }
                    else -> t0_2.Y(parcel, i)
                }
            }
            t0_2.u(parcel, end)
            TimedInfo(operationName, timestamp, errorCode)
        }
        12 -> {
            // The stream holds Month, Month, Month, d_2, then an int. The third value read is
            // passed as the fourth constructor argument, and the d_2 is passed third.
            val start = parcel.readParcelable<Month>(Month::class.java.classLoader)
            val end = parcel.readParcelable<Month>(Month::class.java.classLoader)
            val types = parcel.readParcelable<Month>(Month::class.java.classLoader)
            val search = parcel.readParcelable<d_2>(d_2::class.java.classLoader)
            CalendarConstraints(start, end, search, types, parcel.readInt())
        }
        13 -> {
            // The single long read here is the whole payload of this type.
            val value = parcel.readLong()
            d_2(value)
        }
        14 -> {
            val start = parcel.readInt()
            val end = parcel.readInt()
            // The two ints are read in stream order and passed to Month.create in that same order.
            Month.create(start, end)
        }
        15 -> {
            val end = t0_2.d0(parcel)
            var version = 0
            var error: String? = null
            while (parcel.dataPosition() < end) {
                val i = parcel.readInt()
                when (i.toChar()) {
                    '\u0001' -> version = t0_2.S(parcel, i)
                    '\u0002' -> error = t0_2.s(parcel, i)
                    else -> t0_2.Y(parcel, i)
                }
            }
            t0_2.u(parcel, end)
            // If neither field is present, the result is Scope(0, null).
            Scope(version, error)
        }
        16 -> {
            val end = t0_2.d0(parcel)
            var code = 0
            var message: String? = null
            var pendingIntent: PendingIntent? = null
            var errorInfo: ErrorInfo? = null
            while (parcel.dataPosition() < end) {
                val i = parcel.readInt()
                when (i.toChar()) {
                    '\u0001' -> code = t0_2.S(parcel, i)
                    '\u0002' -> message = t0_2.s(parcel, i)
                    '\u0003' -> pendingIntent = t0_2.r(parcel, i, PendingIntent.CREATOR) as PendingIntent?
                    '\u0004' -> errorInfo = t0_2.r(parcel, i, ErrorInfo.CREATOR) as ErrorInfo?
                    else -> t0_2.Y(parcel, i)
                }
            }
            t0_2.u(parcel, end)
            Status(code, message, pendingIntent, errorInfo)
        }
        17 -> {
            val end = t0_2.d0(parcel)
            var code = 0
            var features: ArrayList<Feature>? = null
            while (parcel.dataPosition() < end) {
                val i = parcel.readInt()
                when (i.toChar()) {
                    '\u0001' -> code = t0_2.S(parcel, i)
                    '\u0002' -> {
                        val creator = Feature.CREATOR
                        // The field is length-prefixed. startPos marks where its payload begins,
                        // and length is the payload size.
                        val length = t0_2.T(parcel, i)
                        val startPos = parcel.dataPosition()
                        if (length == 0) {
                            // An empty field clears any list read before
                            features = null
                        } else {
                            // After the list is read, the cursor is moved to startPos + length so
                            // the next header is read where the writer put it. For example, a
                            // payload starting at 100 with length 24 puts the next header at 124.
                            features = parcel.createTypedArrayList(creator)
                            parcel.setDataPosition(startPos + length)
                        }
                    }
                    else -> t0_2.Y(parcel, i)
                }
            }
            t0_2.u(parcel, end)
            FeatureResponse(code, features)
        }
        18 -> {
            val end = t0_2.d0(parcel)
            var start = 0
            var features = 0
            var elapsedTime = 0
            var error = 0
            // If field 9 is absent, duration stays -1. The other ints and both longs default to 0.
            var duration = -1
            var entitlements: String? = null
            var operationName: String? = null
            var result = 0L
            var errorCode = 0L
            while (parcel.dataPosition() < end) {
                val i = parcel.readInt()
                when (i.toChar()) {
                    '\u0001' -> start = t0_2.S(parcel, i)
                    '\u0002' -> features = t0_2.S(parcel, i)
                    '\u0003' -> elapsedTime = t0_2.S(parcel, i)
                    '\u0004' -> {
                        t0_2.h0(parcel, i, 8)
                        result = parcel.readLong()
                    }
                    '\u0005' -> {
                        t0_2.h0(parcel, i, 8)
                        errorCode = parcel.readLong()
                    }
                    '\u0006' -> entitlements = t0_2.s(parcel, i)
                    '\u0007' -> operationName = t0_2.s(parcel, i)
                    '\b' -> error = t0_2.S(parcel, i)
                    '\t' -> duration = t0_2.S(parcel, i)
                    else -> t0_2.Y(parcel, i)
                }
            }
            t0_2.u(parcel, end)
            // The constructor's argument order is not the field id order. result (id 4) and
            // errorCode (id 5) come after the first three ints, and error (id 8) comes before
            // duration (id 9).
            Feature(start, features, elapsedTime, result, errorCode, entitlements, operationName, error, duration)
        }
        19 -> {
            val end = t0_2.d0(parcel)
            var mode = 0
            var endElapsed = 0
            var category = 0
            // Both flags stay false unless fields 2 and 3 are present.
            var success = false
            var queued = false
            while (parcel.dataPosition() < end) {
                val i = parcel.readInt()
                when (i.toChar()) {
                    '\u0001' -> mode = t0_2.S(parcel, i)
                    '\u0002' -> success = t0_2.R(parcel, i)
                    '\u0003' -> queued = t0_2.R(parcel, i)
                    '\u0004' -> endElapsed = t0_2.S(parcel, i)
                    '\u0005' -> category = t0_2.S(parcel, i)
                    else -> t0_2.Y(parcel, i)
                }
            }
            t0_2.u(parcel, end)
            ConnectionConfig(mode, endElapsed, category, success, queued)
        }
        20 -> {
            val end = t0_2.d0(parcel)
            var bundle: Bundle? = null
            // field 2 produces a whole TimedInfo array from one t0_2.t call.
            var info: Array<TimedInfo>? = null
            var attributes = 0
            var options: RequestOptions? = null
            while (parcel.dataPosition() < end) {
                val i = parcel.readInt()
                when (i.toChar()) {
                    '\u0001' -> {
                        val length = t0_2.T(parcel, i)
                        val startPos = parcel.dataPosition()
                        // A zero-length field 1 sets bundle to null. Otherwise readBundle is used,
                        // and the cursor jumps to the end of the declared length.
                        if (length == 0) {
                            bundle = null
                        } else {
                            bundle = parcel.readBundle()
                            parcel.setDataPosition(startPos + length)
                        }
                    }
                    '\u0002' -> info = t0_2.t(parcel, i, TimedInfo.CREATOR) as Array<TimedInfo>?
                    '\u0003' -> attributes = t0_2.S(parcel, i)
                    '\u0004' -> options = t0_2.r(parcel, i, RequestOptions.CREATOR) as RequestOptions?
                    else -> t0_2.Y(parcel, i)
                }
            }
            t0_2.u(parcel, end)
            // ResponseBundle is built with no arguments, and the four values are assigned
            // afterwards, including any that were absent and kept their defaults.
            ResponseBundle().also { response ->
                response.bundle = bundle
                response.info = info
                response.attributes = attributes
                response.options = options
            }
        }
        21 -> {
            val end = t0_2.d0(parcel)
            var config: ConnectionConfig? = null
            var timeout = false
            // Fields 4 and 6 both hold int arrays in the same length-prefixed form.
            var unit: IntArray? = null
            var data = 0
            var byteBuffer: IntArray? = null
            var authData = false
            while (parcel.dataPosition() < end) {
                val i = parcel.readInt()
                when (i.toChar()) {
                    '\u0001' -> config = t0_2.r(parcel, i, ConnectionConfig.CREATOR) as ConnectionConfig?
                    '\u0002' -> timeout = t0_2.R(parcel, i)
                    '\u0003' -> authData = t0_2.R(parcel, i)
                    '\u0004' -> {
                        val length = t0_2.T(parcel, i)
                        val startPos = parcel.dataPosition()
                        if (length == 0) {
                            unit = null
                        } else {
                            unit = parcel.createIntArray()
                            // The jump to startPos + length keeps the loop aligned with the next
                            // header no matter how many bytes createIntArray consumed.
                            parcel.setDataPosition(startPos + length)
                        }
                    }
                    '\u0005' -> data = t0_2.S(parcel, i)
                    '\u0006' -> {
                        val length = t0_2.T(parcel, i)
                        val startPos = parcel.dataPosition()
                        if (length == 0) {
                            byteBuffer = null
                        } else {
                            byteBuffer = parcel.createIntArray()
                            parcel.setDataPosition(startPos + length)
                        }
                    }
                    else -> t0_2.Y(parcel, i)
                }
            }
            t0_2.u(parcel, end)
            // authData comes from id 3 but is the third argument, and unit (id 4) comes after it.
            RequestOptions(config, timeout, authData, unit, data, byteBuffer)
        }
        22 -> {
            val end = t0_2.d0(parcel)
            var flag = 0
            var version = 0
            var scope = 0
            var callback: String? = null
            var connectionCallback: IBinder? = null
            // Absent arrays default to the DEFAULT_SCOPES and DEFAULT_INFOS constants.
            // overrideConfiguration starts as the same array reference as problem.
            var scopes: Array<Scope>? = ServiceRequest.DEFAULT_SCOPES
            // An absent field 7 leaves a fresh empty Bundle, while a present field 7 of zero
            // length sets result to null.
            var result: Bundle? = Bundle()
            var callingPackage: Account? = null
            var problem: Array<TimedInfo>? = ServiceRequest.DEFAULT_INFOS
            var overrideConfiguration: Array<TimedInfo>? = problem
            var resizeMode = false
            var swipeX = 0
            var metadata = false
            var time: String? = null
            while (parcel.dataPosition() < end) {
                val i = parcel.readInt()
                // No branch handles id 9, so a field with that id goes to t0_2.Y. The escapes '\n'
                // and '\r' match ids 10 and 13.
                when (i.toChar()) {
                    '\u0001' -> flag = t0_2.S(parcel, i)
                    '\u0002' -> version = t0_2.S(parcel, i)
                    '\u0003' -> scope = t0_2.S(parcel, i)
                    '\u0004' -> callback = t0_2.s(parcel, i)
                    '\u0005' -> {
                        val length = t0_2.T(parcel, i)
                        val startPos = parcel.dataPosition()
                        if (length == 0) {
                            connectionCallback = null
                        } else {
                            // The binder is read with readStrongBinder inside a length-prefixed
                            // field, then the cursor jumps to startPos + length.
                            connectionCallback = parcel.readStrongBinder()
                            parcel.setDataPosition(startPos + length)
                        }
                    }
                    '\u0006' -> scopes = t0_2.t(parcel, i, Scope.CREATOR) as Array<Scope>?
                    '\u0007' -> {
                        val length = t0_2.T(parcel, i)
                        val startPos = parcel.dataPosition()
                        if (length == 0) {
                            result = null
                        } else {
                            result = parcel.readBundle()
                            parcel.setDataPosition(startPos + length)
                        }
                    }
                    '\b' -> callingPackage = t0_2.r(parcel, i, Account.CREATOR) as Account?
                    '\n' -> problem = t0_2.t(parcel, i, TimedInfo.CREATOR) as Array<TimedInfo>?
                    '\u000b' -> overrideConfiguration = t0_2.t(parcel, i, TimedInfo.CREATOR) as Array<TimedInfo>?
                    '\u000c' -> resizeMode = t0_2.R(parcel, i)
                    '\r' -> swipeX = t0_2.S(parcel, i)
                    '\u000e' -> metadata = t0_2.R(parcel, i)
                    '\u000f' -> time = t0_2.s(parcel, i)
                    else -> t0_2.Y(parcel, i)
                }
            }
            t0_2.u(parcel, end)
            // The fourteen values are passed in id order, from 1 through 15 without 9.
            ServiceRequest(flag, version, scope, callback, connectionCallback, scopes, result, callingPackage, problem, overrideConfiguration, resizeMode, swipeX, metadata, time)
        }
        23 -> SimpleParcel().also {
            it.first = parcel.readInt()
            it.second = parcel.readInt()
            // Only an int equal to 1 gives true, so a stored 2 reads as false.
            it.flag = parcel.readInt() == 1
        }
        24 -> MultiIntParcel().also { multiInt ->
            multiInt.first = parcel.readInt()
            multiInt.second = parcel.readInt()
            multiInt.flag = parcel.readInt() == 1
            // The values array is only allocated and filled when length is positive. A length of 0
            // or less leaves values untouched.
            val length = parcel.readInt()
            if (length > 0) {
                val original = IntArray(length)
                multiInt.values = original
                // readIntArray reads its own length prefix and throws if it differs from the array
                // size. The stream therefore holds the count and then that prefix before the ints.
                parcel.readIntArray(original)
            }
        }
        25 -> ArrayParcel().also { arrayParcel ->
            arrayParcel.first = parcel.readInt()
            arrayParcel.second = parcel.readInt()
            // firstCount and secondCount are stored even when they are 0 or negative. In that case
            // the matching values array is left untouched.
            arrayParcel.firstCount = parcel.readInt()
            if (arrayParcel.firstCount > 0) {
                val original = IntArray(arrayParcel.firstCount)
                arrayParcel.firstValues = original
                parcel.readIntArray(original)
            }
            arrayParcel.secondCount = parcel.readInt()
            if (arrayParcel.secondCount > 0) {
                val original = IntArray(arrayParcel.secondCount)
                arrayParcel.secondValues = original
                parcel.readIntArray(original)
            }
            // Each of the three flags is true only when its int equals 1.
            arrayParcel.firstFlag = parcel.readInt() == 1
            arrayParcel.secondFlag = parcel.readInt() == 1
            arrayParcel.thirdFlag = parcel.readInt() == 1
            // The item list is read with the MultiIntParcel class loader.
            arrayParcel.items = parcel.readArrayList(MultiIntParcel::class.java.classLoader)
        }
        26 -> EmptyParcel().also { it.value = parcel.readInt() }
        // Unlike types 23 to 25, any nonzero byte gives true here.
        27 -> FlagParcel(parcel).also { it.flag = parcel.readByte() != 0.toByte() }
        else -> ParcelImpl(parcel)
    }

    /**
     * Keep these branches in step with createFromParcel. An unlisted type, including a negative
     * one, falls to ParcelImpl in both methods.
     */
    override fun newArray(size: Int): Array<out Any?> = when (type) {
        0 -> arrayOfNulls<IntValue>(size)
        1 -> arrayOfNulls<CounterParcel>(size)
        2 -> arrayOfNulls<StateParcel>(size)
        3 -> arrayOfNulls<ActivityResult>(size)
        4 -> arrayOfNulls<IntentSenderRequest>(size)
        5 -> arrayOfNulls<BackStackRecordState>(size)
        6 -> arrayOfNulls<BackStackState>(size)
        7 -> arrayOfNulls<D_2>(size)
        8 -> arrayOfNulls<FragmentManagerState>(size)
        9 -> arrayOfNulls<K_2>(size)
        10 -> arrayOfNulls<ErrorInfo>(size)
        11 -> arrayOfNulls<TimedInfo>(size)
        12 -> arrayOfNulls<CalendarConstraints>(size)
        13 -> arrayOfNulls<d_2>(size)
        14 -> arrayOfNulls<Month>(size)
        15 -> arrayOfNulls<Scope>(size)
        16 -> arrayOfNulls<Status>(size)
        17 -> arrayOfNulls<FeatureResponse>(size)
        18 -> arrayOfNulls<Feature>(size)
        19 -> arrayOfNulls<ConnectionConfig>(size)
        20 -> arrayOfNulls<ResponseBundle>(size)
        21 -> arrayOfNulls<RequestOptions>(size)
        22 -> arrayOfNulls<ServiceRequest>(size)
        23 -> arrayOfNulls<SimpleParcel>(size)
        24 -> arrayOfNulls<MultiIntParcel>(size)
        25 -> arrayOfNulls<ArrayParcel>(size)
        26 -> arrayOfNulls<EmptyParcel>(size)
        27 -> arrayOfNulls<FlagParcel>(size)
        else -> arrayOfNulls<ParcelImpl>(size)
    }

    /**
     * writeToParcel emits the ServiceRequest fields in id order. The type 22 reader dispatches on
     * ids, so it does not depend on that order.
     */
    companion object {
        // Writes a request in the field layout that type 22 reads back
        @JvmStatic
        fun writeToParcel(serviceRequest: ServiceRequest, dest: Parcel, flags: Int) {
            // The position returned by beginHeader is saved and handed back to finishHeader once
            // the last field is written.
            val headerPos = AppUtils.beginHeader(dest, 20293)
            // Each int field writes a header with size 4, the byte size of the following writeInt.
            AppUtils.writeHeader(dest, 1, 4)
            dest.writeInt(serviceRequest.flag)
            AppUtils.writeHeader(dest, 2, 4)
            dest.writeInt(serviceRequest.version)
            AppUtils.writeHeader(dest, 3, 4)
            dest.writeInt(serviceRequest.scope)
            AppUtils.writeString(dest, 4, serviceRequest.callback)
            val connectionCallback = serviceRequest.connectionCallback
            // A null binder writes no field 5, so reading back under type 22 leaves
            // connectionCallback null.
            if (connectionCallback != null) {
                val binderPos = AppUtils.beginHeader(dest, 5)
                dest.writeStrongBinder(connectionCallback)
                AppUtils.finishHeader(dest, binderPos)
            }
            AppUtils.writeParcelable(dest, 6, serviceRequest.scopes, flags)
            val result = serviceRequest.result
            // A null result writes no field 7, so reading back under type 22 leaves the default
            // empty Bundle rather than null.
            if (result != null) {
                val bundlePos = AppUtils.beginHeader(dest, 7)
                dest.writeBundle(result)
                AppUtils.finishHeader(dest, bundlePos)
            }
            // No field 9 is written, which matches the type 22 reader having no branch for id 9.
            AppUtils.writeTypedArray(dest, 8, serviceRequest.callingPackage, flags)
            AppUtils.writeParcelable(dest, 10, serviceRequest.problem, flags)
            AppUtils.writeParcelable(dest, 11, serviceRequest.overrideConfiguration, flags)
            AppUtils.writeHeader(dest, 12, 4)
            // resizeMode and metadata are written as the int 1 for true and 0 for false.
            dest.writeInt(if (serviceRequest.resizeMode) 1 else 0)
            AppUtils.writeHeader(dest, 13, 4)
            dest.writeInt(serviceRequest.swipeX)
            val flag = if (serviceRequest.metadata) 1 else 0
            AppUtils.writeHeader(dest, 14, 4)
            dest.writeInt(flag)
            AppUtils.writeString(dest, 15, serviceRequest.time)
            // The outer header opened first is closed last, after field 15.
            AppUtils.finishHeader(dest, headerPos)
        }
    }
}
