/*
 * Serializable vocabulary entry with hiragana, kanji, meaning and an optional category; the id is
 * set only through setId, so every constructor leaves it 0.
 */
package com.zenvonor.ljp.vo;

import java.io.Serializable;

public class Word implements Serializable{

	private static final long serialVersionUID = -1055805524810835292L;
	
	private int mId;
	private String mHiragana;
	private String mKanji;
	private String mMeaning;
	private String mCategory;

	public Word() {
	}

	public Word(String hiragana, String kanji, String meaning) {
		mHiragana = hiragana;
		mKanji = kanji;
		mMeaning = meaning;
	}
	
	public Word(String hiragana, String kanji, String meaning, String category) {
		mHiragana = hiragana;
		mKanji = kanji;
		mMeaning = meaning;
		mCategory = category;
	}

	public int getId() {
		return mId;
	}

	public void setId(int mId) {
		this.mId = mId;
	}

	public String getHiragana() {
		return mHiragana;
	}

	public void setHiragana(String mHiragana) {
		this.mHiragana = mHiragana;
	}

	public String getKanji() {
		return mKanji;
	}

	public void setKanji(String mKanji) {
		this.mKanji = mKanji;
	}

	public String getMeaning() {
		return mMeaning;
	}

	public void setMeaning(String mMeaning) {
		this.mMeaning = mMeaning;
	}

	public String getCategory() {
		return mCategory;
	}
	
	/**
	 * Turns spaces into underscores, e.g. "Food and Drink" becomes "Food_and_Drink"; throws
	 * NullPointerException when no category was set.
	 */
	public String getCategoryFolder(){
		return mCategory.replaceAll(" ", "_");
	}

	public void setCategory(String mCategory) {
		this.mCategory = mCategory;
	}
	
	/**
	 * Two words are equal only when their ids match and their kanji strings are equal; a null
	 * kanji on this side throws NullPointerException.
	 */
	@Override
	public boolean equals(Object obj) {
		if(this == obj)
			return true;
		if(!(obj instanceof Word))
			return false;
		
		Word word = (Word)obj;
		
		if(mId != word.mId)
			return false;
		
		if(!mKanji.equals(word.mKanji))
			return false;
		
		return true;
	}
	
	/**
	 * Hashing by id alone stays consistent with equals, since equal words always share an id.
	 */
	@Override
	public int hashCode() {
		return mId;
	}

}
