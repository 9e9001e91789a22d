/*
 * Shared static helpers built around one private SharedPreferences file. prefs and getString back
 * every setter and getter pair, and each setter commits synchronously on the calling thread. The
 * date helpers parse strictly and turn any unreadable input into "". The dialog and drawer helpers
 * cast their Context to Activity, so they need one. DeleteTask runs the server delete on a worker
 * thread and leaves its answer in the static deleteStatus. setNavigation builds one drawer per
 * activity window and routes item clicks through openNavigationItem, where logout clears both the
 * preferences and the local database.
 */
package com.obvatra.supertron.healthmemoirs.helperclass;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Toast;

import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.model.DividerDrawerItem;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;
import com.obvatra.supertron.healthmemoirs.ActivityAbout;
import com.obvatra.supertron.healthmemoirs.ActivityAddHealthStatistics;
import com.obvatra.supertron.healthmemoirs.ActivityAppoList;
import com.obvatra.supertron.healthmemoirs.ActivityCouponsList;
import com.obvatra.supertron.healthmemoirs.ActivityDashboard;
import com.obvatra.supertron.healthmemoirs.ActivityDoctors;
import com.obvatra.supertron.healthmemoirs.ActivityDocuments;
import com.obvatra.supertron.healthmemoirs.ActivityEmergencyContacts;
import com.obvatra.supertron.healthmemoirs.ActivityExpenseList;
import com.obvatra.supertron.healthmemoirs.ActivityFamilyMembers;
import com.obvatra.supertron.healthmemoirs.ActivityHealthStatistics;
import com.obvatra.supertron.healthmemoirs.ActivityHelp;
import com.obvatra.supertron.healthmemoirs.ActivityInsuranceListing;
import com.obvatra.supertron.healthmemoirs.ActivityMediAlertMainFragment;
import com.obvatra.supertron.healthmemoirs.ActivityMedicine;
import com.obvatra.supertron.healthmemoirs.ActivityPrescription;
import com.obvatra.supertron.healthmemoirs.ActivityUserDetails;
import com.obvatra.supertron.healthmemoirs.ActivityWelcome;
import com.obvatra.supertron.healthmemoirs.R;
import com.obvatra.supertron.healthmemoirs.databasehandler.HMDatabaseHandler;
import com.obvatra.supertron.healthmemoirs.webservices.HMRestCallManager;

import org.apache.http.NameValuePair;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * App-wide static helpers: the "HMPreference" preferences (String getters give "" when unset),
 * date formats, toasts and dialogs, share/URL intents, device id, network check, the server
 * delete task and the navigation drawer.
 */
public class HMUtils {

    /**
     * Public, so other code can open the same file by name; everything stored here shares that
     * file, and logout clears all of it at once.
     */
    public static final String PREF_NAME = "HMPreference";

    // Date shown on screen (and parsed back from the buttons), and the server's date formats.
    private static final String DISPLAY_DATE = "dd-MM-yyyy";
    private static final String DB_DATE = "yyyy-MM-dd";
    private static final String DB_DATETIME = "yyyy-MM-dd HH:mm:ss";

    /**
     * Shared by every DeleteTask; it holds the result of whichever delete finished most recently
     * and is false before any has run.
     */
    public static boolean deleteStatus;

