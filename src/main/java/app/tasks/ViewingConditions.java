/*
 * Computes, once in the static initializer, the parameters of a color appearance model for one
 * fixed set of conditions and exposes them as DEFAULT; the inputs are ResourceHelper's background
 * luminance, white point and RGB matrix.
 */
package app.tasks;

/** Set of parameters defining viewing conditions for color appearance model. */
public final class ViewingConditions {
  public static final ViewingConditions DEFAULT;
  public final float aw;
  public final float fl;
  public final float flRoot;
  public final float n;
  public final float nbb;
  public final float nc;
  public final float ncb;
  public final float[] rgbD;
  public final float surround;
  public final float z;

  public ViewingConditions(
      float n,
      float aw,
      float nbb,
      float ncb,
      float surround,
      float nc,
      float[] rgbD,
      float fl,
      float flRoot,
      float z) {
    this.n = n;
    this.aw = aw;
    this.nbb = nbb;
    this.ncb = ncb;
    this.surround = surround;
    this.nc = nc;
    this.rgbD = rgbD;
    this.fl = fl;
    this.flRoot = flRoot;
    this.z = z;
  }

  static {
    // This is the adapting luminance: for a background luminance of 50 it is 200/π·50/100 ≈ 31.8.
    float adaptingLuminance = (float) ((200.0d / Math.PI * ResourceHelper.backgroundLuminance()) / 100.0d);
    // The white point is converted into the model's RGB space, using one matrix row per channel.
    float rgbWhiteR =
        (ResourceHelper.rgbMatrix[0][0] * ResourceHelper.whitePoint[0]) + (ResourceHelper.rgbMatrix[0][1] * ResourceHelper.whitePoint[1]) + (ResourceHelper.rgbMatrix[0][2] * ResourceHelper.whitePoint[2]);
    float rgbWhiteG =
        (ResourceHelper.rgbMatrix[1][0] * ResourceHelper.whitePoint[0]) + (ResourceHelper.rgbMatrix[1][1] * ResourceHelper.whitePoint[1]) + (ResourceHelper.rgbMatrix[1][2] * ResourceHelper.whitePoint[2]);
    float rgbWhiteB =
        (ResourceHelper.rgbMatrix[2][0] * ResourceHelper.whitePoint[0]) + (ResourceHelper.rgbMatrix[2][1] * ResourceHelper.whitePoint[1]) + (ResourceHelper.rgbMatrix[2][2] * ResourceHelper.whitePoint[2]);
    // The condition compares constants, so surround is always 0.69.
    float surround = 1.0f >= 0.9d ? 0.69f : 0.655f;
    // With an adapting luminance of 31.8, exp((−31.8−42)/92) ≈ 0.448, so the degree of adaptation
    // is 1 − 0.448·0.2777778 ≈ 0.876.
    float adaptation = 1.0f * (1.0f - (((float) Math.exp((-adaptingLuminance - 42.0f) / 92.0f)) * 0.2777778f));
    // clamp the degree of adaptation to [0, 1]
    if (adaptation > 1.0d) {
      adaptation = 1.0f;
    } else if (adaptation < 0.0d) {
      adaptation = 0.0f;
    }
    // These are per-channel discounting factors: at full adaptation each white channel is scaled
    // to 100, and at zero adaptation every factor is 1.
    float[] rgbD = new float[]{
        100.0f / rgbWhiteR * adaptation + 1.0f - adaptation, 100.0f / rgbWhiteG * adaptation + 1.0f - adaptation, 100.0f / rgbWhiteB * adaptation + 1.0f - adaptation
    };
    float k = 1.0f / ((5.0f * adaptingLuminance) + 1.0f);
    float k4 = k * k * k * k;
    float k4Complement = 1.0f - k4;
    // The luminance-level adaptation factor blends the adapting luminance and its cube root using
    // the weight k⁴, which shrinks as luminance grows.
    float fl = (k4 * adaptingLuminance) + (0.1f * k4Complement * k4Complement * ((float) Math.cbrt(5.0d * adaptingLuminance)));
    float n = ResourceHelper.backgroundLuminance() / ResourceHelper.whitePoint[1];
    // n is the ratio of background luminance to white luminance, and both z and nbb are derived
    // from it.
    float z = ((float) Math.sqrt(n)) + 1.48f;
    float nbb = 0.725f / ((float) Math.pow(n, 0.2d));
    float[] rgbAFactors =
        new float[]{
            (float) Math.pow((fl * rgbD[0] * rgbWhiteR) / 100.0d, 0.42d),
            (float) Math.pow((fl * rgbD[1] * rgbWhiteG) / 100.0d, 0.42d),
            (float) Math.pow((fl * rgbD[2] * rgbWhiteB) / 100.0d, 0.42d)
        };
    // The achromatic response of white weights the compressed channels 2 for red, 1 for green and
    // 0.05 for blue, then scales the sum by nbb.
    float aw =
        nbb
            * ((((rgbAFactors[2] * 400.0f) / (rgbAFactors[2] + 27.13f)) * 0.05f)
                + ((((rgbAFactors[0] * 400.0f) / (rgbAFactors[0] + 27.13f)) * 2.0f)
                    + ((rgbAFactors[1] * 400.0f) / (rgbAFactors[1] + 27.13f))));
    // The constructor order is n, aw, nbb, ncb, surround, nc, rgbD, fl, flRoot, z; here ncb reuses
    // nbb, nc is 1, and flRoot is the fourth root of fl.
    DEFAULT = new ViewingConditions(n, aw, nbb, nbb, surround, 1.0f, rgbD, fl, (float) Math.pow(fl, 0.25d), z);
  }
}
