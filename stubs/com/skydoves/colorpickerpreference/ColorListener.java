// Stand-in for the colour picker library (com.skydoves.colorpickerpreference 1.x API), written
// from MainFragment, its one caller. Told the colour that the dialog's positive button confirms.
package com.skydoves.colorpickerpreference;

public interface ColorListener {
	void onColorSelected(ColorEnvelope envelope);
}
