/*
 * Keeps a local SQLite copy of the app's health records (medicines, medications, prescriptions,
 * doctors, appointments, insurance, expenses, emergency contacts, coupons, blood pressure and
 * other health checks, and profiles) and turns rows back into the app's model objects. Data moves
 * through the static maps in HMHashmapUtils: each insert method deletes its table's rows and
 * rewrites them from one map's values, while most read methods clear that same map and return a
 * fresh list instead. Reading a table between filling its map and calling its insert method
 * therefore empties the map first, and the insert then leaves the table empty. Callers share one
 * handler through getInstance, whose constructor opens the writable database and runs the CREATE
 * TABLE IF NOT EXISTS script at once. Apart from integer ids, every column is TEXT, so dates and
 * amounts compare as strings in SQL.
 */
package com.obvatra.supertron.healthmemoirs.databasehandler;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.obvatra.supertron.healthmemoirs.R;
import com.obvatra.supertron.healthmemoirs.classtype.AppointmentAlertHelper;
import com.obvatra.supertron.healthmemoirs.classtype.Appointments;
import com.obvatra.supertron.healthmemoirs.classtype.Coupons;
import com.obvatra.supertron.healthmemoirs.classtype.DiseasesHist;
import com.obvatra.supertron.healthmemoirs.classtype.Doctor;
import com.obvatra.supertron.healthmemoirs.classtype.EmergencyContact;
import com.obvatra.supertron.healthmemoirs.classtype.ExpenseList;
import com.obvatra.supertron.healthmemoirs.classtype.HealthChecker;
import com.obvatra.supertron.healthmemoirs.classtype.HealthCheckerBP;
import com.obvatra.supertron.healthmemoirs.classtype.Insurancelist;
import com.obvatra.supertron.healthmemoirs.classtype.MediAppo;
import com.obvatra.supertron.healthmemoirs.classtype.Medicationlist;
import com.obvatra.supertron.healthmemoirs.classtype.Medicinelist;
import com.obvatra.supertron.healthmemoirs.classtype.Prescriptionlist;
import com.obvatra.supertron.healthmemoirs.classtype.Profiles;
import com.obvatra.supertron.healthmemoirs.helperclass.HMHashmapUtils;
import com.obvatra.supertron.healthmemoirs.helperclass.HMUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Extends SQLiteOpenHelper, so getWritableDatabase and getReadableDatabase open the database file
 * and call onCreate only when that file is new. The constructor also calls onCreate directly,
 * which is why every CREATE statement uses IF NOT EXISTS: on an existing file the script adds only
 * the tables that are missing.
 */
public class HMDatabaseHandler extends SQLiteOpenHelper {
    /**
     * SQLiteOpenHelper compares this number with the version stored in the file. Raising it makes
     * the helper call onUpgrade, which drops the tables and re-creates them empty, so every
     * locally kept row is lost until the insert methods refill it.
     */
    private static final int DATABASE_VERSION = 1;
    /**
     * Three-letter month names that the constructor adds in calendar order, so index 0 is Jan and
     * index 11 is Dec.
     */
    List<String> months = new ArrayList<>();
    /**
     * Writable handle opened once by the constructor and handed to onCreate, so the tables exist
     * before any query runs. Each method below asks the helper for its own handle instead of using
     * this field.
     */
    SQLiteDatabase mdb;
    /**
     * The single shared handler. getInstance creates it lazily, and the static reference keeps it,
     * with its open database, for as long as the class stays loaded.
     */
    private static HMDatabaseHandler instance;
    /**
     * File name under the app's database directory. Changing it makes the helper start a new,
     * empty file instead of reading the existing one.
     */
    private static final String DATABASE_NAME = "HMDataBaseManager";

    /**
     * Table names. onCreate, onUpgrade and dropalldata each list these tables separately, so a new
     * table has to be added to every list that should cover it.
     */
    private static final String TABLE_medicine = "tbl_medicine";
    private static final String TABLE_tbl_insurance = "tbl_insurance";
    private static final String TABLE_medication = "tbl_medication";
    private static final String TABLE_tbl_healthcheck = "tbl_healthcheck";
    private static final String TABLE_tbl_user = "tbl_user";
    private static final String TABLE_tbl_doctor = "tbl_doctor";
    private static final String TABLE_tbl_appo = "tbl_appo";
    private static final String TABLE_tbl_bloodpres = "tbl_bloodpres";
    private static final String TABLE_member_master = "member_master";
    private static final String TABLE_tbl_profile = "tbl_profile";
    private static final String TABLE_tbl_prep = "tbl_prep";
    private static final String TABLE_tbl_expenses = "tbl_expenses";
    private static final String TABLE_tbl_contact = "tbl_contact";
    private static final String TABLE_tbl_coupons = "tbl_coupons";


    /**
     * Column-name constants. Many tables reuse the same constant; KEY_prof_id, for example, names
     * a column in the medicine, medication, health check, blood pressure, appointment,
     * prescription, profile and user tables, and the joins below rely on those names matching.
     */
    private static final String KEY_user_password = "user_password";
    private static final String KEY_user_email = "user_email";
    private static final String KEY_user_mobile = "user_mobile";

    /**
     * Column named flag; only tbl_user declares it.
     */
    private static final String KEY_user_flag = "flag";

    private static final String KEY_medicine_id = "med_id";
    private static final String KEY_medication_id = "medication_id";
    private static final String KEY_med_status = "med_status";
    private static final String KEY_med_type = "med_type";
    private static final String KEY_med_name = "med_name";
    private static final String KEY_med_dosage = "med_dosage";
    private static final String KEY_med_schedule_type = "med_schedule_type";
    private static final String KEY_med_weekdays = "med_weekdays";
    private static final String KEY_med_meal = "med_meal";
    private static final String KEY_med_from_date = "med_from_date";
    private static final String KEY_med_to_date = "med_to_date";
    private static final String KEY_med_frequency = "med_frequency";
    private static final String KEY_med_qty = "med_qty";
    private static final String KEY_med_alert_on = "med_alert_on";
    private static final String KEY_med_notes = "med_notes";
    private static final String KEY_med_weekdays_num = "med_weekdays_num";

    private static final String KEY_med_treatment_for = "med_treatment_for";
    private static final String KEY_med_symptoms = "med_symptoms";
    private static final String KEY_med_date = "med_date";
    private static final String KEY_insurance_id = "insurance_id";

    /**
     * Column named type in tbl_healthcheck. It holds the category that getAllHC filters by, so
     * readings of different kinds share one table.
     */
    private static final String KEY_type = "type";

    /**
     * Prescription columns. tbl_prep is the only table that declares the prcp_ columns.
     */
    private static final String KEY_prcp_id = "prcp_id";
    private static final String KEY_prcp_title = "prcp_title";
    private static final String KEY_prcp_date = "prcp_date";
    private static final String KEY_prcp_type = "prcp_type";
    private static final String KEY_prcp_notes = "prcp_notes";
    private static final String KEY_prcp_file = "prcp_file";
    private static final String KEY_prcp_status = "prcp_status";

    /**
     * Health check columns. A single value column holds each reading, whatever its category.
     */
    private static final String KEY_hc_date = "hc_date";
    private static final String KEY_hc_value = "hc_value";
    private static final String KEY_hc_notes = "hc_notes";
    private static final String KEY_hc_id = "hc_id";

    /**
     * doctor_id is the key of tbl_doctor and also the link column in tbl_medication that the
     * doctor joins below match on.
     */
    private static final String KEY_doctor_id = "doctor_id";
    private static final String KEY_user_id = "user_id";
    private static final String KEY_doc_name = "doc_name";
    private static final String KEY_doc_phone = "doc_phone";
    private static final String KEY_doc_specialization = "doc_specialization";
    private static final String KEY_doc_qualification = "doc_qualification";
    private static final String KEY_doc_clinic = "doc_clinic";
    private static final String KEY_doc_notes = "doc_notes";
    private static final String KEY_doc_additional_phones = "doc_additional_phones";

    /**
     * Appointment columns. appo_doctor_id holds the doctor reference for an appointment, while
     * tbl_medication uses doctor_id.
     */
    private static final String KEY_appo_id = "appo_id";
    private static final String KEY_appo_doctor_id = "appo_doctor_id";
    private static final String KEY_appo_date = "appo_date";
    private static final String KEY_appo_reminder = "appo_reminder";
    private static final String KEY_appo_title = "appo_title";
    private static final String KEY_appo_location = "appo_location";
    private static final String KEY_appo_notes = "appo_notes";
    /**
     * The appointment type constant names the same med_type column as KEY_med_type. That shared
     * name is what lets AlertForToday and AlertForTomorrow UNION med_type from tbl_medicine and
     * tbl_appo, and it is why appointment queries filter on med_type.
     */
    private static final String KEY_appo_type = "med_type";
    private static final String KEY_appo_clinic = "appo_clinic";

    /**
     * Insurance columns. The sum assured and the premium are stored as TEXT like everything else,
     * so no SQL arithmetic is done on them here.
     */
    private static final String KEY_insurance_frequency = "insurance_frequency";
    private static final String KEY_insurance_co_id = "insurance_co_id";
    private static final String KEY_insurance_sum_assured = "insurance_sum_assured";
    private static final String KEY_insurance_premium = "insurance_premium";
    private static final String KEY_insurance_plan = "insurance_plan";
    private static final String KEY_insurance_co_name = "insurance_co_name";
    private static final String KEY_insurance_policy_name = "insurance_policy_name";
    private static final String KEY_insurance_agent_name = "insurance_agent_name";
    private static final String KEY_insurance_policy_no = "insurance_policy_no";
    private static final String KEY_insurance_mobile = "insurance_mobile";
    private static final String KEY_insurance_document = "insurance_document";

    /**
     * Profile columns. self_profile set to 1 marks the user's own profile, which insertProfiles
     * keeps and the label lists put first.
     */
    private static final String KEY_prof_id = "prof_id";
    private static final String KEY_prof_name = "prof_name";
    private static final String KEY_prof_image = "prof_image";
    private static final String KEY_self_profile = "self_profile";
    private static final String KEY_user_share_code = "user_share_code";
    private static final String KEY_prof_relationship = "prof_relationship";
    private static final String KEY_prof_mobile = "prof_mobile";
    private static final String KEY_prof_address = "prof_address";
    private static final String KEY_prof_blood_grp = "prof_blood_grp";
    private static final String KEY_prof_dob = "prof_dob";
    private static final String KEY_prof_gender = "prof_gender";

    /**
     * Blood pressure columns. Systolic and diastolic values go into separate TEXT columns of the
     * same row.
     */
    private static final String KEY_bp_date = "bp_date";
    private static final String KEY_bp_systolic = "bp_systolic";
    private static final String KEY_bp_diastolic = "bp_diastolic";
    private static final String KEY_bp_notes = "bp_notes";
    private static final String KEY_bp_id = "bp_id";

    /**
     * Expense columns. exp_id is the primary key of tbl_expenses and also orders getAllExpense,
     * newest first.
     */
    private static final String KEY_exp_id = "exp_id";

    private static final String KEY_exp_invoice_title = "exp_invoice_title";
    private static final String KEY_exp_amount = "exp_amount";
    private static final String KEY_exp_invoice_date = "exp_invoice_date";
    private static final String KEY_exp_notes = "exp_notes";
    private static final String KEY_exp_invoice = "exp_invoice";
    /**
     * Second column of member_master, next to its integer key member_id.
     */
    private static final String KEY_member_ = "member_";
    private static final String KEY_member_id = "member_id";
    /**
     * Text column in tbl_medicine. insertmedicinelist writes it, and getMedicinelistByID and
     * getMediandProfile1 read it back.
     */
    private static final String KEY_schedule_time_text = "schedule_time_text";
    /**
     * Emergency contact columns. contact_id is the key of tbl_contact.
     */
    private static final String KEY_cont_id = "cont_id";
    private static final String KEY_contact_id = "contact_id";
    private static final String KEY_contact_name = "contact_name";
    private static final String KEY_contact_designation = "contact_designation";
    private static final String KEY_contact_source = "contact_source";
    private static final String KEY_contact_phone = "contact_phone";


    /**
     * Coupon columns. disc_user_id is a column of its own, separate from the user_id used by the
     * other tables.
     */
    private static final String KEY_disc_id = "disc_id";
    private static final String KEY_disc_user_id = "disc_user_id";
    private static final String KEY_disc_code = "disc_code";
    private static final String KEY_disc_amount = "disc_amount";
    private static final String KEY_disc_for = "disc_for";
    private static final String KEY_disc_redeemed = "disc_redeemed";
    private static final String KEY_disc_valid = "disc_valid";
    private static final String KEY_disc_status = "disc_status";
    private static final String KEY_disc_valid_till = "disc_valid_till";
    /**
     * Column names DOM and DOC. tbl_doctor and tbl_prep both declare them, and tbl_coupons
     * declares DOC only.
     */
    private static final String KEY_Dom = "DOM";
    private static final String KEY_DOC = "DOC";
    /**
     * The constant's name differs from its value: the column itself is called disc_expired.
     */
    private static final String KEY_disc_disc_expired = "disc_expired";

    /**
     * Last column of tbl_prep. insertPrep writes it, and the prescription readers copy it into
     * each Prescriptionlist.
     */
    private static final String KEY_prcp_url = "prcp_url";

