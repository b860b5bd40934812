/*
 * Holds the package-scoped C2D_MESSAGE permission name as a constant.
 */
package com.evmerel.sudokusolver2lite;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.evmerel.sudokusolver2lite.permission.C2D_MESSAGE";
    }
}
