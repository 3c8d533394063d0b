/*
 * Carries one system message resource and serves it as an IRedirectEntity. The resource consists
 * of member number, message id, title, content, big and small images, URL and end time.
 * getRedirectType returns the stored field as it is. getUrl hands out the resource URL
 * Base64-encoded with three characters swapped. The interface's name and image members return
 * empty strings whatever the object holds.
 */
package com.telsaren.TddPay.bean;

import android.text.TextUtils;

import com.telsaren.TddPay.router.IRedirectEntity;
import com.telsaren.shopping.security.Base64Local;

import java.io.UnsupportedEncodingException;

public class SystemMsgResource  implements IRedirectEntity{
	private String memberNo;
	private String messageId;
	private String redirectType;
	private String resourceBigImage;
	private String resourceContent;
	private String resourceSmallImage;
	private String resourceTitle;
	private String resourceURL;
	private String endTime;
	public String getMemberNo() {
		return memberNo;
	}
	public void setMemberNo(String memberNo) {
		this.memberNo = memberNo;
	}
	public String getMessageId() {
		return messageId;
	}
	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	public void setRedirectType(String redirectType) {
		this.redirectType = redirectType;
	}

	public String getResourceBigImage() {
		return resourceBigImage;
	}
	public void setResourceBigImage(String resourceBigImage) {
		this.resourceBigImage = resourceBigImage;
	}
	public String getResourceContent() {
		return resourceContent;
	}
	public void setResourceContent(String resourceContent) {
		this.resourceContent = resourceContent;
	}
	public String getResourceSmallImage() {
		return resourceSmallImage;
	}
	public void setResourceSmallImage(String resourceSmallImage) {
		this.resourceSmallImage = resourceSmallImage;
	}
	public String getResourceTitle() {
		return resourceTitle;
	}
	public void setResourceTitle(String resourceTitle) {
		this.resourceTitle = resourceTitle;
	}
	public String getResourceURL() {
		return resourceURL;
	}
	public void setResourceURL(String resourceURL) {
		this.resourceURL = resourceURL;
	}
	public String getEndTime() {
		return endTime;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

    /**
     * Satisfies IRedirectEntity by returning the value given to setRedirectType, with no mapping
     * or default.
     */
    @Override
    public String getRedirectType() {
        return redirectType;
    }

    /**
     * Starts from the raw resourceURL and replaces it with the encoded form. The raw value would
     * be returned only if the UTF-8 lookup threw, and UTF-8 is a charset every Java platform must
     * support. A null or empty resourceURL makes encryptBase64 return null, so getUrl returns null
     * in that case rather than the raw value.
     */
    @Override
    public String getUrl() {

        String base64 = resourceURL;
        try {
            base64 = encryptBase64(resourceURL);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return base64;
    }

    /**
     * Returns an empty string regardless of resourceTitle or any other field.
     */
    @Override
    public String getResourceName() {
        return "";
    }

    @Override
    public String getMrImage() {
        return "";
    }

    /* 加密URL
    *
    * @return
    */
    private String encryptBase64(String base64Str) throws UnsupportedEncodingException {
        String disc = null;
        if(!TextUtils.isEmpty(base64Str)){
            // Encodes the UTF-8 bytes with Base64Local, then replaces + with *, / with - and =
            // with a dot. For example, an encoded "ab+/c=" becomes "ab*-c.". None of the inserted
            // characters is replaced by a later step, so the result does not depend on the order
            // of the three replacements.
            disc= String.valueOf(Base64Local.encodeToString(base64Str.getBytes("UTF-8"),false))
                    .replace("+","*")
                    .replace("/","-")
                    .replace("=",".");
        }
        return disc;
    }

}
