// Stand-in for the ads SDK's banner size: a width and height in dp, plus the flag `n` the app sets.
package com.google.android.gms.ads;

public final class AdSize {
    /** A size that cannot be shown (0 x 0). */
    public static final AdSize INVALID = new AdSize(0, 0);

    private final int width;
    private final int height;
    /** Set by the app on the sizes it computes for its adaptive banner. */
    public boolean n;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** Width in dp. */
    public int getWidth() {
        return width;
    }

    /** Height in dp. */
    public int getHeight() {
        return height;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
