/*
 * Stores one expense entry as public String fields, each with a getter and setter that only read
 * or assign.
 */
package com.obvatra.supertron.healthmemoirs.classtype;

public class ExpenseList {
    /**
     * IP, DOM and DOC are declared first but their accessors come last; like every field, they
     * start null.
     */
    public String IP,DOM,DOC,exp_id,user_id,exp_invoice_title,exp_invoice_date, exp_amount, exp_notes, exp_invoice, exp_status, updated_by,img_url;

    public String getExp_id() {
        return exp_id;
    }

    public void setExp_id(String exp_id) {
        this.exp_id = exp_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getExp_invoice_title() {
        return exp_invoice_title;
    }

    public void setExp_invoice_title(String exp_invoice_title) {
        this.exp_invoice_title = exp_invoice_title;
    }

    public String getExp_invoice_date() {
        return exp_invoice_date;
    }

    public void setExp_invoice_date(String exp_invoice_date) {
        this.exp_invoice_date = exp_invoice_date;
    }

    public String getExp_amount() {
        return exp_amount;
    }

    /**
     * The amount is kept as text, so totals need parsing and must cope with null, blank or
     * non-numeric values.
     */
    public void setExp_amount(String exp_amount) {
        this.exp_amount = exp_amount;
    }

    public String getExp_notes() {
        return exp_notes;
    }

    public void setExp_notes(String exp_notes) {
        this.exp_notes = exp_notes;
    }

    public String getExp_invoice() {
        return exp_invoice;
    }

    /**
     * exp_invoice and img_url are separate fields; setting one never fills in the other.
     */
    public void setExp_invoice(String exp_invoice) {
        this.exp_invoice = exp_invoice;
    }

    public String getExp_status() {
        return exp_status;
    }

    /**
     * Status is stored exactly as given, with no check against allowed values.
     */
    public void setExp_status(String exp_status) {
        this.exp_status = exp_status;
    }

    public String getUpdated_by() {
        return updated_by;
    }

    public void setUpdated_by(String updated_by) {
        this.updated_by = updated_by;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    /**
     * Returns whatever was last assigned, through the setter or directly, since the field is
     * public.
     */
    public String getIP() {
        return IP;
    }

    public void setIP(String IP) {
        this.IP = IP;
    }

    public String getDOM() {
        return DOM;
    }

    public void setDOM(String DOM) {
        this.DOM = DOM;
    }

    public String getDOC() {
        return DOC;
    }

    public void setDOC(String DOC) {
        this.DOC = DOC;
    }
}
