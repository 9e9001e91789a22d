/*
 * Converts JSON arrays of records into model objects and stores them in static maps held by
 * HMHashmapUtils. There is one map per record kind, each keyed by the record's own id string.
 * Callers take the shared instance from getInstance and pass an array to the matching add method,
 * which reads each element's fields with optString, copies them through the model's setters and
 * puts the object in its map. A non-empty array replaces a map's whole contents, while a null or
 * empty one leaves it as it was. No parsed record is held in this class; the maps are the state
 * that these methods and their readers share.
 */
package com.obvatra.supertron.healthmemoirs.helperclass;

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

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Its own fields are only a tag and the singleton reference, so every add method works purely by
 * writing into HMHashmapUtils. Data stored through one instance is seen by any code reading those
 * maps.
 */
public class IBSDataStore {

    private String tag = "IBSDataStore";
    /**
     * Null until the first getInstance call, then the one instance that call created.
     */
    private static IBSDataStore instance = null;

    /**
     * Synchronized on the class so the null check and the assignment happen as one step. Two
     * threads making the first call together cannot each build an instance, and every later call
     * returns the same object.
     */
    public static synchronized IBSDataStore getInstance() {
        if (instance == null) {
            instance = new IBSDataStore();
        }
        return instance;
    }

    /**
     * Replaces the profile map with one Profiles object per array element, keyed by prof_id. The
     * steps below are the pattern that every other add method in this class repeats.
     */
    public void addProfiles(JSONArray profilesArray) {

        // A null or empty array returns at once without clearing, so whatever profiles the map
        // already held stay available. Only an array with at least one element leads to the
        // replace below.
        if (profilesArray != null && profilesArray.length() > 0) {
            // Clearing before filling makes the map match exactly the array being parsed, so a
            // profile absent from the new array is dropped rather than kept. The size check only
            // skips clearing a map that is already empty.
            if (HMHashmapUtils.m_ProfilesMap.size() > 0) {
                HMHashmapUtils.m_ProfilesMap.clear();
            }
            JSONObject jsonObj1;
            // These locals are declared once and overwritten on every pass. Each pass assigns all
            // of them before use, so no value leaks from one element into the next.
            String prof_id = "";
            String user_id = "";
            String prof_self_profile = "";
            String prof_image = "";
            String prof_name = "";
            String prof_relationship = "";
            String prof_mobile = "";
            String prof_address = "";
            String prof_blood_grp = "";
            String prof_dob = "";
            String prof_gender = "";
            String prof_status = "";

            // The try covers the whole loop, so an exception on one element ends parsing there.
            // Entries put before it remain, later elements are skipped, and the old contents are
            // already gone because of the clear above. The exception is swallowed and the method
            // returns normally without reporting it.
            try {
                for (int i = 0; i < profilesArray.length(); i++) {
                    // A new Profiles per element is needed because the map stores the object
                    // reference. Reusing one object would leave every key pointing at the values
                    // of the last element.
                    Profiles profiles = new Profiles();

                    // getJSONObject throws when the element is not a JSON object, which lands in
                    // the catch. optString does not throw on an absent key; it returns an empty
                    // string, so a missing field becomes empty text on the model.
                    jsonObj1 = profilesArray.getJSONObject(i);
                    prof_id = jsonObj1.optString("prof_id");
                    user_id = jsonObj1.optString("user_id");
                    prof_self_profile = jsonObj1.optString("prof_self_profile");
                    prof_image = jsonObj1.optString("prof_image");
                    prof_name = jsonObj1.optString("prof_name");
                    prof_relationship = jsonObj1.optString("prof_relationship");
                    prof_mobile = jsonObj1.optString("prof_mobile");
                    prof_address = jsonObj1.optString("prof_address");
                    prof_blood_grp = jsonObj1.optString("prof_blood_grp");
                    prof_dob = jsonObj1.optString("prof_dob");
                    prof_gender = jsonObj1.optString("prof_gender");
                    prof_status = jsonObj1.optString("prof_status");

                    profiles.setProf_id(prof_id);
                    profiles.setUser_id(user_id);
                    profiles.setProf_self_profile(prof_self_profile);
                    profiles.setProf_image(prof_image);
                    profiles.setProf_name(prof_name);
                    profiles.setProf_relationship(prof_relationship);
                    profiles.setProf_mobile(prof_mobile);
                    profiles.setProf_address(prof_address);
                    profiles.setProf_blood_grp(prof_blood_grp);
                    profiles.setProf_dob(prof_dob);
                    profiles.setProf_gender(prof_gender);
                    profiles.setProf_status(prof_status);

                    // put overwrites an entry with the same key, so duplicate ids keep the later
                    // element: ids "4", "7", "4" leave two entries, with "4" holding the third
                    // element. Elements lacking prof_id all get the same default key, and only the
                    // last of them survives.
                    HMHashmapUtils.m_ProfilesMap.put(prof_id, profiles);

                }
            } catch (Exception e) {
            }
        }

    }

