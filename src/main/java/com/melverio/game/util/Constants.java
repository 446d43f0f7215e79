/*
 * Board size of 8 by 8, a 50 ms frame length and a 320 by 480 logical screen size; only the screen
 * size fields are non-final.
 */
package com.melverio.game.util;

public class Constants {
	public static final int COLUMN_NUMBER = 8;
	public static final int ROW_NUMBER = 8;
	public static final int FRAME_LAST_MS = 50;

	public static final int OFFSETX = 0;
	public static final int OFFSETY = 0;
	public static int LOGIC_GAME_WIDTH = 320;
	public static int LOGIC_GAME_HEIGHT = 480;

	public static final float STATIC_INTERVAL = 500.0f;
	public static final long DEFAULT = -316800000;
}
