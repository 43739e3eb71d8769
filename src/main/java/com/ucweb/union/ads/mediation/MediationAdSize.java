package com.ucweb.union.ads.mediation;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Size of an ad in dp. SMART_BANNER stands for the full screen width and a height that fits the
 * screen; createAdSize resolves it for a given context.
 */
public final class MediationAdSize {
    /**
     * Negative sentinels, kept apart from any real dp size.
     */
    private static final int FULL_WIDTH = -1;
    private static final int AUTO_HEIGHT = -2;

    public static final MediationAdSize SMART_BANNER = new MediationAdSize(FULL_WIDTH, AUTO_HEIGHT);

    private final int width;
    private final int height;

    private MediationAdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Resolves the full width and automatic height of the given size for the screen of context;
     * a fixed size is returned as it is.
     */
    public static MediationAdSize createAdSize(MediationAdSize size, Context context) {
        // A size counts as fixed only when both sides are; a sentinel on either side triggers
        // resolving.
        if (size.width != FULL_WIDTH && size.height != AUTO_HEIGHT) {
            return size;
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Screen height in dp: 1920 px at density 3.0 gives 640.
        int screenHeight = (int) (metrics.heightPixels / metrics.density);
        int width = (size.width == FULL_WIDTH) ? (int) (metrics.widthPixels / metrics.density) : size.width;
        // Height steps with screen height in dp. Up to 400 gives 32, up to 720 gives 50, and
        // anything taller gives 90, so 640 gives 50.
        int height = (size.height != AUTO_HEIGHT) ? size.height
                : (screenHeight <= 400) ? 32 : (screenHeight <= 720) ? 50 : 90;
        return new MediationAdSize(width, height);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getWidthInPixels(Context context) {
        return toPixels(createAdSize(this, context).width, context);
    }

    public int getHeightInPixels(Context context) {
        return toPixels(createAdSize(this, context).height, context);
    }

    private static int toPixels(int dp, Context context) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 50 dp at density 1.5 gives 75.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
