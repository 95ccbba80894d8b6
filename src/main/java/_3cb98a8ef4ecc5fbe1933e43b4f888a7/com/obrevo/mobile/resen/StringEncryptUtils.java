/*
 * Exposes one native static method, implemented outside Java, that takes an Object and an int,
 * returns an Object and may throw UnsupportedEncodingException.
 */
package _3cb98a8ef4ecc5fbe1933e43b4f888a7.com.obrevo.mobile.resen;

import _3cb98a8ef4ecc5fbe1933e43b4f888a7.com.obrevo.mobile.annotation.JXCStub;
import _3cb98a8ef4ecc5fbe1933e43b4f888a7.com.obrevo.mobile.annotation.STRENC_METHOD;

import java.io.UnsupportedEncodingException;

public class StringEncryptUtils {

    @JXCStub
    @STRENC_METHOD
    public native static Object _dx_data_decrypt(Object keys, int line) throws UnsupportedEncodingException;

}
