/*
 * Masks password input by wrapping the field's text in a CharSequence that reports '*' at every
 * index and keeps the source's length, so the view draws one asterisk for each character.
 */
package com.lanradex.wordschaintwo.util;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

public class PasswordMask extends PasswordTransformationMethod {

    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        return new MaskedText(source);
    }

    private class MaskedText implements CharSequence {
        private CharSequence text;

        public MaskedText(CharSequence text) {
            this.text = text;
        }

        public char charAt(int index) {
            return '*';
        }

        public int length() {
            return text.length();
        }

        public CharSequence subSequence(int start, int end) {
            return text.subSequence(start, end);
        }
    }
}
