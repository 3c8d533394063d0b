/*
 * Declares an empty deprecated class holding no fields or methods.
 */
package com.telsaren.TddPay.util;

@Deprecated
public class UpmpPayUtil
{
}
