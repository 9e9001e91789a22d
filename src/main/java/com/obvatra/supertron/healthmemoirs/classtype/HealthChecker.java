/*
 * Holds one reading as public String fields with plain getters and setters, keeping hc_category
 * and hc_value as separate text fields in one record.
 */
package com.obvatra.supertron.healthmemoirs.classtype;

public class HealthChecker {
    /**
     * All fields start null; hc_value is text, so numeric use needs parsing with care for null or
     * malformed input.
     */
    public String hc_id, user_id, profile_id, hc_category, hc_value, hc_date, hc_notes, hc_status;

    public String getHc_id() {
        return hc_id;
    }

    public void setHc_id(String hc_id) {
        this.hc_id = hc_id;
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

    public String getHc_category() {
        return hc_category;
    }

    /**
     * No list of categories is enforced; any string, null included, is stored.
     */
    public void setHc_category(String hc_category) {
        this.hc_category = hc_category;
    }

    public String getHc_value() {
        return hc_value;
    }

    public void setHc_value(String hc_value) {
        this.hc_value = hc_value;
    }

    public String getHc_date() {
        return hc_date;
    }

    /**
     * hc_date is not parsed, so sorting readings by date is left to the caller.
     */
    public void setHc_date(String hc_date) {
        this.hc_date = hc_date;
    }

    public String getHc_notes() {
        return hc_notes;
    }

    public void setHc_notes(String hc_notes) {
        this.hc_notes = hc_notes;
    }

    public String getHc_status() {
        return hc_status;
    }

    public void setHc_status(String hc_status) {
        this.hc_status = hc_status;
    }
}
