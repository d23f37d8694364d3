/*
 * Holds a response code and message from BaseResult together with nine string values in three
 * groups, one each for pin, mac and track keys. Each group is an l-prefixed value, a t-prefixed
 * value and a matching Ckv value. Nothing checks that a group is filled together, so a caller may
 * set only part of it.
 */
package com.talnevel.feign.encryptor.result;

import org.apache.commons.lang3.builder.ToStringBuilder;

public class ApplyWorkKeyResult extends BaseResult {

    private String lPinKey;
    private String tPinKey;
    private String pinKeyCkv;
    private String lMacKey;
    private String tMacKey;
    private String macKeyCkv;
    private String ltrackKey;
    private String ttrackKey;
    private String trackKeyCkv;

    public ApplyWorkKeyResult(){
        super();
    }

    /**
     * Sets only the inherited code and message, so a result built this way carries none of the
     * nine key values until the setters are called.
     */
    public ApplyWorkKeyResult(String rspCode,String rspMsg){
        super(rspCode,rspMsg);
    }

    public String getlPinKey() {
        return lPinKey;
    }

    public void setlPinKey(String lPinKey) {
        this.lPinKey = lPinKey;
    }

    public String gettPinKey() {
        return tPinKey;
    }

    public void settPinKey(String tPinKey) {
        this.tPinKey = tPinKey;
    }

    public String getPinKeyCkv() {
        return pinKeyCkv;
    }

    public void setPinKeyCkv(String pinKeyCkv) {
        this.pinKeyCkv = pinKeyCkv;
    }

    public String getlMacKey() {
        return lMacKey;
    }

    public void setlMacKey(String lMacKey) {
        this.lMacKey = lMacKey;
    }

    public String gettMacKey() {
        return tMacKey;
    }

    public void settMacKey(String tMacKey) {
        this.tMacKey = tMacKey;
    }

    public String getMacKeyCkv() {
        return macKeyCkv;
    }

    public void setMacKeyCkv(String macKeyCkv) {
        this.macKeyCkv = macKeyCkv;
    }

    public String getLtrackKey() {
        return ltrackKey;
    }

    public void setLtrackKey(String ltrackKey) {
        this.ltrackKey = ltrackKey;
    }

    public String getTtrackKey() {
        return ttrackKey;
    }

    public void setTtrackKey(String ttrackKey) {
        this.ttrackKey = ttrackKey;
    }

    public String getTrackKeyCkv() {
        return trackKeyCkv;
    }

    public void setTrackKeyCkv(String trackKeyCkv) {
        this.trackKeyCkv = trackKeyCkv;
    }

    /**
     * Reflection lists every declared field by name and value, so fields added later appear in the
     * output with no change here.
     */
    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }
}
