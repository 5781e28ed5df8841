package com.pelvelin.chelsea;

import java.io.Serializable;

/**
 * Compile-time switches and identifiers read across the app; every field is a static constant, so
 * there is no instance state to serialize.
 */
public class Config implements Serializable{

    private static final long serialVersionUID = 1L;

    //Apps Detail
    public static final boolean ENABLE_DATE_DISPLAY = true;
    public static final boolean ENABLE_RTL_MODE = false;

    // GANTI URL ENDPOINT DISINI !!!
    public static final String SERVER_URL = "http://football-panel.example/";

    //StartApp configuration
    public static final  boolean ENABLE_STARTAPP_ADS  = true;
    public static final String STARTAPP_ID = "YOUR_STARTAPP_ID"; //Put your Start App ID here

    // AdMob ads configuration
    public static final boolean ENABLE_ADMOB_ADS  = true;
    public static final String ADMOB_INTER_ID = "YOUR_ADMOB_INTERSTITIAL_ID"; //Put your Interstitial Ad ID here
}
