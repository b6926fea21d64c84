/*
 * Holds the app-specific C2D_MESSAGE permission name as a constant.
 */
package com.fennoro.lvbp2016;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.fennoro.lvbp2016.permission.C2D_MESSAGE";
    }
}