    /**
     * Same clear-then-fill steps as addProfiles, here building one Doctor per element keyed by
     * doc_id. A null or empty array leaves the doctors already in the map untouched.
     */
    public void addDoctors(JSONArray doctorsArray) {

        if (doctorsArray != null && doctorsArray.length() > 0) {

            if (HMHashmapUtils.m_Doctors_Map.size() > 0) {
                HMHashmapUtils.m_Doctors_Map.clear();
            }
            JSONObject jsonObj1;
            String doc_id = "";
            String user_id = "";
            String doc_name = "";
            String doc_specialization = "";
            String doc_qualification = "";
            String doc_clinic = "";
            String doc_phone = "";
            String doc_additional_phones = "";
            String doc_notes = "";
            String doc_status = "";

            try {
                for (int i = 0; i < doctorsArray.length(); i++) {

                    Doctor doctor = new Doctor();

                    // An element that is a plain string or number instead of an object makes
                    // getJSONObject throw, ending the loop with only the doctors before it stored.
                    jsonObj1 = doctorsArray.getJSONObject(i);
                    doc_id = jsonObj1.optString("doc_id");
                    user_id = jsonObj1.optString("user_id");
                    doc_name = jsonObj1.optString("doc_name");
                    doc_specialization = jsonObj1.optString("doc_specialization");
                    doc_qualification = jsonObj1.optString("doc_qualification");
                    doc_clinic = jsonObj1.optString("doc_clinic");
                    doc_phone = jsonObj1.optString("doc_phone");
                    // The additional phones arrive and are kept as a single string; nothing here
                    // splits it into separate numbers or checks their format.
                    doc_additional_phones = jsonObj1.optString("doc_additional_phones");
                    doc_notes = jsonObj1.optString("doc_notes");
                    doc_status = jsonObj1.optString("doc_status");

                    doctor.setDoc_id(doc_id);
                    doctor.setUser_id(user_id);
                    doctor.setDoc_name(doc_name);
                    doctor.setDoc_specialization(doc_specialization);
                    doctor.setDoc_qualification(doc_qualification);
                    doctor.setDoc_clinic(doc_clinic);
                    doctor.setDoc_phone(doc_phone);
                    doctor.setDoc_additional_phones(doc_additional_phones);
                    doctor.setDoc_notes(doc_notes);
                    doctor.setDoc_status(doc_status);

                    // Keyed by doc_id, so two elements with the same id leave one Doctor, the
                    // later one. The map size can therefore be smaller than the array length.
                    HMHashmapUtils.m_Doctors_Map.put(doc_id, doctor);

                }
            } catch (Exception e) {
            }
        }

    }

    /**
     * Rebuilds the emergency contact map, one EmergencyContact per element keyed by contact_id,
     * following the same clear-then-fill order as the methods above.
     */
    public void addEmergencyContact(JSONArray contactsArray) {

        if (contactsArray != null && contactsArray.length() > 0) {

            if (HMHashmapUtils.m_EmergencyContact.size() > 0) {
                HMHashmapUtils.m_EmergencyContact.clear();
            }
            JSONObject jsonObj1;
            String contact_id = "";
            String user_id = "";
            String contact_name = "";
            String contact_designation = "";
            String contact_source = "";
            String contact_phone = "";


            // As elsewhere, a failure part-way keeps the contacts parsed so far and drops the rest
            // without notice, since the clear has already run.
            try {
                for (int i = 0; i < contactsArray.length(); i++) {

                    EmergencyContact emergencyContact = new EmergencyContact();

                    jsonObj1 = contactsArray.getJSONObject(i);
                    contact_id = jsonObj1.optString("contact_id");
                    user_id = jsonObj1.optString("user_id");
                    contact_name = jsonObj1.optString("contact_name");
                    contact_designation = jsonObj1.optString("contact_designation");
                    contact_source = jsonObj1.optString("contact_source");
                    contact_phone = jsonObj1.optString("contact_phone");


                    emergencyContact.setContact_id(contact_id);
                    emergencyContact.setUser_id(user_id);
                    emergencyContact.setContact_name(contact_name);
                    emergencyContact.setContact_designation(contact_designation);
                    emergencyContact.setContact_source(contact_source);
                    emergencyContact.setContact_phone(contact_phone);

                    // Later elements with a repeated contact_id replace earlier ones. For three
                    // elements where two share an id, the map ends with two contacts.
                    HMHashmapUtils.m_EmergencyContact.put(contact_id, emergencyContact);

                }
            } catch (Exception e) {
            }
        }


    }

