package com.belrenix.www.appstonemarket.BelreNixUtilView.testemoji.emoji;

import java.io.Serializable;

/**
 * Holds one emoji as text; codePoint and character are only set by fromCodePointAndChar.
 */
public class Emojicon implements Serializable {

	private static final long serialVersionUID = 1L;

	private int codePoint;
	private char character;

	private String emojiText;

	private Emojicon() {
	}

	public String getEmojiText() {
		return emojiText;
	}

	public Emojicon(String emojiText){
		this.emojiText = emojiText;
	}

	public int getCodePoint() {
		return codePoint;
	}

	public char getCharacter() {
		return character;
	}

	public static Emojicon fromChar(char ch) {
		Emojicon emoji = new Emojicon();
		emoji.emojiText = Character.toString(ch);
		return emoji;
	}

	public static Emojicon fromCodePoint(int codePoint) {
		Emojicon emoji = new Emojicon();
		emoji.emojiText = codePointToString(codePoint);
		return emoji;
	}
	
	public static Emojicon fromString(String text) {
		Emojicon emoji = new Emojicon();
		emoji.emojiText = text;
		return emoji;
	}

	/**
	 * This leaves emojiText null, unlike the other factories.
	 */
	public static Emojicon fromCodePointAndChar(int codePoint, int character) {
		Emojicon emoji = new Emojicon();
		emoji.codePoint = codePoint;
		emoji.character = (char) character;
		return emoji;
	}

    public static final String codePointToString(int codePoint) {
        // Code points above the basic plane need two chars, so they go through Character.toChars;
        // the rest fit in a single char.
        return Character.charCount(codePoint) == 1 ? String.valueOf((char) codePoint) : new String(Character.toChars(codePoint));
    }
}
