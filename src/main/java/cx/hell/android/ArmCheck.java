package cx.hell.android;

public class ArmCheck {

    public static native boolean isARMv7();

    // Call this method before using any native methods
    public static void loadLibraries() {

        // isARMv7 is native, so its library must load before the check.
        System.loadLibrary("armcheck");

        if (ArmCheck.isARMv7()) {
            System.loadLibrary("pdfview2-v7a");
        } else {
            System.loadLibrary("pdfview2");
        }

    }
}
