/*
 * A plain RadioButton subclass. Both constructors only pass their arguments through, so it behaves
 * like RadioButton.
 */
package com.tortetec.app.support.widget.material;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

public class MaterialRadioButton extends RadioButton {

	public MaterialRadioButton(Context context) {
		super(context);
	}

	public MaterialRadioButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
