package com.melriza.nmgjj;

public final class Manifest {
    /**
     * Custom permission names, each held as its full string value.
     */
    public static final class permission {
        /**
         * Custom permission to protect the location services.
         */
        public static final String BAIDU_LOCATION_SERVICE = "android.permission.BAIDU_LOCATION_SERVICE";
    }
}
