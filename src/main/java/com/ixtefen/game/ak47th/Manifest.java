/*
 * Holds the package's C2D_MESSAGE permission name as a compile-time string constant.
 */
package com.ixtefen.game.ak47th;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.ixtefen.game.ak47th.permission.C2D_MESSAGE";
    }
}
