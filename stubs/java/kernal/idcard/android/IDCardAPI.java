/* Stand-in for the ID-card engine of the OCR SDK (native, not rebuilt): its version only. */
package kernal.idcard.android;

public class IDCardAPI {
    public String GetVersionInfo() {
        return "IDCardAPI: 1.0.0";
    }
}