    private static SharedPreferences prefs(Context context) {
        // Android keeps one SharedPreferences object per file name, so calling this for every get
        // or set does not reopen the file.
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    private static String getString(Context context, String key) {
        String value = prefs(context).getString(key, "");
        // Guarantees a non-null result, so callers can compare or concatenate without checking.
        return value == null ? "" : value;
    }

    /* ---------------------------------- preferences ---------------------------------- */

    public static void setNotificationMessage(Context context, String message, String type) {
        // Both keys go into one edit, so the message and its type are written together; commit
        // blocks until the write is done and returns whether it succeeded.
        prefs(context).edit().putString("noti_msg", message).putString("noti_type", type).commit();
    }

    public static String getNotificationMessage(Context context) {
        return getString(context, "noti_msg");
    }

    // Help text and contact numbers of download_login_number; the text is read back under
    // R.string.content.
    public static void set_emergency_login(Context context, String content, String contacts) {
        // The key for the text is the resolved value of R.string.content, not a fixed literal, so
        // readers must resolve the same resource to find it.
        prefs(context).edit().putString(context.getString(R.string.content), content)
                .putString("contacts", contacts).commit();
    }

    /**
     * key is used exactly as given: "contacts" returns the numbers,
     * context.getString(R.string.content) returns the help text, and an unknown key returns "".
     */
    public static String get_emergency_login(Context context, String key) {
        return getString(context, key);
    }

    /* Setter/getter pairs (key in HMPreference; String getters give "" when unset). */

    public static void setGenericPreferences(Context context, String value) {
        // Setters store the value as given; passing null removes the key, after which the getter
        // returns "".
        prefs(context).edit().putString("generic_msg", value).commit();
    }

    public static String getGenericMsgPreferences(Context context) {
        return getString(context, "generic_msg");
    }

    public static void setGenericshareSubject(Context context, String value) {
        prefs(context).edit().putString("share_subject", value).commit();
    }

    public static String getGenericShareSubject(Context context) {
        return getString(context, "share_subject");
    }

    public static void setGenericshareurl(Context context, String value) {
        prefs(context).edit().putString("share_url", value).commit();
    }

    public static String getGenericShareurl(Context context) {
        return getString(context, "share_url");
    }

    public static void set_msgregistrationPref(Context context, String value) {
        prefs(context).edit().putString("msg_registration", value).commit();
    }

    public static void setGCMPreferences(Context context, boolean value) {
        // Boolean flags in this file default to false when never set, except dash_download.
        prefs(context).edit().putBoolean("gcm_registered", value).commit();
    }

    public static boolean getGCMPreferences(Context context) {
        return prefs(context).getBoolean("gcm_registered", false);
    }

    public static void setGuestModePref(Context context, boolean value) {
        // openNavigationItem reads guest_mode to decide which drawer items open and which show
        // dialogGuest instead.
        prefs(context).edit().putBoolean("guest_mode", value).commit();
    }

    public static boolean getGuestModePref(Context context) {
        return prefs(context).getBoolean("guest_mode", false);
    }

    public static void setName(Context context, String value) {
        prefs(context).edit().putString("name", value).commit();
    }

    public static String getName(Context context) {
        return getString(context, "name");
    }

    public static void setDashDownload(Context context, boolean value) {
        prefs(context).edit().putBoolean("dash_download", value).commit();
    }

    public static boolean getDashDownload(Context context) {
        // Defaults to true, so a fresh install, or a file cleared by logout, reads true until
        // something stores false.
        return prefs(context).getBoolean("dash_download", true);
    }

    public static void setPrepAddModePref(Context context, boolean value) {
        prefs(context).edit().putBoolean("prep_add_mode", value).commit();
    }

    public static boolean getPrepAddModePref(Context context) {
        return prefs(context).getBoolean("prep_add_mode", false);
    }

    public static void setbackPressedPref(Context context, boolean value) {
        prefs(context).edit().putBoolean("back_pressed", value).commit();
    }

    public static boolean getbackPressedflag(Context context) {
        return prefs(context).getBoolean("back_pressed", false);
    }

    public static void set_memIdPreference(Context context, String value) {
        prefs(context).edit().putString("mem_id", value).commit();
    }

    public static String get_memIdPreference(Context context) {
        // mem_id is a separate key from member_id (set_memeberid); writing one leaves the other
        // unchanged.
        return getString(context, "mem_id");
    }

    public static void set_ProfileidPreference(Context context, String value) {
        prefs(context).edit().putString("profile_id", value).commit();
    }

    public static String get_profileidPreference(Context context) {
        // profile_id is its own key, separate from both mem_id and member_id.
        return getString(context, "profile_id");
    }

    public static void set_memuser_mobile(Context context, String value) {
        prefs(context).edit().putString("mem_mobile", value).commit();
    }

    public static String get_memuser_mobile(Context context) {
        return getString(context, "mem_mobile");
    }

    public static void set_memuser_email(Context context, String value) {
        prefs(context).edit().putString("mem_email", value).commit();
    }

    public static String get_memuser_email(Context context) {
        return getString(context, "mem_email");
    }

    public static void set_memaddress(Context context, String value) {
        prefs(context).edit().putString("mem_address", value).commit();
    }

    public static String get_memaddress(Context context) {
        return getString(context, "mem_address");
    }

    public static void set_memblood(Context context, String value) {
        prefs(context).edit().putString("mem_blood", value).commit();
    }

    public static String get_memblood(Context context) {
        return getString(context, "mem_blood");
    }

    public static void set_memdob(Context context, String value) {
        prefs(context).edit().putString("mem_dob", value).commit();
    }

    public static String get_memdob(Context context) {
        return getString(context, "mem_dob");
    }

    public static void set_memgender(Context context, String value) {
        prefs(context).edit().putString("mem_gender", value).commit();
    }

    public static String get_memgender(Context context) {
        return getString(context, "mem_gender");
    }

    public static String get_memprof_image(Context context) {
        // Reads mem_image, which gives "" until that key is written.
        return getString(context, "mem_image");
    }

    public static void set_memprof_relationship(Context context, String value) {
        prefs(context).edit().putString("mem_relationship", value).commit();
    }

    public static void set_memeberid(Context context, String value) {
        prefs(context).edit().putString("member_id", value).commit();
    }

    public static String get_memeberid(Context context) {
        return getString(context, "member_id");
    }

    public static void set_memPercentage(Context context, int value) {
        prefs(context).edit().putInt("mem_percentage", value).commit();
    }

    public static int get_memPercentage(Context context) {
        // Stored as an int, and 0 when never set.
        return prefs(context).getInt("mem_percentage", 0);
    }

    public static void set_memProfile(Context context, boolean value) {
        // memprofile, memdoctor, memmedication, memprescription and memhc are independent
        // true/false flags, all false in a fresh file.
        prefs(context).edit().putBoolean("memprofile", value).commit();
    }

    public static boolean get_memProfile(Context context) {
        return prefs(context).getBoolean("memprofile", false);
    }

    public static void set_memDoctor(Context context, boolean value) {
        prefs(context).edit().putBoolean("memdoctor", value).commit();
    }

    public static boolean get_memDoctor(Context context) {
        return prefs(context).getBoolean("memdoctor", false);
    }

    public static void set_memMedication(Context context, boolean value) {
        prefs(context).edit().putBoolean("memmedication", value).commit();
    }

    public static boolean get_memMedication(Context context) {
        return prefs(context).getBoolean("memmedication", false);
    }

    public static void set_memPrescription(Context context, boolean value) {
        prefs(context).edit().putBoolean("memprescription", value).commit();
    }

    public static boolean get_memPrescription(Context context) {
        return prefs(context).getBoolean("memprescription", false);
    }

    public static void set_memHC(Context context, boolean value) {
        prefs(context).edit().putBoolean("memhc", value).commit();
    }

    public static boolean get_memHC(Context context) {
        return prefs(context).getBoolean("memhc", false);
    }

    public static void set_disc_idPreference(Context context, String value) {
        prefs(context).edit().putString("disc_id", value).commit();
    }

    public static void set_disc_useridPreference(Context context, String value) {
        prefs(context).edit().putString("disc_user_id", value).commit();
    }

    public static void set_disc_codePreference(Context context, String value) {
        prefs(context).edit().putString("disc_code", value).commit();
    }

    public static String get_disc_codePreference(Context context) {
        return getString(context, "disc_code");
    }

    public static void set_disc_amountidPreference(Context context, String value) {
        // Stored under disc_amount, whatever the method name says; get_disc_amountidPreference
        // reads the same key.
        prefs(context).edit().putString("disc_amount", value).commit();
    }

    public static String get_disc_amountidPreference(Context context) {
        return getString(context, "disc_amount");
    }

    public static void set_disc_forPreference(Context context, String value) {
        prefs(context).edit().putString("disc_for", value).commit();
    }

    public static String get_disc_forPreference(Context context) {
        return getString(context, "disc_for");
    }

    public static void set_disc_reedemedPreference(Context context, String value) {
        // The key is spelled disc_redeemed, unlike the method name; anything that reads it must
        // use the key's spelling.
        prefs(context).edit().putString("disc_redeemed", value).commit();
    }

    public static void set_disc_validPreference(Context context, String value) {
        prefs(context).edit().putString("disc_valid", value).commit();
    }

    public static String get_disc_validPreference(Context context) {
        return getString(context, "disc_valid");
    }

    public static void set_disc_statusPreference(Context context, String value) {
        prefs(context).edit().putString("disc_status", value).commit();
    }

    public static void set_mediid(Context context, String value) {
        // openNavigationItem sets this to "" each time prescriptions are opened from the drawer.
        prefs(context).edit().putString("medi_id", value).commit();
    }

    public static void set_spinnervalues(Context context, String value) {
        prefs(context).edit().putString("spinner_values", value).commit();
    }

    public static void set_takecounttime(Context context, String value) {
        prefs(context).edit().putString("take_count_time", value).commit();
    }

    public static String get_takecounttime(Context context) {
        return getString(context, "take_count_time");
    }

    public static void set_takecountqty(Context context, String value) {
        prefs(context).edit().putString("take_count_qty", value).commit();
    }

    public static String get_takecountqty(Context context) {
        return getString(context, "take_count_qty");
    }

    public static void set_countonly(Context context, String value) {
        prefs(context).edit().putString("count_only", value).commit();
    }

    public static void set_medmealtype(Context context, String value) {
        prefs(context).edit().putString("med_meal_type", value).commit();
    }

    public static String get_medmealtype(Context context) {
        return getString(context, "med_meal_type");
    }

    public static void set_Scheduletxttime(Context context, String value) {
        prefs(context).edit().putString("schedule_txt_time", value).commit();
    }

    public static String get_Scheduletxttime(Context context) {
        return getString(context, "schedule_txt_time");
    }

    public static void set_alertflag(Context context, String value) {
        // alert_flag and the saveflag_ keys are Strings, not booleans, and an unset key reads as
        // "".
        prefs(context).edit().putString("alert_flag", value).commit();
    }

    public static String get_alertflag(Context context) {
        return getString(context, "alert_flag");
    }

    public static void set_saveflag_schedule_(Context context, String value) {
        // The key is saveflag_schedule, without the trailing underscore of the method name.
        prefs(context).edit().putString("saveflag_schedule", value).commit();
    }

    public static String get_saveflag_schedule_(Context context) {
        return getString(context, "saveflag_schedule");
    }

    public static void set_saveflag_schedule_days(Context context, String value) {
        prefs(context).edit().putString("saveflag_schedule_days", value).commit();
    }

    public static String get_saveflag_schedule_days(Context context) {
        return getString(context, "saveflag_schedule_days");
    }

    public static void set_saveflag_schedule_notes(Context context, String value) {
        prefs(context).edit().putString("saveflag_schedule_notes", value).commit();
    }

    public static String get_saveflag_schedule_notes(Context context) {
        return getString(context, "saveflag_schedule_notes");
    }

    public static void set_saveflag_dosage(Context context, String value) {
        prefs(context).edit().putString("saveflag_dosage", value).commit();
    }

    public static String get_saveflag_dosage(Context context) {
        return getString(context, "saveflag_dosage");
    }

    public static void set_dosageamt(Context context, String value) {
        prefs(context).edit().putString("dosage_amt", value).commit();
    }

    public static String get_dosageamt(Context context) {
        return getString(context, "dosage_amt");
    }

    public static void set_dosagetype(Context context, String value) {
        prefs(context).edit().putString("dosage_type", value).commit();
    }

    public static String get_dosagetype(Context context) {
        return getString(context, "dosage_type");
    }

    public static void set_notes(Context context, String value) {
        prefs(context).edit().putString("notes", value).commit();
    }

    public static String get_notes(Context context) {
        return getString(context, "notes");
    }

    public static void set_startdatewhichdays(Context context, String value) {
        // Start and end dates are stored as Strings in whatever format the caller passes; nothing
        // here converts them.
        prefs(context).edit().putString("start_date_which_days", value).commit();
    }

    public static String get_startdatewhichdays(Context context) {
        return getString(context, "start_date_which_days");
    }

    public static void set_enddatewhichdays(Context context, String value) {
        prefs(context).edit().putString("end_date_which_days", value).commit();
    }

    public static String get_enddatewhichdays(Context context) {
        return getString(context, "end_date_which_days");
    }

    public static void set_selecteditemspinnerweeks(Context context, String value) {
        // Selections are kept as one String, so the caller must encode any list into it and the
        // reader must decode it.
        prefs(context).edit().putString("selected_weeks", value).commit();
    }

    public static String get_selecteditemspinnerweeks(Context context) {
        return getString(context, "selected_weeks");
    }

    public static void set_selecteditemspinnerpositions(Context context, String value) {
        prefs(context).edit().putString("selected_positions", value).commit();
    }

    public static String get_selecteditemspinnerpositions(Context context) {
        return getString(context, "selected_positions");
    }

    /* ------------------------------------- dates ------------------------------------- */

    private static Date parse(String pattern, String value) {
        try {
            // A new formatter is built on every call because SimpleDateFormat is not thread-safe;
            // Locale.US keeps digits and AM/PM in a fixed form whatever the device language.
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            // Non-lenient parsing rejects out-of-range fields, e.g. month 13 or day 31 in a 30-day
            // month, instead of rolling them into the next month or year.
            format.setLenient(false);
            // parse reads from the start of the text and ignores anything after the pattern, which
            // is how a date pattern accepts a value that ends in a time; trim removes surrounding
            // spaces first.
            return format.parse(value.trim());
        } catch (ParseException | NullPointerException e) {
            // A null value throws NullPointerException at trim and also lands here, so null input
            // and unreadable input both give null.
            return null;
        }
    }

    private static String format(String pattern, Date date) {
        // null becomes "", so a failed parse anywhere comes out of every public date helper as "".
        return date == null ? "" : new SimpleDateFormat(pattern, Locale.US).format(date);
    }

    // "yyyy-M-d" from the date pickers, or a server date (a trailing time is ignored) -> dd-MM-yyyy.
    public static String getFormattedDate10(String date) {
        // Field widths do not matter when numbers are parsed, so month 3 and day 7 read the same
        // as 03 and 07 and come out as 07-03-yyyy.
        return format(DISPLAY_DATE, parse(DB_DATE, date));
    }

    /**
     * getFormattedDate1, getFormattedDate_TimeFormatReverse and getFormattedDate_RemoveTime all
     * delegate here and return only the date part, as dd-MM-yyyy.
     */
    public static String getFormattedDate1(String date) {
        return getFormattedDate10(date);
    }

    public static String getCurrentDate() {
        // Today's date in the device's default time zone.
        return format(DISPLAY_DATE, new Date());
    }

    // dd-MM-yyyy -> yyyy-MM-dd for the server.
    public static String getFormattedDate_Databaseformat(String date) {
        // Reverses the field order, so day 07 and month 03 become yyyy-03-07; a blank or malformed
        // value gives "".
        return format(DB_DATE, parse(DISPLAY_DATE, date));
    }

    // "H:m:s" from the time pickers -> HH:mm (24-hour, so no AM/PM is lost).
    public static String formattedTime(String time) {
        // All three fields are required: "14:5:0" gives "14:05", but "14:05" alone fails to parse
        // and gives "".
        return format("HH:mm", parse("H:m:s", time));
    }

    // "dd-MM-yyyy - HH:mm[:ss]" of the date buttons -> yyyy-MM-dd HH:mm:ss; "" when no date
    // and time was picked.
    public static String getFormattedDate_TimeFormat(String dateTime) {
        // The form with seconds is tried first because the shorter pattern would also accept a
        // value with ":ss" by ignoring the trailing text, which would silently drop the seconds. A
        // value that ends in "09:30" fails here, is read by the second pattern, and comes out as
        // 09:30:00.
        Date date = parse(DISPLAY_DATE + " - HH:mm:ss", dateTime);
        if (date == null) {
            date = parse(DISPLAY_DATE + " - HH:mm", dateTime);
        }
        return format(DB_DATETIME, date);
    }

    // Server date and time -> dd-MM-yyyy hh:mm AM/PM; a date alone -> dd-MM-yyyy.
    public static String getFormattedDate_TimeFormatHealthChecker(String dateTime) {
        // A value that includes a time matches here and is shown in 12-hour form, e.g. 14:05:00
        // becomes 02:05 PM; a bare date fails this pattern and falls through to the date-only
        // conversion.
        Date date = parse(DB_DATETIME, dateTime);
        if (date != null) {
            return format(DISPLAY_DATE + " hh:mm a", date);
        }
        return getFormattedDate10(dateTime);
    }

    public static String getFormattedDate_TimeFormatReverse(String dateTime) {
        return getFormattedDate10(dateTime);
    }

    public static String getFormattedDate_RemoveTime(String dateTime) {
        return getFormattedDate10(dateTime);
    }

    /* -------------------------------- toasts and dialogs -------------------------------- */

    public static void showToastShort(Context context, String msg) {
        // Toast.makeText needs a thread with a Looper, normally the main thread.
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToastLong(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    private static void showMessage(Context context, String msg, DialogInterface.OnClickListener onOk) {
        // setCancelable(false) blocks Back and outside taps, so the dialog closes only through OK
        // and onOk always runs; an AlertDialog also needs an Activity context to attach its
        // window.
        new AlertDialog.Builder(context)
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton("OK", onOk)
                .show();
    }

    // Server message after an add/edit form was sent; OK closes the form.
    public static void showResultDialog(final Context context, String msg) {
        showMessage(context, msg, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Dismissing before finish keeps the dialog window from outliving its activity;
                // the cast throws ClassCastException if the context is not an Activity.
                dialog.dismiss();
                ((Activity) context).finish();
            }
        });
    }

    // Server message after a reading was sent; OK closes the form and reopens the readings list,
    // which downloads them again.
    private static void showReadingResult(final Context context, String msg, final String from) {
        showMessage(context, msg, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // A readings screen still open from before is finished through its static
                // reference, so only the fresh one started below remains.
                if (ActivityHealthStatistics.activityHealthStatistics != null) {
                    ActivityHealthStatistics.activityHealthStatistics.finish();
                }
                // Started from the form's context, after which the form finishes, so Back from the
                // new list does not return to the submitted form.
                Intent intent = new Intent(context, ActivityHealthStatistics.class);
                // from names the reading type (bp_post, sugar_post or weight_post), and if_post is
                // "yes" for every reading.
                intent.putExtra(context.getString(R.string.from), from);
                intent.putExtra(context.getString(R.string.if_post), "yes");
                context.startActivity(intent);
                ((Activity) context).finish();
            }
        });
    }

    public static void showResultDialogBloodpressure(Context context, String msg) {
        // The blood pressure from value comes from a string resource, while sugar and weight pass
        // literals.
        showReadingResult(context, msg, context.getString(R.string.bp_post));
    }

    public static void showResultDialogBloodSugar(Context context, String msg) {
        showReadingResult(context, msg, "sugar_post");
    }

    public static void showResultDialogBloodWeight(Context context, String msg) {
        showReadingResult(context, msg, "weight_post");
    }

    public static void showdeleted(Context context, String msg) {
        // Only dismisses; unlike showResultDialog, the current screen stays open.
        showMessage(context, msg, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    // Shown to guests for the features that need an account.
    public static void dialogGuest(final Context context) {
        // Cancelable by default here, unlike showMessage, so Back also closes it without either
        // button.
        new AlertDialog.Builder(context)
                .setMessage("Please register or log in to use this feature.")
                .setPositiveButton("Register / Login", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Opens the welcome screen on top of the current one, which stays
                        // underneath.
                        context.startActivity(new Intent(context, ActivityWelcome.class));
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /* ------------------------------------- intents ------------------------------------- */

    public static void shareAll1(Context context, String subject, String url) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, subject);
        share.putExtra(Intent.EXTRA_TEXT, url);
        // The chooser lists every app that accepts text/plain; subject and url arrive as
        // EXTRA_SUBJECT and EXTRA_TEXT.
        context.startActivity(Intent.createChooser(share, "Share via"));
    }

    public static void openURL(Context context, String url) {
        // startActivity throws ActivityNotFoundException when no installed app handles the URL's
        // scheme.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void IntentToNext(Context context, Class<?> next) {
        // No flags are added, so context should be an Activity; starting from a non-Activity
        // context needs FLAG_ACTIVITY_NEW_TASK.
        context.startActivity(new Intent(context, next));
    }

    /* ------------------------------- device and network ------------------------------- */

    // The phone's device id as HMRestCallManager sends it at registration; where the phone
    // refuses it (Android 10+), the Android id; "" when neither is available.
    public static String getdeviceid(Context context) {
        String id = null;
        // getDeviceId throws SecurityException without the READ_PHONE_STATE permission and on
        // newer Android versions; the catch turns every failure into the fallback below.
        try {
            id = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (Exception e) {
        }
        // An empty id counts as missing, the same as null.
        if (id == null || id.isEmpty()) {
            // ANDROID_ID comes from Settings.Secure and needs no permission.
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return id == null ? "" : id;
    }

    public static boolean isNetworkAvailable(Context context) {
        // Builds a fresh ConnectionDetector on every call, so the answer is the active network's
        // state at that moment.
        return new ConnectionDetector(context).isConnected();
    }

    /* ---------------------------------- server delete ---------------------------------- */

    // Sends params to the delete endpoint url; deleteStatus holds whether the server agreed.
    public static class DeleteTask extends AsyncTask<Void, Void, Boolean> {
        private final Context context;
        private final String url;
        private final List<NameValuePair> params;
        private ProgressDialog pDialog;

        /**
         * context must be an Activity for the progress dialog; params and url go unchanged to
         * HMRestCallManager.delete.
         */
        public DeleteTask(Context context, String url, List<NameValuePair> params) {
            this.context = context;
            this.url = url;
            this.params = params;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Created in onPreExecute, which runs on the main thread before doInBackground starts.
            pDialog = new ProgressDialog(context);
            pDialog.setMessage("Please Wait");
            // Not cancelable, so the user cannot dismiss the wait dialog while the delete is
            // running.
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            // Runs on the AsyncTask worker thread, which keeps the network call off the main
            // thread, and writes the shared static before returning.
            deleteStatus = HMRestCallManager.getInstance(context).delete(params, url);
            // Also returned as the task result that is handed to onPostExecute.
            return deleteStatus;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // execute() returns before the delete completes, so deleteStatus holds this task's
            // answer only from this point on, on the main thread.
            if (pDialog.isShowing()) {
                pDialog.dismiss();
            }
        }
    }

    /* -------------------------------- navigation drawer -------------------------------- */

    private static final int NAV_HOME = 1, NAV_FAMILY = 2, NAV_DOCTORS = 3, NAV_MEDICINES = 4,
            NAV_VACCINES = 5, NAV_PRESCRIPTIONS = 6, NAV_DOCUMENTS = 7, NAV_DOC_APPOINTMENTS = 8,
            NAV_PATHO_APPOINTMENTS = 9, NAV_BOOK_DOCTOR = 10, NAV_BOOK_PATHOLOGY = 11,
            NAV_HISTORY_DOCTOR = 12, NAV_HISTORY_DISEASE = 13, NAV_ALERTS = 14,
            NAV_HEALTH_STATISTICS = 15, NAV_EMERGENCY = 16, NAV_INSURANCE = 17, NAV_EXPENSES = 18,
            NAV_COUPONS = 19, NAV_PROFILE = 20, NAV_HELP = 21, NAV_ABOUT = 22, NAV_LOGOUT = 23;

    private static PrimaryDrawerItem item(String name, int id) {
        // withSelectable(false) leaves no row highlighted after a tap; the identifier is the NAV_
        // constant that openNavigationItem tests.
        return new PrimaryDrawerItem().withName(name).withIdentifier(id).withSelectable(false);
    }

    // Builds the drawer on the activity's toolbar; later calls for the same activity return the
    // drawer built first, so an activity never gets two.
    public static Drawer setNavigation(Context context, Bundle savedInstanceState, Toolbar toolbar) {
        final Activity activity = (Activity) context;
        View decor = activity.getWindow().getDecorView();
        // On a cached return, this call's toolbar and savedInstanceState are ignored. A recreated
        // activity, e.g. after rotation, has a new window and decor view, so it builds a new
        // drawer.
        if (decor.getTag() instanceof Drawer) {
            return (Drawer) decor.getTag();
        }
        // Items appear in the order listed, in four groups separated by DividerDrawerItem rows.
        Drawer drawer = new DrawerBuilder()
                .withActivity(activity)
                .withToolbar(toolbar)
                .withSavedInstance(savedInstanceState)
                .addDrawerItems(
                        item("Home", NAV_HOME),
                        item("Family Members", NAV_FAMILY),
                        item("Doctors", NAV_DOCTORS),
                        item("Medicines", NAV_MEDICINES),
                        item("Vaccinations", NAV_VACCINES),
                        item("Prescriptions", NAV_PRESCRIPTIONS),
                        item("Documents", NAV_DOCUMENTS),
                        new DividerDrawerItem(),
                        item("Doctor Appointments", NAV_DOC_APPOINTMENTS),
                        item("Pathology Appointments", NAV_PATHO_APPOINTMENTS),
                        item("Book Doctor Appointment", NAV_BOOK_DOCTOR),
                        item("Book Pathology Test", NAV_BOOK_PATHOLOGY),
                        item("History by Doctor", NAV_HISTORY_DOCTOR),
                        item("History by Disease", NAV_HISTORY_DISEASE),
                        item("Alerts", NAV_ALERTS),
                        item("Health Statistics", NAV_HEALTH_STATISTICS),
                        new DividerDrawerItem(),
                        item("Emergency Contacts", NAV_EMERGENCY),
                        item("Insurance", NAV_INSURANCE),
                        item("Expenses", NAV_EXPENSES),
                        item("Coupons", NAV_COUPONS),
                        item("My Profile", NAV_PROFILE),
                        new DividerDrawerItem(),
                        item("Help", NAV_HELP),
                        item("About", NAV_ABOUT),
                        item("Log Out", NAV_LOGOUT))
                .withOnDrawerItemClickListener(new Drawer.OnDrawerItemClickListener() {
                    @Override
                    public boolean onItemClick(View view, int position, IDrawerItem drawerItem) {
                        // The cast narrows the identifier to int, and the NAV_ values (1 to 23)
                        // fit. Returning false lets the drawer close itself after the click.
                        openNavigationItem(activity, (int) drawerItem.getIdentifier());
                        return false;
                    }
                })
                .build();
        // Tagging after build lets the check above find this drawer on the next call for the same
        // window.
        decor.setTag(drawer);
        return drawer;
    }

    private static void openNavigationItem(Activity activity, int id) {
        // Stays null where nothing should start: Home pressed on the dashboard itself, and any
        // item blocked for guests.
        Intent intent = null;
        // from is the extra key and dashboard its usual value; most branches tag the intent with
        // from=dashboard.
        String from = activity.getString(R.string.from);
        String dashboard = activity.getString(R.string.dashboard);
        // Branch order matters: Home, Family Members, Help, About and Log Out are tested before
        // the guest-mode check, so guests can reach them, and every id after that check is blocked
        // for guests.
        if (id == NAV_HOME) {
            if (!(activity instanceof ActivityDashboard)) {
                intent = new Intent(activity, ActivityDashboard.class);
                // CLEAR_TOP with SINGLE_TOP returns to the dashboard already in the back stack and
                // closes the screens above it, instead of stacking another dashboard.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            }
        } else if (id == NAV_FAMILY) {
            intent = new Intent(activity, ActivityFamilyMembers.class);
            intent.putExtra(from, dashboard);
            // Opens the plain members list; the book and history items below reuse the same screen
            // with a different from flag and title.
            intent.putExtra("title", activity.getString(R.string.familymembers));
        } else if (id == NAV_HELP) {
            intent = new Intent(activity, ActivityHelp.class);
        } else if (id == NAV_ABOUT) {
            intent = new Intent(activity, ActivityAbout.class);
            intent.putExtra(from, dashboard);
        } else if (id == NAV_LOGOUT) {
            // Clearing wipes every HMPreference key, including guest_mode, and dash_download reads
            // its default true again; dropalldata on the local database runs next.
            prefs(activity).edit().clear().commit();
            new HMDatabaseHandler(activity).dropalldata();
            intent = new Intent(activity, ActivityWelcome.class);
            // NEW_TASK with CLEAR_TASK empties the back stack, so Back from the welcome screen
            // cannot return to the screens used before logout.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        } else if (getGuestModePref(activity)) {
            // Everything else needs an account, as on the dashboard.
            dialogGuest(activity);
        } else if (id == NAV_DOCTORS) {
            intent = new Intent(activity, ActivityDoctors.class);
            intent.putExtra(from, dashboard);
        } else if (id == NAV_MEDICINES || id == NAV_VACCINES) {
            // ActivityMedicine lists every row for dashboard, the Vaccination rows for "Vaccination".
            setbackPressedPref(activity, false);
            // back_pressed has just been reset to false, which happens on every drawer visit to
            // medicines or vaccines.
            intent = new Intent(activity, ActivityMedicine.class);
            intent.putExtra(from, id == NAV_MEDICINES ? dashboard : "Vaccination");
        } else if (id == NAV_PRESCRIPTIONS) {
            set_mediid(activity, "");
            intent = new Intent(activity, ActivityPrescription.class);
            intent.putExtra(from, dashboard);
        } else if (id == NAV_DOCUMENTS) {
            intent = new Intent(activity, ActivityDocuments.class);
            intent.putExtra(from, dashboard);
        } else if (id == NAV_DOC_APPOINTMENTS || id == NAV_PATHO_APPOINTMENTS) {
            intent = new Intent(activity, ActivityAppoList.class);
            // Both appointment ids share one screen, and the same test picks the from flag and the
            // title, so the two always match.
            intent.putExtra(from, activity.getString(id == NAV_DOC_APPOINTMENTS
                    ? R.string.doc_appointment : R.string.patho_appointment));
            intent.putExtra(activity.getString(R.string.title), id == NAV_DOC_APPOINTMENTS
                    ? "Doctor Appointments" : "Pathology Appointments");
        } else if (id == NAV_BOOK_DOCTOR || id == NAV_BOOK_PATHOLOGY
                || id == NAV_HISTORY_DOCTOR || id == NAV_HISTORY_DISEASE) {
            // The family list passes the chosen member on to the screen its from flag names.
            intent = new Intent(activity, ActivityFamilyMembers.class);
            // Maps the four ids to the from flag: book doctor gives doc_appointment, book
            // pathology gives patho_appointment, history by doctor gives "dochistory", and history
            // by disease, the only id left, gives "diseasehistory".
            String flag = id == NAV_BOOK_DOCTOR ? activity.getString(R.string.doc_appointment)
                    : id == NAV_BOOK_PATHOLOGY ? activity.getString(R.string.patho_appointment)
                    : id == NAV_HISTORY_DOCTOR ? "dochistory" : "diseasehistory";
            intent.putExtra(from, flag);
            // title is the selectmembers string for all four items, while from differs.
            intent.putExtra("title", activity.getString(R.string.selectmembers));
        } else if (id == NAV_ALERTS) {
            intent = new Intent(activity, ActivityMediAlertMainFragment.class);
            intent.putExtra(from, dashboard);
        } else if (id == NAV_HEALTH_STATISTICS) {
            // Opens the add screen with no extras, unlike most items here.
            intent = new Intent(activity, ActivityAddHealthStatistics.class);
        } else if (id == NAV_EMERGENCY) {
            intent = new Intent(activity, ActivityEmergencyContacts.class);
            intent.putExtra(from, dashboard);
        } else if (id == NAV_INSURANCE) {
            intent = new Intent(activity, ActivityInsuranceListing.class);
        } else if (id == NAV_EXPENSES) {
            intent = new Intent(activity, ActivityExpenseList.class);
        } else if (id == NAV_COUPONS) {
            intent = new Intent(activity, ActivityCouponsList.class);
        } else if (id == NAV_PROFILE) {
            intent = new Intent(activity, ActivityUserDetails.class);
            intent.putExtra(from, dashboard);
        }
        // Only logout finishes the current activity; every other item opens its screen on top, so
        // Back returns here.
        if (intent != null) {
            activity.startActivity(intent);
            if (id == NAV_LOGOUT) {
                activity.finish();
            }
        }
    }
}
