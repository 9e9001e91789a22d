/*
 * Data holder pairing an image string with a Meditype string, reachable through both its public
 * fields and its getters and setters.
 */
package com.obvatra.supertron.healthmemoirs.helperclass;

public class SpinnerModel {

    public String Image;
    public String Meditype;

    /**
     * *
     * Common Getters Setters
     **/
    public String getImage() {
        return this.Image;
    }

    public void setImage(String image) {
        this.Image = image;
    }

    public String getMeditype() {
        return this.Meditype;
    }

    public void setMeditype(String meditype) {
        this.Meditype = meditype;
    }

  
}
