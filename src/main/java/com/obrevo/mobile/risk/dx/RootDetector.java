/*
 * Pairs one public static native boolean method with four private native boolean methods. Only the
 * private ones are annotated JXC_RISK. A '~'-separated constant of twelve non-empty entries sits
 * alongside.
 */
package com.obrevo.mobile.risk.dx;

import com.obrevo.mobile.annotation.JXC_RISK;

public class RootDetector {

    private static final String ENCRYPTED_STRINGS = "L3N5c3RlbS9iaW4vZmFpbHNhZmUvc3U=~L2RhdGEvbG9jYWwvYmluL3N1~c3U=~L3N5c3RlbS9iaW4vc3U=~L3N5c3RlbS9hcHAvU3VwZXJ1c2VyLmFwaw==~L2RhdGEvbG9jYWwveGJpbi9zdQ==~L3NiaW4vc3U=~L3N5c3RlbS9zZC94YmluL3N1~L3N5c3RlbS94YmluL3N1~L2RhdGEvbG9jYWwvc3U=~L3N5c3RlbS94YmluL3doaWNo~dGVzdC1rZXlz~";

    public static native boolean a();

    @JXC_RISK
    private static native boolean b();

    @JXC_RISK
    private static native boolean c();

    @JXC_RISK
    private static native boolean d();

    @JXC_RISK
    private static native boolean e();
}
