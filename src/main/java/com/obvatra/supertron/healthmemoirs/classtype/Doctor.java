/*
 * Holds one doctor's record as public String fields with matching getters and setters that read or
 * assign without any checks.
 */
package com.obvatra.supertron.healthmemoirs.classtype;

public class Doctor {
    /**
     * doc_string is the only field with a default, "Self-Medicated", so its getter returns that
     * text until it is replaced, while every other getter returns null until set.
     */
    public  String doc_id, user_id, doc_name, doc_specialization, doc_qualification, doc_clinic, doc_phone, doc_additional_phones, doc_notes, doc_status,doc_string="Self-Medicated";

    public String getDoc_string() {
        return doc_string;
    }

    /**
     * Passing null here replaces the default, after which the getter returns null rather than
     * "Self-Medicated".
     */
    public void setDoc_string(String doc_string) {
        this.doc_string = doc_string;
    }

    public String getDoc_id() {
        return doc_id;
    }

    public void setDoc_id(String doc_id) {
        this.doc_id = doc_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getDoc_name() {
        return doc_name;
    }

    public void setDoc_name(String doc_name) {
        this.doc_name = doc_name;
    }

    public String getDoc_specialization() {
        return doc_specialization;
    }

    public void setDoc_specialization(String doc_specialization) {
        this.doc_specialization = doc_specialization;
    }

    public String getDoc_qualification() {
        return doc_qualification;
    }

    public void setDoc_qualification(String doc_qualification) {
        this.doc_qualification = doc_qualification;
    }

    public String getDoc_clinic() {
        return doc_clinic;
    }

    public void setDoc_clinic(String doc_clinic) {
        this.doc_clinic = doc_clinic;
    }

    public String getDoc_phone() {
        return doc_phone;
    }

    /**
     * The phone text is neither validated nor normalised.
     */
    public void setDoc_phone(String doc_phone) {
        this.doc_phone = doc_phone;
    }

    public String getDoc_additional_phones() {
        return doc_additional_phones;
    }

    /**
     * doc_additional_phones is one String, not a list; any splitting into separate numbers is left
     * to callers.
     */
    public void setDoc_additional_phones(String doc_additional_phones) {
        this.doc_additional_phones = doc_additional_phones;
    }

    public String getDoc_notes() {
        return doc_notes;
    }

    public void setDoc_notes(String doc_notes) {
        this.doc_notes = doc_notes;
    }

    /**
     * Status is free text; no allowed values are checked.
     */
    public String getDoc_status() {
        return doc_status;
    }

    public void setDoc_status(String doc_status) {
        this.doc_status = doc_status;
    }
}
