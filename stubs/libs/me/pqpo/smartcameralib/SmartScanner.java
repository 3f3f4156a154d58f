// Stand-in for SmartCamera's SmartScanner (me.pqpo.smartcameralib.SmartScanner), the page-edge detector (native
// OpenCV in the library): holds the detection parameters the app sets.
package me.pqpo.smartcameralib;

public class SmartScanner {
    public static boolean DEBUG = false;
    public static int cannyThreshold1 = 20;
    public static int cannyThreshold2 = 50;
    public static int houghLinesThreshold = 130;
    public static int houghLinesMinLineLength = 80;
    public static int houghLinesMaxLineGap = 10;
    public static int gaussianBlurRadius = 3;
    public static float detectionRatio = 0.1f;
    public static float checkMinLengthRatio = 0.8f;
    public static int maxSize = 300;
    public static float angleThreshold = 5f;

    // The library hands the parameters to its native detector here; there is none on this host.
    public static void reloadParams() {
    }
}
