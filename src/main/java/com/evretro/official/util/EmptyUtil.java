/*
 * Checks null first, then text, collections and maps, in that order.
 */
package com.evretro.official.util;

import java.util.Collection;
import java.util.Map;

public class EmptyUtil {
    /**
     * True for null, an empty text, collection or map; any other object is not empty.
     */
    public static boolean isEmpty(Object object) {
        if (object == null) {
            return true;
        }
        if (object instanceof CharSequence) {
            return ((CharSequence) object).length() == 0;
        }
        if (object instanceof Collection) {
            return ((Collection<?>) object).isEmpty();
        }
        if (object instanceof Map) {
            return ((Map<?, ?>) object).isEmpty();
        }
        // So " " is not empty, and neither is an empty array or the number 0.
        return false;
    }
}
