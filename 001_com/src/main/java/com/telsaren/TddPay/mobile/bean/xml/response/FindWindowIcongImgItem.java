package com.telsaren.TddPay.mobile.bean.xml.response;

import com.telsaren.TddPay.router.IRedirectEntity;

import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Root(name = "contents", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class FindWindowIcongImgItem implements Comparable<FindWindowIcongImgItem>,IRedirectEntity{
	public String windowId;

	public String url;

	public String pushNum;

	public String iconImg;

	public String localType;

    public String jumpType;
    
    public List<RedirectJump> jumpList;
    
    /**
     * Sets only localType. Every other field stays null until it is assigned.
     */
    public FindWindowIcongImgItem(String localType) {
		this.localType = localType;
	}
	
	public FindWindowIcongImgItem() {
		super();
	}

	/**
	 * Orders by localType as text, so "10" sorts before "9". An item whose localType is null
	 * compares as smaller than one that has it; two such items compare as equal.
	 */
	@Override
	public int compareTo(FindWindowIcongImgItem another) {
		if (this.localType == null) {
			return another.localType == null ? 0 : -1;
		}
		if (another.localType == null) {
			return 1;
		}
		return this.localType.compareTo(another.localType);
	}

	@Override
	public String getRedirectType() {
		return jumpType;
	}

	@Override
	public String getUrl() {
		return url;
	}

	@Override
	public String getResourceName() {
		return "";
	}

	@Override
	public String getMrImage() {
		return iconImg;
	}
}
