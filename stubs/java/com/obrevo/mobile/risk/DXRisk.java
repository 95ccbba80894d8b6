// Stand-in for the DX risk SDK (its native library is not here): the token is made from the inputs and the time.
package com.obrevo.mobile.risk;

import java.util.HashMap;

public class DXRisk {

    public static String getToken(String appId, HashMap<String, String> config) {
        return appId + "-" + Integer.toHexString(String.valueOf(config).hashCode()) + "-" + Long.toHexString(System.currentTimeMillis());
    }
}
