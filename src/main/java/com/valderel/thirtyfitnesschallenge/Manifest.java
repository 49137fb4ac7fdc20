/*
 * Holds one permission name string, scoped under the app's package, as a constant.
 */
package com.valderel.thirtyfitnesschallenge;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.valderel.thirtyfitnesschallenge.permission.C2D_MESSAGE";
    }
}
