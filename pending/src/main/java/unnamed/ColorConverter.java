package unnamed;

import android.graphics.Color;

public final class ColorConverter {

  public static final float[] whitePoint = { 95.047f, 100.0f, 108.883f };

  /**
   * Linear sRGB to CIE XYZ matrix
   */
  public static final float[][] rgbToXyzMatrix = {
      { 0.41233894f, 0.35762063f, 0.18051042f },
      { 0.2126f, 0.7152f, 0.0722f },
      { 0.01932141f, 0.11916382f, 0.9503448f }
  };

  public static final float[][] xyzToLmsMatrix = {
      { 0.401288f, 0.650173f, -0.051461f },
      { -0.250268f, 1.204414f, 0.045854f },
      { -0.002079f, 0.048952f, 0.953127f }
  };

  public final static float[][] lmsToXyzMatrix = {
      { 1.8620678f, -1.0112547f, 0.14918678f },
      { 0.38752654f, 0.62144744f, -0.00897398f },
      { -0.0158415f, -0.03412294f, 1.0499644f }
  };

  /**
   * Only lightness is taken, so the result is grey: x, y and z are the same fraction of
   * whitePoint. Below 1 it snaps to black and above 99 to white. Example: 50 gives fy 0.569 and y
   * about 0.184.
   */
  public static int labToColor(float lightness) {
    if (lightness < 1f) {
      return Color.BLACK;
    } else if (lightness > 99f) {
      return Color.WHITE;
    }

    final float fy = (lightness + 16.0f) / 116.0f;

    final float y = lightness > 8.0f ? (fy * fy * fy) : (lightness / 903.2963f);
    final float cubeY = fy * fy * fy;

    final boolean nonlinear = cubeY > 0.008856452f;
    final float x = nonlinear ? cubeY : (fy * 116.0f - 16.0f) / 903.2963f;
    final float z = nonlinear ? cubeY : (fy * 116.0f - 16.0f) / 903.2963f;

    return ColorMath.xyzToColor(x * whitePoint[0], y * whitePoint[1], z * whitePoint[2]);
  }

  public static float colorToLightness(int color) {
    final float y = colorToY(color);
    final float lightness = yToLightness(y);
    return lightness;
  }

  /**
   * y is on a 0 to 100 scale. Example: 100 gives 100, while 0.5 falls in the linear part and gives
   * about 4.52.
   */
  public static float yToLightness(float y) {
    final float yy = y / 100.0f;

    if (yy <= 0.008856452f) {
      return yy * 903.2963f;
    }

    return (((float) Math.cbrt(yy)) * 116.0f) - 16.0f;
  }

  /**
   * Output is scaled to 0 to 100, so 255 gives 100 and 0 gives 0.
   */
  public static float channelToLinear(int channel) {
    final float value = channel / 255.0f;
    final float result = (value <= 0.04045f) ? (value / 12.92f)
        : (float) Math.pow((value + 0.055f) / 1.055f, 2.4f);
    return result * 100f;
  }

  public static float[] colorToXyz(int color) {

    final float r = channelToLinear(Color.red(color));
    final float g = channelToLinear(Color.green(color));
    final float b = channelToLinear(Color.blue(color));

    float x = r * rgbToXyzMatrix[0][0] + g * rgbToXyzMatrix[0][1] + b * rgbToXyzMatrix[0][2];
    float y = r * rgbToXyzMatrix[1][0] + g * rgbToXyzMatrix[1][1] + b * rgbToXyzMatrix[1][2];
    float z = r * rgbToXyzMatrix[2][0] + g * rgbToXyzMatrix[2][1] + b * rgbToXyzMatrix[2][2];

    float[] xyz = { x, y, z };
    return xyz;
  }

  public static float colorToY(int color) {
    final float r = channelToLinear(Color.red(color));
    final float g = channelToLinear(Color.green(color));
    final float b = channelToLinear(Color.blue(color));
    final float y = r * rgbToXyzMatrix[1][0] + g * rgbToXyzMatrix[1][1] + b * rgbToXyzMatrix[1][2];
    return y;
  }

  /**
   * Inverse of yToLightness, also on a 0 to 100 scale; 100 gives 100.
   */
  public static float lightnessToY(float lightness) {
    final boolean nonlinear = lightness > 8.0f;
    final float y = nonlinear ? ((float) Math.pow((lightness + 16.0) / 116.0, 3.0))
        : (lightness / 903.2963f);
    return y * 100f;
  }

  /**
   * t is not clamped, so values outside 0 to 1 extrapolate.
   */
  public static float lerp(float a, float b, float t) {
    return a + t * (b - a);
  }
}
