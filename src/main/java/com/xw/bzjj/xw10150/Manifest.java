/*
 * Holds the permission name strings for the com.xw.bzjj.xw10150 package, each prefixed with that
 * package name.
 */
package com.xw.bzjj.xw10150;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.xw.bzjj.xw10150.permission.C2D_MESSAGE";
        public static final String MESSAGE = "com.xw.bzjj.xw10150.push.permission.MESSAGE";
        public static final String MIPUSH_RECEIVE = "com.xw.bzjj.xw10150.permission.MIPUSH_RECEIVE";
    }
}
