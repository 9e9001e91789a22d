/*
 * Holds one medicine entry as thirty-three public String fields: the medicine schedule, the
 * profile details, a count and a schedule-time text. Accessors only read or assign, so writing a
 * field directly and calling its setter are interchangeable, and nothing is validated or
 * converted. Its med_ and prof_ fields have the same names and types as those in MediAppo, but
 * neither class extends the other, so moving data between them means copying field by field.
 */
package com.obvatra.supertron.healthmemoirs.classtype;

public class Medicinelist {
   /**
    * med_id and medication_id are separate ids with no link, so one entry can hold both, and
    * setting one leaves the other unchanged.
    */
   public String med_id;
   public String medication_id;
   public String user_id;
   /**
    * profile_id and prof_id are stored independently, so nothing here guarantees they hold the
    * same value.
    */
   public String profile_id;
   public String med_type;
   public String med_name;
   /**
    * Dosage and quantity are text, so units and numbers are not parsed. A caller doing arithmetic
    * on the quantity must parse it and handle empty, null or non-numeric text.
    */
   public String med_dosage;
   public String med_qty;
   public String med_notes;
   /**
    * The schedule type, months, days of the month, weekdays and weekday numbers are each one
    * string. Any list of values must be encoded into the text by the writer and decoded by the
    * reader, because this class defines no format for it.
    */
   public String med_schedule_type;
   public String med_months;
   public String med_month_days;
   public String med_weekdays;
   public String med_weekdays_no;
   public String med_meal;
   public String med_frequency;
   /**
    * The start and end dates are unchecked text, so an end date that comes before the start date
    * is stored without complaint.
    */
   public String med_from_date;
   public String med_to_date;
   public String med_alert_on;
   public String med_status;
   public String updated_by;
   public String prof_id;
   public String prof_self_profile;
   public String prof_image;
   public String prof_name;
   public String prof_relationship;
   public String prof_mobile;
   public String prof_address;
   public String prof_blood_grp;
   public String prof_dob;
   public String prof_gender;
   /**
    * medi_count is text, and nothing in this class computes it from other entries, so its value is
    * whatever the last writer set.
    */
   public String medi_count;
   /**
    * schedule_time_text is not derived from med_frequency or the weekday fields here. Changing the
    * schedule fields leaves this text as it was, so the writer must update both together.
    */
   public String schedule_time_text;

    public String getSchedule_time_text() {
        return schedule_time_text;
    }

    public void setSchedule_time_text(String schedule_time_text) {
        this.schedule_time_text = schedule_time_text;
    }

    /**
     * Getters return the stored reference unchanged, and return null for any field that was never
     * set.
     */
    public String getMedi_count() {
        return medi_count;
    }

    public void setMedi_count(String medi_count) {
        this.medi_count = medi_count;
    }

    public String getProf_id() {
        return prof_id;
    }

    public void setProf_id(String prof_id) {
        this.prof_id = prof_id;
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

    public String getProf_gender() {
        return prof_gender;
    }

    public void setProf_gender(String prof_gender) {
        this.prof_gender = prof_gender;
    }

    /**
     * This one-line getter behaves the same as the multi-line ones; the order of accessors in the
     * class has no effect.
     */
    public String getMed_id() { return med_id; }
    public void setMed_id(String med_id) {
        this.med_id = med_id;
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

    public String getMed_type() {
        return med_type;
    }

    public void setMed_type(String med_type) {
        this.med_type = med_type;
    }

    public String getMed_name() {
        return med_name;
    }

    public void setMed_name(String med_name) {
        this.med_name = med_name;
    }

    public String getMed_dosage() {
        return med_dosage;
    }

    public void setMed_dosage(String med_dosage) {
        this.med_dosage = med_dosage;
    }

    public String getMed_qty() {
        return med_qty;
    }

    public void setMed_qty(String med_qty) {
        this.med_qty = med_qty;
    }

    public String getMed_notes() {
        return med_notes;
    }

    public void setMed_notes(String med_notes) {
        this.med_notes = med_notes;
    }

    public String getMed_schedule_type() {
        return med_schedule_type;
    }

    public void setMed_schedule_type(String med_schedule_type) {
        this.med_schedule_type = med_schedule_type;
    }

    public String getMed_months() {
        return med_months;
    }

    public void setMed_months(String med_months) {
        this.med_months = med_months;
    }

    public String getMed_month_days() {
        return med_month_days;
    }

    public void setMed_month_days(String med_month_days) {
        this.med_month_days = med_month_days;
    }

    public String getMed_weekdays() {
        return med_weekdays;
    }

    public void setMed_weekdays(String med_weekdays) {
        this.med_weekdays = med_weekdays;
    }

    public String getMed_weekdays_no() {
        return med_weekdays_no;
    }

    public void setMed_weekdays_no(String med_weekdays_no) {
        this.med_weekdays_no = med_weekdays_no;
    }

    public String getMed_meal() {
        return med_meal;
    }

    public void setMed_meal(String med_meal) {
        this.med_meal = med_meal;
    }

    public String getMed_frequency() {
        return med_frequency;
    }

    public void setMed_frequency(String med_frequency) {
        this.med_frequency = med_frequency;
    }

    public String getMed_from_date() {
        return med_from_date;
    }

    public void setMed_from_date(String med_from_date) {
        this.med_from_date = med_from_date;
    }

    public String getMed_to_date() {
        return med_to_date;
    }

    public void setMed_to_date(String med_to_date) {
        this.med_to_date = med_to_date;
    }

    public String getMed_alert_on() {
        return med_alert_on;
    }

    public void setMed_alert_on(String med_alert_on) {
        this.med_alert_on = med_alert_on;
    }

    public String getMed_status() {
        return med_status;
    }

    public void setMed_status(String med_status) {
        this.med_status = med_status;
    }

    public String getUpdated_by() {
        return updated_by;
    }

    public void setUpdated_by(String updated_by) {
        this.updated_by = updated_by;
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
