/* Stand-in for the plate-ID engine of the OCR SDK (native, not rebuilt): its version only. */
package com.dalbelia.plateid;

public class PlateIDAPI {
    public String TH_GetVersion() {
        return "1.0.0";
    }
}
