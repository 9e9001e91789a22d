/*
 * Has the same fields and accessors as HealthCheckerBP, bp_ names included, yet it is a separate
 * type and neither class converts to the other.
 */
package com.obvatra.supertron.healthmemoirs.classtype;

public class HealthCheckerWeight {
    /**
     * All fields start null and are public, so they can be set directly as well as through the
     * setters.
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

    /**
     * Stores the text as given; nothing parses it or checks it against bp_diastolic.
     */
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
     * The date is kept as text, so ordering entries needs parsing by the caller.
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

    public void setBp_status(String bp_status) {
        this.bp_status = bp_status;
    }
}
