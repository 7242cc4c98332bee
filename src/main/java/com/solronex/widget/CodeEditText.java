/*
 * The login screen's verification code field; the screen only reads its text.
 */
package com.solronex.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class CodeEditText extends AppCompatEditText {
    public CodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
