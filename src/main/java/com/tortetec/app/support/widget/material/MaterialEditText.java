/*
 * A plain EditText subclass. Both constructors only pass their arguments through, so it behaves
 * like EditText.
 */
package com.tortetec.app.support.widget.material;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class MaterialEditText extends EditText {

	public MaterialEditText(Context context) {
		super(context);
	}

	public MaterialEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
