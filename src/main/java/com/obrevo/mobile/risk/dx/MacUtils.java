/*
 * Declares only static native methods, each annotated JXC_RISK. Their parameters are a WifiInfo, a
 * Reader, a String or nothing. Their results are strings, a boolean, a string-to-string Map or an
 * InetAddress.
 */
package com.obrevo.mobile.risk.dx;

import android.net.wifi.WifiInfo;

import com.obrevo.mobile.annotation.JXC_RISK;

import java.io.Reader;
import java.net.InetAddress;
import java.util.Map;

public class MacUtils {

    /**
     * Private log tag. Unlike the DXRisk tag used elsewhere in the package, it names this class.
     */
    private static final String TAG = "MacUtils";

    /**
     * A '~'-separated table whose second entry is empty, because two separators sit next to each
     * other.
     */
    private static final String ENCRYPTED_STRINGS = "Kio=~~LS0=~L3N5cy9jbGFzcy9uZXQvZXRoMC9hZGRyZXNz~bG8=~YnVzeWJveCBpZmNvbmZpZw==~Y2F0IC9zeXMvY2xhc3MvbmV0L3dsYW4wL2FkZHJlc3M=~JTAyeDo=~MDI6MDA6MDA6MDA6MDA6MDA=~d2xhbjA=~SFdhZGRy~MDA6MDA6MDA6MDA6MDA6MDA=~T3BlbkdMUmVuZGVyZXI=~Og==~";

    @JXC_RISK
    public static native String a();

    @JXC_RISK
    public static native String a(WifiInfo wifiInfo);

    @JXC_RISK
    private static native String a(Reader reader);

    @JXC_RISK
    private static native String a(String mac);

    @JXC_RISK
    public static native String b();

    @JXC_RISK
    public static native String b(WifiInfo wifiInfo);

    @JXC_RISK
    private static native boolean b(String mac);

    @JXC_RISK
    public static native Map<String, String> c();

    @JXC_RISK
    public static native String d();

    @JXC_RISK
    private static native InetAddress e();
}
