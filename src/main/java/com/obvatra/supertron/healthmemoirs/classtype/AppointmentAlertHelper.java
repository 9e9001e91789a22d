/*
 * Carries one appointment record as thirteen String fields, each with a getter and setter. Nothing
 * is parsed, validated or converted, so dates, reminders and ids stay in whatever text form the
 * caller stored.
 */
package com.obvatra.supertron.healthmemoirs.classtype;

public class AppointmentAlertHelper {

    /**
     * These fields are package-private and start null, so classes outside this package reach them
     * only through the accessors, while code in the same package may read or write them directly.
     */
    String appo_id,user_id,prof_id,appo_doctor_id,appo_title,appo_date,appo_reminder,appo_location,appo_notes,medi_type,doc_name,appo_clinic,prof_name;

    public String getAppo_id() {
        return appo_id;
    }

    public void setAppo_id(String appo_id) {
        this.appo_id = appo_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getProf_id() {
        return prof_id;
    }

    public void setProf_id(String prof_id) {
        this.prof_id = prof_id;
    }

    public String getAppo_doctor_id() {
        return appo_doctor_id;
    }

    public void setAppo_doctor_id(String appo_doctor_id) {
        this.appo_doctor_id = appo_doctor_id;
    }

    public String getAppo_title() {
        return appo_title;
    }

    public void setAppo_title(String appo_title) {
        this.appo_title = appo_title;
    }

    /**
     * Returns the date text exactly as it was set; no format is enforced, so callers must parse it
     * before comparing or sorting.
     */
    public String getAppo_date() {
        return appo_date;
    }

    public void setAppo_date(String appo_date) {
        this.appo_date = appo_date;
    }

    public String getAppo_reminder() {
        return appo_reminder;
    }

    /**
     * Stores the reference as given with no null check, so passing null clears the value and later
     * getters return null.
     */
    public void setAppo_reminder(String appo_reminder) {
        this.appo_reminder = appo_reminder;
    }

    public String getAppo_location() {
        return appo_location;
    }

    public void setAppo_location(String appo_location) {
        this.appo_location = appo_location;
    }

    public String getAppo_notes() {
        return appo_notes;
    }

    public void setAppo_notes(String appo_notes) {
        this.appo_notes = appo_notes;
    }

    public String getMedi_type() {
        return medi_type;
    }

    public void setMedi_type(String medi_type) {
        this.medi_type = medi_type;
    }

    public String getDoc_name() {
        return doc_name;
    }

    public void setDoc_name(String doc_name) {
        this.doc_name = doc_name;
    }

    public String getAppo_clinic() {
        return appo_clinic;
    }

    public void setAppo_clinic(String appo_clinic) {
        this.appo_clinic = appo_clinic;
    }

    public String getProf_name() {
        return prof_name;
    }

    public void setProf_name(String prof_name) {
        this.prof_name = prof_name;
    }
}
