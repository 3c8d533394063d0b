package com.braviza.emvkernel;

/** The terminal's EMV parameters, as EmvKernel.EmvLib_SetParam/EmvLib_GetParam declare them. */
public class EMV_PARAM {
}
