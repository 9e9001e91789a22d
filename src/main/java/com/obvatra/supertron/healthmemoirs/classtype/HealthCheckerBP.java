/*
 * Holds one reading with separate systolic and diastolic text fields, plus date, notes and status,
 * each reachable through a plain getter and setter.
 */
package com.obvatra.supertron.healthmemoirs.classtype;

public class HealthCheckerBP {
    /**
     * Every field starts null, and the two values are independent Strings, so nothing checks that
     * either is numeric or how they relate.
     */
    public String bp_id, user_id, profile_id,bp_systolic,bp_diastolic,bp_date,bp_notes,bp_status;

    public String getBp_id() {
        return bp_id;
    }

    public void setBp_id(String bp_id) {
        this.bp_id = bp_id;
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

    public String getBp_systolic() {
        return bp_systolic;
    }

    public void setBp_systolic(String bp_systolic) {
        this.bp_systolic = bp_systolic;
    }

    public String getBp_diastolic() {
        return bp_diastolic;
    }

    public void setBp_diastolic(String bp_diastolic) {
        this.bp_diastolic = bp_diastolic;
    }

    public String getBp_date() {
        return bp_date;
    }

    /**
     * The date is text with no format enforced.
     */
    public void setBp_date(String bp_date) {
        this.bp_date = bp_date;
    }

    public String getBp_notes() {
        return bp_notes;
    }

    public void setBp_notes(String bp_notes) {
        this.bp_notes = bp_notes;
    }

    public String getBp_status() {
        return bp_status;
    }

    /**
     * Status is free text with no allowed-value check.
     */
    public void setBp_status(String bp_status) {
        this.bp_status = bp_status;
    }
}
