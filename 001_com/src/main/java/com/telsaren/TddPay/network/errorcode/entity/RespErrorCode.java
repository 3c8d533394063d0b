/*
 * Simple XML mapping of the response's "content" element. Each inline "column" child becomes a
 * DownLoadResource. list may be null when there are no children, and ErrorCodeModel treats null or
 * empty as having no file info.
 */
package com.telsaren.TddPay.network.errorcode.entity;

import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Default(value = DefaultType.FIELD,required = false)
@Root(name = "content",strict = false)
public class RespErrorCode extends ResponseEntity
{
    @ElementList(entry = "column",inline = true,required = false)
    public List<DownLoadResource> list;
}