    /**
     * Rebuilds the coupon map, one Coupons object per element of the array argument keyed by
     * disc_id. A null or empty argument leaves the existing coupons in place.
     */
    public void addCoupons(JSONArray actualCabLocArray) {

        if (actualCabLocArray != null && actualCabLocArray.length() > 0) {

            // Clearing first means coupons no longer present in the array vanish from the map once
            // a non-empty array is parsed.
            if (HMHashmapUtils.m_Coupons.size() > 0) {
                HMHashmapUtils.m_Coupons.clear();
            }
            JSONObject jsonObj1;
            String disc_id = "";
            String disc_user_id = "";
            String disc_code = "";
            String disc_amount = "";
            String disc_for = "";
            String disc_redeemed = "";
            String disc_valid = "";
            String disc_status = "";
            String disc_valid_till = "";
            String disc_expired = "";
            String DOC = "";


            try {
                for (int i = 0; i < actualCabLocArray.length(); i++) {

                    Coupons coupons = new Coupons();

                    jsonObj1 = actualCabLocArray.getJSONObject(i);
                    disc_id = jsonObj1.optString("disc_id");
                    disc_user_id = jsonObj1.optString("disc_user_id");
                    disc_code = jsonObj1.optString("disc_code");
                    // disc_amount and the validity fields are copied as text with no number or
                    // date parsing, so a value like "50" stays the string "50".
                    disc_amount = jsonObj1.optString("disc_amount");

                    disc_for = jsonObj1.optString("disc_for");
                    disc_redeemed = jsonObj1.optString("disc_redeemed");
                    disc_valid = jsonObj1.optString("disc_valid");
                    disc_status = jsonObj1.optString("disc_status");

                    disc_valid_till = jsonObj1.optString("disc_valid_till");
                    disc_expired = jsonObj1.optString("disc_expired");
                    DOC = jsonObj1.optString("DOC");


                    coupons.setDOc(DOC);
                    coupons.setDisc_id(disc_id);
                    coupons.setDisc_user_id(disc_user_id);
                    coupons.setDisc_code(disc_code);
                    coupons.setDisc_amount(disc_amount);
                    coupons.setDisc_for(disc_for);
                    coupons.setDisc_redeemed(disc_redeemed);
                    coupons.setDisc_valid(disc_valid);
                    coupons.setDisc_status(disc_status);
                    coupons.setDisc_valid_till(disc_valid_till);
                    coupons.setDisc_expired(disc_expired);


                    // Keyed by disc_id, so a coupon repeated in the array is stored once with the
                    // fields of its last occurrence.
                    HMHashmapUtils.m_Coupons.put(disc_id, coupons);

                }
            } catch (Exception e) {
            }
        }


    }

