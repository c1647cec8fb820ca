// Stand-in for the colour picker library (com.skydoves.colorpickerpreference 1.x API), written
// from MainFragment, its one caller. One picked colour, as an int and as six hex digits.
package com.skydoves.colorpickerpreference;

import java.util.Locale;

public class ColorEnvelope {
	private final int color;

	ColorEnvelope(int color) {
		this.color = color;
	}

	public int getColor() {
		return color;
	}

	/** RRGGBB, no '#'. */
	public String getColorHtml() {
		return String.format(Locale.US, "%06X", color & 0xFFFFFF);
	}
}
