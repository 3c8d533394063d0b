/*
 * Callback the host supplies so the kernel's APDU commands reach the card and responses come back.
 */
package com.braviza.emvkernel;

public interface ReqIccCommandInterface
{
    int ReqIccCommand(byte[] cmdMark, short usLc, byte[] cmdData, short usLe,byte[] iccCmdRsp);
}
