/*
 * Bundles doctor details, one medicine entry and a profile name in a single flat record of public
 * String fields, each exposed through a plain getter and setter.
 */
package com.obvatra.supertron.healthmemoirs.classtype;

public class DiseasesHist {
    /**
     * Every field starts null, and nothing ties doctor_id to doc_name, so setting one leaves the
     * other unchanged.
     */
    public String doctor_id,doc_name,doc_spec,doc_qua,treatmentfor,symptoms,medid,med_date,medicine_name,prof_name;

    public String getDoctor_id() {
        return doctor_id;
    }

    public void setDoctor_id(String doctor_id) {
        this.doctor_id = doctor_id;
    }

    public String getDoc_name() {
        return doc_name;
    }

    public void setDoc_name(String doc_name) {
        this.doc_name = doc_name;
    }

    public String getDoc_spec() {
        return doc_spec;
    }

    public void setDoc_spec(String doc_spec) {
        this.doc_spec = doc_spec;
    }

    public String getDoc_qua() {
        return doc_qua;
    }

    public void setDoc_qua(String doc_qua) {
        this.doc_qua = doc_qua;
    }

    public String getTreatmentfor() {
        return treatmentfor;
    }

    public void setTreatmentfor(String treatmentfor) {
        this.treatmentfor = treatmentfor;
    }

    public String getSymptoms() {
        return symptoms;
    }

    public void setSymptoms(String symptoms) {
        this.symptoms = symptoms;
    }

    public String getMedid() {
        return medid;
    }

    public void setMedid(String medid) {
        this.medid = medid;
    }

    public String getMed_date() {
        return med_date;
    }

    /**
     * med_date is kept as raw text with no format check, so ordering records by date needs parsing
     * by the caller.
     */
    public void setMed_date(String med_date) {
        this.med_date = med_date;
    }

    public String getMedicine_name() {
        return medicine_name;
    }

    /**
     * Accepts null or empty names without complaint.
     */
    public void setMedicine_name(String medicine_name) {
        this.medicine_name = medicine_name;
    }

    public String getProf_name() {
        return prof_name;
    }

    public void setProf_name(String prof_name) {
        this.prof_name = prof_name;
    }
}
