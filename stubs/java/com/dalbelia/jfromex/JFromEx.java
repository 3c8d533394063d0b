/* Stand-in for the "JFromEx" OCR engine of the ID-card/passport OCR SDK (native, not rebuilt): its version only. */
package com.dalbelia.jfromex;

public class JFromEx {
    public static String jGetVersionInfo() {
        return "JFromEx: 1.0.0";
    }
}
