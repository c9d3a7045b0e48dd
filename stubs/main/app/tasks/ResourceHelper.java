package app.tasks;

import androidx.core.content.res.ResourcesCompat;

/**
 * Stand-in for the optimiser's merge of androidx.core's ResourcesCompat.FontCallback with the
 * colour-science constants of androidx.core.content.res.CamUtils, which is package-private in core
 * 1.9.0 (values as there).
 */
public abstract class ResourceHelper extends ResourcesCompat.FontCallback {
    /** CamUtils.XYZ_TO_CAM16RGB. */
    public static final float[][] rgbMatrix = {
        {0.401288f, 0.650173f, -0.051461f},
        {-0.250268f, 1.204414f, 0.045854f},
        {-0.002079f, 0.048952f, 0.953127f}
    };
    /** CamUtils.WHITE_POINT_D65. */
    public static final float[] whitePoint = {95.047f, 100.0f, 108.883f};

    /** CamUtils.yFromLStar(50f): the relative luminance of a mid-grey background. */
    public static float backgroundLuminance() {
        return ((float) Math.pow((50.0f + 16.0d) / 116.0d, 3.0d)) * 100.0f;
    }
}
