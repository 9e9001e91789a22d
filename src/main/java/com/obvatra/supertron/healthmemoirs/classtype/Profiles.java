/*
 * Holds one profile record as sixteen public String fields, each with a getter and setter that
 * read or write it with no checks or conversion. No method depends on another, so calls may come
 * in any order. Callers can also write the fields directly, with the same effect as the setters.
 */
package com.obvatra.supertron.healthmemoirs.classtype;

public class Profiles {
    /**
     * Values are kept as text exactly as given: nothing here parses, trims or checks them, so any
     * format rules must be enforced by whoever fills the object.
     */
    public String prof_id ;
    public String user_id ;
    public String prof_self_profile ;
    public String prof_image ;
    public String prof_name ;
    public String prof_relationship ;
    public String prof_mobile ;
    public String prof_address ;
    public String prof_blood_grp ;
    public String prof_dob ;

    /**
     * Each getter returns the stored reference unchanged, which is null when the field was never
     * assigned.
     */
    public String getProf_id() {
        return prof_id;
    }

    /**
     * Each setter overwrites the field outright, so a null or empty argument replaces the earlier
     * value without complaint.
     */
    public void setProf_id(String prof_id) {
        this.prof_id = prof_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getProf_self_profile() {
        return prof_self_profile;
    }

    public void setProf_self_profile(String prof_self_profile) {
        this.prof_self_profile = prof_self_profile;
    }

    public String getProf_image() {
        return prof_image;
    }

    public void setProf_image(String prof_image) {
        this.prof_image = prof_image;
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

    public String getProf_mobile() {
        return prof_mobile;
    }

    public void setProf_mobile(String prof_mobile) {
        this.prof_mobile = prof_mobile;
    }

    public String getProf_address() {
        return prof_address;
    }

    public void setProf_address(String prof_address) {
        this.prof_address = prof_address;
    }

    public String getProf_blood_grp() {
        return prof_blood_grp;
    }

    public void setProf_blood_grp(String prof_blood_grp) {
        this.prof_blood_grp = prof_blood_grp;
    }

    public String getProf_dob() {
        return prof_dob;
    }

    public void setProf_dob(String prof_dob) {
        this.prof_dob = prof_dob;
    }

    /**
     * These accessors use fields declared further down the class; Java resolves fields across the
     * whole class body, so declaration order does not matter.
     */
    public String getProf_gender() {
        return prof_gender;
    }

    public void setProf_gender(String prof_gender) {
        this.prof_gender = prof_gender;
    }

    public String getProf_status() {
        return prof_status;
    }

    public void setProf_status(String prof_status) {
        this.prof_status = prof_status;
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

    /**
     * These six fields behave like those above: they are public, typed String and null until
     * assigned.
     */
    public String prof_gender ;
    public String prof_status ;
    public String updated_by ;
    public String IP ;
    public String DOC ;
    public String DOM ;
}