    /**
     * Registers the file name and version with SQLiteOpenHelper, then forces the file open. On
     * first launch getWritableDatabase already runs onCreate, and the explicit onCreate(mdb)
     * repeats the script; IF NOT EXISTS turns that second run into a no-op. On an existing file,
     * the explicit call is what adds tables created after that file was made.
     */
    public HMDatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        mdb = this.getWritableDatabase();
        onCreate(mdb);
        months.add("Jan");
        months.add("Feb");
        months.add("Mar");
        months.add("Apr");
        months.add("May");
        months.add("Jun");
        months.add("Jul");
        months.add("Aug");
        months.add("Sep");
        months.add("Oct");
        months.add("Nov");
        months.add("Dec");
    }

    /**
     * synchronized, so two threads that call this at the same time still build at most one
     * handler. Only the first caller's context reaches the constructor; later calls ignore their
     * argument and return the existing instance.
     */
    public static synchronized HMDatabaseHandler getInstance(Context mContext) {

        if (instance == null) {
            instance = new HMDatabaseHandler(mContext);
        }
        return instance;
    }

    /**
     * Builds the fourteen tables, each with CREATE TABLE IF NOT EXISTS, so running it again on a
     * database that already has them changes nothing and keeps their rows.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        // One row per medicine. medication_id points at tbl_medication.med_id, and
        // getMedicationListBY and getMedicationListBYDiseases join on it to collect the medicine
        // names of a medication. med_weekdays_num holds a comma-separated list that the dashboard
        // queries match against today's weekday number.
        String CREATE_MEDICINE_TABLE = "CREATE TABLE  IF NOT EXISTS " + TABLE_medicine + "("
                + KEY_medicine_id + " INTEGER PRIMARY KEY,"
                + KEY_prof_id + " TEXT,"
                + KEY_medication_id + " TEXT,"
                + KEY_med_type + " TEXT,"
                + KEY_med_name + " TEXT,"
                + KEY_med_dosage + " TEXT,"
                + KEY_med_schedule_type + " TEXT,"
                + KEY_med_weekdays + " TEXT,"
                + KEY_med_meal + " TEXT,"
                + KEY_med_from_date + " TEXT,"
                + KEY_med_to_date + " TEXT,"
                + KEY_med_frequency + " TEXT,"
                + KEY_med_qty + " TEXT,"
                + KEY_med_alert_on + " TEXT,"
                + KEY_med_notes + " TEXT,"
                + KEY_prof_name + " TEXT,"
                + KEY_schedule_time_text + " TEXT,"
                + KEY_med_weekdays_num + " TEXT)";

        // tbl_medication's key column is also named med_id (KEY_medicine_id), the same name as in
        // tbl_medicine, so joins always prefix it with a table alias. doctor_id links to
        // tbl_doctor, and rows whose med_type is document are left out of the list readers.
        String CREATE_TABLE_medication = "CREATE TABLE  IF NOT EXISTS " + TABLE_medication + "("
                + KEY_medicine_id + " INTEGER PRIMARY KEY,"
                + KEY_user_id + " TEXT,"
                + KEY_prof_id + " TEXT,"
                + KEY_med_treatment_for + " TEXT,"
                + KEY_med_type + " TEXT,"
                + KEY_med_symptoms + " TEXT,"
                + KEY_med_date + " TEXT,"
                + KEY_doctor_id + " TEXT,"
                + KEY_med_status + " TEXT,"
                + KEY_doc_name + " TEXT,"
                + KEY_prof_name + " TEXT,"
                + KEY_prof_relationship + " TEXT)";

        // insurance_document holds whatever the model's getImg_url returns when
        // insertinsurancelist runs, and getAllInsurancebyid reads it back into both the document
        // and image fields.
        String CREATE_TABLE_tbl_insurance = "CREATE TABLE  IF NOT EXISTS " + TABLE_tbl_insurance + "("
                + KEY_insurance_id + " INTEGER PRIMARY KEY,"
                + KEY_insurance_co_id + " TEXT,"
                + KEY_insurance_co_name + " TEXT,"
                + KEY_insurance_policy_name + " TEXT,"
                + KEY_insurance_policy_no + " TEXT,"
                + KEY_insurance_plan + " TEXT,"
                + KEY_insurance_sum_assured + " TEXT,"
                + KEY_insurance_premium + " TEXT,"
                + KEY_insurance_frequency + " TEXT,"
                + KEY_insurance_agent_name + " TEXT,"
                + KEY_insurance_mobile + " TEXT,"
                + KEY_insurance_document + " TEXT)";

        // A single table for several kinds of readings, told apart by the type column, which
        // getAllHC matches exactly.
        String CREATE_TABLE_tbl_healthcheck = "CREATE TABLE IF NOT EXISTS " + TABLE_tbl_healthcheck
                + "(" + KEY_hc_id + " INTEGER PRIMARY KEY,"
                + KEY_prof_id + " TEXT,"
                + KEY_hc_value + " TEXT,"
                + KEY_hc_date + " TEXT,"
                + KEY_hc_notes + " TEXT,"
                + KEY_type + " TEXT)";

        // Expense rows keyed by exp_id. The amount is TEXT, so any totals are worked out outside
        // SQL.
        String CREATE_TABLE_tbl_expenses = "CREATE TABLE  IF NOT EXISTS " + TABLE_tbl_expenses
                + "(" + KEY_exp_id + " INTEGER PRIMARY KEY,"
                + KEY_exp_invoice_title + " TEXT,"
                + KEY_exp_amount + " TEXT,"
                + KEY_exp_invoice_date + " TEXT,"
                + KEY_exp_notes + " TEXT,"
                + KEY_exp_invoice + " TEXT)";

        // Emergency contacts keyed by contact_id. insertemergencycontact and
        // getAllEmergencyContacts map each of the five other columns one to one.
        String CREATE_TABLE_tbl_contact = "CREATE TABLE  IF NOT EXISTS " + TABLE_tbl_contact
                + "(" + KEY_contact_id + " INTEGER PRIMARY KEY,"
                + KEY_user_id + " TEXT,"
                + KEY_contact_name + " TEXT,"
                + KEY_contact_designation + " TEXT,"
                + KEY_contact_source + " TEXT,"
                + KEY_contact_phone + " TEXT)";

        // Doctors keyed by doctor_id. tbl_medication.doctor_id refers to this key, and so does the
        // doctor reference stored on each appointment.
        String CREATE_TABLE_tbl_doctor = "CREATE TABLE  IF NOT EXISTS " + TABLE_tbl_doctor
                + "(" + KEY_doctor_id + " INTEGER PRIMARY KEY,"
                + KEY_doc_name + " TEXT,"
                + KEY_user_id + " TEXT,"
                + KEY_doc_specialization + " TEXT,"
                + KEY_doc_qualification + " TEXT,"
                + KEY_doc_clinic + " TEXT,"
                + KEY_doc_phone + " TEXT,"
                + KEY_doc_additional_phones + " TEXT,"
                + KEY_doc_notes + " TEXT,"
                + KEY_DOC + " TEXT,"
                + KEY_Dom + " TEXT)";

        // Blood pressure readings keyed by bp_id. getAllHCBP orders by that key, so a larger id
        // means the reading is listed earlier.
        String CREATE_TABLE_tbl_bloodpres = "CREATE TABLE IF NOT EXISTS " + TABLE_tbl_bloodpres
                + "(" + KEY_bp_id + " INTEGER PRIMARY KEY,"
                + KEY_prof_id + " TEXT,"
                + KEY_bp_systolic + " TEXT,"
                + KEY_bp_diastolic + " TEXT,"
                + KEY_bp_date + " TEXT,"
                + KEY_bp_notes + " TEXT)";

        // Appointments. The day checks pass appo_date through strftime('%Y-%m-%d', ...), so it
        // must hold a form SQLite date functions parse, such as YYYY-MM-DD optionally followed by
        // a time; anything else yields NULL and never matches. getAllAppointmentAlerts compares
        // appo_reminder by plain text equality.
        String CREATE_TABLE_tbl_appo = "CREATE TABLE IF NOT EXISTS " + TABLE_tbl_appo
                + "(" + KEY_appo_id + " INTEGER PRIMARY KEY,"
                + KEY_user_id + " TEXT,"
                + KEY_prof_id + " TEXT,"
                + KEY_appo_doctor_id + " TEXT,"
                + KEY_appo_title + " TEXT,"
                + KEY_appo_date + " TEXT,"
                + KEY_appo_reminder + " TEXT,"
                + KEY_appo_location + " TEXT,"
                + KEY_appo_notes + " TEXT,"
                + KEY_appo_type + " TEXT,"
                + KEY_doc_name + " TEXT,"
                + KEY_appo_clinic + " TEXT)";


        // Two-column table: an integer key and one text value.
        String CREATE_TABLE_member_master = "CREATE TABLE IF NOT EXISTS " + TABLE_member_master
                + "(" + KEY_member_id + " INTEGER PRIMARY KEY,"
                + KEY_member_ + " TEXT)";

        // Profiles keyed by prof_id. Because it is INTEGER PRIMARY KEY, inserting a second row
        // with an id that already exists fails, and insertProfiles and insertUserIntoProfile
        // depend on that.
        String CREATE_TABLE_tbl_profile = "CREATE TABLE IF NOT EXISTS " + TABLE_tbl_profile
                + "(" + KEY_prof_id + " INTEGER PRIMARY KEY,"
                + KEY_prof_name + " TEXT,"
                + KEY_self_profile + " TEXT,"
                + KEY_user_email + " TEXT,"
                + KEY_prof_image + " TEXT,"
                + KEY_prof_relationship + " TEXT,"
                + KEY_prof_mobile + " TEXT,"
                + KEY_prof_address + " TEXT,"
                + KEY_prof_blood_grp + " TEXT,"
                + KEY_prof_dob + " TEXT,"
                + KEY_prof_gender + " TEXT)";

        // User table with the same personal columns as tbl_profile, plus its own integer key
        // user_id and the flag column.
        String CREATE_TABLE_tbl_user = "CREATE TABLE IF NOT EXISTS " + TABLE_tbl_user
                + "(" + KEY_user_id + " INTEGER PRIMARY KEY,"
                + KEY_prof_id + " TEXT,"
                + KEY_self_profile + " TEXT,"
                + KEY_prof_image + " TEXT,"
                + KEY_prof_relationship + " TEXT,"
                + KEY_user_email + " TEXT,"
                + KEY_prof_mobile + " TEXT,"
                + KEY_prof_address + " TEXT,"
                + KEY_prof_blood_grp + " TEXT,"
                + KEY_prof_dob + " TEXT,"
                + KEY_prof_gender + " TEXT,"
                + KEY_user_flag + " TEXT)";

        // prcp_id is a plain INTEGER, not a primary key, so SQLite accepts repeated or null ids
        // and keys each row by its hidden rowid. medication_id links a prescription to
        // tbl_medication.med_id, and med_treatment_for is stored here as well, so the folder
        // queries can group prescriptions by treatment without a join.
        String CREATE_TABLE_tbl_prep = "CREATE TABLE IF NOT EXISTS " + TABLE_tbl_prep
                + "(" + KEY_prcp_id + " INTEGER," + KEY_medication_id + " TEXT,"
                + KEY_user_id + " TEXT,"
                + KEY_prof_id + " TEXT,"
                + KEY_prcp_title + " TEXT,"
                + KEY_prcp_date + " TEXT,"
                + KEY_prcp_notes + " TEXT,"
                + KEY_prcp_type + " TEXT,"
                + KEY_prcp_file + " TEXT,"
                + KEY_prcp_status + " TEXT,"
                + KEY_DOC + " TEXT,"
                + KEY_Dom + " TEXT,"
                + KEY_prof_name + " TEXT,"
                + KEY_prof_relationship + " TEXT,"
                + KEY_med_treatment_for + " TEXT,"
                + KEY_prcp_url + " TEXT)";

        // Like tbl_prep, coupons have no primary key: disc_id is a plain INTEGER, so the same id
        // can appear on more than one row.
        String CREATE_TABLE_Coupons = "CREATE TABLE IF NOT EXISTS " + TABLE_tbl_coupons
                + "(" + KEY_disc_id + " INTEGER," + KEY_disc_user_id + " TEXT,"
                + KEY_disc_code + " TEXT,"
                + KEY_disc_amount + " TEXT,"
                + KEY_disc_for + " TEXT,"
                + KEY_disc_redeemed + " TEXT,"
                + KEY_disc_valid + " TEXT,"
                + KEY_disc_status + " TEXT,"
                + KEY_disc_valid_till + " TEXT,"
                + KEY_DOC + " TEXT,"
                + KEY_disc_disc_expired + " TEXT)";

        // None of the statements declares a foreign key, so the order in which the tables are
        // created does not matter.
        db.execSQL(CREATE_TABLE_Coupons);
        db.execSQL(CREATE_TABLE_tbl_prep);
        db.execSQL(CREATE_MEDICINE_TABLE);
        db.execSQL(CREATE_TABLE_medication);
        db.execSQL(CREATE_TABLE_tbl_insurance);
        db.execSQL(CREATE_TABLE_tbl_healthcheck);
        db.execSQL(CREATE_TABLE_tbl_expenses);
        db.execSQL(CREATE_TABLE_tbl_doctor);
        db.execSQL(CREATE_TABLE_tbl_bloodpres);
        db.execSQL(CREATE_TABLE_tbl_appo);
        db.execSQL(CREATE_TABLE_member_master);
        db.execSQL(CREATE_TABLE_tbl_profile);
        db.execSQL(CREATE_TABLE_tbl_user);
        db.execSQL(CREATE_TABLE_tbl_contact);
    }

    /**
     * Called by SQLiteOpenHelper when DATABASE_VERSION is higher than the version stored in the
     * file. It drops the tables named here and re-creates them through onCreate, so their rows are
     * gone until the insert methods refill them.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_medicine);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_medication);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_tbl_insurance);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_tbl_healthcheck);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_tbl_expenses);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_tbl_doctor);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_tbl_contact);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_tbl_bloodpres);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_tbl_appo);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_member_master);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_tbl_profile);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_tbl_user);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_tbl_coupons);
        onCreate(db);
    }

    /**
     * Drops all fourteen tables, including tbl_prep, and closes the connection. The tables stay
     * absent afterwards: SQLiteOpenHelper calls onCreate only for a new file, so here it runs
     * again only through the constructor of a new handler.
     */
    public void dropalldata() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_medicine);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_medication);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_tbl_insurance);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_tbl_healthcheck);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_tbl_expenses);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_tbl_doctor);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_tbl_contact);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_tbl_bloodpres);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_tbl_appo);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_member_master);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_tbl_profile);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_tbl_user);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_tbl_coupons);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_tbl_prep);
        // Closes the helper's shared connection. The next getWritableDatabase or
        // getReadableDatabase call on this handler opens it again.
        db.close();
    }

    // Inserting coupons details
    public boolean insertCoupons() {

        // Replaces the whole coupon table with the contents of HMHashmapUtils.m_Coupons: the
        // delete and each insert run as separate statements, so an empty map leaves the table
        // empty. It returns true on every path that does not throw, without looking at the row ids
        // that db.insert returns.
        SQLiteDatabase db = this.getWritableDatabase();

        String sql = "delete from " + TABLE_tbl_coupons;
        Log.d("sql", sql);
        db.execSQL(sql);

        ArrayList<Coupons> lstMembers = new ArrayList<Coupons>();
        // Copies the map's values into a list, so the set of rows is fixed before the loop starts.
        // Rows go in the order the map hands out its values.
        lstMembers.addAll(HMHashmapUtils.m_Coupons.values());
        Iterator membersIterator = lstMembers.iterator();
        // loop for inserting data into table
        while (membersIterator.hasNext()) {
            Coupons members = (Coupons) membersIterator.next();
            ContentValues values = new ContentValues();
            // disc_id has no uniqueness constraint, so two coupons carrying the same id are both
            // stored.
            values.put(KEY_disc_id, members.getDisc_id());
            values.put(KEY_disc_user_id, members.getDisc_user_id());
            values.put(KEY_disc_code, members.getDisc_code());
            values.put(KEY_disc_amount, members.getDisc_amount());
            values.put(KEY_disc_for, members.getDisc_for());
            values.put(KEY_disc_redeemed, members.getDisc_redeemed());
            values.put(KEY_disc_valid, members.getDisc_valid());
            values.put(KEY_disc_status, members.getDisc_status());
            values.put(KEY_disc_valid_till, members.getDisc_valid_till());
            values.put(KEY_disc_disc_expired, members.getDisc_expired());
            values.put(KEY_DOC, members.getDOc());
            // Inserting Row
            db.insert(TABLE_tbl_coupons, null, values);
        }
        return true;
    }

    //inserting profiles
    public boolean insertProfiles() {

        // Refreshes family profiles from HMHashmapUtils.m_ProfilesMap while keeping the user's own
        // row. It deletes every profile except the self profile, then inserts each profile from
        // the map.
        SQLiteDatabase db = this.getWritableDatabase();

        // self_profile is TEXT and the literal 1 is compared as text, so a row holding '1'
        // survives. A row whose self_profile is NULL survives too, because NULL <> 1 is not true.
        String sql = "delete from " + TABLE_tbl_profile + " where self_profile <> 1";
        Log.d("sql", sql);
        db.execSQL(sql);

        ArrayList<Profiles> lstMembers = new ArrayList<Profiles>();
        lstMembers.addAll(HMHashmapUtils.m_ProfilesMap.values());
        Iterator membersIterator = lstMembers.iterator();
        // loop for inserting data into table
        while (membersIterator.hasNext()) {
            Profiles members = (Profiles) membersIterator.next();
            ContentValues values = new ContentValues();
            // prof_id is the primary key. When the map holds a profile with the same id as the
            // self row kept above, insert returns -1 for that entry rather than throwing, and the
            // stored self row stays as it was.
            values.put(KEY_prof_id, members.getProf_id());
            values.put(KEY_prof_name, members.getProf_name());
            values.put(KEY_self_profile, members.getProf_self_profile());
            values.put(KEY_prof_image, members.getProf_image());
            values.put(KEY_prof_relationship, members.getProf_relationship());
            values.put(KEY_prof_mobile, members.getProf_mobile());
            values.put(KEY_prof_address, members.getProf_address());
            values.put(KEY_prof_blood_grp, members.getProf_blood_grp());
            values.put(KEY_prof_dob, members.getProf_dob());
            values.put(KEY_prof_gender, members.getProf_gender());
            // Inserting Row
            db.insert(TABLE_tbl_profile, null, values);
        }
        return true;
    }

    // Inserting expense details
    public boolean insertExpense(Context context) {

        // Replaces all expense rows with the values of HMHashmapUtils.m_Expenselist_Map. A row
        // whose exp_id repeats one already inserted is rejected by the primary key, and the loop
        // carries on.
        SQLiteDatabase db = this.getWritableDatabase();

        db.execSQL("delete from " + TABLE_tbl_expenses);

        ArrayList<ExpenseList> lstMembers = new ArrayList<ExpenseList>();
        lstMembers.addAll(HMHashmapUtils.m_Expenselist_Map.values());
        Iterator membersIterator = lstMembers.iterator();
        // loop for inserting data into table
        while (membersIterator.hasNext()) {
            ExpenseList members = (ExpenseList) membersIterator.next();
            ContentValues values = new ContentValues();
            values.put(KEY_exp_id, members.getExp_id());
            values.put(KEY_exp_invoice_title, members.getExp_invoice_title());
            values.put(KEY_exp_amount, members.getExp_amount());
            values.put(KEY_exp_invoice_date, members.getExp_invoice_date());
            values.put(KEY_exp_notes, members.getExp_notes());
            values.put(KEY_exp_invoice, members.getExp_invoice());
            // Inserting Row
            db.insert(TABLE_tbl_expenses, null, values);
        }
        return true;
    }

    // Inserting emergency contact details
    public boolean insertemergencycontact() {

        // Replaces tbl_contact with HMHashmapUtils.m_EmergencyContact. Each contact keeps the
        // contact_id from its model, which getAllEmergencyContactsById later looks up.
        SQLiteDatabase db = this.getWritableDatabase();

        String sql = "delete from " + TABLE_tbl_contact;
        Log.d("sql", sql);
        db.execSQL(sql);

        ArrayList<EmergencyContact> lstMembers = new ArrayList<EmergencyContact>();
        lstMembers.addAll(HMHashmapUtils.m_EmergencyContact.values());
        Iterator membersIterator = lstMembers.iterator();
        // loop for inserting data into table
        while (membersIterator.hasNext()) {
            EmergencyContact members = (EmergencyContact) membersIterator.next();
            ContentValues values = new ContentValues();
            values.put(KEY_contact_id, members.getContact_id());
            values.put(KEY_user_id, members.getUser_id());
            values.put(KEY_contact_name, members.getContact_name());
            values.put(KEY_contact_designation, members.getContact_designation());
            values.put(KEY_contact_source, members.getContact_source());
            values.put(KEY_contact_phone, members.getContact_phone());
            // Inserting Row
            db.insert(TABLE_tbl_contact, null, values);
        }
        return true;
    }

    // Inserting medicine details
    public boolean insertmedicinelist() {

        // Rewrites tbl_medicine from HMHashmapUtils.m_Medicinelist_Map. It stores the
        // weekday-number list and the schedule text that the dashboard and alert queries depend
        // on, so a medicine saved without them falls under the empty-value rules of those queries.
        SQLiteDatabase db = this.getWritableDatabase();

        String sql = "delete from " + TABLE_medicine;
        db.execSQL(sql);

        ArrayList<Medicinelist> lstMembers = new ArrayList<Medicinelist>();
        lstMembers.addAll(HMHashmapUtils.m_Medicinelist_Map.values());
        Iterator membersIterator = lstMembers.iterator();
        // loop for inserting data into table
        while (membersIterator.hasNext()) {
            Medicinelist members = (Medicinelist) membersIterator.next();
            ContentValues values = new ContentValues();
            values.put(KEY_medicine_id, members.getMed_id());
            values.put(KEY_prof_id, members.getProfile_id());
            values.put(KEY_medication_id, members.getMedication_id());
            values.put(KEY_med_type, members.getMed_type());
            values.put(KEY_med_name, members.getMed_name());
            values.put(KEY_med_dosage, members.getMed_dosage());
            values.put(KEY_med_schedule_type, members.getMed_schedule_type());
            values.put(KEY_med_weekdays, members.getMed_weekdays());
            values.put(KEY_med_meal, members.getMed_meal());
            values.put(KEY_med_from_date, members.getMed_from_date());
            values.put(KEY_med_to_date, members.getMed_to_date());
            values.put(KEY_med_frequency, members.getMed_frequency());
            values.put(KEY_med_qty, members.getMed_qty());
            values.put(KEY_med_alert_on, members.getMed_alert_on());
            values.put(KEY_med_notes, members.getMed_notes());
            values.put(KEY_prof_name, members.getProf_name());
            // The model's weekday numbers go into med_weekdays_num, the comma-separated column
            // that the dashboard queries search for today's weekday.
            values.put(KEY_med_weekdays_num, members.getMed_weekdays_no());
            values.put(KEY_schedule_time_text, members.getSchedule_time_text());
            // Inserting Row
            db.insert(TABLE_medicine, null, values);
        }
        return true;
    }

    // Inserting user_details
    public boolean insertUserIntoProfile(Context context) {


        // Inserts the user's own profile row from the values HMUtils returns for this context,
        // with self_profile and prof_relationship set to 1. If a row with that prof_id already
        // exists, insert returns -1 and nothing changes; update_tbl_profile_details is the path
        // that overwrites an existing row.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_prof_id, HMUtils.get_profileidPreference(context));
        values.put(KEY_user_email, HMUtils.get_memuser_email(context));
        values.put(KEY_self_profile, "1");
        values.put(KEY_prof_name, HMUtils.getName(context));
        values.put(KEY_prof_relationship, "1");
        values.put(KEY_prof_image, HMUtils.get_memprof_image(context));
        values.put(KEY_prof_mobile, HMUtils.get_memuser_mobile(context));
        values.put(KEY_prof_address, HMUtils.get_memaddress(context));
        values.put(KEY_prof_blood_grp, HMUtils.get_memblood(context));
        values.put(KEY_prof_dob, HMUtils.get_memdob(context));
        values.put(KEY_prof_gender, HMUtils.get_memgender(context));
        db.insert(TABLE_tbl_profile, null, values);

        return true;
    }

    // Inserting insurance details
    public boolean insertinsurancelist() {

        // Replaces tbl_insurance with HMHashmapUtils.m_Insurancelist_Map. The model's image URL,
        // not a separate document field, is what goes into insurance_document.
        SQLiteDatabase db = this.getWritableDatabase();

        String sql = "delete from " + TABLE_tbl_insurance;
        db.execSQL(sql);

        ArrayList<Insurancelist> lstMembers = new ArrayList<Insurancelist>();
        lstMembers.addAll(HMHashmapUtils.m_Insurancelist_Map.values());
        Iterator membersIterator = lstMembers.iterator();
        // loop for inserting data into table
        while (membersIterator.hasNext()) {
            Insurancelist members = (Insurancelist) membersIterator.next();
            ContentValues values = new ContentValues();
            values.put(KEY_insurance_id, members.getInsurance_id());
            values.put(KEY_insurance_co_id, members.getInsurance_co_id());
            values.put(KEY_insurance_co_name, members.getInsurance_co_name());
            values.put(KEY_insurance_policy_name, members.getInsurance_policy_name());
            values.put(KEY_insurance_policy_no, members.getInsurance_policy_no());
            values.put(KEY_insurance_plan, members.getInsurance_plan());
            values.put(KEY_insurance_sum_assured, members.getInsurance_sum_assured());
            values.put(KEY_insurance_premium, members.getInsurance_premium());
            values.put(KEY_insurance_frequency, members.getInsurance_frequency());
            values.put(KEY_insurance_agent_name, members.getInsurance_agent_name());
            values.put(KEY_insurance_mobile, members.getInsurance_mobile());
            values.put(KEY_insurance_document, members.getImg_url());

            // Inserting Row
            db.insert(TABLE_tbl_insurance, null, values);
        }
        return true;
    }

    // Updating the user's own profile details
    public boolean update_tbl_profile_details(Context context) {

        // Overwrites the user's own profile row with the current values from HMUtils. The result
        // is true only if at least one row changed; when no row has that id yet (for example
        // before insertUserIntoProfile has run) the result is false and nothing is inserted.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues args = new ContentValues();
        args.put(KEY_self_profile, "1");
        args.put(KEY_prof_name, HMUtils.getName(context));
        args.put(KEY_prof_image, HMUtils.get_memprof_image(context));
        args.put(KEY_prof_relationship, "1");
        args.put(KEY_prof_mobile, HMUtils.get_memuser_mobile(context));
        args.put(KEY_prof_address, HMUtils.get_memaddress(context));
        args.put(KEY_prof_blood_grp, HMUtils.get_memblood(context));
        args.put(KEY_prof_dob, HMUtils.get_memdob(context));
        args.put(KEY_prof_gender, HMUtils.get_memgender(context));
        Log.d("profid", "" + HMUtils.get_profileidPreference(context));

        // The id is bound as text. Because prof_id is INTEGER PRIMARY KEY, SQLite converts a
        // numeric string such as "12" to 12 before comparing, so the row matches.
        int i = db.update(TABLE_tbl_profile, args, KEY_prof_id + "=?", new String[]{String.valueOf(HMUtils.get_profileidPreference(context))});
        return i > 0;

    }


    // Inserting appointment details
    public boolean insertappointmentList(Context context) {

        // Replaces tbl_appo with HMHashmapUtils.m_Appointments_Map. The appointment type goes into
        // the shared med_type column, which the appointment and alert queries filter on.
        SQLiteDatabase db = this.getWritableDatabase();

        db.execSQL("delete from " + TABLE_tbl_appo);

        ArrayList<Appointments> lstMembers = new ArrayList<Appointments>();
        lstMembers.addAll(HMHashmapUtils.m_Appointments_Map.values());
        Iterator membersIterator = lstMembers.iterator();
        // loop for inserting data into table
        while (membersIterator.hasNext()) {
            Appointments members = (Appointments) membersIterator.next();
            ContentValues values = new ContentValues();
            values.put(KEY_appo_id, members.getAppo_id());
            values.put(KEY_user_id, members.getUser_id());
            values.put(KEY_prof_id, members.getProfile_id());
            values.put(KEY_appo_doctor_id, members.getAppo_doctor_id());
            values.put(KEY_appo_title, members.getAppo_title());
            values.put(KEY_appo_date, members.getAppo_date());
            values.put(KEY_appo_reminder, members.getAppo_reminder());
            values.put(KEY_appo_location, members.getAppo_location());
            values.put(KEY_appo_notes, members.getAppo_notes());
            values.put(KEY_appo_type, members.getAppo_type());
            values.put(KEY_doc_name, members.getDoc_name());
            values.put(KEY_appo_clinic, members.getAppo_clinic());
            // Inserting Row
            db.insert(TABLE_tbl_appo, null, values);
        }
        return true;
    }

    // Inserting Doctor details
    public boolean insertDoctor(Context context) {

        // Replaces tbl_doctor with HMHashmapUtils.m_Doctors_Map. It writes nine of the eleven
        // columns, leaving DOC and DOM NULL.
        SQLiteDatabase db = this.getWritableDatabase();

        db.execSQL("delete from " + TABLE_tbl_doctor);

        ArrayList<Doctor> lstMembers = new ArrayList<Doctor>();
        lstMembers.addAll(HMHashmapUtils.m_Doctors_Map.values());
        Iterator membersIterator = lstMembers.iterator();
        // loop for inserting data into table
        while (membersIterator.hasNext()) {
            Doctor members = (Doctor) membersIterator.next();
            ContentValues values = new ContentValues();
            values.put(KEY_doctor_id, members.getDoc_id());
            values.put(KEY_user_id, members.getUser_id());
            values.put(KEY_doc_name, members.getDoc_name());
            values.put(KEY_doc_specialization, members.getDoc_specialization());
            values.put(KEY_doc_qualification, members.getDoc_qualification());
            values.put(KEY_doc_clinic, members.getDoc_clinic());
            values.put(KEY_doc_phone, members.getDoc_phone());
            values.put(KEY_doc_additional_phones, members.getDoc_additional_phones());
            values.put(KEY_doc_notes, members.getDoc_notes());

            // Inserting Row
            db.insert(TABLE_tbl_doctor, null, values);
        }
        return true;
    }

    // Inserting Medication details
    public boolean insertMedication(Context context) {

        // Replaces tbl_medication with HMHashmapUtils.m_Medicationlist_Map. Each row keeps the
        // doctor and profile names the model carries alongside their ids.
        SQLiteDatabase db = this.getWritableDatabase();

        db.execSQL("delete from " + TABLE_medication);

        ArrayList<Medicationlist> lstMembers = new ArrayList<Medicationlist>();
        lstMembers.addAll(HMHashmapUtils.m_Medicationlist_Map.values());
        Iterator membersIterator = lstMembers.iterator();
        // loop for inserting data into table
        while (membersIterator.hasNext()) {
            Medicationlist members = (Medicationlist) membersIterator.next();
            ContentValues values = new ContentValues();
            values.put(KEY_medicine_id, members.getMed_id());
            values.put(KEY_user_id, members.getUser_id());
            values.put(KEY_prof_id, members.getProfile_id());
            values.put(KEY_med_type, members.getMed_type());
            values.put(KEY_med_treatment_for, members.getMed_treatment_for());
            values.put(KEY_med_symptoms, members.getMed_symptoms());
            values.put(KEY_med_date, members.getMed_date());
            values.put(KEY_doctor_id, members.getDoctor_id());
            values.put(KEY_med_status, members.getMed_status());
            values.put(KEY_doc_name, members.getDoc_name());
            values.put(KEY_prof_name, members.getProf_name());
            values.put(KEY_prof_relationship, members.getProf_relationship());
            // Inserting Row
            db.insert(TABLE_medication, null, values);
        }
        return true;
    }

    // Inserting Preps details
    public boolean insertPrep(Context context) {

        // Replaces tbl_prep with HMHashmapUtils.m_Prescriptionlist_Map. Because prcp_id is not a
        // key, no map entry is ever rejected for a repeated id.
        SQLiteDatabase db = this.getWritableDatabase();

        db.execSQL("delete from " + TABLE_tbl_prep);

        ArrayList<Prescriptionlist> lstMembers = new ArrayList<Prescriptionlist>();
        lstMembers.addAll(HMHashmapUtils.m_Prescriptionlist_Map.values());
        Iterator membersIterator = lstMembers.iterator();
        // loop for inserting data into table
        while (membersIterator.hasNext()) {
            Prescriptionlist members = (Prescriptionlist) membersIterator.next();
            ContentValues values = new ContentValues();
            values.put(KEY_prcp_id, members.getPrcp_id());
            values.put(KEY_medication_id, members.getMedication_id());
            values.put(KEY_user_id, members.getUser_id());
            values.put(KEY_prof_id, members.getProfile_id());
            values.put(KEY_prcp_title, members.getPrcp_title());
            values.put(KEY_prcp_date, members.getPrcp_date());
            values.put(KEY_prcp_notes, members.getPrcp_notes());
            values.put(KEY_prcp_type, members.getPrcp_type());
            values.put(KEY_prcp_file, members.getPrcp_file());
            values.put(KEY_prcp_status, members.getPrcp_status());
            values.put(KEY_DOC, members.getDOC());
            values.put(KEY_Dom, members.getDOM());
            values.put(KEY_prof_name, members.getProf_name());
            values.put(KEY_prof_relationship, members.getProf_relationship());
            values.put(KEY_med_treatment_for, members.getMed_treatment_for());
            values.put(KEY_prcp_url, members.getPrcp_url());
            // Inserting Row
            db.insert(TABLE_tbl_prep, null, values);
        }
        return true;
    }


    /**
     * Returns every insurance row, the highest insurance_id first. It empties m_Insurancelist_Map
     * without refilling it, so the map must be rebuilt before insertinsurancelist runs, or that
     * call will wipe the table.
     */
    public ArrayList<Insurancelist> getAllInsurance() {
        Insurancelist members = new Insurancelist();
        ArrayList<Insurancelist> ibs_member_list = new ArrayList<Insurancelist>();

        String selectQuery = "SELECT * FROM " + TABLE_tbl_insurance + " order by insurance_id desc";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (HMHashmapUtils.m_Insurancelist_Map.size() > 0) {
            HMHashmapUtils.m_Insurancelist_Map.clear();
        }
        if (cursor.moveToFirst()) {
            do {
                members = new Insurancelist();
                members.setInsurance_id(cursor.getString(cursor.getColumnIndex(KEY_insurance_id)));
                members.setInsurance_co_id(cursor.getString(cursor.getColumnIndex(KEY_insurance_co_id)));
                members.setInsurance_co_name(cursor.getString(cursor.getColumnIndex(KEY_insurance_co_name)));
                members.setInsurance_policy_name(cursor.getString(cursor.getColumnIndex(KEY_insurance_policy_name)));
                members.setInsurance_policy_no(cursor.getString(cursor.getColumnIndex(KEY_insurance_policy_no)));
                members.setInsurance_plan(cursor.getString(cursor.getColumnIndex(KEY_insurance_plan)));
                members.setInsurance_sum_assured(cursor.getString(cursor.getColumnIndex(KEY_insurance_sum_assured)));
                members.setInsurance_premium(cursor.getString(cursor.getColumnIndex(KEY_insurance_premium)));
                members.setInsurance_frequency(cursor.getString(cursor.getColumnIndex(KEY_insurance_frequency)));
                members.setInsurance_agent_name(cursor.getString(cursor.getColumnIndex(KEY_insurance_agent_name)));
                members.setInsurance_mobile(cursor.getString(cursor.getColumnIndex(KEY_insurance_mobile)));
                members.setInsurance_document(cursor.getString(cursor.getColumnIndex(KEY_insurance_document)));
                ibs_member_list.add(members);

            } while (cursor.moveToNext());
        }
        cursor.close();
        return ibs_member_list;
    }

    /**
     * Returns all coupons with the highest disc_id first. Because disc_id is an INTEGER column,
     * the order is numeric, and getString turns each number back into text.
     */
    public ArrayList<Coupons> getallcoupons() {
        ArrayList<Coupons> ibs_member_list = new ArrayList<Coupons>();

        String selectQuery = "SELECT * FROM " + TABLE_tbl_coupons + " order by disc_id desc";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (HMHashmapUtils.m_Coupons.size() > 0) {
            HMHashmapUtils.m_Coupons.clear();
        }
        if (cursor.moveToFirst()) {
            do {
                Coupons members1 = new Coupons();
                members1.setDisc_id(cursor.getString(cursor.getColumnIndex(KEY_disc_id)));
                members1.setDisc_user_id(cursor.getString(cursor.getColumnIndex(KEY_disc_user_id)));
                members1.setDisc_code(cursor.getString(cursor.getColumnIndex(KEY_disc_code)));
                members1.setDisc_amount(cursor.getString(cursor.getColumnIndex(KEY_disc_amount)));
                members1.setDisc_for(cursor.getString(cursor.getColumnIndex(KEY_disc_for)));
                members1.setDisc_redeemed(cursor.getString(cursor.getColumnIndex(KEY_disc_redeemed)));
                members1.setDisc_valid(cursor.getString(cursor.getColumnIndex(KEY_disc_valid)));
                members1.setDisc_status(cursor.getString(cursor.getColumnIndex(KEY_disc_status)));
                members1.setDisc_valid_till(cursor.getString(cursor.getColumnIndex(KEY_disc_valid_till)));
                members1.setDOc(cursor.getString(cursor.getColumnIndex(KEY_DOC)));
                members1.setDisc_expired(cursor.getString(cursor.getColumnIndex(KEY_disc_disc_expired)));
                ibs_member_list.add(members1);

            } while (cursor.moveToNext());
        }
        return ibs_member_list;
    }

    /**
     * Looks up insurance rows by id. insurance_document is copied into both the document and the
     * image field, matching the way insertinsurancelist stored the image URL in that column.
     */
    public ArrayList<Insurancelist> getAllInsurancebyid(String ids) {
        ArrayList<Insurancelist> ibs_member_list = new ArrayList<Insurancelist>();

        String selectQuery = "SELECT * FROM " + TABLE_tbl_insurance + " where " + KEY_insurance_id + " =?";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{ids});

        if (HMHashmapUtils.m_Insurancelist_Map.size() > 0) {
            HMHashmapUtils.m_Insurancelist_Map.clear();
        }
        if (cursor.moveToFirst()) {
            do {
                Insurancelist members = new Insurancelist();
                members.setInsurance_id(cursor.getString(cursor.getColumnIndex(KEY_insurance_id)));
                members.setInsurance_co_id(cursor.getString(cursor.getColumnIndex(KEY_insurance_co_id)));
                members.setInsurance_co_name(cursor.getString(cursor.getColumnIndex(KEY_insurance_co_name)));
                members.setInsurance_policy_name(cursor.getString(cursor.getColumnIndex(KEY_insurance_policy_name)));
                members.setInsurance_policy_no(cursor.getString(cursor.getColumnIndex(KEY_insurance_policy_no)));
                members.setInsurance_plan(cursor.getString(cursor.getColumnIndex(KEY_insurance_plan)));
                members.setInsurance_sum_assured(cursor.getString(cursor.getColumnIndex(KEY_insurance_sum_assured)));
                members.setInsurance_premium(cursor.getString(cursor.getColumnIndex(KEY_insurance_premium)));
                members.setInsurance_frequency(cursor.getString(cursor.getColumnIndex(KEY_insurance_frequency)));
                members.setInsurance_agent_name(cursor.getString(cursor.getColumnIndex(KEY_insurance_agent_name)));
                members.setInsurance_mobile(cursor.getString(cursor.getColumnIndex(KEY_insurance_mobile)));
                members.setInsurance_document(cursor.getString(cursor.getColumnIndex(KEY_insurance_document)));
                members.setImg_url(cursor.getString(cursor.getColumnIndex(KEY_insurance_document)));
                ibs_member_list.add(members);

            } while (cursor.moveToNext());
        }
        return ibs_member_list;
    }

    /**
     * Lists medications newest id first, leaving out rows whose med_type is document. Rows whose
     * med_type is NULL are left out as well, because NULL <> 'document' is not true in SQL.
     */
    public ArrayList<Medicationlist> getMedicationList() {
        ArrayList<Medicationlist> ibs_member_list = new ArrayList<Medicationlist>();

        String selectQuery = "SELECT * FROM " + TABLE_medication + " where med_type <> 'document' order by " + KEY_medicine_id + " desc";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (HMHashmapUtils.m_Medicationlist_Map.size() > 0) {
            HMHashmapUtils.m_Medicationlist_Map.clear();
        }
        if (cursor.moveToFirst()) {
            do {
                Medicationlist members = new Medicationlist();
                members.setMed_id(cursor.getString(cursor.getColumnIndex(KEY_medicine_id)));
                members.setUser_id(cursor.getString(cursor.getColumnIndex(KEY_user_id)));
                members.setProfile_id(cursor.getString(cursor.getColumnIndex(KEY_prof_id)));
                members.setMed_treatment_for(cursor.getString(cursor.getColumnIndex(KEY_med_treatment_for)));
                members.setMed_symptoms(cursor.getString(cursor.getColumnIndex(KEY_med_symptoms)));
                members.setMed_date(cursor.getString(cursor.getColumnIndex(KEY_med_date)));
                members.setDoctor_id(cursor.getString(cursor.getColumnIndex(KEY_doctor_id)));
                members.setMed_status(cursor.getString(cursor.getColumnIndex(KEY_med_status)));
                members.setDoc_name(cursor.getString(cursor.getColumnIndex(KEY_doc_name)));
                members.setProf_name(cursor.getString(cursor.getColumnIndex(KEY_prof_name)));
                members.setProf_relationship(cursor.getString(cursor.getColumnIndex(KEY_prof_relationship)));
                ibs_member_list.add(members);

            } while (cursor.moveToNext());
        }
        return ibs_member_list;
    }

    // medication by profile
    public ArrayList<Medicationlist> getMedicationListByProfiles(String profid) {
        // Same filter as getMedicationList, limited to one profile; the profile id is bound as a
        // text argument.
        ArrayList<Medicationlist> ibs_member_list = new ArrayList<Medicationlist>();

        String selectQuery = "SELECT * FROM " + TABLE_medication + " where med_type <> 'document' and " + KEY_prof_id + "=? order by " + KEY_medicine_id + " desc";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{profid});

        if (HMHashmapUtils.m_Medicationlist_Map.size() > 0) {
            HMHashmapUtils.m_Medicationlist_Map.clear();
        }
        if (cursor.moveToFirst()) {
            do {
                Medicationlist members = new Medicationlist();
                members.setMed_id(cursor.getString(cursor.getColumnIndex(KEY_medicine_id)));
                members.setUser_id(cursor.getString(cursor.getColumnIndex(KEY_user_id)));
                members.setProfile_id(cursor.getString(cursor.getColumnIndex(KEY_prof_id)));
                members.setMed_treatment_for(cursor.getString(cursor.getColumnIndex(KEY_med_treatment_for)));
                members.setMed_symptoms(cursor.getString(cursor.getColumnIndex(KEY_med_symptoms)));
                members.setMed_date(cursor.getString(cursor.getColumnIndex(KEY_med_date)));
                members.setDoctor_id(cursor.getString(cursor.getColumnIndex(KEY_doctor_id)));
                members.setMed_status(cursor.getString(cursor.getColumnIndex(KEY_med_status)));
                members.setDoc_name(cursor.getString(cursor.getColumnIndex(KEY_doc_name)));
                members.setProf_name(cursor.getString(cursor.getColumnIndex(KEY_prof_name)));
                members.setProf_relationship(cursor.getString(cursor.getColumnIndex(KEY_prof_relationship)));
                ibs_member_list.add(members);

            } while (cursor.moveToNext());
        }
        return ibs_member_list;
    }

    /**
     * Returns the distinct treatment names in a profile's prescriptions, one Medicationlist per
     * name with only med_treatment_for set. An empty prep_type means every prescription type, and
     * any non-empty sort, whatever its text, orders the names A to Z. Neither argument may be
     * null, because .equals is called on both.
     */
    public ArrayList<Medicationlist> getMedicationListByProfilesforfolders(String profid, String sort, String prep_type) {
        ArrayList<Medicationlist> ibs_member_list = new ArrayList<Medicationlist>();
        String selectQuery;
        if (!prep_type.equals("")) {// filtered by prescription type
            if (sort.equals("") || sort.isEmpty()) {
                //without sort
                selectQuery = "SELECT DISTINCT(" + KEY_med_treatment_for + ") AS " + KEY_med_treatment_for + " FROM " + TABLE_tbl_prep + " WHERE " + KEY_prof_id + " =? and " + KEY_prcp_type + "=?";
            } else {
                //with sort
                selectQuery = "SELECT DISTINCT(" + KEY_med_treatment_for + ") AS " + KEY_med_treatment_for + " FROM " + TABLE_tbl_prep + " WHERE " + KEY_prof_id + " =? and " + KEY_prcp_type + "=? order by " + KEY_med_treatment_for + " asc";
            }
        } else {
            // all prescription types
            if (!sort.equals("") && !sort.isEmpty()) {
                //with sort
                selectQuery = "SELECT DISTINCT(" + KEY_med_treatment_for + ") AS " + KEY_med_treatment_for + " FROM " + TABLE_tbl_prep + " WHERE " + KEY_prof_id + " =? order by " + KEY_med_treatment_for + " asc";
            } else {
                //without sort
                selectQuery = "SELECT DISTINCT(" + KEY_med_treatment_for + ") AS " + KEY_med_treatment_for + " FROM " + TABLE_tbl_prep + " WHERE " + KEY_prof_id + " =?";
            }
        }
        SQLiteDatabase db = this.getReadableDatabase();
        Log.d("Query--", selectQuery);
        // The argument array has to match the placeholders: two values (profile, type) when a type
        // is given, one when it is not.
        Cursor cursor = db.rawQuery(selectQuery, !prep_type.equals("") ? new String[]{profid, prep_type} : new String[]{profid});

        if (HMHashmapUtils.m_Medicationlist_Map.size() > 0) {
            HMHashmapUtils.m_Medicationlist_Map.clear();
        }
        if (cursor.moveToFirst()) {
            do {
                Medicationlist members = new Medicationlist();
                members.setMed_treatment_for(cursor.getString(cursor.getColumnIndex(KEY_med_treatment_for)));
                ibs_member_list.add(members);

            } while (cursor.moveToNext());
        }
        return ibs_member_list;
    }

    /**
     * One row per medication of the given profile and doctor. The LEFT JOIN keeps medications that
     * have no medicines, giving them a NULL all_medicines, while the plain joins to doctor and
     * profile drop medications without a matching row in either table.
     */
    public ArrayList<Medicationlist> getMedicationListBY(String docid, String profileid) {
        ArrayList<Medicationlist> ibs_member_list = new ArrayList<Medicationlist>();

        // GROUP BY m.med_id folds the per-medicine join rows into one, and GROUP_CONCAT joins
        // their names with commas: medicines A and B give all_medicines "A,B".
        String selectQuery = "SELECT m.*, GROUP_CONCAT(med." + KEY_med_name + ") AS all_medicines, d." + KEY_doc_name + ", d." + KEY_doc_specialization + ", profile." + KEY_prof_name
                + " FROM " + TABLE_medication + " m "
                + "LEFT JOIN " + TABLE_medicine + " med ON m." + KEY_medicine_id + "=med." + KEY_medication_id + ", "
                + TABLE_tbl_doctor + " d, " + TABLE_tbl_profile + " profile"
                + " WHERE m." + KEY_prof_id + "=profile." + KEY_prof_id
                + " AND m." + KEY_doctor_id + "=d." + KEY_doctor_id
                + " AND m." + KEY_prof_id + "=?"
                + " AND m." + KEY_doctor_id + "=?"
                + " GROUP BY m." + KEY_medicine_id + " ORDER BY m." + KEY_medicine_id;

        SQLiteDatabase db = this.getReadableDatabase();
        Log.d("Treatment", selectQuery);
        // The arguments follow the order of the placeholders: profile id first, then doctor id.
        Cursor cursor = db.rawQuery(selectQuery, new String[]{profileid, docid});

        if (HMHashmapUtils.m_Medicationlist_Map.size() > 0) {
            HMHashmapUtils.m_Medicationlist_Map.clear();
        }
        if (cursor.moveToFirst()) {
            do {
                Medicationlist members = new Medicationlist();
                members.setMed_id(cursor.getString(cursor.getColumnIndex(KEY_medicine_id)));
                members.setUser_id(cursor.getString(cursor.getColumnIndex(KEY_user_id)));
                members.setProfile_id(cursor.getString(cursor.getColumnIndex(KEY_prof_id)));
                members.setMed_treatment_for(cursor.getString(cursor.getColumnIndex(KEY_med_treatment_for)));
                members.setMed_symptoms(cursor.getString(cursor.getColumnIndex(KEY_med_symptoms)));
                members.setMed_date(cursor.getString(cursor.getColumnIndex(KEY_med_date)));
                members.setDoctor_id(cursor.getString(cursor.getColumnIndex(KEY_doctor_id)));
                members.setMed_status(cursor.getString(cursor.getColumnIndex(KEY_med_status)));
                members.setDoc_name(cursor.getString(cursor.getColumnIndex(KEY_doc_name)));
                members.setProf_name(cursor.getString(cursor.getColumnIndex(KEY_prof_name)));
                members.setProf_relationship(cursor.getString(cursor.getColumnIndex(KEY_prof_relationship)));
                members.setMedname(cursor.getString(cursor.getColumnIndex("all_medicines")));
                ibs_member_list.add(members);

            } while (cursor.moveToNext());
        }
        return ibs_member_list;
    }

    /**
     * Searches a profile's medications by treatment or symptoms, returning the doctor name (or a
     * default), the medicine names and the profile name for each match. The search text may be a
     * display string of the form treatment - (symptoms), which is split into two terms.
     */
    public ArrayList<DiseasesHist> getMedicationListBYDiseases(String text, String profileid) {
        // Defaults used for blank input: t stays empty, so its pattern %% matches every non-null
        // treatment, and t1 is a single space.
        String t = "", t1= " ";

        // "treatment - (symptoms)" is split into its two search terms
        if (!text.trim().isEmpty()) {

            // split with limit 2 cuts only at the first separator. "Fever - (Cough)" gives t
            // "Fever" and t1 "Cough"; "A - B - C" gives t "A" and t1 "B - C". Every parenthesis is
            // removed from the second part.
            if (text.contains(" - ")) {
                String[] text1 = text.split(" - ", 2);
                t = text1[0].trim();
                t1 = text1[1].replace("(", "").replace(")", "").trim();
            } else {
                // With no separator the whole text is the treatment term, and t1 becomes two
                // spaces, so the symptoms test matches only symptoms that contain two spaces in a
                // row.
                t = text.trim();
                t1 = "  ";
            }
        }
        ArrayList<DiseasesHist> ibs_member_list = new ArrayList<>();

        // The doctor join is a LEFT JOIN, so a medication with no matching doctor still appears,
        // and IFNULL shows 'Self Medicated' as its doctor name. The two LIKE tests are joined by
        // OR, and SQLite's LIKE ignores case for ASCII letters, so "fever" also finds "Fever".
        String selectQuery = "SELECT d." + KEY_doctor_id + ", IFNULL(d." + KEY_doc_name + ",'Self Medicated') AS " + KEY_doc_name + ", " +
                "d." + KEY_doc_specialization + ", d." + KEY_doc_qualification + ", " +
                "med." + KEY_med_treatment_for + "," +
                "med." + KEY_med_symptoms + "," +
                "med." + KEY_medicine_id + "," +
                "med." + KEY_med_date + "," +
                "GROUP_CONCAT(m." + KEY_med_name + ") AS medicine_names ," +
                "profile." + KEY_prof_name +
                " FROM " + TABLE_medication + " med " +
                "LEFT JOIN " + TABLE_medicine + " m ON m." + KEY_medication_id + "=med." + KEY_medicine_id + " " +
                "LEFT JOIN " + TABLE_tbl_doctor + " d ON med." + KEY_doctor_id + "=d." + KEY_doctor_id + ","
                + TABLE_tbl_profile + " profile"
                + " WHERE med." + KEY_prof_id + "=profile." + KEY_prof_id
                + " AND med." + KEY_prof_id + " =? "
                + " AND (med." + KEY_med_treatment_for + " LIKE ? OR med." + KEY_med_symptoms + " LIKE ?)"
                + " GROUP BY med." + KEY_medicine_id;

        SQLiteDatabase db = this.getReadableDatabase();
        Log.d("Treatment", selectQuery);
        // Wraps each term in % wildcards so it can match anywhere in the column. The order follows
        // the placeholders: profile, treatment term, symptoms term.
        Cursor cursor = db.rawQuery(selectQuery, new String[]{profileid, "%" + t + "%", "%" + t1 + "%"});

        if (HMHashmapUtils.m_Medicationlist_Map.size() > 0) {
            HMHashmapUtils.m_Medicationlist_Map.clear();
        }
        if (cursor.moveToFirst()) {
            do {
                DiseasesHist members = new DiseasesHist();
                members.setDoctor_id(cursor.getString(cursor.getColumnIndex(KEY_doctor_id)));
                members.setDoc_name(cursor.getString(cursor.getColumnIndex(KEY_doc_name)));
                members.setDoc_spec(cursor.getString(cursor.getColumnIndex(KEY_doc_specialization)));
                members.setTreatmentfor(cursor.getString(cursor.getColumnIndex(KEY_med_treatment_for)));
                members.setSymptoms(cursor.getString(cursor.getColumnIndex(KEY_med_symptoms)));
                members.setMedid(cursor.getString(cursor.getColumnIndex(KEY_medicine_id)));
                members.setMed_date(cursor.getString(cursor.getColumnIndex(KEY_med_date)));
                members.setMedicine_name(cursor.getString(cursor.getColumnIndex("medicine_names")));
                members.setProf_name(cursor.getString(cursor.getColumnIndex(KEY_prof_name)));
                ibs_member_list.add(members);

            } while (cursor.moveToNext());
        }
        return ibs_member_list;
    }

    /**
     * Appointments of one type, newest id first. The inner join with tbl_profile drops
     * appointments whose prof_id has no profile row. SELECT * returns prof_id from both tables,
     * but the join condition makes the two equal, so either index gives the same value.
     */
    public ArrayList<Appointments> getAppointmentList(String appotype) {
        ArrayList<Appointments> ibs_member_list = new ArrayList<Appointments>();

        String selectQuery = "SELECT * FROM " + TABLE_tbl_appo + " m ," + TABLE_tbl_profile + " p WHERE m." + KEY_prof_id + "=p." + KEY_prof_id + " and med_type=? order by " + KEY_appo_id + " desc";
        Log.d("selectQuery", selectQuery);
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{appotype});

        if (HMHashmapUtils.m_Appointments_Map.size() > 0) {
            HMHashmapUtils.m_Appointments_Map.clear();
        }
        if (cursor.moveToFirst()) {
            do {
                Appointments members = new Appointments();
                members.setAppo_id(cursor.getString(cursor.getColumnIndex(KEY_appo_id)));
                members.setUser_id(cursor.getString(cursor.getColumnIndex(KEY_user_id)));
                members.setProfile_id(cursor.getString(cursor.getColumnIndex(KEY_prof_id)));
                members.setAppo_doctor_id(cursor.getString(cursor.getColumnIndex(KEY_appo_doctor_id)));
                members.setAppo_title(cursor.getString(cursor.getColumnIndex(KEY_appo_title)));
                members.setAppo_date(cursor.getString(cursor.getColumnIndex(KEY_appo_date)));
                members.setAppo_reminder(cursor.getString(cursor.getColumnIndex(KEY_appo_reminder)));
                members.setAppo_location(cursor.getString(cursor.getColumnIndex(KEY_appo_location)));
                members.setAppo_notes(cursor.getString(cursor.getColumnIndex(KEY_appo_notes)));
                members.setAppo_type(cursor.getString(cursor.getColumnIndex(KEY_appo_type)));
                members.setAppo_clinic(cursor.getString(cursor.getColumnIndex(KEY_appo_clinic)));
                members.setDoc_name(cursor.getString(cursor.getColumnIndex(KEY_doc_name)));
                members.setProfilname(cursor.getString(cursor.getColumnIndex(KEY_prof_name)));
                ibs_member_list.add(members);

            } while (cursor.moveToNext());
        }
        return ibs_member_list;
    }

    /**
     * Keeps only appointments whose date part equals today. date('now') is the UTC date, so near
     * midnight it can differ from the device's local day.
     */
    public ArrayList<Appointments> getAppointmentListByTodaysDate(String appotype) {
        ArrayList<Appointments> ibs_member_list = new ArrayList<Appointments>();

        String selectQuery = "SELECT * FROM " + TABLE_tbl_appo + " m ," + TABLE_tbl_profile + " p WHERE m." + KEY_prof_id + "=p." + KEY_prof_id + " and med_type=? and strftime('%Y-%m-%d', date('now'))=strftime('%Y-%m-%d'," + KEY_appo_date + ")";
        Log.d("selectQuery", selectQuery);
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{appotype});

        if (HMHashmapUtils.m_Appointments_Map.size() > 0) {
            HMHashmapUtils.m_Appointments_Map.clear();
        }
        if (cursor.moveToFirst()) {
            do {
                Appointments members = new Appointments();
                members.setAppo_id(cursor.getString(cursor.getColumnIndex(KEY_appo_id)));
                members.setUser_id(cursor.getString(cursor.getColumnIndex(KEY_user_id)));
                members.setProfile_id(cursor.getString(cursor.getColumnIndex(KEY_prof_id)));
                members.setAppo_doctor_id(cursor.getString(cursor.getColumnIndex(KEY_appo_doctor_id)));
                members.setAppo_title(cursor.getString(cursor.getColumnIndex(KEY_appo_title)));
                members.setAppo_date(cursor.getString(cursor.getColumnIndex(KEY_appo_date)));
                members.setAppo_reminder(cursor.getString(cursor.getColumnIndex(KEY_appo_reminder)));
                members.setAppo_location(cursor.getString(cursor.getColumnIndex(KEY_appo_location)));
                members.setAppo_notes(cursor.getString(cursor.getColumnIndex(KEY_appo_notes)));
                members.setAppo_type(cursor.getString(cursor.getColumnIndex(KEY_appo_type)));
                members.setAppo_clinic(cursor.getString(cursor.getColumnIndex(KEY_appo_clinic)));
                members.setDoc_name(cursor.getString(cursor.getColumnIndex(KEY_doc_name)));
                members.setProfilname(cursor.getString(cursor.getColumnIndex(KEY_prof_name)));
                ibs_member_list.add(members);

            } while (cursor.moveToNext());
        }
        return ibs_member_list;
    }

    /**
     * COUNT(*) always yields exactly one row, so the list always holds exactly one Appointments
     * whose only field is the total, stored as text.
     */
    public ArrayList<Appointments> getAppointmentCount(String appotype) {
        ArrayList<Appointments> ibs_member_list = new ArrayList<Appointments>();

        String selectQuery = "SELECT count(*) as total_rec FROM " + TABLE_tbl_appo + " m," + TABLE_tbl_profile + " p WHERE m." + KEY_prof_id + "=p." + KEY_prof_id + " and strftime('%Y-%m-%d'," + KEY_appo_date + ") = date('now') and med_type=?";
        Log.d("selectQuery", selectQuery);
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{appotype});

        if (HMHashmapUtils.m_Appointments_Map.size() > 0) {
            HMHashmapUtils.m_Appointments_Map.clear();
        }
        if (cursor.moveToFirst()) {
            do {
                Appointments members = new Appointments();

                members.setAppo_count(cursor.getString(cursor.getColumnIndex("total_rec")));
                ibs_member_list.add(members);

            } while (cursor.moveToNext());
        }
        return ibs_member_list;
    }

    /**
     * Counts the medicines due today. "Medicine" counts every type except Vaccination, and any
     * other value counts the Vaccination type only. A medicine counts when its start date is
     * empty, '0000-00-00' or on or before today, and its end date is empty, '0000-00-00' or on or
     * after today. The dates are compared as text, so they must be zero-padded YYYY-MM-DD for the
     * order to hold, and a NULL date never passes.
     */
    public ArrayList<Medicinelist> getMediCineCount(String meditype) {
        ArrayList<Medicinelist> ibs_member_list = new ArrayList<Medicinelist>();

        String selectQuery;
        if (meditype.equals("Medicine")) {
            // The weekday test wraps the stored list in commas and looks for today's
            // strftime('%w') value, where Sunday is 0, as a whole item: on a Wednesday, ",1,3,5,"
            // LIKE '%,3,%' matches. An empty list means every day. %% inside LIKE acts like a
            // single %.
            selectQuery = "SELECT count (*) as total_rec FROM " + TABLE_medicine + " med, " + TABLE_tbl_profile + " prof WHERE prof." + KEY_prof_id + "=med." + KEY_prof_id + " AND med." + KEY_med_type + " <>'Vaccination' AND (" + KEY_med_from_date + " = '' OR " + KEY_med_from_date + " = '0000-00-00' OR " + KEY_med_from_date + " <= date('now')) AND (" + KEY_med_to_date + " = '' OR " + KEY_med_to_date + " = '0000-00-00' OR " + KEY_med_to_date + " >= date('now')) AND (med." + KEY_med_weekdays_num + " = '' OR (','||med." + KEY_med_weekdays_num + "||',') LIKE '%%,'||strftime('%w',date('now'))||',%%') and med." + KEY_med_type + " <> 'Vaccination'";
        } else {
            selectQuery = "SELECT count (*) as total_rec FROM " + TABLE_medicine + " med, " + TABLE_tbl_profile + " prof WHERE prof." + KEY_prof_id + "=med." + KEY_prof_id + " AND (" + KEY_med_from_date + " = '' OR " + KEY_med_from_date + " = '0000-00-00' OR " + KEY_med_from_date + " <= date('now')) AND (" + KEY_med_to_date + " = '' OR " + KEY_med_to_date + " = '0000-00-00' OR " + KEY_med_to_date + " >= date('now')) AND (med." + KEY_med_weekdays_num + " = '' OR (','||med." + KEY_med_weekdays_num + "||',') LIKE '%%,'||strftime('%w',date('now'))||',%%') and med." + KEY_med_type + "='Vaccination'";
        }
        Log.d("selectQuery", selectQuery);

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (HMHashmapUtils.m_Appointments_Map.size() > 0) {
            HMHashmapUtils.m_Appointments_Map.clear();
        }
        if (cursor.moveToFirst()) {
            do {
                Medicinelist members = new Medicinelist();

                members.setMedi_count(cursor.getString(cursor.getColumnIndex("total_rec")));
                ibs_member_list.add(members);

            } while (cursor.moveToNext());
        }
        return ibs_member_list;
    }

    /**
     * Looks up one appointment by appo_id, joined with its profile, so an appointment whose
     * profile row is missing comes back as an empty list.
     */
    public ArrayList<Appointments> getAppointmentListById(String ids) {
        ArrayList<Appointments> ibs_member_list = new ArrayList<Appointments>();

        String selectQuery = "SELECT * FROM " + TABLE_tbl_appo + " m ," + TABLE_tbl_profile + " p WHERE m." + KEY_prof_id + "=p." + KEY_prof_id + " and appo_id=?";
        Log.d("selectQuery", selectQuery);
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{ids});

        if (HMHashmapUtils.m_Appointments_Map.size() > 0) {
            HMHashmapUtils.m_Appointments_Map.clear();
        }
        if (cursor.moveToFirst()) {
            do {
                Appointments members = new Appointments();
                members.setAppo_id(cursor.getString(cursor.getColumnIndex(KEY_appo_id)));
                members.setUser_id(cursor.getString(cursor.getColumnIndex(KEY_user_id)));
                members.setProfile_id(cursor.getString(cursor.getColumnIndex(KEY_prof_id)));
                members.setAppo_doctor_id(cursor.getString(cursor.getColumnIndex(KEY_appo_doctor_id)));
                members.setAppo_title(cursor.getString(cursor.getColumnIndex(KEY_appo_title)));
                members.setAppo_date(cursor.getString(cursor.getColumnIndex(KEY_appo_date)));
                members.setAppo_reminder(cursor.getString(cursor.getColumnIndex(KEY_appo_reminder)));
                members.setAppo_location(cursor.getString(cursor.getColumnIndex(KEY_appo_location)));
                members.setAppo_notes(cursor.getString(cursor.getColumnIndex(KEY_appo_notes)));
                members.setAppo_type(cursor.getString(cursor.getColumnIndex(KEY_appo_type)));
                members.setAppo_clinic(cursor.getString(cursor.getColumnIndex(KEY_appo_clinic)));
                members.setDoc_name(cursor.getString(cursor.getColumnIndex(KEY_doc_name)));
                members.setProfilname(cursor.getString(cursor.getColumnIndex(KEY_prof_name)));
                ibs_member_list.add(members);

            } while (cursor.moveToNext());
        }
        return ibs_member_list;
    }

    // getting medication details
    public ArrayList<Medicationlist> getMedicationList(String med_id) {
        // Looks up a medication by med_id with no filter on med_type, so document rows are
        // returned here even though the list readers leave them out.
        ArrayList<Medicationlist> ibs_member_list = new ArrayList<Medicationlist>();

        String selectQuery = "SELECT * FROM " + TABLE_medication + " where " + KEY_medicine_id + "=?";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{med_id});

        if (HMHashmapUtils.m_Medicationlist_Map.size() > 0) {
            HMHashmapUtils.m_Medicationlist_Map.clear();
        }
        if (cursor.moveToFirst()) {
            do {
                Medicationlist members = new Medicationlist();
                members.setMed_id(cursor.getString(cursor.getColumnIndex(KEY_medicine_id)));
                members.setUser_id(cursor.getString(cursor.getColumnIndex(KEY_user_id)));
                members.setProfile_id(cursor.getString(cursor.getColumnIndex(KEY_prof_id)));
                members.setMed_treatment_for(cursor.getString(cursor.getColumnIndex(KEY_med_treatment_for)));
                members.setMed_symptoms(cursor.getString(cursor.getColumnIndex(KEY_med_symptoms)));
                members.setMed_date(cursor.getString(cursor.getColumnIndex(KEY_med_date)));
                members.setDoctor_id(cursor.getString(cursor.getColumnIndex(KEY_doctor_id)));
                members.setMed_status(cursor.getString(cursor.getColumnIndex(KEY_med_status)));
                members.setDoc_name(cursor.getString(cursor.getColumnIndex(KEY_doc_name)));
                members.setProf_name(cursor.getString(cursor.getColumnIndex(KEY_prof_name)));
                members.setProf_relationship(cursor.getString(cursor.getColumnIndex(KEY_prof_relationship)));
                ibs_member_list.add(members);

            } while (cursor.moveToNext());
        }
        return ibs_member_list;
    }

    // getting medicine list details
    public ArrayList<Medicinelist> getMedicinelist(String meditype, Context context) {
        // When meditype equals the app's dashboard string resource, every medicine is returned;
        // otherwise only that med_type is. selectionArgs stays null in the first case, because
        // that query has no placeholder.
        ArrayList<Medicinelist> ibs_member_list = new ArrayList<Medicinelist>();

        String selectQuery;
        String[] selectionArgs = null;
        if (meditype.equals(context.getString(R.string.dashboard))) {
            selectQuery = "SELECT * FROM " + TABLE_medicine + " order by " + KEY_medicine_id + " desc";
        } else {
            selectQuery = "SELECT * FROM " + TABLE_medicine + " where " + KEY_med_type + "=? order by " + KEY_medicine_id + " desc";
            selectionArgs = new String[]{meditype};
        }

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, selectionArgs);
        Log.d("vac_med", selectQuery);
        if (HMHashmapUtils.m_Medicinelist_Map.size() > 0) {
            HMHashmapUtils.m_Medicinelist_Map.clear();
        }
        if (cursor.moveToFirst()) {
            do {
                Medicinelist members = new Medicinelist();
                members.setMed_id(cursor.getString(cursor.getColumnIndex(KEY_medicine_id)));
                members.setProfile_id(cursor.getString(cursor.getColumnIndex(KEY_prof_id)));
                members.setMedication_id(cursor.getString(cursor.getColumnIndex(KEY_medication_id)));
                members.setMed_type(cursor.getString(cursor.getColumnIndex(KEY_med_type)));
                members.setMed_name(cursor.getString(cursor.getColumnIndex(KEY_med_name)));
                members.setMed_dosage(cursor.getString(cursor.getColumnIndex(KEY_med_dosage)));
                members.setMed_schedule_type(cursor.getString(cursor.getColumnIndex(KEY_med_schedule_type)));
                members.setMed_weekdays(cursor.getString(cursor.getColumnIndex(KEY_med_weekdays)));
                members.setMed_meal(cursor.getString(cursor.getColumnIndex(KEY_med_meal)));
                members.setMed_from_date(cursor.getString(cursor.getColumnIndex(KEY_med_from_date)));
                members.setMed_to_date(cursor.getString(cursor.getColumnIndex(KEY_med_to_date)));
                members.setMed_frequency(cursor.getString(cursor.getColumnIndex(KEY_med_frequency)));
                members.setMed_alert_on(cursor.getString(cursor.getColumnIndex(KEY_med_alert_on)));
                members.setMed_notes(cursor.getString(cursor.getColumnIndex(KEY_med_notes)));
                members.setMed_weekdays_no(cursor.getString(cursor.getColumnIndex(KEY_med_weekdays_num)));
                members.setProf_name(cursor.getString(cursor.getColumnIndex(KEY_prof_name)));
                ibs_member_list.add(members);

            } while (cursor.moveToNext());
        }
        return ibs_member_list;
    }

    // getting medicine list by medication
    public ArrayList<Medicinelist> getMedicinelistbymedication(String medicationid, Context context) {
        // The medicines attached to one medication, matched through medication_id. No ORDER BY is
        // given, so the row order is whatever SQLite returns.
        ArrayList<Medicinelist> ibs_member_list = new ArrayList<Medicinelist>();

        String selectQuery = "SELECT * FROM " + TABLE_medicine + " where " + KEY_medication_id + "=?";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{medicationid});
        Log.d("vac_med_id", selectQuery);
        if (HMHashmapUtils.m_Medicinelist_Map.size() > 0) {
            HMHashmapUtils.m_Medicinelist_Map.clear();
        }
        if (cursor.moveToFirst()) {
            do {
                Medicinelist members = new Medicinelist();
                members.setMed_id(cursor.getString(cursor.getColumnIndex(KEY_medicine_id)));
                members.setProfile_id(cursor.getString(cursor.getColumnIndex(KEY_prof_id)));
                members.setMedication_id(cursor.getString(cursor.getColumnIndex(KEY_medication_id)));
                members.setMed_type(cursor.getString(cursor.getColumnIndex(KEY_med_type)));
                members.setMed_name(cursor.getString(cursor.getColumnIndex(KEY_med_name)));
                members.setMed_dosage(cursor.getString(cursor.getColumnIndex(KEY_med_dosage)));
                members.setMed_schedule_type(cursor.getString(cursor.getColumnIndex(KEY_med_schedule_type)));
                members.setMed_weekdays(cursor.getString(cursor.getColumnIndex(KEY_med_weekdays)));
                members.setMed_meal(cursor.getString(cursor.getColumnIndex(KEY_med_meal)));
                members.setMed_from_date(cursor.getString(cursor.getColumnIndex(KEY_med_from_date)));
                members.setMed_to_date(cursor.getString(cursor.getColumnIndex(KEY_med_to_date)));
                members.setMed_frequency(cursor.getString(cursor.getColumnIndex(KEY_med_frequency)));
                members.setMed_alert_on(cursor.getString(cursor.getColumnIndex(KEY_med_alert_on)));
                members.setMed_notes(cursor.getString(cursor.getColumnIndex(KEY_med_notes)));
                members.setMed_weekdays_no(cursor.getString(cursor.getColumnIndex(KEY_med_weekdays_num)));
                members.setProf_name(cursor.getString(cursor.getColumnIndex(KEY_prof_name)));
                ibs_member_list.add(members);

            } while (cursor.moveToNext());
        }
        return ibs_member_list;
    }

    // getting medicine list by profile
    public ArrayList<Medicinelist> getMedicinelistbyProfile(String profileid, Context context) {
        // All medicines of one profile, newest med_id first, with no date or weekday filter.
        ArrayList<Medicinelist> ibs_member_list = new ArrayList<Medicinelist>();

        String selectQuery = "SELECT * FROM " + TABLE_medicine + " where " + KEY_prof_id + "=? order by " + KEY_medicine_id + " desc";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{profileid});
        Log.d("vac_med_id", selectQuery);
        if (HMHashmapUtils.m_Medicinelist_Map.size() > 0) {
            HMHashmapUtils.m_Medicinelist_Map.clear();
        }
        if (cursor.moveToFirst()) {
            do {
                Medicinelist members = new Medicinelist();
                members.setMed_id(cursor.getString(cursor.getColumnIndex(KEY_medicine_id)));
                members.setProfile_id(cursor.getString(cursor.getColumnIndex(KEY_prof_id)));
                members.setMedication_id(cursor.getString(cursor.getColumnIndex(KEY_medication_id)));
                members.setMed_type(cursor.getString(cursor.getColumnIndex(KEY_med_type)));
                members.setMed_name(cursor.getString(cursor.getColumnIndex(KEY_med_name)));
                members.setMed_dosage(cursor.getString(cursor.getColumnIndex(KEY_med_dosage)));
                members.setMed_schedule_type(cursor.getString(cursor.getColumnIndex(KEY_med_schedule_type)));
                members.setMed_weekdays(cursor.getString(cursor.getColumnIndex(KEY_med_weekdays)));
                members.setMed_meal(cursor.getString(cursor.getColumnIndex(KEY_med_meal)));
                members.setMed_from_date(cursor.getString(cursor.getColumnIndex(KEY_med_from_date)));
                members.setMed_to_date(cursor.getString(cursor.getColumnIndex(KEY_med_to_date)));
                members.setMed_frequency(cursor.getString(cursor.getColumnIndex(KEY_med_frequency)));
                members.setMed_alert_on(cursor.getString(cursor.getColumnIndex(KEY_med_alert_on)));
                members.setMed_notes(cursor.getString(cursor.getColumnIndex(KEY_med_notes)));
                members.setMed_weekdays_no(cursor.getString(cursor.getColumnIndex(KEY_med_weekdays_num)));
                members.setProf_name(cursor.getString(cursor.getColumnIndex(KEY_prof_name)));
                ibs_member_list.add(members);

            } while (cursor.moveToNext());
        }
        return ibs_member_list;
    }

    // getting today's medicines for the dashboard
    public ArrayList<Medicinelist> getMedicinelistDAsh(String meditype, Context context) {
        // Returns the rows that getMediCineCount counts, using the same date-window and weekday
        // tests, joined with their profile. For "Medicine" the type test is a literal, so the
        // argument array is null; for any other value the type is bound to the one placeholder.
        ArrayList<Medicinelist> ibs_member_list = new ArrayList<Medicinelist>();
        String selectQuery;
        if (meditype.equals("Medicine")) {
            selectQuery = "SELECT * FROM " + TABLE_medicine + " med, " + TABLE_tbl_profile + " prof WHERE prof." + KEY_prof_id + "=med." + KEY_prof_id + " AND med." + KEY_med_type + " <> 'Vaccination' AND (" + KEY_med_from_date + " = '' OR " + KEY_med_from_date + " = '0000-00-00' OR " + KEY_med_from_date + " <= date('now')) AND (" + KEY_med_to_date + " = '' OR " + KEY_med_to_date + " = '0000-00-00' OR " + KEY_med_to_date + " >= date('now')) AND (med." + KEY_med_weekdays_num + " = '' OR (','||med." + KEY_med_weekdays_num + "||',') LIKE '%%,'||strftime('%w',date('now'))||',%%') and med." + KEY_med_type + " <> 'Vaccination'";
        } else {
            selectQuery = "SELECT * FROM " + TABLE_medicine + " med, " + TABLE_tbl_profile + " prof WHERE prof." + KEY_prof_id + "=med." + KEY_prof_id + " AND(" + KEY_med_from_date + " = '' OR " + KEY_med_from_date + " = '0000-00-00' OR " + KEY_med_from_date + " <= date('now')) AND (" + KEY_med_to_date + " = '' OR " + KEY_med_to_date + " = '0000-00-00' OR " + KEY_med_to_date + " >= date('now')) AND (med." + KEY_med_weekdays_num + " = '' OR (','||med." + KEY_med_weekdays_num + "||',') LIKE '%%,'||strftime('%w',date('now'))||',%%') and med." + KEY_med_type + "=?";
        }

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, meditype.equals("Medicine") ? null : new String[]{meditype});
        Log.d("vac_med", selectQuery);
        if (HMHashmapUtils.m_Medicinelist_Map.size() > 0) {
            HMHashmapUtils.m_Medicinelist_Map.clear();
        }
        if (cursor.moveToFirst()) {
            do {
                Medicinelist members = new Medicinelist();
                members.setMed_id(cursor.getString(cursor.getColumnIndex(KEY_medicine_id)));
                members.setProfile_id(cursor.getString(cursor.getColumnIndex(KEY_prof_id)));
                members.setMedication_id(cursor.getString(cursor.getColumnIndex(KEY_medication_id)));
                members.setMed_type(cursor.getString(cursor.getColumnIndex(KEY_med_type)));
                members.setMed_name(cursor.getString(cursor.getColumnIndex(KEY_med_name)));
                members.setMed_dosage(cursor.getString(cursor.getColumnIndex(KEY_med_dosage)));
                members.setMed_schedule_type(cursor.getString(cursor.getColumnIndex(KEY_med_schedule_type)));
                members.setMed_weekdays(cursor.getString(cursor.getColumnIndex(KEY_med_weekdays)));
                members.setMed_meal(cursor.getString(cursor.getColumnIndex(KEY_med_meal)));
                members.setMed_from_date(cursor.getString(cursor.getColumnIndex(KEY_med_from_date)));
                members.setMed_to_date(cursor.getString(cursor.getColumnIndex(KEY_med_to_date)));
                members.setMed_frequency(cursor.getString(cursor.getColumnIndex(KEY_med_frequency)));
                members.setMed_alert_on(cursor.getString(cursor.getColumnIndex(KEY_med_alert_on)));
                members.setMed_notes(cursor.getString(cursor.getColumnIndex(KEY_med_notes)));
                members.setMed_weekdays_no(cursor.getString(cursor.getColumnIndex(KEY_med_weekdays_num)));
                members.setProf_name(cursor.getString(cursor.getColumnIndex(KEY_prof_name)));
                ibs_member_list.add(members);

            } while (cursor.moveToNext());
        }
        return ibs_member_list;
    }

    // getting one medicine by id
    public ArrayList<Medicinelist> getMedicinelistByID(String mediid, Context context) {
        // Unlike the list readers, this also fills quantity and schedule text, so an edit screen
        // gets every field of the medicine.
        ArrayList<Medicinelist> ibs_member_list = new ArrayList<Medicinelist>();

        String selectQuery = "SELECT * FROM " + TABLE_medicine + " where " + KEY_medicine_id + "=?";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{mediid});
        Log.d("vac_med1", selectQuery);
        if (HMHashmapUtils.m_Medicinelist_Map.size() > 0) {
            HMHashmapUtils.m_Medicinelist_Map.clear();
        }
        if (cursor.moveToFirst()) {
            do {
                Medicinelist members = new Medicinelist();
                members.setMed_id(cursor.getString(cursor.getColumnIndex(KEY_medicine_id)));
                members.setProfile_id(cursor.getString(cursor.getColumnIndex(KEY_prof_id)));
                members.setMedication_id(cursor.getString(cursor.getColumnIndex(KEY_medication_id)));
                members.setMed_type(cursor.getString(cursor.getColumnIndex(KEY_med_type)));
                members.setMed_name(cursor.getString(cursor.getColumnIndex(KEY_med_name)));
                members.setMed_dosage(cursor.getString(cursor.getColumnIndex(KEY_med_dosage)));
                members.setMed_schedule_type(cursor.getString(cursor.getColumnIndex(KEY_med_schedule_type)));
                members.setMed_weekdays(cursor.getString(cursor.getColumnIndex(KEY_med_weekdays)));
                members.setMed_meal(cursor.getString(cursor.getColumnIndex(KEY_med_meal)));
                members.setMed_from_date(cursor.getString(cursor.getColumnIndex(KEY_med_from_date)));
                members.setMed_to_date(cursor.getString(cursor.getColumnIndex(KEY_med_to_date)));
                members.setMed_frequency(cursor.getString(cursor.getColumnIndex(KEY_med_frequency)));
                members.setMed_alert_on(cursor.getString(cursor.getColumnIndex(KEY_med_alert_on)));
                members.setMed_notes(cursor.getString(cursor.getColumnIndex(KEY_med_notes)));
                members.setMed_qty(cursor.getString(cursor.getColumnIndex(KEY_med_qty)));
                members.setMed_weekdays_no(cursor.getString(cursor.getColumnIndex(KEY_med_weekdays_num)));
                members.setProf_name(cursor.getString(cursor.getColumnIndex(KEY_prof_name)));
                members.setSchedule_time_text(cursor.getString(cursor.getColumnIndex(KEY_schedule_time_text)));
                ibs_member_list.add(members);

            } while (cursor.moveToNext());
        }
        return ibs_member_list;
    }

    /**
     * Finds medicines whose alert is on and that are due at a given time on a given day, joined
     * with their profile name; the LEFT JOIN keeps medicines that have no profile row. The date
     * window accepts today between the start and end dates, or a start on or before today with an
     * empty or '0000-00-00' end. A weekly schedule must also list the day as a whole
     * comma-separated item, while daily or empty schedules skip the day test.
     */
    public ArrayList<Medicinelist> getMediandProfile1(String time, String day) {
        ArrayList<Medicinelist> ibs_member_list = new ArrayList<Medicinelist>();
        String[] time1 = time.split(":");
        String hrs = time1[0];
        String mins = time1[0];
        Log.d("hrs", hrs);
        Log.d("mins", mins);
        String selectQuery = "select m.*, p." + KEY_prof_name + " from " + TABLE_medicine + " m "
                + "LEFT JOIN " + TABLE_tbl_profile + " p ON p." + KEY_prof_id + "=m." + KEY_prof_id + " "
                + "where (date('now') between m." + KEY_med_from_date + " AND m." + KEY_med_to_date + " "
                + "OR (date('now') >= DATE(m." + KEY_med_from_date + ") AND (m." + KEY_med_to_date + "='' OR m." + KEY_med_to_date + "='0000-00-00'))) "
                + "AND ',' || m." + KEY_med_frequency + "||',' LIKE ? AND "
                + "((','||m." + KEY_med_weekdays + "||',' LIKE ? AND m." + KEY_med_schedule_type + "='weekly') "
                + "OR m." + KEY_med_schedule_type + "=''OR m." + KEY_med_schedule_type + "='daily') AND m." + KEY_med_alert_on + "='1'";

        // Runs with two patterns: one built from the time for med_frequency, one from the day for
        // med_weekdays. A day D matches when ",D," appears inside the stored list wrapped in
        // commas. Only the alert map is cleared, so the general medicine map is left alone.
        SQLiteDatabase db = this.getReadableDatabase();
        Log.d("Query", selectQuery);
        Cursor cursor = db.rawQuery(selectQuery, new String[]{"%," + time + "%,", "%," + day + ",%"});

        if (HMHashmapUtils.m_Medicinelist_Map_alert.size() > 0) {
            HMHashmapUtils.m_Medicinelist_Map_alert.clear();
        }
        if (cursor.moveToFirst()) {
            do {
                Medicinelist members = new Medicinelist();
                members.setMed_id(cursor.getString(cursor.getColumnIndex(KEY_medicine_id)));
                members.setProfile_id(cursor.getString(cursor.getColumnIndex(KEY_prof_id)));
                members.setMedication_id(cursor.getString(cursor.getColumnIndex(KEY_medication_id)));
                members.setMed_type(cursor.getString(cursor.getColumnIndex(KEY_med_type)));
                members.setMed_name(cursor.getString(cursor.getColumnIndex(KEY_med_name)));
                members.setMed_dosage(cursor.getString(cursor.getColumnIndex(KEY_med_dosage)));
                members.setMed_schedule_type(cursor.getString(cursor.getColumnIndex(KEY_med_schedule_type)));
                members.setMed_weekdays(cursor.getString(cursor.getColumnIndex(KEY_med_weekdays)));
                members.setMed_meal(cursor.getString(cursor.getColumnIndex(KEY_med_meal)));
                members.setMed_from_date(cursor.getString(cursor.getColumnIndex(KEY_med_from_date)));
                members.setMed_to_date(cursor.getString(cursor.getColumnIndex(KEY_med_to_date)));
                members.setMed_frequency(cursor.getString(cursor.getColumnIndex(KEY_med_frequency)));
                members.setMed_alert_on(cursor.getString(cursor.getColumnIndex(KEY_med_alert_on)));
                members.setMed_notes(cursor.getString(cursor.getColumnIndex(KEY_med_notes)));
                members.setMed_weekdays_no(cursor.getString(cursor.getColumnIndex(KEY_med_weekdays_num)));
                members.setProf_name(cursor.getString(cursor.getColumnIndex(KEY_prof_name)));
                members.setSchedule_time_text(cursor.getString(cursor.getColumnIndex(KEY_schedule_time_text)));
                ibs_member_list.add(members);
            } while (cursor.moveToNext());
        }
        return ibs_member_list;
    }

    /**
     * Appointments whose appo_reminder is exactly the given text, joined with their profile. The
     * comparison is plain text equality, so the stored reminder and the time argument must be
     * written the same way (for example, 9:30 does not match 09:30).
     */
    public ArrayList<AppointmentAlertHelper> getAllAppointmentAlerts(String time, String day) {
        ArrayList<AppointmentAlertHelper> ibs_member_list = new ArrayList<AppointmentAlertHelper>();

        String selectQuery = "select a.*, p." + KEY_prof_name + " from " + TABLE_tbl_appo + " a," + TABLE_tbl_profile + " p "
                + "where p." + KEY_prof_id + "=a." + KEY_prof_id + " AND a." + KEY_appo_reminder + "=?";
        SQLiteDatabase db = this.getReadableDatabase();
        Log.d("appointmentQuery", selectQuery);
        Cursor cursor = db.rawQuery(selectQuery, new String[]{time});

        if (HMHashmapUtils.m_appointment_map.size() > 0) {
            HMHashmapUtils.m_appointment_map.clear();
        }
        if (cursor.moveToFirst()) {
            do {
                AppointmentAlertHelper members = new AppointmentAlertHelper();
                members.setAppo_id(cursor.getString(cursor.getColumnIndex(KEY_appo_id)));
                members.setUser_id(cursor.getString(cursor.getColumnIndex(KEY_user_id)));
                members.setProf_id(cursor.getString(cursor.getColumnIndex(KEY_prof_id)));
                members.setAppo_doctor_id(cursor.getString(cursor.getColumnIndex(KEY_appo_doctor_id)));
                members.setAppo_title(cursor.getString(cursor.getColumnIndex(KEY_appo_title)));
                members.setAppo_date(cursor.getString(cursor.getColumnIndex(KEY_appo_date)));
                members.setAppo_reminder(cursor.getString(cursor.getColumnIndex(KEY_appo_reminder)));
                members.setAppo_location(cursor.getString(cursor.getColumnIndex(KEY_appo_location)));
                members.setAppo_notes(cursor.getString(cursor.getColumnIndex(KEY_appo_notes)));
                members.setMedi_type(cursor.getString(cursor.getColumnIndex(KEY_appo_type)));
                members.setDoc_name(cursor.getString(cursor.getColumnIndex(KEY_doc_name)));
                members.setAppo_clinic(cursor.getString(cursor.getColumnIndex(KEY_appo_clinic)));
                members.setProf_name(cursor.getString(cursor.getColumnIndex(KEY_prof_name)));
                ibs_member_list.add(members);
            } while (cursor.moveToNext());
        }

        return ibs_member_list;
    }

    public ArrayList<Doctor> getAllDoctors(String from) {
        //getting Dr list
        Doctor q = new Doctor();
        ArrayList<Doctor> ibs_member_list = new ArrayList<Doctor>();
        if (from.equals("Prep")) {
            q.setDoc_string("Self-Medicated");
        } else {
            ibs_member_list.clear();
        }
        // Reads every doctor with no ORDER BY and clears m_Doctors_Map. The returned list holds
        // only doctors from the table.
        String selectQuery = "SELECT * FROM " + TABLE_tbl_doctor;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (HMHashmapUtils.m_Doctors_Map.size() > 0) {
            HMHashmapUtils.m_Doctors_Map.clear();
        }
        if (cursor.moveToFirst()) {
            do {
                Doctor members = new Doctor();
                members.setDoc_id(cursor.getString(cursor.getColumnIndex(KEY_doctor_id)));
                members.setUser_id(cursor.getString(cursor.getColumnIndex(KEY_user_id)));
                members.setDoc_name(cursor.getString(cursor.getColumnIndex(KEY_doc_name)));
                members.setDoc_specialization(cursor.getString(cursor.getColumnIndex(KEY_doc_specialization)));
                members.setDoc_qualification(cursor.getString(cursor.getColumnIndex(KEY_doc_qualification)));
                members.setDoc_clinic(cursor.getString(cursor.getColumnIndex(KEY_doc_clinic)));
                members.setDoc_phone(cursor.getString(cursor.getColumnIndex(KEY_doc_phone)));
                members.setDoc_additional_phones(cursor.getString(cursor.getColumnIndex(KEY_doc_additional_phones)));
                members.setDoc_notes(cursor.getString(cursor.getColumnIndex(KEY_doc_notes)));
                ibs_member_list.add(members);


            } while (cursor.moveToNext());
        }

        return ibs_member_list;
    }

    /**
     * Doctors that appear on at least one of the profile's medications. d.* already includes
     * doctor_id, so DISTINCT removes the repeats that come from a doctor being named on several
     * medications.
     */
    public ArrayList<Doctor> getAllDoctorsByprofID(String profid) {
        ArrayList<Doctor> ibs_member_list = new ArrayList<Doctor>();
        String selectQuery = "SELECT DISTINCT(d." + KEY_doctor_id + "), d.* FROM " + TABLE_medication + " m, " +
                TABLE_tbl_doctor + " d WHERE m." + KEY_doctor_id + "=d." + KEY_doctor_id + " AND m." + KEY_prof_id + " =?";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{profid});

        if (HMHashmapUtils.m_Doctors_Map.size() > 0) {
            HMHashmapUtils.m_Doctors_Map.clear();
        }
        if (cursor.moveToFirst()) {
            do {
                Doctor members = new Doctor();
                members.setDoc_id(cursor.getString(cursor.getColumnIndex(KEY_doctor_id)));
                members.setUser_id(cursor.getString(cursor.getColumnIndex(KEY_user_id)));
                members.setDoc_name(cursor.getString(cursor.getColumnIndex(KEY_doc_name)));
                members.setDoc_specialization(cursor.getString(cursor.getColumnIndex(KEY_doc_specialization)));
                members.setDoc_qualification(cursor.getString(cursor.getColumnIndex(KEY_doc_qualification)));
                members.setDoc_clinic(cursor.getString(cursor.getColumnIndex(KEY_doc_clinic)));
                members.setDoc_phone(cursor.getString(cursor.getColumnIndex(KEY_doc_phone)));
                members.setDoc_additional_phones(cursor.getString(cursor.getColumnIndex(KEY_doc_additional_phones)));
                members.setDoc_notes(cursor.getString(cursor.getColumnIndex(KEY_doc_notes)));
                ibs_member_list.add(members);


            } while (cursor.moveToNext());
        }

        return ibs_member_list;
    }

    /**
     * Rebuilds the two shared spinner lists side by side: a "Select Profile*" placeholder at index
     * 0 in both, then each profile's id and name at the same index. So the profile read k-th from
     * the cursor lands at index k+1, and a selection index maps straight to its id.
     */
    public void fetchprofIdNameForSpinner() {
        String selectQuery = "SELECT * from tbl_profile";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);

        if (HMHashmapUtils.profileId.size() > 0) {
            HMHashmapUtils.profileId.clear();
        }
        if (HMHashmapUtils.profileName.size() > 0) {
            HMHashmapUtils.profileName.clear();
        }
        HMHashmapUtils.profileId.add("Select Profile*");
        HMHashmapUtils.profileName.add("Select Profile*");
        if (c.moveToFirst()) {
            do {

                HMHashmapUtils.profileId.add(c.getString(c.getColumnIndex(KEY_prof_id)));
                HMHashmapUtils.profileName.add(c.getString(c.getColumnIndex(KEY_prof_name)));
            } while (c.moveToNext());
        }
        c.close();
    }

    /**
     * All prescriptions attached to one medication. The full row is copied except status, DOC, DOM
     * and the profile name and relationship fields.
     */
    public ArrayList<Prescriptionlist> getAllPrespBYid(String medication_id) {
        ArrayList<Prescriptionlist> ibs_member_list = new ArrayList<Prescriptionlist>();

        String selectQuery = "SELECT * FROM " + TABLE_tbl_prep + " where " + KEY_medication_id + "=?";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{medication_id});

        if (HMHashmapUtils.m_Prescriptionlist_Map.size() > 0) {
            HMHashmapUtils.m_Prescriptionlist_Map.clear();
        }
        if (cursor.moveToFirst()) {
            do {
                Prescriptionlist members = new Prescriptionlist();
                members.setPrcp_id(cursor.getString(cursor.getColumnIndex(KEY_prcp_id)));
                members.setMedication_id(cursor.getString(cursor.getColumnIndex(KEY_medication_id)));
                members.setUser_id(cursor.getString(cursor.getColumnIndex(KEY_user_id)));
                members.setProfile_id(cursor.getString(cursor.getColumnIndex(KEY_prof_id)));
                members.setPrcp_title(cursor.getString(cursor.getColumnIndex(KEY_prcp_title)));
                members.setPrcp_date(cursor.getString(cursor.getColumnIndex(KEY_prcp_date)));
                members.setPrcp_notes(cursor.getString(cursor.getColumnIndex(KEY_prcp_notes)));
                members.setPrcp_file(cursor.getString(cursor.getColumnIndex(KEY_prcp_file)));
                members.setPrcp_type(cursor.getString(cursor.getColumnIndex(KEY_prcp_type)));
                members.setMed_treatment_for(cursor.getString(cursor.getColumnIndex(KEY_med_treatment_for)));
                members.setPrcp_url(cursor.getString(cursor.getColumnIndex(KEY_prcp_url)));
                ibs_member_list.add(members);

            } while (cursor.moveToNext());
        }

        return ibs_member_list;
    }

    /**
     * Lists a profile's prescriptions for one treatment, optionally limited to one prescription
     * type. sort "doctor" orders by doctor name, "date" orders by prcp_date as text, and any other
     * value adds no ORDER BY. The LEFT JOINs keep prescriptions with no medication or doctor,
     * whose doctor name is then NULL.
     */
    public ArrayList<Prescriptionlist> getAllPrespBYMediid(String prof_id, String sort, String treatment_for, String presc_type) {
        ArrayList<Prescriptionlist> ibs_member_list = new ArrayList<Prescriptionlist>();

        String selectQuery;
        if (!presc_type.equals("") && !presc_type.isEmpty()) {// filtered by prescription type
            if (sort.equals("doctor")) {
                selectQuery = "SELECT dr." + KEY_doc_name + ", prcp." + KEY_med_treatment_for + ", prcp." + KEY_prcp_date + ", prcp." + KEY_prcp_type + ", prcp." + KEY_prcp_url
                        + " FROM " + TABLE_tbl_prep + " prcp "
                        + "LEFT JOIN " + TABLE_medication + " med ON prcp." + KEY_medication_id + " = med." + KEY_medicine_id + " "
                        + "LEFT JOIN " + TABLE_tbl_doctor + " dr ON dr." + KEY_doctor_id + " = med." + KEY_doctor_id + " "
                        + "WHERE prcp.med_treatment_for = ? AND prcp." + KEY_prof_id + " = ?"
                        + " AND prcp." + KEY_prcp_type + "=? order by dr." + KEY_doc_name + " asc";

            } else if (sort.equals("date")) {
                selectQuery = "SELECT dr." + KEY_doc_name + ", prcp." + KEY_med_treatment_for + ", prcp." + KEY_prcp_date + ", prcp." + KEY_prcp_type + ", prcp." + KEY_prcp_url + " "
                        + "FROM " + TABLE_tbl_prep + " prcp "
                        + "LEFT JOIN " + TABLE_medication + " med ON prcp." + KEY_medication_id + "=med." + KEY_medicine_id + " "
                        + "LEFT JOIN " + TABLE_tbl_doctor + " dr ON dr." + KEY_doctor_id + "=med." + KEY_doctor_id + " "
                        + "WHERE prcp." + KEY_med_treatment_for + "=? AND prcp." + KEY_prof_id + "=?"
                        + " AND prcp." + KEY_prcp_type + "=? order by prcp." + KEY_prcp_date + " asc";

            } else {// no sort
                selectQuery = "SELECT dr." + KEY_doc_name + ", prcp." + KEY_med_treatment_for + ", prcp." + KEY_prcp_date + ", prcp." + KEY_prcp_type + ", prcp." + KEY_prcp_url + " "
                        + "FROM " + TABLE_tbl_prep + " prcp "
                        + "LEFT JOIN " + TABLE_medication + " med ON prcp." + KEY_medication_id + "=med." + KEY_medicine_id + " "
                        + "LEFT JOIN " + TABLE_tbl_doctor + " dr ON dr." + KEY_doctor_id + "=med." + KEY_doctor_id + " "
                        + "WHERE prcp." + KEY_med_treatment_for + "=? AND prcp." + KEY_prof_id + "=?"
                        + " AND prcp." + KEY_prcp_type + "=?";
            }

        } else {// all prescription types
            if (sort.equals("doctor")) {
                selectQuery = "SELECT dr." + KEY_doc_name + ", prcp." + KEY_med_treatment_for + ", prcp." + KEY_prcp_date + ", prcp." + KEY_prcp_type + ", prcp." + KEY_prcp_url
                        + " FROM " + TABLE_tbl_prep + " prcp "
                        + "LEFT JOIN " + TABLE_medication + " med ON prcp." + KEY_medication_id + " = med." + KEY_medicine_id + " "
                        + "LEFT JOIN " + TABLE_tbl_doctor + " dr ON dr." + KEY_doctor_id + " = med." + KEY_doctor_id + " "
                        + "WHERE prcp.med_treatment_for = ? AND prcp." + KEY_prof_id + " = ?"
                        + " order by dr." + KEY_doc_name + " asc";

            } else if (sort.equals("date")) {
                selectQuery = "SELECT dr." + KEY_doc_name + ", prcp." + KEY_med_treatment_for + ", prcp." + KEY_prcp_date + ", prcp." + KEY_prcp_type + ", prcp." + KEY_prcp_url + " "
                        + "FROM " + TABLE_tbl_prep + " prcp "
                        + "LEFT JOIN " + TABLE_medication + " med ON prcp." + KEY_medication_id + "=med." + KEY_medicine_id + " "
                        + "LEFT JOIN " + TABLE_tbl_doctor + " dr ON dr." + KEY_doctor_id + "=med." + KEY_doctor_id + " "
                        + "WHERE prcp." + KEY_med_treatment_for + "=? AND prcp." + KEY_prof_id + "=?"
                        + " order by prcp." + KEY_prcp_date + " asc";

            } else {// no sort
                selectQuery = "SELECT dr." + KEY_doc_name + ", prcp." + KEY_med_treatment_for + ", prcp." + KEY_prcp_date + ", prcp." + KEY_prcp_type + ", prcp." + KEY_prcp_url + " "
                        + "FROM " + TABLE_tbl_prep + " prcp "
                        + "LEFT JOIN " + TABLE_medication + " med ON prcp." + KEY_medication_id + "=med." + KEY_medicine_id + " "
                        + "LEFT JOIN " + TABLE_tbl_doctor + " dr ON dr." + KEY_doctor_id + "=med." + KEY_doctor_id + " "
                        + "WHERE prcp." + KEY_med_treatment_for + "=? AND prcp." + KEY_prof_id + "=?";
            }
        }

        Log.d("prepQuery", selectQuery);

        SQLiteDatabase db = this.getReadableDatabase();
        // String.valueOf turns a null treatment into the text "null", which is bound and compared
        // like any other value. The order follows the placeholders: treatment, profile, then type
        // when one is given.
        Cursor cursor = db.rawQuery(selectQuery, !presc_type.equals("") && !presc_type.isEmpty()
                ? new String[]{String.valueOf(treatment_for), prof_id, presc_type}
                : new String[]{String.valueOf(treatment_for), prof_id});

        if (HMHashmapUtils.m_Prescriptionlist_Map.size() > 0) {
            HMHashmapUtils.m_Prescriptionlist_Map.clear();
        }
        if (cursor.moveToFirst()) {
            do {
                Prescriptionlist members = new Prescriptionlist();
                members.setPrcp_date(cursor.getString(cursor.getColumnIndex(KEY_prcp_date)));
                members.setPrcp_type(cursor.getString(cursor.getColumnIndex(KEY_prcp_type)));
                members.setMed_treatment_for(cursor.getString(cursor.getColumnIndex(KEY_med_treatment_for)));
                members.setPrcp_url(cursor.getString(cursor.getColumnIndex(KEY_prcp_url)));
                // Each result carries only date, type, treatment and URL; the doctor's name is
                // passed through setProf_relationship, so readers take it from that field.
                members.setProf_relationship(cursor.getString(cursor.getColumnIndex(KEY_doc_name)));
                ibs_member_list.add(members);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return ibs_member_list;
    }

    /**
     * GROUP BY prof_id together with a single profile id in the WHERE clause yields at most one
     * row. SQLite fills the other columns from one of the grouped rows, and the query does not
     * decide which prescription that is.
     */
    public ArrayList<Prescriptionlist> getAllPresp(String profileid) {
        ArrayList<Prescriptionlist> ibs_member_list = new ArrayList<Prescriptionlist>();

        String selectQuery = "SELECT * FROM " + TABLE_tbl_prep + " where " + KEY_prof_id + "=? group by " + KEY_prof_id;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{profileid});

        if (HMHashmapUtils.m_Prescriptionlist_Map.size() > 0) {
            HMHashmapUtils.m_Prescriptionlist_Map.clear();
        }
        if (cursor.moveToFirst()) {
            do {
                Prescriptionlist members = new Prescriptionlist();
                members.setPrcp_id(cursor.getString(cursor.getColumnIndex(KEY_prcp_id)));
                members.setMedication_id(cursor.getString(cursor.getColumnIndex(KEY_medication_id)));
                members.setUser_id(cursor.getString(cursor.getColumnIndex(KEY_user_id)));
                members.setProfile_id(cursor.getString(cursor.getColumnIndex(KEY_prof_id)));
                members.setPrcp_title(cursor.getString(cursor.getColumnIndex(KEY_prcp_title)));
                members.setPrcp_type(cursor.getString(cursor.getColumnIndex(KEY_prcp_type)));
                members.setPrcp_date(cursor.getString(cursor.getColumnIndex(KEY_prcp_date)));
                members.setPrcp_notes(cursor.getString(cursor.getColumnIndex(KEY_prcp_notes)));
                members.setPrcp_file(cursor.getString(cursor.getColumnIndex(KEY_prcp_file)));
                members.setMed_treatment_for(cursor.getString(cursor.getColumnIndex(KEY_med_treatment_for)));
                members.setPrcp_url(cursor.getString(cursor.getColumnIndex(KEY_prcp_url)));
                ibs_member_list.add(members);
            } while (cursor.moveToNext());
        }
        return ibs_member_list;
    }

    /**
     * With an empty type, every prescription is returned. With a type, only prescriptions of that
     * type count, and grouping by prof_id gives one row per profile that has it.
     */
    public ArrayList<Prescriptionlist> getAllPresp_(String type) {
        ArrayList<Prescriptionlist> ibs_member_list = new ArrayList<Prescriptionlist>();

        String selectQuery;
        if (type.isEmpty())
            selectQuery = "SELECT * FROM " + TABLE_tbl_prep;
        else
            selectQuery = "SELECT * FROM " + TABLE_tbl_prep + " where " + KEY_prcp_type + "=? group by " + KEY_prof_id;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, type.isEmpty() ? null : new String[]{type});

        if (HMHashmapUtils.m_Prescriptionlist_Map.size() > 0) {
            HMHashmapUtils.m_Prescriptionlist_Map.clear();
        }
        if (cursor.moveToFirst()) {
            do {
                Prescriptionlist members = new Prescriptionlist();
                members.setPrcp_id(cursor.getString(cursor.getColumnIndex(KEY_prcp_id)));
                members.setMedication_id(cursor.getString(cursor.getColumnIndex(KEY_medication_id)));
                members.setUser_id(cursor.getString(cursor.getColumnIndex(KEY_user_id)));
                members.setProfile_id(cursor.getString(cursor.getColumnIndex(KEY_prof_id)));
                members.setPrcp_title(cursor.getString(cursor.getColumnIndex(KEY_prcp_title)));
                members.setPrcp_date(cursor.getString(cursor.getColumnIndex(KEY_prcp_date)));
                members.setPrcp_type(cursor.getString(cursor.getColumnIndex(KEY_prcp_type)));
                members.setPrcp_notes(cursor.getString(cursor.getColumnIndex(KEY_prcp_notes)));
                members.setPrcp_file(cursor.getString(cursor.getColumnIndex(KEY_prcp_file)));
                members.setMed_treatment_for(cursor.getString(cursor.getColumnIndex(KEY_med_treatment_for)));
                members.setPrcp_url(cursor.getString(cursor.getColumnIndex(KEY_prcp_url)));
                ibs_member_list.add(members);
            } while (cursor.moveToNext());
        }
        return ibs_member_list;
    }

    /**
     * Doctor names for a picker, with "Self-Medicated" at index 0, so the doctor at cursor
     * position i ends up at index i+1. Closing the database here closes the helper's shared
     * connection, and the next call on this handler reopens it.
     */
    public List<String> getAllDoctorsString() {
        List<String> labels = new ArrayList<String>();
        labels.add("Self-Medicated");

        // Select All Query
        String selectQuery = "SELECT  " + KEY_doc_name + " FROM " + TABLE_tbl_doctor;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                labels.add(cursor.getString(0));
            } while (cursor.moveToNext());
        }

        // closing connection
        cursor.close();
        db.close();

        // returning lables
        return labels;
    }

    /**
     * Profile names ordered by self_profile descending, so the self row with '1' comes before rows
     * holding '0' or an empty string, and rows with NULL come last; within each group names run A
     * to Z. getAllProfileID uses the same ordering, so the two lists line up index by index.
     */
    public List<String> getAllProfileName() {
        List<String> labels = new ArrayList<String>();

        // Select All Query
        String selectQuery = "SELECT  " + KEY_prof_name + " FROM " + TABLE_tbl_profile + " order by " + KEY_self_profile + " desc," + KEY_prof_name + " asc";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                labels.add(cursor.getString(0));
            } while (cursor.moveToNext());
        }

        // closing connection
        cursor.close();
        db.close();

        // returning lables
        return labels;
    }

    /**
     * The same names, with "All" at index 0. getAllProfileIDAll puts an empty id at index 0, so
     * each "All" choice pairs with an empty profile id.
     */
    public List<String> getAllProfileNameAll() {
        List<String> labels = new ArrayList<String>();
        labels.add("All");

        // Select All Query
        String selectQuery = "SELECT  " + KEY_prof_name + " FROM " + TABLE_tbl_profile + " order by " + KEY_self_profile + " desc," + KEY_prof_name + " asc";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                labels.add(cursor.getString(0));
            } while (cursor.moveToNext());
        }

        // closing connection
        cursor.close();
        db.close();

        // returning lables
        return labels;
    }

    /**
     * Profile ids in the same order as getAllProfileName, so a name's index in that list selects
     * its id here.
     */
    public List<String> getAllProfileID() {
        List<String> labels = new ArrayList<String>();

        // Select All Query
        String selectQuery = "SELECT  " + KEY_prof_id + " FROM " + TABLE_tbl_profile + " order by " + KEY_self_profile + " desc," + KEY_prof_name + " asc";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                labels.add(cursor.getString(0));
            } while (cursor.moveToNext());
        }

        // closing connection
        cursor.close();
        db.close();

        // returning lables
        return labels;
    }

    /**
     * Ids with "" at index 0, in step with the "All" entry of getAllProfileNameAll; the empty id
     * leaves the profile unselected.
     */
    public List<String> getAllProfileIDAll() {
        List<String> labels = new ArrayList<String>();
        labels.add("");
        // Select All Query
        String selectQuery = "SELECT  " + KEY_prof_id + " FROM " + TABLE_tbl_profile + " order by " + KEY_self_profile + " desc," + KEY_prof_name + " asc";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                labels.add(cursor.getString(0));
            } while (cursor.moveToNext());
        }

        // closing connection
        cursor.close();
        db.close();

        // returning lables
        return labels;
    }

    public ArrayList<Doctor> getDoclistSearch(String profid) {

        ArrayList<Doctor> ibs_member_list = new ArrayList<Doctor>();

        // Every doctor, ordered A to Z by name, with every column copied; the doctor map is
        // cleared without being refilled.
        String selectQuery = "SELECT * FROM " + TABLE_tbl_doctor + " order by " + KEY_doc_name + " asc";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (HMHashmapUtils.m_Doctors_Map.size() > 0) {
            HMHashmapUtils.m_Doctors_Map.clear();
        }
        if (cursor.moveToFirst()) {
            do {
                Doctor members = new Doctor();
                members.setDoc_id(cursor.getString(cursor.getColumnIndex(KEY_doctor_id)));
                members.setUser_id(cursor.getString(cursor.getColumnIndex(KEY_user_id)));
                members.setDoc_name(cursor.getString(cursor.getColumnIndex(KEY_doc_name)));
                members.setDoc_specialization(cursor.getString(cursor.getColumnIndex(KEY_doc_specialization)));
                members.setDoc_qualification(cursor.getString(cursor.getColumnIndex(KEY_doc_qualification)));
                members.setDoc_clinic(cursor.getString(cursor.getColumnIndex(KEY_doc_clinic)));
                members.setDoc_phone(cursor.getString(cursor.getColumnIndex(KEY_doc_phone)));
                members.setDoc_additional_phones(cursor.getString(cursor.getColumnIndex(KEY_doc_additional_phones)));
                members.setDoc_notes(cursor.getString(cursor.getColumnIndex(KEY_doc_notes)));

                ibs_member_list.add(members);

            } while (cursor.moveToNext());
        }

        return ibs_member_list;

    }

    /**
     * Doctor names without the leading "Self-Medicated" entry, using the same unordered query as
     * getAllDoctorsString, so its indexes are one lower than in that list.
     */
    public List<String> getAllDoctorsString1() {
        List<String> labels = new ArrayList<String>();

        // Select All Query
        String selectQuery = "SELECT  " + KEY_doc_name + " FROM " + TABLE_tbl_doctor;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                labels.add(cursor.getString(0));
            } while (cursor.moveToNext());
        }

        // closing connection
        cursor.close();
        db.close();

        // returning lables
        return labels;
    }

    /**
     * Doctor ids from the same query as getAllDoctorsString1, read in the order SQLite returns
     * them; no ORDER BY is given.
     */
    public List<String> getAllDoctorsIdsString() {
        List<String> labels = new ArrayList<String>();

        // Select All Query
        String selectQuery = "SELECT  " + KEY_doctor_id + " FROM " + TABLE_tbl_doctor;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                labels.add(cursor.getString(0));
            } while (cursor.moveToNext());
        }

        // closing connection
        cursor.close();
        db.close();

        // returning lables
        return labels;
    }

    /**
     * Looks up one doctor by doctor_id. Since that is the primary key, the list holds at most one
     * element.
     */
    public ArrayList<Doctor> getAllDoctorsByid(String ids) {
        ArrayList<Doctor> ibs_member_list = new ArrayList<Doctor>();

        String selectQuery = "SELECT * FROM " + TABLE_tbl_doctor + " where " + KEY_doctor_id + "=?";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{ids});

        if (HMHashmapUtils.m_Doctors_Map.size() > 0) {
            HMHashmapUtils.m_Doctors_Map.clear();
        }
        if (cursor.moveToFirst()) {
            do {
                Doctor members = new Doctor();
                members.setDoc_id(cursor.getString(cursor.getColumnIndex(KEY_doctor_id)));
                members.setUser_id(cursor.getString(cursor.getColumnIndex(KEY_user_id)));
                members.setDoc_name(cursor.getString(cursor.getColumnIndex(KEY_doc_name)));
                members.setDoc_specialization(cursor.getString(cursor.getColumnIndex(KEY_doc_specialization)));
                members.setDoc_qualification(cursor.getString(cursor.getColumnIndex(KEY_doc_qualification)));
                members.setDoc_clinic(cursor.getString(cursor.getColumnIndex(KEY_doc_clinic)));
                members.setDoc_phone(cursor.getString(cursor.getColumnIndex(KEY_doc_phone)));
                members.setDoc_additional_phones(cursor.getString(cursor.getColumnIndex(KEY_doc_additional_phones)));
                members.setDoc_notes(cursor.getString(cursor.getColumnIndex(KEY_doc_notes)));
                ibs_member_list.add(members);


            } while (cursor.moveToNext());
        }

        return ibs_member_list;
    }

    /**
     * Same lookup as getAllDoctorsByid, but only the id and name are set on the returned object.
     */
    public ArrayList<Doctor> getAllDoctorsByidforadapter(String ids) {
        ArrayList<Doctor> ibs_member_list = new ArrayList<Doctor>();

        String selectQuery = "SELECT * FROM " + TABLE_tbl_doctor + " where " + KEY_doctor_id + "=?";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{ids});

        if (HMHashmapUtils.m_Doctors_Map.size() > 0) {
            HMHashmapUtils.m_Doctors_Map.clear();
        }
        if (cursor.moveToFirst()) {
            do {
                Doctor members = new Doctor();
                members.setDoc_id(cursor.getString(cursor.getColumnIndex(KEY_doctor_id)));
                members.setDoc_name(cursor.getString(cursor.getColumnIndex(KEY_doc_name)));
                ibs_member_list.add(members);
            } while (cursor.moveToNext());
        }

        return ibs_member_list;
    }

    /**
     * All emergency contacts, with no ORDER BY, after clearing m_EmergencyContact.
     */
    public ArrayList<EmergencyContact> getAllEmergencyContacts() {
        ArrayList<EmergencyContact> ibs_member_list = new ArrayList<EmergencyContact>();

        String selectQuery = "SELECT * FROM " + TABLE_tbl_contact;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (HMHashmapUtils.m_EmergencyContact.size() > 0) {
            HMHashmapUtils.m_EmergencyContact.clear();
        }
        if (cursor.moveToFirst()) {
            do {
                EmergencyContact members = new EmergencyContact();
                members.setContact_id(cursor.getString(cursor.getColumnIndex(KEY_contact_id)));
                members.setUser_id(cursor.getString(cursor.getColumnIndex(KEY_user_id)));
                members.setContact_name(cursor.getString(cursor.getColumnIndex(KEY_contact_name)));
                members.setContact_designation(cursor.getString(cursor.getColumnIndex(KEY_contact_designation)));
                members.setContact_source(cursor.getString(cursor.getColumnIndex(KEY_contact_source)));
                members.setContact_phone(cursor.getString(cursor.getColumnIndex(KEY_contact_phone)));
                ibs_member_list.add(members);


            } while (cursor.moveToNext());
        }

        return ibs_member_list;
    }

    /**
     * Looks up one contact by contact_id, the primary key, so the list holds zero or one element.
     */
    public ArrayList<EmergencyContact> getAllEmergencyContactsById(String id) {
        ArrayList<EmergencyContact> ibs_member_list = new ArrayList<EmergencyContact>();

        String selectQuery = "SELECT * FROM " + TABLE_tbl_contact + " where " + KEY_contact_id + "=?";
        Log.d("Emg_query", selectQuery);
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{id});

        if (HMHashmapUtils.m_EmergencyContact.size() > 0) {
            HMHashmapUtils.m_EmergencyContact.clear();
        }
        if (cursor.moveToFirst()) {
            do {
                EmergencyContact members = new EmergencyContact();
                members.setContact_id(cursor.getString(cursor.getColumnIndex(KEY_contact_id)));
                members.setUser_id(cursor.getString(cursor.getColumnIndex(KEY_user_id)));
                members.setContact_name(cursor.getString(cursor.getColumnIndex(KEY_contact_name)));
                members.setContact_designation(cursor.getString(cursor.getColumnIndex(KEY_contact_designation)));
                members.setContact_source(cursor.getString(cursor.getColumnIndex(KEY_contact_source)));
                members.setContact_phone(cursor.getString(cursor.getColumnIndex(KEY_contact_phone)));
                ibs_member_list.add(members);


            } while (cursor.moveToNext());
        }

        return ibs_member_list;
    }

    /**
     * Every profile, ordered by self_profile ascending and then by name; this is the reverse of
     * the label lists, so the self row with '1' comes after rows holding '0'. Unlike most readers
     * it refills m_ProfilesMap keyed by prof_id, so calling insertProfiles right afterwards writes
     * the same rows back.
     */
    public ArrayList<Profiles> getAllProfiles() {
        ArrayList<Profiles> ibs_member_list = new ArrayList<Profiles>();

        String selectQuery = "SELECT * FROM " + TABLE_tbl_profile + " order by " + KEY_self_profile + "," + KEY_prof_name + " asc";
        Log.d("query", selectQuery);
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (HMHashmapUtils.m_ProfilesMap.size() > 0) {
            HMHashmapUtils.m_ProfilesMap.clear();
        }
        if (cursor.moveToFirst()) {
            do {
                Profiles members = new Profiles();
                members.setProf_id(cursor.getString(cursor.getColumnIndex(KEY_prof_id)));
                members.setProf_name(cursor.getString(cursor.getColumnIndex(KEY_prof_name)));
                members.setProf_self_profile(cursor.getString(cursor.getColumnIndex(KEY_self_profile)));
                members.setProf_image(cursor.getString(cursor.getColumnIndex(KEY_prof_image)));
                members.setProf_relationship(cursor.getString(cursor.getColumnIndex(KEY_prof_relationship)));
                members.setProf_mobile(cursor.getString(cursor.getColumnIndex(KEY_prof_mobile)));
                members.setProf_address(cursor.getString(cursor.getColumnIndex(KEY_prof_address)));
                members.setProf_blood_grp(cursor.getString(cursor.getColumnIndex(KEY_prof_blood_grp)));
                members.setProf_dob(cursor.getString(cursor.getColumnIndex(KEY_prof_dob)));
                members.setProf_gender(cursor.getString(cursor.getColumnIndex(KEY_prof_gender)));
                ibs_member_list.add(members);

                // Putting each profile under its prof_id means a repeated id would replace the
                // earlier entry; since prof_id is the primary key, each id occurs once.
                HMHashmapUtils.m_ProfilesMap.put(cursor.getString(cursor.getColumnIndex(KEY_prof_id)), members);

            } while (cursor.moveToNext());
        }

        return ibs_member_list;
    }

    /**
     * Profiles that have at least one prescription, optionally only prescriptions of prep_type.
     * DISTINCT over the name plus every profile column removes the repeats the join produces when
     * a profile has several prescriptions. sort should be empty or the text sort, the two cases
     * that set a query; both order by prof_id.
     */
    public ArrayList<Profiles> getAllProfiles(String sort, String prep_type) {
        ArrayList<Profiles> ibs_member_list = new ArrayList<Profiles>();

        String selectQuery = "";
        String[] selectionArgs = null;
        if (prep_type.isEmpty() && prep_type.equals("")) {
            // all prescription types
            if (sort.equals("") || sort.isEmpty()) {
                //without sort
                selectQuery = "SELECT DISTINCT(prof." + KEY_prof_name + "), prof.* FROM " + TABLE_tbl_profile + " prof, " + TABLE_tbl_prep + " prcp WHERE prcp." + KEY_prof_id + "=prof." + KEY_prof_id + " order by " + KEY_prof_id + " ";

            } else if (sort.equals("sort")) {
                //with sort
                selectQuery = "SELECT DISTINCT(prof." + KEY_prof_name + "), prof.* FROM " + TABLE_tbl_profile + " prof, " + TABLE_tbl_prep + " prcp WHERE prcp." + KEY_prof_id + "=prof." + KEY_prof_id + " order by " + KEY_prof_id + " asc";
            }
        } else {
            // filtered by prescription type
            if (sort.equals("") || sort.isEmpty()) {
                //without sort
                selectQuery = "SELECT DISTINCT(prof." + KEY_prof_name + "), prof.* FROM " + TABLE_tbl_profile + " prof, " + TABLE_tbl_prep + " prcp WHERE prcp." + KEY_prof_id + "=prof." + KEY_prof_id + " AND prcp.prcp_type=?";
                // Only the two type-filtered queries have a placeholder, so selectionArgs is
                // filled in these branches and stays null in the others.
                selectionArgs = new String[]{prep_type};


            } else if (sort.equals("sort")) {
                //with sort
                selectQuery = "SELECT DISTINCT(prof." + KEY_prof_name + "), prof.* FROM " + TABLE_tbl_profile + " prof, " + TABLE_tbl_prep + " prcp WHERE prcp." + KEY_prof_id + "=prof." + KEY_prof_id + " AND prcp.prcp_type=? order by " + KEY_prof_id;
                selectionArgs = new String[]{prep_type};
            }
        }

        Log.d("query", selectQuery);
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, selectionArgs);

        if (HMHashmapUtils.m_ProfilesMap.size() > 0) {
            HMHashmapUtils.m_ProfilesMap.clear();
        }
        if (cursor.moveToFirst()) {
            do {
                Profiles members = new Profiles();
                members.setProf_id(cursor.getString(cursor.getColumnIndex(KEY_prof_id)));
                members.setProf_name(cursor.getString(cursor.getColumnIndex(KEY_prof_name)));
                members.setProf_self_profile(cursor.getString(cursor.getColumnIndex(KEY_self_profile)));
                members.setProf_image(cursor.getString(cursor.getColumnIndex(KEY_prof_image)));
                members.setProf_relationship(cursor.getString(cursor.getColumnIndex(KEY_prof_relationship)));
                members.setProf_mobile(cursor.getString(cursor.getColumnIndex(KEY_prof_mobile)));
                members.setProf_address(cursor.getString(cursor.getColumnIndex(KEY_prof_address)));
                members.setProf_blood_grp(cursor.getString(cursor.getColumnIndex(KEY_prof_blood_grp)));
                members.setProf_dob(cursor.getString(cursor.getColumnIndex(KEY_prof_dob)));
                members.setProf_gender(cursor.getString(cursor.getColumnIndex(KEY_prof_gender)));
                ibs_member_list.add(members);

                // Refills m_ProfilesMap with exactly the profiles this query returned.
                HMHashmapUtils.m_ProfilesMap.put(cursor.getString(cursor.getColumnIndex(KEY_prof_id)), members);

            } while (cursor.moveToNext());
        }
        cursor.close();
        return ibs_member_list;
    }

    /**
     * Looks up one profile by id and leaves m_ProfilesMap holding only that profile, or empty if
     * there is none.
     */
    public ArrayList<Profiles> getAllProfilesById(String ids) {
        ArrayList<Profiles> ibs_member_list = new ArrayList<Profiles>();

        String selectQuery = "SELECT * FROM " + TABLE_tbl_profile + " where " + KEY_prof_id + "=?";
        Log.d("selectQuery", selectQuery);
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{ids});

        if (HMHashmapUtils.m_ProfilesMap.size() > 0) {
            HMHashmapUtils.m_ProfilesMap.clear();
        }
        if (cursor.moveToFirst()) {
            do {
                Profiles members = new Profiles();
                members.setProf_id(cursor.getString(cursor.getColumnIndex(KEY_prof_id)));
                members.setProf_name(cursor.getString(cursor.getColumnIndex(KEY_prof_name)));
                members.setProf_self_profile(cursor.getString(cursor.getColumnIndex(KEY_self_profile)));
                members.setProf_image(cursor.getString(cursor.getColumnIndex(KEY_prof_image)));
                members.setProf_relationship(cursor.getString(cursor.getColumnIndex(KEY_prof_relationship)));
                members.setProf_mobile(cursor.getString(cursor.getColumnIndex(KEY_prof_mobile)));
                members.setProf_address(cursor.getString(cursor.getColumnIndex(KEY_prof_address)));
                members.setProf_blood_grp(cursor.getString(cursor.getColumnIndex(KEY_prof_blood_grp)));
                members.setProf_dob(cursor.getString(cursor.getColumnIndex(KEY_prof_dob)));
                members.setProf_gender(cursor.getString(cursor.getColumnIndex(KEY_prof_gender)));
                ibs_member_list.add(members);

                HMHashmapUtils.m_ProfilesMap.put(cursor.getString(cursor.getColumnIndex(KEY_prof_id)), members);

            } while (cursor.moveToNext());
        }

        return ibs_member_list;
    }

    /**
     * Builds today's alert list grouped by type. For each distinct med_type taken from medicines
     * and appointments (UNION removes repeats), it adds a group for that type's medicines active
     * today, then a group for its appointments dated today; groups with no rows are skipped. For
     * example, a type X with two active medicines and one appointment today yields two entries
     * headed X, holding two and one items.
     */
    public List<MediAppo> AlertForToday() {
        String[] value = new String[]{};
        SQLiteDatabase db = this.getWritableDatabase();
        List<MediAppo> data = new ArrayList<>();

        String sql = "SELECT " + KEY_med_type + " FROM " + TABLE_medicine + " UNION SELECT " + KEY_med_type + " FROM " + TABLE_tbl_appo;
        Log.d("Month", sql);
        Cursor c2 = db.rawQuery(sql, value);

        if (c2.moveToFirst()) {

            do {
                MediAppo medicineGroup = new MediAppo();
                MediAppo appointmentGroup = new MediAppo();
                List<MediAppo> medicines = new ArrayList<>();
                List<MediAppo> appointments = new ArrayList<>();
                // Each type is bound as a query argument. A NULL type in either table would give a
                // null bind value, which Android's rawQuery rejects with IllegalArgumentException,
                // so the type columns are expected to be filled.
                String type = c2.getString(c2.getColumnIndex(KEY_med_type));
                // medicine alert
                String sql1 = "SELECT * FROM " + TABLE_medicine + " where " + KEY_med_type + "=? and "
                        + "(strftime('%Y-%m-%d', date('now')) BETWEEN " + KEY_med_from_date + " AND " + KEY_med_to_date + " "
                        + " OR (date('now') >= DATE(" + KEY_med_from_date + ") AND (" + KEY_med_to_date + "='' OR " + KEY_med_to_date + "='0000-00-00')))"
                        + " order by " + KEY_med_from_date + " asc";
                Log.d("sqlevent", sql1);
                Cursor cursor2 = db.rawQuery(sql1, new String[]{type});
                if (cursor2.moveToFirst()) {
                    do {
                        MediAppo members = new MediAppo();
                        members.setMed_id(cursor2.getString(cursor2.getColumnIndex(KEY_medicine_id)));
                        members.setProfile_id(cursor2.getString(cursor2.getColumnIndex(KEY_prof_id)));
                        members.setMedication_id(cursor2.getString(cursor2.getColumnIndex(KEY_medication_id)));
                        members.setMed_type(cursor2.getString(cursor2.getColumnIndex(KEY_med_type)));
                        members.setMed_name(cursor2.getString(cursor2.getColumnIndex(KEY_med_name)));
                        members.setMed_dosage(cursor2.getString(cursor2.getColumnIndex(KEY_med_dosage)));
                        members.setMed_schedule_type(cursor2.getString(cursor2.getColumnIndex(KEY_med_schedule_type)));
                        members.setMed_weekdays(cursor2.getString(cursor2.getColumnIndex(KEY_med_weekdays)));
                        members.setMed_meal(cursor2.getString(cursor2.getColumnIndex(KEY_med_meal)));
                        members.setMed_from_date(cursor2.getString(cursor2.getColumnIndex(KEY_med_from_date)));
                        members.setMed_to_date(cursor2.getString(cursor2.getColumnIndex(KEY_med_to_date)));
                        members.setMed_frequency(cursor2.getString(cursor2.getColumnIndex(KEY_med_frequency)));
                        members.setMed_alert_on(cursor2.getString(cursor2.getColumnIndex(KEY_med_alert_on)));
                        members.setMed_notes(cursor2.getString(cursor2.getColumnIndex(KEY_med_notes)));
                        members.setMed_weekdays_no(cursor2.getString(cursor2.getColumnIndex(KEY_med_weekdays_num)));
                        // No profile table is joined in this query, so the name comes from the
                        // prof_name column that tbl_medicine stores itself.
                        members.setProf_name(cursor2.getString(cursor2.getColumnIndex(KEY_prof_name)));
                        medicines.add(members);
                    } while (cursor2.moveToNext());

                    medicineGroup.setHeader(type);
                    medicineGroup.setGroupCityAll(medicines);
                    data.add(medicineGroup);
                }
                cursor2.close();
                //appointment alert
                String sql2 = "SELECT * FROM " + TABLE_tbl_appo + " m ," + TABLE_tbl_profile + " p WHERE m." + KEY_prof_id + "=p." + KEY_prof_id + " and med_type=? and strftime('%Y-%m-%d', date('now'))=strftime('%Y-%m-%d'," + KEY_appo_date + ")";
                Log.d("sqlworkshop", sql2);
                Cursor cursor3 = db.rawQuery(sql2, new String[]{type});
                if (cursor3.moveToFirst()) {
                    do {
                        MediAppo members = new MediAppo();
                        members.setAppo_id(cursor3.getString(cursor3.getColumnIndex(KEY_appo_id)));
                        members.setUser_id(cursor3.getString(cursor3.getColumnIndex(KEY_user_id)));
                        members.setProfile_id(cursor3.getString(cursor3.getColumnIndex(KEY_prof_id)));
                        members.setAppo_doctor_id(cursor3.getString(cursor3.getColumnIndex(KEY_appo_doctor_id)));
                        members.setAppo_title(cursor3.getString(cursor3.getColumnIndex(KEY_appo_title)));
                        members.setAppo_date(cursor3.getString(cursor3.getColumnIndex(KEY_appo_date)));
                        members.setAppo_reminder(cursor3.getString(cursor3.getColumnIndex(KEY_appo_reminder)));
                        members.setAppo_location(cursor3.getString(cursor3.getColumnIndex(KEY_appo_location)));
                        members.setAppo_notes(cursor3.getString(cursor3.getColumnIndex(KEY_appo_notes)));
                        members.setAppo_type(cursor3.getString(cursor3.getColumnIndex(KEY_appo_type)));
                        // The type is copied into both the appointment type and the medicine type
                        // fields, so a list showing both kinds can read one field.
                        members.setMed_type(cursor3.getString(cursor3.getColumnIndex(KEY_appo_type)));
                        members.setAppo_clinic(cursor3.getString(cursor3.getColumnIndex(KEY_appo_clinic)));
                        members.setDoc_name(cursor3.getString(cursor3.getColumnIndex(KEY_doc_name)));
                        members.setProf_name(cursor3.getString(cursor3.getColumnIndex(KEY_prof_name)));
                        appointments.add(members);
                    } while (cursor3.moveToNext());
                    // group the appointments under this type header
                    appointmentGroup.setHeader(type);
                    appointmentGroup.setGroupCityAll(appointments);
                    data.add(appointmentGroup);
                }
                cursor3.close();
            } while (c2.moveToNext());
        }
        Log.d("Data", data.toString());
        return data;
    }

    /**
     * Same structure as AlertForToday, but every date test uses date('now', '+1 day'), the UTC
     * date of the next day. Medicines are not ordered here, while AlertForToday orders them by
     * start date.
     */
    public List<MediAppo> AlertForTomorrow() {
        String[] value = new String[]{};
        SQLiteDatabase db = this.getWritableDatabase();
        List<MediAppo> data = new ArrayList<>();

        String sql = "SELECT " + KEY_med_type + " FROM " + TABLE_medicine + " UNION SELECT " + KEY_med_type + " FROM " + TABLE_tbl_appo;
        Log.d("Month", sql);
        Cursor c2 = db.rawQuery(sql, value);

        if (c2.moveToFirst()) {

            do {
                MediAppo medicineGroup = new MediAppo();
                MediAppo appointmentGroup = new MediAppo();
                List<MediAppo> medicines = new ArrayList<>();
                List<MediAppo> appointments = new ArrayList<>();
                String type = c2.getString(c2.getColumnIndex(KEY_med_type));
                //medicine alert tomorrow
                String sql1 = "SELECT * FROM " + TABLE_medicine + " where " + KEY_med_type + "=? and (strftime('%Y-%m-%d', date('now', '+1 day')) BETWEEN " + KEY_med_from_date + " AND " + KEY_med_to_date + " OR (date('now', '+1 day') >= DATE(" + KEY_med_from_date + ") AND (" + KEY_med_to_date + "='' OR " + KEY_med_to_date + "='0000-00-00')))";
                Log.d("sqlevent", sql1);
                Cursor cursor2 = db.rawQuery(sql1, new String[]{type});
                if (cursor2.moveToFirst()) {
                    do {
                        MediAppo members = new MediAppo();
                        members.setMed_id(cursor2.getString(cursor2.getColumnIndex(KEY_medicine_id)));
                        members.setProfile_id(cursor2.getString(cursor2.getColumnIndex(KEY_prof_id)));
                        members.setMedication_id(cursor2.getString(cursor2.getColumnIndex(KEY_medication_id)));
                        members.setMed_type(cursor2.getString(cursor2.getColumnIndex(KEY_med_type)));
                        members.setMed_name(cursor2.getString(cursor2.getColumnIndex(KEY_med_name)));
                        members.setMed_dosage(cursor2.getString(cursor2.getColumnIndex(KEY_med_dosage)));
                        members.setMed_schedule_type(cursor2.getString(cursor2.getColumnIndex(KEY_med_schedule_type)));
                        members.setMed_weekdays(cursor2.getString(cursor2.getColumnIndex(KEY_med_weekdays)));
                        members.setMed_meal(cursor2.getString(cursor2.getColumnIndex(KEY_med_meal)));
                        members.setMed_from_date(cursor2.getString(cursor2.getColumnIndex(KEY_med_from_date)));
                        members.setMed_to_date(cursor2.getString(cursor2.getColumnIndex(KEY_med_to_date)));
                        members.setMed_frequency(cursor2.getString(cursor2.getColumnIndex(KEY_med_frequency)));
                        members.setMed_alert_on(cursor2.getString(cursor2.getColumnIndex(KEY_med_alert_on)));
                        members.setMed_notes(cursor2.getString(cursor2.getColumnIndex(KEY_med_notes)));
                        members.setMed_weekdays_no(cursor2.getString(cursor2.getColumnIndex(KEY_med_weekdays_num)));
                        members.setProf_name(cursor2.getString(cursor2.getColumnIndex(KEY_prof_name)));
                        medicines.add(members);
                    } while (cursor2.moveToNext());
                    // group the medicines under this type header
                    medicineGroup.setHeader(type);
                    medicineGroup.setGroupCityAll(medicines);
                    data.add(medicineGroup);
                }
                cursor2.close();
                //appointment alert tomorrow
                String sql2 = "SELECT * FROM " + TABLE_tbl_appo + " m ," + TABLE_tbl_profile + " p WHERE m." + KEY_prof_id + "=p." + KEY_prof_id + " and med_type=? and strftime('%Y-%m-%d'," + KEY_appo_date + ")=strftime('%Y-%m-%d',date('now','+1 day'))";
                Log.d("sqlworkshop", sql2);
                Cursor cursor3 = db.rawQuery(sql2, new String[]{type});
                if (cursor3.moveToFirst()) {
                    do {
                        MediAppo members = new MediAppo();
                        members.setAppo_id(cursor3.getString(cursor3.getColumnIndex(KEY_appo_id)));
                        members.setUser_id(cursor3.getString(cursor3.getColumnIndex(KEY_user_id)));
                        members.setProfile_id(cursor3.getString(cursor3.getColumnIndex(KEY_prof_id)));
                        members.setAppo_doctor_id(cursor3.getString(cursor3.getColumnIndex(KEY_appo_doctor_id)));
                        members.setAppo_title(cursor3.getString(cursor3.getColumnIndex(KEY_appo_title)));
                        members.setAppo_date(cursor3.getString(cursor3.getColumnIndex(KEY_appo_date)));
                        members.setAppo_reminder(cursor3.getString(cursor3.getColumnIndex(KEY_appo_reminder)));
                        members.setAppo_location(cursor3.getString(cursor3.getColumnIndex(KEY_appo_location)));
                        members.setAppo_notes(cursor3.getString(cursor3.getColumnIndex(KEY_appo_notes)));
                        members.setAppo_type(cursor3.getString(cursor3.getColumnIndex(KEY_appo_type)));
                        members.setMed_type(cursor3.getString(cursor3.getColumnIndex(KEY_appo_type)));
                        members.setAppo_clinic(cursor3.getString(cursor3.getColumnIndex(KEY_appo_clinic)));
                        members.setDoc_name(cursor3.getString(cursor3.getColumnIndex(KEY_doc_name)));
                        members.setProf_name(cursor3.getString(cursor3.getColumnIndex(KEY_prof_name)));
                        appointments.add(members);
                    } while (cursor3.moveToNext());
                    // group the appointments under this type header
                    appointmentGroup.setHeader(type);
                    appointmentGroup.setGroupCityAll(appointments);
                    data.add(appointmentGroup);

                }
                cursor3.close();
            } while (c2.moveToNext());
        }
        Log.d("Data", data.toString());
        return data;
    }

    // number of profiles that can still be added, out of six
    public int memberAddLeft() {
        // COUNT(*) always returns one row, so moveToFirst succeeds and the count text is never
        // null. Every profile counts, the self profile included: with 4 rows the result is 2, and
        // with 7 rows it is -1.
        String[] value = new String[]{};
        SQLiteDatabase db = this.getWritableDatabase();
        String sql = "SELECT COUNT(*) AS totalCount FROM " + TABLE_tbl_profile;
        Cursor cursor = db.rawQuery(sql, value);
        cursor.moveToFirst();
        String totalMem = cursor.getString(cursor.getColumnIndex("totalCount"));
        int totalMemCount = Integer.parseInt(totalMem);
        int memleft = 6 - totalMemCount;
        return memleft;
    }

    /*************************************BloodPressure details**************************************************/
    public ArrayList<HealthCheckerBP> getAllHCBP(String from) {
        // Every blood pressure reading, highest bp_id first, for all profiles together. It clears
        // m_HCBp_Map, which insertBp reads, without refilling it.
        HealthCheckerBP members = new HealthCheckerBP();
        ArrayList<HealthCheckerBP> ibs_member_list = new ArrayList<HealthCheckerBP>();
        if (!from.equals("Prep")) {
            ibs_member_list.clear();
        }
        String selectQuery = "SELECT * FROM " + TABLE_tbl_bloodpres + " order by " + KEY_bp_id + " desc";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (HMHashmapUtils.m_HCBp_Map.size() > 0) {
            HMHashmapUtils.m_HCBp_Map.clear();
        }
        if (cursor.moveToFirst()) {
            do {
                members = new HealthCheckerBP();
                members.setBp_id(cursor.getString(cursor.getColumnIndex(KEY_bp_id)));
                members.setProfile_id(cursor.getString(cursor.getColumnIndex(KEY_prof_id)));
                members.setBp_systolic(cursor.getString(cursor.getColumnIndex(KEY_bp_systolic)));
                members.setBp_diastolic(cursor.getString(cursor.getColumnIndex(KEY_bp_diastolic)));
                members.setBp_date(cursor.getString(cursor.getColumnIndex(KEY_bp_date)));
                members.setBp_notes(cursor.getString(cursor.getColumnIndex(KEY_bp_notes)));
                ibs_member_list.add(members);

            } while (cursor.moveToNext());
        }
        return ibs_member_list;
    }

    // health check entries of the given type
    public ArrayList<HealthChecker> getAllHC(String from) {
        // The argument is bound as the type value, so it selects one category of readings, newest
        // hc_id first. It clears m_HC_Map, which insertHC reads, without refilling it.
        HealthChecker members = new HealthChecker();
        ArrayList<HealthChecker> ibs_member_list = new ArrayList<HealthChecker>();
        if (!from.equals("Prep")) {
            ibs_member_list.clear();
        }
        String selectQuery = "SELECT * FROM " + TABLE_tbl_healthcheck + " where " + KEY_type + " =? order by " + KEY_hc_id + " desc";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{from});
        Log.d("csd", selectQuery);
        if (HMHashmapUtils.m_HC_Map.size() > 0) {
            HMHashmapUtils.m_HC_Map.clear();
        }
        if (cursor.moveToFirst()) {
            do {
                members = new HealthChecker();
                members.setHc_id(cursor.getString(cursor.getColumnIndex(KEY_hc_id)));
                members.setProfile_id(cursor.getString(cursor.getColumnIndex(KEY_prof_id)));
                members.setHc_category(cursor.getString(cursor.getColumnIndex(KEY_type)));
                members.setHc_value(cursor.getString(cursor.getColumnIndex(KEY_hc_value)));
                members.setHc_date(cursor.getString(cursor.getColumnIndex(KEY_hc_date)));
                members.setHc_notes(cursor.getString(cursor.getColumnIndex(KEY_hc_notes)));
                ibs_member_list.add(members);

            } while (cursor.moveToNext());
        }
        return ibs_member_list;
    }

    // Inserting Bp details
    public boolean insertBp(Context context) {

        // Replaces all blood pressure rows with HMHashmapUtils.m_HCBp_Map. A reading whose bp_id
        // repeats one already inserted is rejected by the primary key, and the loop continues.
        SQLiteDatabase db = this.getWritableDatabase();

        db.execSQL("delete from " + TABLE_tbl_bloodpres);

        ArrayList<HealthCheckerBP> lstMembers = new ArrayList<HealthCheckerBP>();
        lstMembers.addAll(HMHashmapUtils.m_HCBp_Map.values());
        Iterator membersIterator = lstMembers.iterator();
        // loop for inserting data into table
        while (membersIterator.hasNext()) {
            HealthCheckerBP members = (HealthCheckerBP) membersIterator.next();
            ContentValues values = new ContentValues();
            values.put(KEY_bp_id, members.getBp_id());
            values.put(KEY_prof_id, members.getProfile_id());
            values.put(KEY_bp_systolic, members.getBp_systolic());
            values.put(KEY_bp_diastolic, members.getBp_diastolic());
            values.put(KEY_bp_date, members.getBp_date());
            values.put(KEY_bp_notes, members.getBp_notes());
            // Inserting Row
            db.insert(TABLE_tbl_bloodpres, null, values);
        }
        return true;
    }

    /**
     * Replaces every health check row, whatever its category, with HMHashmapUtils.m_HC_Map. If the
     * map holds readings of only one category, the rows of every other category are gone
     * afterwards.
     */
    public boolean insertHC(Context context) {

        SQLiteDatabase db = this.getWritableDatabase();

        db.execSQL("delete from " + TABLE_tbl_healthcheck);

        ArrayList<HealthChecker> lstMembers = new ArrayList<HealthChecker>();
        lstMembers.addAll(HMHashmapUtils.m_HC_Map.values());
        Iterator membersIterator = lstMembers.iterator();
        // loop for inserting data into table
        while (membersIterator.hasNext()) {
            HealthChecker members = (HealthChecker) membersIterator.next();
            ContentValues values = new ContentValues();
            values.put(KEY_hc_id, members.getHc_id());
            values.put(KEY_prof_id, members.getProfile_id());
            values.put(KEY_hc_value, members.getHc_value());
            values.put(KEY_hc_date, members.getHc_date());
            values.put(KEY_hc_notes, members.getHc_notes());
            values.put(KEY_type, members.getHc_category());

            // Inserting Row
            db.insert(TABLE_tbl_healthcheck, null, values);
        }
        return true;
    }

    /**
     * Returns the profile name for an id, or "" when no row matches. prof_id is the primary key,
     * so the loop runs at most once; a profile with a NULL name gives null.
     */
    public String getNameById(String ids) {
        String selectQuery = "SELECT " + KEY_prof_name + " FROM " + TABLE_tbl_profile + " where " + KEY_prof_id + "=?";
        Log.d("selectQuery", selectQuery);
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{ids});

        String name = "";
        if (cursor.moveToFirst()) {
            do {
                name = cursor.getString(cursor.getColumnIndex(KEY_prof_name));
            } while (cursor.moveToNext());
        }

        return name;
    }

    /**
     * Deletes one reading by bp_id; an id that matches no row deletes nothing.
     */
    public void deleteBP_byID(String bp_id) {

        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_tbl_bloodpres, KEY_bp_id + "=?", new String[]{bp_id});
    }

    /**
     * Deletes the medication row and then the prescriptions linked to it through medication_id.
     * Rows in tbl_medicine that point at this medication are not touched here.
     */
    public void deleteMedication(String med_id) {

        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_medication, KEY_medicine_id + "=?", new String[]{med_id});
        deletePrescripionByMed(med_id);
    }

    /**
     * Deletes every prescription whose medication_id equals the given id. deleteMedication calls
     * it, and it can also be called on its own.
     */
    public void deletePrescripionByMed(String med_id) {

        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_tbl_prep, KEY_medication_id + "=?", new String[]{med_id});
    }

    /**
     * Deletes the doctor only; medications keep their doctor_id. getMedicationListBYDiseases then
     * shows those medications as 'Self Medicated', while the inner join in getMedicationListBY
     * leaves them out.
     */
    public void deleteDoctor(String doc_id) {

        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_tbl_doctor, KEY_doctor_id + "=?", new String[]{doc_id});
    }

    /**
     * Deletes one medicine by its med_id; other medicines of the same medication stay.
     */
    public void deleteMedicine(String med_id) {

        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_medicine, KEY_medicine_id + "=?", new String[]{med_id});
    }

    /**
     * Deletes one health check reading by hc_id, whatever its category.
     */
    public void deleteHC_byID(String hc_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_tbl_healthcheck, KEY_hc_id + "=?", new String[]{hc_id});
    }

    /**
     * Every expense, highest exp_id first. m_Expenselist_Map is cleared, not refilled, so it must
     * be rebuilt before insertExpense runs again.
     */
    public ArrayList<ExpenseList> getAllExpense() {
        ExpenseList expenseList = new ExpenseList();
        ArrayList<ExpenseList> expenseLists = new ArrayList<ExpenseList>();

        String selectQuery = "SELECT * FROM " + TABLE_tbl_expenses + " order by " + KEY_exp_id + " desc";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (HMHashmapUtils.m_Expenselist_Map.size() > 0) {
            HMHashmapUtils.m_Expenselist_Map.clear();
        }
        if (cursor.moveToFirst()) {
            do {
                expenseList = new ExpenseList();
                expenseList.setExp_id(cursor.getString(cursor.getColumnIndex(KEY_exp_id)));
                expenseList.setExp_invoice_title(cursor.getString(cursor.getColumnIndex(KEY_exp_invoice_title)));
                expenseList.setExp_amount(cursor.getString(cursor.getColumnIndex(KEY_exp_amount)));
                expenseList.setExp_invoice_date(cursor.getString(cursor.getColumnIndex(KEY_exp_invoice_date)));
                expenseList.setExp_notes(cursor.getString(cursor.getColumnIndex(KEY_exp_notes)));
                expenseList.setExp_invoice(cursor.getString(cursor.getColumnIndex(KEY_exp_invoice)));
                expenseLists.add(expenseList);

            } while (cursor.moveToNext());
        }
        return expenseLists;
    }

    /**
     * Looks up one expense by exp_id, the primary key, so the list holds zero or one element.
     */
    public ArrayList<ExpenseList> getAllExpenseByID(String id) {
        ExpenseList expenseList = new ExpenseList();
        ArrayList<ExpenseList> expenseLists = new ArrayList<ExpenseList>();
        String selectQuery = "SELECT * FROM " + TABLE_tbl_expenses + " where " + KEY_exp_id + "=?";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{id});

        if (HMHashmapUtils.m_Expenselist_Map.size() > 0) {
            HMHashmapUtils.m_Expenselist_Map.clear();
        }
        if (cursor.moveToFirst()) {
            do {
                expenseList = new ExpenseList();
                expenseList.setExp_id(cursor.getString(cursor.getColumnIndex(KEY_exp_id)));
                expenseList.setExp_invoice_title(cursor.getString(cursor.getColumnIndex(KEY_exp_invoice_title)));
                expenseList.setExp_amount(cursor.getString(cursor.getColumnIndex(KEY_exp_amount)));
                expenseList.setExp_invoice_date(cursor.getString(cursor.getColumnIndex(KEY_exp_invoice_date)));
                expenseList.setExp_notes(cursor.getString(cursor.getColumnIndex(KEY_exp_notes)));
                expenseList.setExp_invoice(cursor.getString(cursor.getColumnIndex(KEY_exp_invoice)));
                expenseLists.add(expenseList);

            } while (cursor.moveToNext());
        }
        return expenseLists;
    }

    public ArrayList<Medicationlist> getPresclistSearch(String profid) {

        ArrayList<Medicationlist> ibs_member_list = new ArrayList<Medicationlist>();

        // Every medication, newest id first, with no profile filter and no med_type filter, so
        // document rows are included here, unlike in getMedicationList.
        String selectQuery = "SELECT * FROM " + TABLE_medication + " order by " + KEY_medicine_id + " desc";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (HMHashmapUtils.m_Medicationlist_Map.size() > 0) {
            HMHashmapUtils.m_Medicationlist_Map.clear();
        }
        if (cursor.moveToFirst()) {
            do {
                Medicationlist members = new Medicationlist();
                members.setMed_id(cursor.getString(cursor.getColumnIndex(KEY_medicine_id)));
                members.setUser_id(cursor.getString(cursor.getColumnIndex(KEY_user_id)));
                members.setProfile_id(cursor.getString(cursor.getColumnIndex(KEY_prof_id)));
                members.setMed_treatment_for(cursor.getString(cursor.getColumnIndex(KEY_med_treatment_for)));
                members.setMed_symptoms(cursor.getString(cursor.getColumnIndex(KEY_med_symptoms)));
                members.setMed_date(cursor.getString(cursor.getColumnIndex(KEY_med_date)));
                members.setDoctor_id(cursor.getString(cursor.getColumnIndex(KEY_doctor_id)));
                members.setMed_status(cursor.getString(cursor.getColumnIndex(KEY_med_status)));
                members.setDoc_name(cursor.getString(cursor.getColumnIndex(KEY_doc_name)));
                members.setProf_name(cursor.getString(cursor.getColumnIndex(KEY_prof_name)));
                members.setProf_relationship(cursor.getString(cursor.getColumnIndex(KEY_prof_relationship)));
                ibs_member_list.add(members);

            } while (cursor.moveToNext());
        }
        return ibs_member_list;

    }

    public ArrayList<Medicinelist> getMedicinelistSearch(Context context, String mediid) {
        ArrayList<Medicinelist> ibs_member_list = new ArrayList<Medicinelist>();

        // Every medicine, newest med_id first, with quantity included. The search narrowing
        // happens wherever the returned list is used, since no argument enters the query.
        String selectQuery = "SELECT * FROM " + TABLE_medicine + " order by " + KEY_medicine_id + " desc";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        Log.d("vac_med1", selectQuery);
        if (HMHashmapUtils.m_Medicinelist_Map.size() > 0) {
            HMHashmapUtils.m_Medicinelist_Map.clear();
        }
        if (cursor.moveToFirst()) {
            do {
                Medicinelist members = new Medicinelist();
                members.setMed_id(cursor.getString(cursor.getColumnIndex(KEY_medicine_id)));
                members.setProfile_id(cursor.getString(cursor.getColumnIndex(KEY_prof_id)));
                members.setMedication_id(cursor.getString(cursor.getColumnIndex(KEY_medication_id)));
                members.setMed_type(cursor.getString(cursor.getColumnIndex(KEY_med_type)));
                members.setMed_name(cursor.getString(cursor.getColumnIndex(KEY_med_name)));
                members.setMed_dosage(cursor.getString(cursor.getColumnIndex(KEY_med_dosage)));
                members.setMed_schedule_type(cursor.getString(cursor.getColumnIndex(KEY_med_schedule_type)));
                members.setMed_weekdays(cursor.getString(cursor.getColumnIndex(KEY_med_weekdays)));
                members.setMed_meal(cursor.getString(cursor.getColumnIndex(KEY_med_meal)));
                members.setMed_from_date(cursor.getString(cursor.getColumnIndex(KEY_med_from_date)));
                members.setMed_to_date(cursor.getString(cursor.getColumnIndex(KEY_med_to_date)));
                members.setMed_frequency(cursor.getString(cursor.getColumnIndex(KEY_med_frequency)));
                members.setMed_alert_on(cursor.getString(cursor.getColumnIndex(KEY_med_alert_on)));
                members.setMed_notes(cursor.getString(cursor.getColumnIndex(KEY_med_notes)));
                members.setMed_qty(cursor.getString(cursor.getColumnIndex(KEY_med_qty)));
                members.setMed_weekdays_no(cursor.getString(cursor.getColumnIndex(KEY_med_weekdays_num)));
                members.setProf_name(cursor.getString(cursor.getColumnIndex(KEY_prof_name)));
                ibs_member_list.add(members);
            } while (cursor.moveToNext());
        }
        return ibs_member_list;
    }

}
