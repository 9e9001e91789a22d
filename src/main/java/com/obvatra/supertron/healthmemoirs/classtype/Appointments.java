/*
 * Carries one appointment as public String fields, each with a getter and setter that only read or
 * assign. Because the fields are public, any code can set them directly and skip the setters, and
 * both routes see the same value.
 */
package com.obvatra.supertron.healthmemoirs.classtype;

public class Appointments {
    public String appo_id,user_id,profile_id,appo_doctor_id,appo_title,appo_date,appo_reminder, 
    appo_location,appo_notes,appo_type,appo_clinic,appo_status,doc_name,profilname;
    /**
     * appo_count is held as text like every other field, so a caller wanting arithmetic must parse
     * it and handle null or non-numeric input.
     */
    public String appo_count;

    public String getAppo_count() {
        return appo_count;
    }

    public void setAppo_count(String appo_count) {
        this.appo_count = appo_count;
    }

    /**
     * profilname and profile_id are independent fields; setting one never updates the other.
     */
    public String getProfilname() {
        return profilname;
    }

    public void setProfilname(String profilname) {
        this.profilname = profilname;
    }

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

    public String getProfile_id() {
        return profile_id;
    }

    public void setProfile_id(String profile_id) {
        this.profile_id = profile_id;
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

    public String getAppo_date() {
        return appo_date;
    }

    /**
     * The date is stored as given; no format is checked here.
     */
    public void setAppo_date(String appo_date) {
        this.appo_date = appo_date;
    }

    public String getAppo_reminder() {
        return appo_reminder;
    }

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

    public String getAppo_type() {
        return appo_type;
    }

    public void setAppo_type(String appo_type) {
        this.appo_type = appo_type;
    }

    public String getAppo_clinic() {
        return appo_clinic;
    }

    public void setAppo_clinic(String appo_clinic) {
        this.appo_clinic = appo_clinic;
    }

    /**
     * Status is free text; no set of allowed values is checked.
     */
    public String getAppo_status() {
        return appo_status;
    }

    public void setAppo_status(String appo_status) {
        this.appo_status = appo_status;
    }

    public String getDoc_name() {
        return doc_name;
    }

    /**
     * All fields start null, so each getter returns null until a setter or a direct assignment has
     * run.
     */
    public void setDoc_name(String doc_name) {
        this.doc_name = doc_name;
    }
}
