/*
 * Compares friends by sort letter, putting "@" before every other letter and "#" after all of
 * them.
 */
package com.telsaren.TddPay.activity.life.example.sortlistview;

import java.util.Comparator;

/**
 * Orders friends by their sort letter: "@" first, "#" last, the others alphabetically.
 */
public class PinyinComparator implements Comparator<SortModel> {

	public int compare(SortModel o1, SortModel o2) {
		// Equal letters are checked first, so two "@" or two "#" give 0 instead of falling into
		// the rules below.
		if (o1.getSortLetters().equals(o2.getSortLetters())) {
			return 0;
		} else if (o1.getSortLetters().equals("@") || o2.getSortLetters().equals("#")) {
			return -1;
		} else if (o1.getSortLetters().equals("#") || o2.getSortLetters().equals("@")) {
			return 1;
		} else {
			return o1.getSortLetters().compareTo(o2.getSortLetters());
		}
	}
}
