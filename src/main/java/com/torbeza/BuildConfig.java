package com.torbeza;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("false");
    public static final String APPLICATION_ID = "com.torbeza";
    public static final String BUILD_TYPE = "releaseProduccion";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 50000200;
    public static final String VERSION_NAME = "5.0.2";
    public static final String URL_API = System.getProperty("torbeza.urlApi", "https://fleet.vendor.example/api");
    public static final String URL_API_TIRE = System.getProperty("torbeza.urlApiTire", "https://tire.vendor.example/api");
}