    /**
     * Rebuilds the appointment map, one Appointments object per element keyed by appo_id, with the
     * same null or empty guard and clear-then-fill order as addProfiles.
     */
    public void addAppointmentsJson(JSONArray appointmentsArray) {

        if (appointmentsArray != null && appointmentsArray.length() > 0) {

            if (HMHashmapUtils.m_Appointments_Map.size() > 0) {
                HMHashmapUtils.m_Appointments_Map.clear();
            }
            JSONObject jsonObj1;
            String appo_id = "";
            String user_id = "";
            String profile_id = "";
            String appo_doctor_id = "";
            String appo_title = "";
            String appo_date = "";
            String appo_reminder = "";
            String appo_location = "";
            String appo_notes = "";
            String appo_type = "";
            String appo_clinic = "";
            String appo_status = "";
            String doc_name = "";

            try {
                for (int i = 0; i < appointmentsArray.length(); i++) {

                    Appointments appointments = new Appointments();

                    jsonObj1 = appointmentsArray.getJSONObject(i);
                    appo_id = jsonObj1.optString("appo_id");
                    user_id = jsonObj1.optString("user_id");
                    profile_id = jsonObj1.optString("profile_id");
                    appo_doctor_id = jsonObj1.optString("appo_doctor_id");
                    appo_title = jsonObj1.optString("appo_title");
                    // appo_date and appo_reminder are stored exactly as received; nothing here
                    // parses them or orders appointments by time.
                    appo_date = jsonObj1.optString("appo_date");
                    appo_reminder = jsonObj1.optString("appo_reminder");
                    appo_location = jsonObj1.optString("appo_location");
                    appo_notes = jsonObj1.optString("appo_notes");
                    appo_type = jsonObj1.optString("appo_type");
                    appo_clinic = jsonObj1.optString("appo_clinic");
                    appo_status = jsonObj1.optString("appo_status");
                    // The doctor's name is read from the appointment element itself, alongside
                    // appo_doctor_id. This method does not look it up in the doctors map, so the
                    // appointment holds whatever name the array carried.
                    doc_name = jsonObj1.optString("doc_name");

                    appointments.setAppo_id(appo_id);
                    appointments.setUser_id(user_id);
                    appointments.setProfile_id(profile_id);
                    appointments.setAppo_doctor_id(appo_doctor_id);
                    appointments.setAppo_title(appo_title);

                    appointments.setAppo_date(appo_date);
                    appointments.setAppo_reminder(appo_reminder);
                    appointments.setAppo_location(appo_location);
                    appointments.setAppo_notes(appo_notes);

                    appointments.setAppo_type(appo_type);
                    appointments.setAppo_clinic(appo_clinic);
                    appointments.setAppo_status(appo_status);
                    appointments.setDoc_name(doc_name);


                    // A repeated appo_id keeps only the later appointment's fields.
                    HMHashmapUtils.m_Appointments_Map.put(appo_id, appointments);

                }
            } catch (Exception e) {
            }
        }


    }

