/*
 * Declares an empty public utility class with no members.
 */
package com.newland.swd.util;

public class LittleUtil {
}
