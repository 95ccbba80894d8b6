/*
 * Tells whether a value counts as empty. Null, an empty List or Map, or a String of only
 * whitespace is empty; any other object, even an empty Set or array, is not.
 */
package cn.oblavia.quicksdk.common;

import java.util.List;
import java.util.Map;

public class BeanUtils {
    public static boolean isNullOrEmpty(Object object) {
        if (object == null) {
            return true;
        } else {
            if (object instanceof List) {
                return ((List) object).isEmpty();
            } else if (object instanceof Map) {
                return ((Map) object).isEmpty();
            } else if (object instanceof String) {
                return ((String) object).trim().equals("");
            } else {
                return false;
            }
        }
    }
}
