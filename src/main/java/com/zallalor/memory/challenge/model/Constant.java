/*
 * Gathers shared constants. The preference key names and sound codes are private to this class.
 * The public codes 0 to 3 are SUPPORT_NONE, SUPPORT_ALL, SUPPORT_COLUMN and SUPPORT_ROW, and
 * SCORE_DEFAULT is 100.
 */
package com.zallalor.memory.challenge.model;

public class Constant {
    private static final String PREF_FOUND_COUNT = "found_count";
    private static final String PREF_LIST = "list";
    private static final String PREF_TILE_VERSO = "tile_verso";
    private static final String PREF_LAST_POSITION = "last_position";
    private static final String PREF_MOVE_COUNT = "move_count";
    private static final String PREF_SELECTED_COUNT = "seleted_count";
    private static final int SOUND_FAILED = 2000;
	private static final int SOUND_SUCCEED = 2001;
	private static final int SOUND_DEFAULT = 2002;
	public static final int SUPPORT_NONE = 0;
	public static final int SUPPORT_ALL = 1;
	public static final int SUPPORT_COLUMN = 2;
	public static final int SUPPORT_ROW = 3;
	public static final int SCORE_DEFAULT = 100;
}
