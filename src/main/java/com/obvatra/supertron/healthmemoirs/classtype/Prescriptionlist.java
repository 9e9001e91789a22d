/*
 * Holds one prescription record as eighteen public String fields with plain getters and setters.
 * Writing a field directly and calling its setter change the same storage, no value is validated
 * or converted, and an unset field reads as null. The object holds no references to other objects:
 * ids such as medication_id and profile_id are only strings, so nothing here checks that they
 * match any other record.
 */
package com.obvatra.supertron.healthmemoirs.classtype;

public class Prescriptionlist {
    public String prcp_id;
    public String medication_id;
    public String user_id;
    public String profile_id;
    public String prcp_title;
    /**
     * prcp_date is text, so no date format is enforced, and ordering records by it is correct only
     * if its format sorts character by character.
     */
    public String prcp_date;
    public String prcp_type;
    public String prcp_notes;
    /**
     * prcp_url and prcp_file are separate strings, so setting one leaves the other unchanged, and
     * they can point to different things.
     */
    public String prcp_url;
    public String IP;
    public String DOC;
    public String DOM;
    public String prcp_file;
    /**
     * prcp_status is free text, so no set of allowed status values is enforced here.
     */
    public String prcp_status;
    public String updated_by;
    public String prof_name;
    public String prof_relationship;
    /**
     * This value is held as its own string in this object, separate from any field of the same
     * name in another class, so updating another object does not change it.
     */
    public String med_treatment_for;

    public String getPrcp_type() {
        return prcp_type;
    }

    /**
     * Setters assign without a null check or trimming, so passing null clears the field, and later
     * calls overwrite earlier values.
     */
    public void setPrcp_type(String prcp_type) {
        this.prcp_type = prcp_type;
    }

    public String getPrcp_id() {
        return prcp_id;
    }

    public void setPrcp_id(String prcp_id) {
        this.prcp_id = prcp_id;
    }

    public String getMedication_id() {
        return medication_id;
    }

    public void setMedication_id(String medication_id) {
        this.medication_id = medication_id;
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

    public String getPrcp_title() {
        return prcp_title;
    }

    public void setPrcp_title(String prcp_title) {
        this.prcp_title = prcp_title;
    }

    public String getPrcp_date() {
        return prcp_date;
    }

    public void setPrcp_date(String prcp_date) {
        this.prcp_date = prcp_date;
    }

    public String getPrcp_notes() {
        return prcp_notes;
    }

    public void setPrcp_notes(String prcp_notes) {
        this.prcp_notes = prcp_notes;
    }

    public String getPrcp_file() {
        return prcp_file;
    }

    public void setPrcp_file(String prcp_file) {
        this.prcp_file = prcp_file;
    }

    public String getPrcp_status() {
        return prcp_status;
    }

    public void setPrcp_status(String prcp_status) {
        this.prcp_status = prcp_status;
    }

    public String getUpdated_by() {
        return updated_by;
    }

    public void setUpdated_by(String updated_by) {
        this.updated_by = updated_by;
    }

    public String getIP() {
        return IP;
    }

    public void setIP(String IP) {
        this.IP = IP;
    }

    public String getDOC() {
        return DOC;
    }

    public void setDOC(String DOC) {
        this.DOC = DOC;
    }

    public String getDOM() {
        return DOM;
    }

    public void setDOM(String DOM) {
        this.DOM = DOM;
    }

    public String getProf_name() {
        return prof_name;
    }

    public void setProf_name(String prof_name) {
        this.prof_name = prof_name;
    }

    public String getProf_relationship() {
        return prof_relationship;
    }

    public void setProf_relationship(String prof_relationship) {
        this.prof_relationship = prof_relationship;
    }

    public String getMed_treatment_for() {
        return med_treatment_for;
    }

    public void setMed_treatment_for(String med_treatment_for) {
        this.med_treatment_for = med_treatment_for;
    }

    /**
     * Returns the stored URL text exactly as set, or null if it was never set; it is never parsed
     * or checked as a link.
     */
    public String getPrcp_url() {
        return prcp_url;
    }

    public void setPrcp_url(String prcp_url) {
        this.prcp_url = prcp_url;
    }
}
