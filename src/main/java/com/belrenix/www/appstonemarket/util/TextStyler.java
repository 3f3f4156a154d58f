/*
 * Builds an HTML string with font color tags around chosen text and renders it into a TextView
 * through Html.fromHtml. The builder appends plain or colored text and can recolor every
 * occurrence of a keyword already in the buffer. It can be used only once, because applying it
 * releases the buffer.
 */
package com.belrenix.www.appstonemarket.util;

import android.text.Html;
import android.util.Log;
import android.widget.TextView;

import androidx.annotation.NonNull;

public class TextStyler {

	private final static String tag = "TextUtil";

	public static HtmlBuilder newBuilder() {
		return new HtmlBuilder();
	}

	public static class HtmlBuilder {

		private StringBuilder buffer;

		public HtmlBuilder() {
			buffer = new StringBuilder();
		}

		public HtmlBuilder append(@NonNull String txt) {
			buffer.append(txt);
			return this;
		}

		/**
		 * 根据关键字在文本中反复查找,并分别加以颜色
		 * 
		 * @param keyword
		 *            关键字
		 * @param color
		 *            文字颜色
		 */
		public HtmlBuilder colorAll(String keyword, int color) {
			// An empty keyword matches at every index, so the search would never end.
			if (keyword.isEmpty()) return this;
			int index = -1;
			int lastIndex = 0;

			int count = 0;
			while ((index = getContent().indexOf(keyword, lastIndex)) != -1) {
				lastIndex = index;
				colorRange(keyword, lastIndex, lastIndex + keyword.length(), color);

				// continue searching after the inserted colored segment
				String coloredKeyword = TextStyler.newBuilder().colored(keyword, color).getContent();
				// Example with buffer "abcab", keyword "ab" and color 255: the first match at 0
				// becomes a 27-character tagged segment, so the search resumes at 27, finds the
				// second "ab" at 28 and ends with count 2.
				lastIndex += coloredKeyword.length();
				count++;
			}

			Log.i(tag, "tint: count = " + count);
			return this;
		}

		public HtmlBuilder openColor(int color) {
			// The color is written as a decimal int, so 255 gives color="255".
			buffer.append("<font color=\"").append(color).append("\">");
			return this;
		}

		public HtmlBuilder closeColor() {
			buffer.append("</font>");
			return this;
		}

		public HtmlBuilder colored(@NonNull String txt, int color) {
			return openColor(color).append(txt).closeColor();
		}

		private HtmlBuilder colorRange(String keyword, int start, int end, int color) {
			String coloredKeyword = TextStyler.newBuilder().colored(keyword, color).getContent();
			buffer.replace(start, end, coloredKeyword);
			return this;
		}

		public String getContent() {
			return buffer.toString();
		}

		public void applyTo(TextView textView) {
			textView.setText(Html.fromHtml(buffer.toString()));
			// After this the buffer is gone, and any further call on this builder throws
			// NullPointerException.
			buffer = null;
		}
	}
}
