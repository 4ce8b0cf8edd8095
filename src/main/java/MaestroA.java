/**
 * Numeric helpers for the graphs and the 3D picture: rounding for labels, the extremes of a data
 * set, clamping and the linear map from values to pixels.
 */
public class MaestroA {

    /**
     * Rounds to the given number of decimals in double arithmetic, so large values such as 1e230
     * do not overflow; infinity and NaN come back unchanged.
     */
    public static double rounder(double value, int places) {
        double scale = Math.pow(10, places);
        return Math.rint(value*scale)/scale;
    }

    /**
     * NaN entries are skipped, so the result is +infinity when no entry is a number.
     */
    public static double getMin(double[] data) {
        double min = Double.POSITIVE_INFINITY;
        for (int i=0; i<data.length; i++) {
            if (data[i] < min) min = data[i];
        }
        return min;
    }

    public static double getMax(double[] data) {
        double max = Double.NEGATIVE_INFINITY;
        for (int i=0; i<data.length; i++) {
            if (data[i] > max) max = data[i];
        }
        return max;
    }

    /**
     * Clamps every element into [min, max], in place.
     */
    public static void confiner(double[] data, double max, double min) {
        for (int i=0; i<data.length; i++) {
            if (data[i] > max) data[i] = max;
            if (data[i] < min) data[i] = min;
        }
    }

    /**
     * The linear map that takes v1 to p1 and v2 to p2.
     */
    public static double mapper(double v, double p1, double p2, double v1, double v2) {
        return p1 + (v-v1)*(p2-p1)/(v2-v1);
    }
}
