/*
 * Uses a static initializer to take three entries from a '~'-separated constant through
 * StringEncryptUtils._dx_data_decrypt and cache them in static fields. It also exposes one native
 * boolean method annotated JXC_RISK. If any of the three calls fails, the class fails to
 * initialize instead of keeping half-set fields.
 */
package com.obrevo.mobile.risk.dx;

import _3cb98a8ef4ecc5fbe1933e43b4f888a7.com.obrevo.mobile.resen.StringEncryptUtils;

import com.obrevo.mobile.annotation.JXC_RISK;

public class RiskConfig {

    private static final String TAG = "DXRisk";
    private static final String ENCRYPTED_STRINGS;
    /**
     * Written only by the static initializer, so each of these three fields holds one value for
     * the life of the class.
     */
    private static String firstValue;
    private static String secondValue;
    private static String thirdValue;

    static {
        // The catch always throws, which lets the compiler treat the final ENCRYPTED_STRINGS as
        // definitely assigned.
        try {
            // The path string is 27 characters long, so the three index arguments below are 27 ^
            // 23 = 12, 27 ^ 98 = 121 and 27 ^ 40 = 51.
            ENCRYPTED_STRINGS = "YWNvc3Q6~YWFhYWFhYWFhYWFhYWFhYWFhYWFhYWFhYWFhYWFhYWE=~Y2NjY2NjY2NjY2NjY2NjY2NjY2NjY2NjY2NjY2NjY2M=~RFhSaXNrQ29tbS01LjUuNg==~YmJiYmJiYmJiYmJiYmJiYmJiYmJiYmJiYmJiYmJiYmI=~RFhSaXNr~bGliUGF0aDo=~ZmluZExpYnJhcnk=~";
            // Each entry is picked by a key derived from the class path length
            firstValue = StringEncryptUtils._dx_data_decrypt(ENCRYPTED_STRINGS, "com/obrevo/mobile/risk/dx/c".length() ^ 23).toString();
            // Evaluated after firstValue, so a throw here leaves secondValue and thirdValue unset
            // and class loading fails.
            secondValue = StringEncryptUtils._dx_data_decrypt(ENCRYPTED_STRINGS, "com/obrevo/mobile/risk/dx/c".length() ^ 98).toString();
            thirdValue = StringEncryptUtils._dx_data_decrypt(ENCRYPTED_STRINGS, "com/obrevo/mobile/risk/dx/c".length() ^ 40).toString();
        } catch (final Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }


    @JXC_RISK
    public static native boolean a();

    /**
     * The erased cast rethrows the original Throwable unwrapped. The RuntimeException return type
     * exists only so the initializer can write throw.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
