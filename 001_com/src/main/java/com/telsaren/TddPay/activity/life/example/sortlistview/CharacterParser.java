package com.telsaren.TddPay.activity.life.example.sortlistview;

import android.icu.text.Transliterator;

/**
 * Turns Chinese text into its pinyin (lower case, no tones, no spaces), for sorting names by
 * their first letter. Other characters stay as they are.
 */
public class CharacterParser {

	private static CharacterParser instance;
	private final Transliterator toLatin = Transliterator.getInstance("Han-Latin; Latin-ASCII; Lower");

	public static synchronized CharacterParser getInstance() {
		if (instance == null) {
			instance = new CharacterParser();
		}
		return instance;
	}

	public String getSelling(String chs) {
		if (chs == null) {
			return "";
		}
		return toLatin.transliterate(chs).replace(" ", "");
	}
}
