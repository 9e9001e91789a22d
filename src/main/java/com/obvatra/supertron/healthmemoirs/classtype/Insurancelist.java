/*
 * Holds one insurance record as sixteen text values, each with a getter and a setter. Nothing is
 * computed, checked or converted, so a read returns exactly the reference last stored, and any
 * field never set reads as null. The fields have no access modifier, so classes in this same
 * package can read and write them directly without the accessors, while code in other packages
 * must go through the methods.
 */
package com.obvatra.supertron.healthmemoirs.classtype;

public class Insurancelist {
/**
 * The id fields are held as text, not numbers, so an id is never range-checked or parsed here, and
 * two objects may carry the same id without any complaint.
 */
String insurance_id;
    String user_id;
    String profile_id;
    String insurance_co_id;
    String insurance_co_name;
    String insurance_policy_name;
    String insurance_policy_no;
    String insurance_plan;
    /**
     * The sum assured and the premium are strings, so no number format, sign or range is enforced.
     * Empty text, null or non-numeric text is stored unchanged, and any arithmetic needs the
     * caller to parse the value and handle a failure.
     */
    String insurance_sum_assured;
    String insurance_premium;
    String insurance_frequency;
    String insurance_agent_name;
    /**
     * The contact number is plain text, so leading zeros or a leading plus sign are kept exactly
     * as given; a numeric type would drop them.
     */
    String insurance_mobile;
    /**
     * The document and img_url values are separate fields with no link between them, so setting
     * one leaves the other unchanged.
     */
    String insurance_document;
    String insurance_status;
    String img_url;


    public String getInsurance_id() {
        return insurance_id;
    }

    /**
     * Setters assign without a null check, trimming or notification: passing null clears the
     * field, and repeated calls simply overwrite the earlier value.
     */
    public void setInsurance_id(String insurance_id) {
        this.insurance_id = insurance_id;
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

    public String getInsurance_co_id() {
        return insurance_co_id;
    }

    public void setInsurance_co_id(String insurance_co_id) {
        this.insurance_co_id = insurance_co_id;
    }

    public String getInsurance_co_name() {
        return insurance_co_name;
    }

    public void setInsurance_co_name(String insurance_co_name) {
        this.insurance_co_name = insurance_co_name;
    }

    public String getInsurance_policy_name() {
        return insurance_policy_name;
    }

    public void setInsurance_policy_name(String insurance_policy_name) {
        this.insurance_policy_name = insurance_policy_name;
    }

    public String getInsurance_policy_no() {
        return insurance_policy_no;
    }

    public void setInsurance_policy_no(String insurance_policy_no) {
        this.insurance_policy_no = insurance_policy_no;
    }

    public String getInsurance_plan() {
        return insurance_plan;
    }

    public void setInsurance_plan(String insurance_plan) {
        this.insurance_plan = insurance_plan;
    }

    public String getInsurance_sum_assured() {
        return insurance_sum_assured;
    }

    public void setInsurance_sum_assured(String insurance_sum_assured) {
        this.insurance_sum_assured = insurance_sum_assured;
    }

    public String getInsurance_premium() {
        return insurance_premium;
    }

    public void setInsurance_premium(String insurance_premium) {
        this.insurance_premium = insurance_premium;
    }

    public String getInsurance_frequency() {
        return insurance_frequency;
    }

    public void setInsurance_frequency(String insurance_frequency) {
        this.insurance_frequency = insurance_frequency;
    }

    public String getInsurance_agent_name() {
        return insurance_agent_name;
    }

    public void setInsurance_agent_name(String insurance_agent_name) {
        this.insurance_agent_name = insurance_agent_name;
    }

    public String getInsurance_mobile() {
        return insurance_mobile;
    }

    public void setInsurance_mobile(String insurance_mobile) {
        this.insurance_mobile = insurance_mobile;
    }

    public String getInsurance_document() {
        return insurance_document;
    }

    public void setInsurance_document(String insurance_document) {
        this.insurance_document = insurance_document;
    }

    public String getInsurance_status() {
        return insurance_status;
    }

    public void setInsurance_status(String insurance_status) {
        this.insurance_status = insurance_status;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }
}
