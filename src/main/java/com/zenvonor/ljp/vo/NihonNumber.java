/*
 * Pairs a number with its kanji and hiragana spellings as a plain mutable holder.
 */
package com.zenvonor.ljp.vo;

public class NihonNumber {

	/**
	 * Boxed Long, so it may hold null, and unboxing a null result of getNumber throws
	 * NullPointerException.
	 */
	private Long number;
	private String kanjiNum;
	private String hiraganaNum;

	public NihonNumber(Long number, String kanjiNum, String hiraganaNum){
		this.number = number;
		this.kanjiNum = kanjiNum;
		this.hiraganaNum = hiraganaNum;
	}
	
	public Long getNumber() {
		return number;
	}

	public void setNumber(Long number) {
		this.number = number;
	}

	public String getKanjiNum() {
		return kanjiNum;
	}

	public void setKanjiNum(String kanjiNum) {
		this.kanjiNum = kanjiNum;
	}

	public String getHiraganaNum() {
		return hiraganaNum;
	}

	public void setHiraganaNum(String hiraganaNum) {
		this.hiraganaNum = hiraganaNum;
	}
}
