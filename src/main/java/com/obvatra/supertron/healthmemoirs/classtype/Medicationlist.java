/*
 * Holds one medication record as fifteen public String fields with plain getters and setters.
 * Public fields and setters write the same storage, and no value is validated or converted. A
 * field that was never set reads as null.
 */
package com.obvatra.supertron.healthmemoirs.classtype;

public class Medicationlist {
    public String med_id;
    public String user_id;
    public String profile_id;
    public String med_date;
    public String med_type;
    public String med_status;
    /**
     * doctor_id and doc_name sit side by side with no link between them, so changing one does not
     * update the other, and the two can name different doctors.
     */
    public String doctor_id;
    public String med_treatment_for;
    public String med_symptoms;
    public String DOC;
    public String DOM;
    /**
     * medname has no underscore, so its accessors are getMedname and setMedname, unlike the
     * underscore style of getMed_type. Callers must use that exact spelling.
     */
    public String medname;
    public String doc_name;
    public String prof_name;
    public String prof_relationship;

    public String getMed_type() {
        return med_type;
    }

    /**
     * Setters store the given reference as it is, with no null check, so setting null clears the
     * field.
     */
    public void setMed_type(String med_type) {
        this.med_type = med_type;
    }

    public String getMedname() {
        return medname;
    }

    public void setMedname(String medname) {
        this.medname = medname;
    }

    public String getMed_id() {
        return med_id;
    }

    public void setMed_id(String med_id) {
        this.med_id = med_id;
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

    public String getMed_treatment_for() {
        return med_treatment_for;
    }

    public void setMed_treatment_for(String med_treatment_for) {
        this.med_treatment_for = med_treatment_for;
    }

    public String getMed_symptoms() {
        return med_symptoms;
    }

    public void setMed_symptoms(String med_symptoms) {
        this.med_symptoms = med_symptoms;
    }

    public String getMed_date() {
        return med_date;
    }

    /**
     * med_date is text, so no date format is enforced, and sorting records by it works only if its
     * format sorts character by character.
     */
    public void setMed_date(String med_date) {
        this.med_date = med_date;
    }

    public String getDoctor_id() {
        return doctor_id;
    }

    public void setDoctor_id(String doctor_id) {
        this.doctor_id = doctor_id;
    }

    public String getMed_status() {
        return med_status;
    }

    public void setMed_status(String med_status) {
        this.med_status = med_status;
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

    public String getDoc_name() {
        return doc_name;
    }

    public void setDoc_name(String doc_name) {
        this.doc_name = doc_name;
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
}
