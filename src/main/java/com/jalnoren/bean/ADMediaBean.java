/*
 * Data holder for one ad slot's entry from the ad server, filled by Gson from the JSON that
 * AdCache stores. adType and openType hold the string codes that AdUtil tests.
 */
package com.jalnoren.bean;

import java.util.List;

/**
 * An ad of a slot, as the ad server sends it and AdCache keeps it (JSON read by Gson).
 */
public class ADMediaBean {
    /**
     * Gson fills private fields directly, so parsing needs no setters; a field absent from the
     * JSON stays null. Only link, image path and the two lists can be replaced after parsing.
     */
    private String adID;
    private String adType;
    private String openType;
    private String appKey;
    private String appName;
    private String appLink;
    private String appImagePath;
    private List<String> pm;
    private List<String> cm;

    public String getAdID() {
        return adID;
    }

    public String getAdType() {
        return adType;
    }

    public String getOpenType() {
        return openType;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppLink() {
        return appLink;
    }

    public void setAppLink(String appLink) {
        this.appLink = appLink;
    }

    public String getAppImagePath() {
        return appImagePath;
    }

    public void setAppImagePath(String appImagePath) {
        this.appImagePath = appImagePath;
    }

    public List<String> getPm() {
        return pm;
    }

    public void setPm(List<String> pm) {
        this.pm = pm;
    }

    public List<String> getCm() {
        return cm;
    }

    public void setCm(List<String> cm) {
        this.cm = cm;
    }
}
