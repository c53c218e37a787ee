package com.privetec.carinsurance.common;

import android.icu.text.Transliterator;

/**
 * Turns Chinese text into its pinyin spelling (lower case, no spaces, no tones), for sorting by
 * first letter; other characters are kept.
 */
public class CharacterParser {

    private static CharacterParser instance;
    private Transliterator mTransliterator;

    public static CharacterParser getInstance() {
        if (instance == null) {
            instance = new CharacterParser();
        }
        return instance;
    }

    private CharacterParser() {
        mTransliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
    }

    public String getSelling(String chs) {
        if (chs == null) {
            return "";
        }
        return mTransliterator.transliterate(chs).replace(" ", "").toLowerCase();
    }
}
