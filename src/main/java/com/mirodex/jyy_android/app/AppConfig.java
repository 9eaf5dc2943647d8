package com.mirodex.jyy_android.app;

/**
 * Addresses the clients read from one place.
 */
public class AppConfig {

    /** Where JyyApiClient.uploadImages posts each picture; it answers {"imgList":[url]}. */
    public static final String UPLOAD_FILE_URL = "http://gateway.example/upload/image";
}
