/*
 * Plain holder for one emergency contact record: six String fields, each with a getter and a
 * setter that return or assign it unchanged. The fields are also public, so callers may set them
 * directly without the setters. Nothing checks, converts or derives values, and every field stays
 * null until something assigns it.
 */
package com.obvatra.supertron.healthmemoirs.classtype;

public class EmergencyContact {
    public String contact_id, user_id, contact_name, contact_designation, contact_source, contact_phone;

    public String getContact_id() {
        return contact_id;
    }

    public void setContact_id(String contact_id) {
        this.contact_id = contact_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getContact_name() {
        return contact_name;
    }

    public void setContact_name(String contact_name) {
        this.contact_name = contact_name;
    }

    public String getContact_designation() {
        return contact_designation;
    }

    public void setContact_designation(String contact_designation) {
        this.contact_designation = contact_designation;
    }

    public String getContact_source() {
        return contact_source;
    }

    public void setContact_source(String contact_source) {
        this.contact_source = contact_source;
    }

    public String getContact_phone() {
        return contact_phone;
    }

    public void setContact_phone(String contact_phone) {
        this.contact_phone = contact_phone;
    }
}
