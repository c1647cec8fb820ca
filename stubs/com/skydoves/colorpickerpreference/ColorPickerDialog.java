// Stand-in for the colour picker library (com.skydoves.colorpickerpreference 1.x API), written
// from MainFragment, its one caller. The builder makes an AlertDialog that holds a ColorPickerView; its positive button saves the
// picked colour and hands it to the listener.
package com.skydoves.colorpickerpreference;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class ColorPickerDialog {
	public static class Builder extends AlertDialog.Builder {
		private final ColorPickerView colorPickerView;

		public Builder(Context context, int theme) {
			super(context, theme);
			colorPickerView = new ColorPickerView(context);
			setView(colorPickerView);
		}

		public Builder setPreferenceName(String preferenceName) {
			colorPickerView.setPreferenceName(preferenceName);
			return this;
		}

		public Builder setPositiveButton(CharSequence text, final ColorListener listener) {
			super.setPositiveButton(text, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					colorPickerView.saveColor();
					listener.onColorSelected(new ColorEnvelope(colorPickerView.getColor()));
				}
			});
			return this;
		}

		public ColorPickerView getColorPickerView() {
			return colorPickerView;
		}
	}
}