    /**
     * Rebuilds the insurance map, one Insurancelist per element keyed by insurance_id. A null or
     * empty array leaves the existing policies untouched.
     */
    public void addInsurance(JSONArray insurancesArray) {

        if (insurancesArray != null && insurancesArray.length() > 0) {

            if (HMHashmapUtils.m_Insurancelist_Map.size() > 0) {
                HMHashmapUtils.m_Insurancelist_Map.clear();
            }
            JSONObject jsonObj1;
            String insurance_id = "";
            String user_id = "";
            String profile_id = "";
            String insurance_co_id = "";
            String insurance_co_name = "";
            String insurance_policy_name = "";
            String insurance_policy_no = "";
            String insurance_plan = "";
            String insurance_sum_assured = "";
            String insurance_premium = "";
            String insurance_frequency = "";
            String insurance_agent_name = "";
            String insurance_mobile = "";
            String insurance_status = "";
            String img_url = "";

            try {
                for (int i = 0; i < insurancesArray.length(); i++) {

                    Insurancelist insurance = new Insurancelist();

                    jsonObj1 = insurancesArray.getJSONObject(i);
                    insurance_id = jsonObj1.optString("insurance_id");
                    user_id = jsonObj1.optString("user_id");
                    profile_id = jsonObj1.optString("profile_id");
                    insurance_co_id = jsonObj1.optString("insurance_co_id");
                    insurance_co_name = jsonObj1.optString("insurance_co_name");
                    insurance_policy_name = jsonObj1.optString("insurance_policy_name");
                    insurance_policy_no = jsonObj1.optString("insurance_policy_no");
                    insurance_plan = jsonObj1.optString("insurance_plan");
                    // Sum assured and premium are kept as text; a numeric JSON value such as 5000
                    // comes back from optString as the string "5000".
                    insurance_sum_assured = jsonObj1.optString("insurance_sum_assured");
                    insurance_premium = jsonObj1.optString("insurance_premium");
                    insurance_frequency = jsonObj1.optString("insurance_frequency");
                    insurance_agent_name = jsonObj1.optString("insurance_agent_name");
                    insurance_mobile = jsonObj1.optString("insurance_mobile");
                    insurance_status = jsonObj1.optString("insurance_status");
                    img_url = jsonObj1.optString("img_url");

                    insurance.setInsurance_id(insurance_id);
                    insurance.setUser_id(user_id);
                    insurance.setProfile_id(profile_id);
                    insurance.setInsurance_co_id(insurance_co_id);
                    insurance.setInsurance_co_name(insurance_co_name);
                    insurance.setInsurance_policy_name(insurance_policy_name);

                    insurance.setInsurance_policy_no(insurance_policy_no);
                    insurance.setInsurance_plan(insurance_plan);
                    insurance.setInsurance_sum_assured(insurance_sum_assured);
                    insurance.setInsurance_premium(insurance_premium);

                    insurance.setInsurance_frequency(insurance_frequency);
                    insurance.setInsurance_agent_name(insurance_agent_name);
                    insurance.setInsurance_mobile(insurance_mobile);
                    insurance.setInsurance_status(insurance_status);
                    insurance.setImg_url(img_url);


                    // Duplicate insurance_id values collapse to one entry holding the later
                    // element.
                    HMHashmapUtils.m_Insurancelist_Map.put(insurance_id, insurance);

                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Rebuilds the medicine map, one Medicinelist per element keyed by med_id. It fills a
     * different map from addmedicationlist, so equal med_id values in the two arrays don't
     * overwrite each other.
     */
    public void addmedicinelist(JSONArray medicinesArray) {

        if (medicinesArray != null && medicinesArray.length() > 0) {

            if (HMHashmapUtils.m_Medicinelist_Map.size() > 0) {
                HMHashmapUtils.m_Medicinelist_Map.clear();
            }
            JSONObject jsonObj1;
            String med_id = "";
            String medication_id = "";
            String user_id = "";
            String profile_id = "";
            String med_type = "";
            String med_name = "";
            String med_dosage = "";
            String med_qty = "";
            String med_notes = "";
            String med_schedule_type = "";
            String med_months = "";
            String med_month_days = "";
            String med_weekdays = "";
            String med_weekdays_no = "";
            String med_meal = "";
            String med_frequency = "";
            String med_from_date = "";
            String med_to_date = "";
            String med_alert_on = "";
            String med_status = "";
            String  prof_name ="";
            String  prof_relationship = "";
            String  schedule_time_text = "";

            try {
                for (int i = 0; i < medicinesArray.length(); i++) {

                    Medicinelist medicinelist = new Medicinelist();
                    jsonObj1 = medicinesArray.getJSONObject(i);
                    med_id = jsonObj1.optString("med_id");
                    // medication_id is kept as a plain field and is not used as the key. Many
                    // medicines may carry the same medication_id, and all of them stay in the map
                    // as long as their med_id values differ.
                    medication_id = jsonObj1.optString("medication_id");
                    user_id = jsonObj1.optString("user_id");
                    profile_id = jsonObj1.optString("profile_id");
                    med_type = jsonObj1.optString("med_type");
                    med_name = jsonObj1.optString("med_name");

                    med_dosage = jsonObj1.optString("med_dosage");
                    med_qty = jsonObj1.optString("med_qty");
                    med_notes = jsonObj1.optString("med_notes");
                    // The schedule fields (type, months, month days, weekdays, meal, frequency and
                    // dates) are copied as raw strings; no schedule is computed from them here.
                    med_schedule_type = jsonObj1.optString("med_schedule_type");
                    med_months = jsonObj1.optString("med_months");

                    med_month_days = jsonObj1.optString("med_month_days");
                    med_weekdays = jsonObj1.optString("med_weekdays");
                    med_weekdays_no = jsonObj1.optString("med_weekdays_no");
                    med_meal = jsonObj1.optString("med_meal");
                    med_frequency = jsonObj1.optString("med_frequency");

                    med_from_date = jsonObj1.optString("med_from_date");
                    med_to_date = jsonObj1.optString("med_to_date");
                    med_alert_on = jsonObj1.optString("med_alert_on");
                    med_status = jsonObj1.optString("med_status");
                    prof_name = jsonObj1.optString("prof_name");
                    prof_relationship = jsonObj1.optString("prof_relationship");
                    schedule_time_text = jsonObj1.optString(    "schedule_time_text");

                    medicinelist.setSchedule_time_text(schedule_time_text);
                    medicinelist.setMed_id(med_id);
                    medicinelist.setMedication_id(medication_id);
                    medicinelist.setUser_id(user_id);
                    medicinelist.setProfile_id(profile_id);
                    medicinelist.setMed_type(med_type);
                    medicinelist.setMed_name(med_name);

                    medicinelist.setMed_dosage(med_dosage);
                    medicinelist.setMed_qty(med_qty);
                    medicinelist.setMed_notes(med_notes);
                    medicinelist.setMed_schedule_type(med_schedule_type);
                    medicinelist.setMed_months(med_months);

                    medicinelist.setMed_month_days(med_month_days);
                    medicinelist.setMed_weekdays(med_weekdays);
                    medicinelist.setMed_weekdays_no(med_weekdays_no);
                    medicinelist.setMed_meal(med_meal);
                    medicinelist.setMed_frequency(med_frequency);

                    medicinelist.setMed_from_date(med_from_date);
                    medicinelist.setMed_to_date(med_to_date);
                    medicinelist.setMed_alert_on(med_alert_on);
                    medicinelist.setMed_status(med_status);
                    medicinelist.setProf_name(prof_name);
                    medicinelist.setProf_relationship(prof_relationship);

                    // Keyed by med_id only, so two elements sharing a med_id leave one entry, the
                    // later one.
                    HMHashmapUtils.m_Medicinelist_Map.put(med_id, medicinelist);

                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Rebuilds the prescription map, one Prescriptionlist per element keyed by prcp_id, with the
     * same guard, clear and catch behaviour as the other add methods.
     */
    public void addprep(JSONArray prescriptionsArray) {

        if (prescriptionsArray != null && prescriptionsArray.length() > 0) {

            if (HMHashmapUtils.m_Prescriptionlist_Map.size() > 0) {
                HMHashmapUtils.m_Prescriptionlist_Map.clear();
            }
            JSONObject jsonObj1;
            String prcp_id = "";
            String medication_id = "";
            String user_id = "";
            String profile_id = "";
            String prcp_title = "";
            String prcp_date = "";
            String prcp_notes = "";
            String prcp_status = "";
            String prcp_file = "";
            String prcp_type = "";
            String DOC = "";

            String DOM = "";
            String prof_name = "";
            String prof_relationship = "";
            String med_treatment_for = "";
            String prcp_url = "";


            try {
                for (int i = 0; i < prescriptionsArray.length(); i++) {

                    Prescriptionlist prescriptionlist = new Prescriptionlist();
                    jsonObj1 = prescriptionsArray.getJSONObject(i);
                    prcp_id = jsonObj1.optString("prcp_id");
                    // medication_id is stored as an ordinary field. Several prescriptions with the
                    // same medication_id each keep their own entry when their prcp_id values
                    // differ.
                    medication_id = jsonObj1.optString("medication_id");
                    user_id = jsonObj1.optString("user_id");
                    profile_id = jsonObj1.optString("profile_id");
                    prcp_title = jsonObj1.optString("prcp_title");
                    prcp_date = jsonObj1.optString("prcp_date");
                    prcp_notes = jsonObj1.optString("prcp_notes");
                    prcp_status = jsonObj1.optString("prcp_status");

                    prcp_file = jsonObj1.optString("prcp_file");
                    prcp_type = jsonObj1.optString("prcp_type");
                    DOC = jsonObj1.optString("DOC");
                    DOM = jsonObj1.optString("DOM");
                    prof_name = jsonObj1.optString("prof_name");
                    prof_relationship = jsonObj1.optString("prof_relationship");
                    med_treatment_for = jsonObj1.optString("med_treatment_for");
                    // prcp_file and prcp_url are both copied unchanged as text; nothing here
                    // fetches or checks them.
                    prcp_url = jsonObj1.optString("prcp_url");



                    prescriptionlist.setPrcp_id(prcp_id);
                    prescriptionlist.setMedication_id(medication_id);
                    prescriptionlist.setUser_id(user_id);
                    prescriptionlist.setProfile_id(profile_id);
                    prescriptionlist.setPrcp_title(prcp_title);
                    prescriptionlist.setPrcp_date(prcp_date);
                    prescriptionlist.setPrcp_notes(prcp_notes);
                    prescriptionlist.setPrcp_file(prcp_file);
                    prescriptionlist.setPrcp_status(prcp_status);
                    prescriptionlist.setPrcp_type(prcp_type);
                    prescriptionlist.setDOC(DOC);
                    prescriptionlist.setDOM(DOM);
                    prescriptionlist.setProf_name(prof_name);
                    prescriptionlist.setProf_relationship(prof_relationship);
                    prescriptionlist.setMed_treatment_for(med_treatment_for);
                    prescriptionlist.setPrcp_url(prcp_url);

                    // A repeated prcp_id keeps only the last prescription with that id.
                    HMHashmapUtils.m_Prescriptionlist_Map.put(prcp_id, prescriptionlist);

                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Rebuilds the medication map, one Medicationlist per element keyed by med_id. A null or empty
     * array leaves the existing map as it is.
     */
    public void addmedicationlist(JSONArray medicationsArray) {

        if (medicationsArray != null && medicationsArray.length() > 0) {

            if (HMHashmapUtils.m_Medicationlist_Map.size() > 0) {
                HMHashmapUtils.m_Medicationlist_Map.clear();
            }
            JSONObject jsonObj1;
            String med_id = "";
            String user_id = "";
            String profile_id = "";
            String med_treatment_for = "";
            String med_symptoms = "";
            String med_date = "";
            String doctor_id = "";
            String med_status = "";
            String doc_name = "";
            String prof_name = "";
            String prof_relationship = "";
            String med_type = "";

            try {
                for (int i = 0; i < medicationsArray.length(); i++) {

                    Medicationlist medicationlist = new Medicationlist();
                    jsonObj1 = medicationsArray.getJSONObject(i);
                    med_id = jsonObj1.optString("med_id");
                    user_id = jsonObj1.optString("user_id");
                    profile_id = jsonObj1.optString("profile_id");
                    med_treatment_for = jsonObj1.optString("med_treatment_for");
                    med_symptoms = jsonObj1.optString("med_symptoms");
                    med_date = jsonObj1.optString("med_date");
                    // doctor_id and doc_name both come from the element. No lookup in the doctors
                    // map is made, so the stored name is whatever the array carried.
                    doctor_id = jsonObj1.optString("doctor_id");
                    med_status = jsonObj1.optString("med_status");
                    doc_name = jsonObj1.optString("doc_name");
                    prof_name = jsonObj1.optString("prof_name");
                    prof_relationship = jsonObj1.optString("prof_relationship");
                    med_type = jsonObj1.optString("med_type");

                    medicationlist.setMed_id(med_id);
                    medicationlist.setUser_id(user_id);
                    medicationlist.setProfile_id(profile_id);
                    medicationlist.setMed_treatment_for(med_treatment_for);
                    medicationlist.setMed_symptoms(med_symptoms);
                    medicationlist.setMed_date(med_date);
                    medicationlist.setDoctor_id(doctor_id);
                    medicationlist.setMed_status(med_status);
                    medicationlist.setDoc_name(doc_name);
                    medicationlist.setProf_name(prof_name);
                    medicationlist.setMed_type(med_type);
                    medicationlist.setProf_relationship(prof_relationship);

                    // Duplicate med_id values leave the later element. These ids share no map with
                    // the medicine entries from addmedicinelist.
                    HMHashmapUtils.m_Medicationlist_Map.put(med_id, medicationlist);

                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Rebuilds the blood pressure map, one HealthCheckerBP per element keyed by bp_id, with the
     * same null or empty guard and clear-then-fill order.
     */
    public void addbplist(JSONArray bpReadingsArray) {

        if (bpReadingsArray != null && bpReadingsArray.length() > 0) {

            if (HMHashmapUtils.m_HCBp_Map.size() > 0) {
                HMHashmapUtils.m_HCBp_Map.clear();
            }
            JSONObject jsonObj1;
            String bp_id = "";
            String user_id = "";
            String profile_id = "";
            String bp_systolic = "";
            String bp_diastolic = "";
            String bp_date = "";
            String bp_notes = "";
            String bp_status = "";

            try {
                for (int i = 0; i < bpReadingsArray.length(); i++) {

                    HealthCheckerBP bploglist = new HealthCheckerBP();
                    jsonObj1 = bpReadingsArray.getJSONObject(i);
                    bp_id = jsonObj1.optString("bp_id");
                    user_id = jsonObj1.optString("user_id");
                    profile_id = jsonObj1.optString("profile_id");
                    // Systolic and diastolic values stay strings. A reading sent as the numbers
                    // 120 and 80 is stored as "120" and "80", since optString converts non-string
                    // values to text.
                    bp_systolic = jsonObj1.optString("bp_systolic");
                    bp_diastolic = jsonObj1.optString("bp_diastolic");
                    bp_date = jsonObj1.optString("bp_date");
                    bp_notes = jsonObj1.optString("bp_notes");
                    bp_status = jsonObj1.optString("bp_status");

                    bploglist.setBp_id(bp_id);
                    bploglist.setUser_id(user_id);
                    bploglist.setProfile_id(profile_id);
                    bploglist.setBp_systolic(bp_systolic);
                    bploglist.setBp_diastolic(bp_diastolic);
                    bploglist.setBp_date(bp_date);
                    bploglist.setBp_notes(bp_notes);
                    bploglist.setBp_status(bp_status);

                    // A repeated bp_id keeps only the later reading, so the map may hold fewer
                    // readings than the array.
                    HMHashmapUtils.m_HCBp_Map.put(bp_id, bploglist);

                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Rebuilds the health check map, one HealthChecker per element keyed by hc_id, following the
     * same guard, clear and fill steps as the methods above.
     */
    public void addhclist(JSONArray readingsArray) {

        if (readingsArray != null && readingsArray.length() > 0) {

            if (HMHashmapUtils.m_HC_Map.size() > 0) {
                HMHashmapUtils.m_HC_Map.clear();
            }
            JSONObject jsonObj1;
            String hc_id = "";
            String user_id = "";
            String profile_id = "";
            String hc_category = "";
            String hc_value = "";
            String hc_date = "";
            String hc_notes = "";
            String hc_status = "";

            try {
                for (int i = 0; i < readingsArray.length(); i++) {

                    HealthChecker hclist = new HealthChecker();
                    jsonObj1 = readingsArray.getJSONObject(i);
                    hc_id = jsonObj1.optString("hc_id");
                    user_id = jsonObj1.optString("user_id");
                    profile_id = jsonObj1.optString("profile_id");
                    // Readings of every hc_category go into the same map, and hc_value stays text.
                    // Nothing here filters or groups them by category.
                    hc_category = jsonObj1.optString("hc_category");
                    hc_value = jsonObj1.optString("hc_value");
                    hc_date = jsonObj1.optString("hc_date");
                    hc_notes = jsonObj1.optString("hc_notes");
                    hc_status = jsonObj1.optString("hc_status");

                    hclist.setHc_id(hc_id);
                    hclist.setUser_id(user_id);
                    hclist.setProfile_id(profile_id);
                    hclist.setHc_category(hc_category);
                    hclist.setHc_value(hc_value);
                    hclist.setHc_date(hc_date);
                    hclist.setHc_notes(hc_notes);
                    hclist.setHc_status(hc_status);

                    // Keyed by hc_id alone, so readings with different categories but the same id
                    // still replace each other.
                    HMHashmapUtils.m_HC_Map.put(hc_id, hclist);

                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Rebuilds the expense map, one ExpenseList per element keyed by exp_id. A null or empty array
     * leaves the existing expenses in place.
     */
    public void addexpenselist(JSONArray expensesArray) {

        if (expensesArray != null && expensesArray.length() > 0) {

            if (HMHashmapUtils.m_Expenselist_Map.size() > 0) {
                HMHashmapUtils.m_Expenselist_Map.clear();
            }
            JSONObject jsonObj1;
            String exp_id = "";
            String user_id = "";
            String exp_invoice_title = "";
            String exp_invoice_date = "";
            String exp_amount = "";
            String exp_notes = "";
            String exp_invoice = "";
            String exp_status = "";
            String updated_by = "";
            String IP = "";
            String DOC = "";
            String DOM = "";
            String img_url = "";

            try {
                for (int i = 0; i < expensesArray.length(); i++) {

                    ExpenseList expenselist = new ExpenseList();
                    jsonObj1 = expensesArray.getJSONObject(i);
                    exp_id = jsonObj1.optString("exp_id");
                    user_id = jsonObj1.optString("user_id");
                    exp_invoice_title = jsonObj1.optString("exp_invoice_title");
                    exp_invoice_date = jsonObj1.optString("exp_invoice_date");
                    // exp_amount is kept as text and no totals are computed here, so any sum must
                    // parse these strings first.
                    exp_amount = jsonObj1.optString("exp_amount");
                    exp_notes = jsonObj1.optString("exp_notes");
                    exp_invoice = jsonObj1.optString("exp_invoice");
                    exp_status = jsonObj1.optString("exp_status");
                    updated_by = jsonObj1.optString("updated_by");
                    IP = jsonObj1.optString("IP");
                    DOC = jsonObj1.optString("DOC");
                    DOM = jsonObj1.optString("DOM");
                    img_url = jsonObj1.optString("img_url");


                    expenselist.setExp_id(exp_id);
                    expenselist.setUser_id(user_id);
                    expenselist.setExp_invoice_title(exp_invoice_title);
                    expenselist.setExp_invoice_date(exp_invoice_date);
                    expenselist.setExp_amount(exp_amount);
                    expenselist.setExp_notes(exp_notes);
                    expenselist.setExp_invoice(exp_invoice);
                    expenselist.setExp_status(exp_status);
                    expenselist.setUpdated_by(updated_by);
                    expenselist.setIP(IP);
                    expenselist.setDOC(DOC);
                    expenselist.setDOM(DOM);
                    expenselist.setImg_url(img_url);

                    // Duplicate exp_id values keep the later element. As in every add method, an
                    // element that throws ends the loop with the earlier expenses already stored
                    // and the rest skipped.
                    HMHashmapUtils.m_Expenselist_Map.put(exp_id, expenselist);

                }
            } catch (Exception e) {
            }
        }
    }


}
