package com.ixtefen.game.kmailfeedback;

/**
 * Same permission string as com.ixtefen.game.ak47th.Manifest; change both together.
 */
public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.ixtefen.game.ak47th.permission.C2D_MESSAGE";
    }
}
