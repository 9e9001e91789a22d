/*
 * Holds one discount record as public String fields with plain getter and setter pairs, storing
 * whatever text it is given.
 */
package com.obvatra.supertron.healthmemoirs.classtype;

public class Coupons {
    /**
     * Like every field here, disc_id, disc_user_id and DOc start null until they are assigned.
     */
    public String disc_id, disc_user_id,DOc;

    public String getDOc() {
        return DOc;
    }

    public void setDOc(String DOc) {
        this.DOc = DOc;
    }

    /**
     * disc_amount is text, so any sum or comparison needs parsing and must handle null or
     * malformed values.
     */
    public String disc_code,disc_amount,disc_for,disc_redeemed,disc_valid,disc_status, updated_by;
    /**
     * disc_valid_till and disc_expired are kept apart from disc_valid; no method here derives one
     * from another, so callers must keep them consistent.
     */
    public String disc_valid_till,disc_expired;

    public String getDisc_id() {
        return disc_id;
    }

    public void setDisc_id(String disc_id) {
        this.disc_id = disc_id;
    }

    public String getDisc_user_id() {
        return disc_user_id;
    }

    public void setDisc_user_id(String disc_user_id) {
        this.disc_user_id = disc_user_id;
    }

    public String getDisc_code() {
        return disc_code;
    }

    public void setDisc_code(String disc_code) {
        this.disc_code = disc_code;
    }

    public String getDisc_amount() {
        return disc_amount;
    }

    public void setDisc_amount(String disc_amount) {
        this.disc_amount = disc_amount;
    }

    public String getDisc_for() {
        return disc_for;
    }

    public void setDisc_for(String disc_for) {
        this.disc_for = disc_for;
    }

    public String getDisc_redeemed() {
        return disc_redeemed;
    }

    /**
     * The redeemed value is stored as given; nothing here checks it against disc_status or stops
     * it being set more than once.
     */
    public void setDisc_redeemed(String disc_redeemed) {
        this.disc_redeemed = disc_redeemed;
    }

    public String getDisc_valid() {
        return disc_valid;
    }

    public void setDisc_valid(String disc_valid) {
        this.disc_valid = disc_valid;
    }

    public String getDisc_status() {
        return disc_status;
    }

    public void setDisc_status(String disc_status) {
        this.disc_status = disc_status;
    }

    public String getUpdated_by() {
        return updated_by;
    }

    public void setUpdated_by(String updated_by) {
        this.updated_by = updated_by;
    }

    public String getDisc_valid_till() {
        return disc_valid_till;
    }

    public void setDisc_valid_till(String disc_valid_till) {
        this.disc_valid_till = disc_valid_till;
    }

    public String getDisc_expired() {
        return disc_expired;
    }

    public void setDisc_expired(String disc_expired) {
        this.disc_expired = disc_expired;
    }
}
