/*
 * Gson-parsed answer of AdApi.requestAd; fields are read-only after parsing and any absent from
 * the JSON stay null, so callers must check img, pm, cm and lp.
 */
package com.jalnoren.bean;

import java.util.List;

/**
 * A third-party ad: its images, show (pm) and click (cm) report addresses and landing page (lp).
 */
public class ThirdPartyADBean {
    private List<String> img;
    private List<String> pm;
    private List<String> cm;
    private String lp;

    public List<String> getImg() {
        return img;
    }

    public List<String> getPm() {
        return pm;
    }

    public List<String> getCm() {
        return cm;
    }

    public String getLp() {
        return lp;
    }
}
