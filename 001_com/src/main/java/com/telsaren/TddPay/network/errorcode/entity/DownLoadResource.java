/*
 * Simple XML mapping for one "column" element of the error-code response. Unknown elements are
 * ignored and every field is optional. ErrorCodeModel reads resourceUrl to download the file and
 * resourceMD5 to record its version.
 */
package com.telsaren.TddPay.network.errorcode.entity;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Root(name = "column",strict = false)
@Default(value = DefaultType.FIELD,required = false)
public class DownLoadResource
{
    public String resourceTypeId;
    public String resourceType;
    public String resourceUrl;

    public String resourceUrlBig;
    public String resourceUrlMedium;
    public String resourceUrlSmall;
    public String resourceUrlLeast;

    public String resourceParam;
    public String resourceMD5;
    public String redirectUrl;
    public String redirectType;

    public String resourceCrcKey;
}
