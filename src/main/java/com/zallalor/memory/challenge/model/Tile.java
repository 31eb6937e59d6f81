package com.zallalor.memory.challenge.model;

/**
 * One tile of the board. It shows its own picture while it is selected, found or marked by a
 * hint, else the face-down picture that all tiles share.
 */
public class Tile {
    private static int sNotFoundResId;
    private int mResId;
    boolean mSelected;
    private boolean mFound;
    private boolean mSupport;

    public Tile(int resId) {
        mResId = resId;
    }

    public static void setNotFoundResId(int resId) {
        sNotFoundResId = resId;
    }

    public void select() {
        mSelected = true;
    }

    public void unselect() {
        mSelected = false;
    }

    public boolean isFound() {
        return mFound;
    }

    public void setFound(boolean found) {
        mFound = found;
    }

    public void setSupport(boolean support) {
        mSupport = support;
    }

    public int getResId() {
        return (mSelected || mFound || mSupport) ? mResId : sNotFoundResId;
    }
}
