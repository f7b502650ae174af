/*
 * Plain data holder for one trajectory report. RetrofitUtil fills it through the setters, and Gson
 * serialises its fields into the JSON request body, so renaming a field changes the JSON key that
 * is sent.
 */
package com.pritenia.yingyanlirary.net;

/**
 * 类描述:上报委托单轨迹
 */
public class ReportTrajectoryBean {

    public String billCode;
    public String carrierTel;
    /**
     * Gson uses the field name, so this goes out as "isOk" even though the accessors are isOk()
     * and setOk().
     */
    public boolean isOk;
    public double speed;
    /**
     * RetrofitUtil puts -1 here, and in longitude, in place of NaN before sending.
     */
    public double latitude;
    public double longitude;
    public String plateNumber;

    public String getBillCode() {
        return billCode;
    }

    public void setBillCode(String billCode) {
        this.billCode = billCode;
    }

    public String getCarrierTel() {
        return carrierTel;
    }

    public void setCarrierTel(String carrierTel) {
        this.carrierTel = carrierTel;
    }

    public boolean isOk() {
        return isOk;
    }

    public void setOk(boolean ok) {
        isOk = ok;
    }

    public double getSpeed() {
        return speed;
    }

    public void setSpeed(double speed) {
        this.speed = speed;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    /**
     * Used by RetrofitUtil when logging the outgoing report. Strings are quoted; numbers and the
     * flag are not.
     */
    @Override
    public String toString() {
        return "ReportTrajectoryBean{" +
                "billCode='" + billCode + '\'' +
                ", carrierTel='" + carrierTel + '\'' +
                ", isOk=" + isOk +
                ", speed=" + speed +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", plateNumber='" + plateNumber + '\'' +
                '}';
    }
}
