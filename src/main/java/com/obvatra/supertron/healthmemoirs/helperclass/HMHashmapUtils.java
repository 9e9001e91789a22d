/*
 * Keeps application-wide state in public static collections that every caller in the process
 * shares directly, with no access methods. Each map is a LinkedHashMap keyed by String, so
 * iteration returns entries in the order their keys were first inserted. Putting an existing key
 * again replaces its value but keeps its original position.
 */
package com.obvatra.supertron.healthmemoirs.helperclass;

import com.obvatra.supertron.healthmemoirs.classtype.AppointmentAlertHelper;
import com.obvatra.supertron.healthmemoirs.classtype.Appointments;
import com.obvatra.supertron.healthmemoirs.classtype.Coupons;
import com.obvatra.supertron.healthmemoirs.classtype.Doctor;
import com.obvatra.supertron.healthmemoirs.classtype.EmergencyContact;
import com.obvatra.supertron.healthmemoirs.classtype.ExpenseList;
import com.obvatra.supertron.healthmemoirs.classtype.HealthChecker;
import com.obvatra.supertron.healthmemoirs.classtype.HealthCheckerBP;
import com.obvatra.supertron.healthmemoirs.classtype.Insurancelist;
import com.obvatra.supertron.healthmemoirs.classtype.Medicationlist;
import com.obvatra.supertron.healthmemoirs.classtype.Medicinelist;
import com.obvatra.supertron.healthmemoirs.classtype.Prescriptionlist;
import com.obvatra.supertron.healthmemoirs.classtype.Profiles;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class HMHashmapUtils {
    /**
     * Every field starts as an empty collection at class load, so reads see null only if a caller
     * assigns null, which the non-final declarations allow.
     */
    public static LinkedHashMap<String, Profiles> m_ProfilesMap = new LinkedHashMap<String, Profiles>();
    public static LinkedHashMap<String, Doctor> m_Doctors_Map = new LinkedHashMap<String, Doctor>();
    public static LinkedHashMap<String, Prescriptionlist> m_Prescriptionlist_Map = new LinkedHashMap<String, Prescriptionlist>();
    public static LinkedHashMap<String, Medicationlist> m_Medicationlist_Map = new LinkedHashMap<String, Medicationlist>();
    public static LinkedHashMap<String, Medicinelist> m_Medicinelist_Map = new LinkedHashMap<String, Medicinelist>();
    /**
     * Despite the name, this field and the next are plain lists of strings, so duplicates are kept
     * and entries are found by index or by scanning, not by key.
     */
    public static List<String> m_MediSearch_Map = new ArrayList<String>();
    public static List<String> m_MediSearch_Map_ids = new ArrayList<String>();
    public static LinkedHashMap<String, Medicinelist> m_Medicinelist_Map_alert = new LinkedHashMap<String, Medicinelist>();
    public static LinkedHashMap<String, Appointments> m_Appointments_Map = new LinkedHashMap<String, Appointments>();
    /**
     * A list of strings that keeps insertion order and allows repeated entries.
     */
    public static List<String> selectedImageRealPathList = new ArrayList<String>();
    public static LinkedHashMap<String, Insurancelist> m_Insurancelist_Map = new LinkedHashMap<String, Insurancelist>();

    public static LinkedHashMap<String, HealthCheckerBP> m_HCBp_Map = new LinkedHashMap<String, HealthCheckerBP>();

    public static LinkedHashMap<String, AppointmentAlertHelper> m_appointment_map = new LinkedHashMap<>();

    public static LinkedHashMap<String, HealthChecker> m_HC_Map = new LinkedHashMap<String, HealthChecker>();
    /**
     * profileId and profileName are separate lists, and nothing in this class ties their sizes or
     * positions together, so callers must keep any pairing themselves.
     */
    public static List<String> profileId = new ArrayList<String>();
    public static List<String> profileName = new ArrayList<String>();
    public static LinkedHashMap<String, EmergencyContact> m_EmergencyContact = new LinkedHashMap<String, EmergencyContact>();
    public static LinkedHashMap<String, ExpenseList> m_Expenselist_Map = new LinkedHashMap<String, ExpenseList>();
    public static LinkedHashMap<String, Coupons> m_Coupons = new LinkedHashMap<>();
}
