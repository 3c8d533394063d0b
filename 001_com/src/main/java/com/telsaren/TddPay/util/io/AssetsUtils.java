/*
 * Reads a whole asset file through the application Context into memory, returning it either as raw
 * bytes or as UTF-8 text. Both methods copy the stream in 1024-byte chunks into a
 * ByteArrayOutputStream and close the stream in finally. On any IOException, such as a missing
 * file, the stack trace is printed and null is returned instead of an exception being thrown.
 */
package com.telsaren.TddPay.util.io;

import com.telsaren.TddPay.api.ApplicationContext;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AssetsUtils {
    public static byte[] getAssetsToBytes(String fileName){
        byte[] retBytes = null;
        InputStream inputStream = null;
        try {
            inputStream = ApplicationContext.getContext().getResources().getAssets().open(fileName);
            ByteArrayOutputStream swapStream = new ByteArrayOutputStream();
            byte[] buff = new byte[1024];
            int rc = 0;
            // read returns -1 at end of stream, which ends the loop; the > 0 test also stops on a
            // zero-length read.
            while ((rc = inputStream.read(buff, 0, 1024)) > 0) {
                swapStream.write(buff, 0, rc);
            }
            retBytes = swapStream.toByteArray();
        }catch (IOException e){
            e.printStackTrace();
        }finally {
            if(inputStream != null){
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // null here means the asset could not be opened or read.
        return  retBytes;
    }

    public static String getAssetsToString(String fileName){
        String ret = null;
        InputStream inputStream = null;
        try {
            inputStream = ApplicationContext.getContext().getResources().getAssets().open(fileName);
            ByteArrayOutputStream swapStream = new ByteArrayOutputStream();
            byte[] buff = new byte[1024];
            int rc = 0;
            while ((rc = inputStream.read(buff, 0, 1024)) > 0) {
                swapStream.write(buff, 0, rc);
            }
            // Decoding only after every byte is collected keeps a multi-byte UTF-8 character that
            // spans a 1024-byte chunk boundary intact.
            ret = swapStream.toString("UTF-8");
        }catch (IOException e){
            e.printStackTrace();
        }finally {
            if(inputStream != null){
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return  ret;
    }
}
