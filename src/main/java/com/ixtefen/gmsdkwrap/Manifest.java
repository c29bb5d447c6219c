/*
 * Holds the app's custom C2D_MESSAGE permission name as a constant.
 */
package com.ixtefen.gmsdkwrap;

public final class Manifest {
	public static final class permission {
		public static final String C2D_MESSAGE = "com.ixtefen.game.ak47th.permission.C2D_MESSAGE";
	}
}
