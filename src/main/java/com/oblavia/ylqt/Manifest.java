/*
 * Collects the package's custom permission names as string constants, so code can refer to them
 * without repeating literals.
 */
package com.oblavia.ylqt;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.oblavia.ylqt.permission.C2D_MESSAGE";
        public static final String MESSAGE = "com.oblavia.ylqt.push.permission.MESSAGE";
        public static final String MIPUSH_RECEIVE = "com.oblavia.ylqt.permission.MIPUSH_RECEIVE";
    }
}
