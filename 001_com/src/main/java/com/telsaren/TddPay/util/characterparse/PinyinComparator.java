/*
 * Sorts contacts by getFirstSpell, putting "@" before every other value and "#" after every other
 * value; all other values compare as plain strings.
 */
package com.telsaren.TddPay.util.characterparse;

import com.telsaren.TddPay.bean.ContactsBean;

import java.util.Comparator;

/**
 * @ClassName: PinyinComparator
 * @Description: 按拼音首字母排序联系人，"@" 排在最前，"#" 排在最后
 */
public class PinyinComparator implements Comparator<ContactsBean> {

	public int compare(ContactsBean o1, ContactsBean o2) {
		// Checking equality first makes "@" against "@" or "#" against "#" return 0 instead of -1
		// or 1.
		if (o1.getFirstSpell().equals(o2.getFirstSpell())) {
			return 0;
		} else if (o1.getFirstSpell().equals("@")
				|| o2.getFirstSpell().equals("#")) {
			return -1;
		} else if (o1.getFirstSpell().equals("#")
				|| o2.getFirstSpell().equals("@")) {
			return 1;
		} else {
			return o1.getFirstSpell().compareTo(o2.getFirstSpell());
		}
	}

}
