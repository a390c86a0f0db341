/*
 * Serializable holder of four picture strings (back, front, hand, license) and one number string,
 * each null until its setter runs. Order carries one through getSettings and setSettings, so it is
 * stored and restored with that object.
 */
package com.model;

import java.io.Serializable;

/** Real-name ID document data of the user. */
public class Address implements Serializable {

    /**
     * All fields are plain text; nothing here checks or formats them.
     */
    private String backPic;
    private String frontPic;
    private String handPic;
    private String licensePic;
    private String number;

    public String getBackPic() {
        return backPic;
    }

    public void setBackPic(String backPic) {
        this.backPic = backPic;
    }

    public String getFrontPic() {
        return frontPic;
    }

    public void setFrontPic(String frontPic) {
        this.frontPic = frontPic;
    }

    public String getHandPic() {
        return handPic;
    }

    public void setHandPic(String handPic) {
        this.handPic = handPic;
    }

    public String getLicensePic() {
        return licensePic;
    }

    public void setLicensePic(String licensePic) {
        this.licensePic = licensePic;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
