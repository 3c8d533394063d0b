/*
 * Converts between a file's contents and a String. file2String decodes the bytes it reads with the
 * charset it is given, while string2File always writes UTF-8. Each method opens its own stream and
 * closes it in finally, and prints any IOException rather than throwing it.
 */
package com.telsaren.TddPay.debug;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Reads a whole file into a string and writes a string over a file (UTF-8). Failures are printed;
 * a file that cannot be read gives null.
 */
public class StringFileToolkit {

    public static String file2String(File file, String charset) {
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            // Sizes the buffer from the file length up front, so one array holds the whole file.
            byte[] data = new byte[(int) file.length()];
            int off = 0;
            int len;
            // A single read may return fewer bytes than asked, so the loop keeps reading until the
            // buffer is full or the stream ends early.
            while (off < data.length && (len = in.read(data, off, data.length - off)) != -1) {
                off += len;
            }
            // Only the off bytes actually read are decoded. An unknown charset name throws
            // UnsupportedEncodingException, which is an IOException, so the method returns null.
            return new String(data, 0, off, charset);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static void string2File(String str, File file) {
        OutputStream out = null;
        try {
            // FileOutputStream truncates an existing file, so the string replaces the old content.
            out = new FileOutputStream(file);
            out.write(str.getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
