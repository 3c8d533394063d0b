/*
 * Simple XML root "content" that reuses ResponseEntity's fields and adds an optional
 * encryptionParam child mapped by field name.
 */
package com.telsaren.TddPay.network.http.entity;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Default(required = false, value = DefaultType.FIELD)
@Root(name = "content", strict = false)
public class XmlRequestEntity extends ResponseEntity {
    public ReqEncryptionParam encryptionParam;
}
