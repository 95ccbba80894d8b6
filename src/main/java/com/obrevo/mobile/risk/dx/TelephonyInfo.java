/*
 * Declares the integer codes used with static native methods that take or return ints, strings or
 * Objects. SIM codes run 0 to 3, then CARRIER and NETWORK codes continue from 4 to 15, so none of
 * those overlap. The TYPE codes reuse 0 to 2 and therefore collide with SIM values.
 */
package com.obrevo.mobile.risk.dx;

public class TelephonyInfo {

    /**
     * Private limits of 2 and 3. No Java statement in this class reads them.
     */
    private static final int STATE_MAX_RETRY = 2;
    private static final int STATE_MAX_WAIT = 3;

    /**
     * These three values overlap SIM_ABSENT, SIM_READY and SIM_LOCKED, so a bare int of 1 is
     * TYPE_WIFI or SIM_READY depending on which group the caller uses.
     */
    public static final int TYPE_MOBILE = 0;
    public static final int TYPE_WIFI = 1;
    public static final int TYPE_ETHERNET = 2;
    public static final int SIM_ABSENT = 0;
    public static final int SIM_READY = 1;
    public static final int SIM_LOCKED = 2;
    /**
     * A '~'-separated string table placed among the int constants.
     */
    private static final String ENCRYPTED_STRINGS = "56e75Yqo~NDYwMDY=~55S15L+h~QUNDRVNTX05FVFdPUktfU1RBVEUgZGVueQ==~NDYwMDc=~NDYwMDU=~dW5hdmFpbGFibGU=~Z2V0RGF0YU5ldHdvcmtUeXBl~NDYwMDI=~Z2V0U2ltU3RhdGU=~NDYwMDM=~Z2V0UGhvbmVDb3VudA==~dW5rbm93bg==~NEc=~Y29ubmVjdGl2aXR5~YW5kcm9pZC50ZWxlcGhvbnkuU3Vic2NyaXB0aW9uTWFuYWdlcg==~Mkc=~6IGU6YCa~YW5kcm9pZC5wZXJtaXNzaW9uLkFDQ0VTU19ORVRXT1JLX1NUQVRF~NDYwMDA=~NDYwMDE=~cGVybWlzc2lvbjo=~NDYwMjA=~Z2V0U2ltU2VyaWFsTnVtYmVy~V2ktRmk=~Z2V0U3Vic2NyaWJlcklk~6ZOB6YCa~Z2V0U3ViSWQ=~Z2V0RGV2aWNlSWQ=~M0c=~cGhvbmU=~YW5kcm9pZC5wZXJtaXNzaW9uLlJFQURfUEhPTkVfU1RBVEU=~Z2V0SW1laQ==~";
    public static final int SIM_UNKNOWN = 3;
    /**
     * The carrier codes start at 4, one past SIM_UNKNOWN (3), so no carrier value matches any SIM
     * value.
     */
    public static final int CARRIER_UNKNOWN = 4;
    public static final int CARRIER_MOBILE = 5;
    public static final int CARRIER_UNICOM = 6;
    public static final int CARRIER_TELECOM = 7;
    /**
     * The network codes run without gaps from 8 to 15, directly after CARRIER_TELECOM (7).
     */
    public static final int NETWORK_CONNECTED = 8;
    public static final int NETWORK_DISCONNECTED = 9;
    public static final int NETWORK_UNAVAILABLE = 10;
    public static final int NETWORK_DENIED = 11;
    public static final int NETWORK_ERROR = 12;
    public static final int NETWORK_TIMEOUT = 13;
    public static final int NETWORK_OTHER = 14;
    public static final int NETWORK_INVALID = 15;

    private static final String LOG_TAG = "DXRisk";
    /**
     * ERROR_UNKNOWN and ERROR_NOT_AVAILABLE are both -1, so a result of -1 matches either name.
     */
    private static final int ERROR_UNKNOWN = -1;
    /**
     * ERROR_PERMISSION_DENIED and ERROR_NO_PERMISSION are both -101, so comparing against either
     * matches the same value.
     */
    private static final int ERROR_PERMISSION_DENIED = -101;
    private static final int ERROR_NO_PERMISSION = -101;
    private static final int ERROR_NOT_AVAILABLE = -1;
    /**
     * RESULT_OK and RESULT_FAILED are 0 and 1, the same numbers as TYPE_MOBILE and TYPE_WIFI.
     */
    private static final int RESULT_OK = 0;
    private static final int RESULT_FAILED = 1;

    public static native int a();

    public static native Object a(String serviceName);

    public static native Object a(final String serviceName, final int serviceId);

    public static native boolean a(int state);

    public static native int b(int type);

    public static native Object b(final String serviceName, final int methodId);

    public static native String b(String key);

    public static native String c(int type);

    public static native String d(int simState);

    public static native String e(int carrier);

    public static native String f(int networkType);

    public static native String g(int error);

    private static native int h(int state);

    private static native int i(int error);

}
