/* Stand-in for the business-card engine of the OCR SDK (native, not rebuilt): its version only. */
package dalbelia.BusinessCard.android;

public class BusinessCardAPI {
    public String ObtainVersionInfo() {
        return "BusinessCardAPI: 1.0.0";
    }
}
