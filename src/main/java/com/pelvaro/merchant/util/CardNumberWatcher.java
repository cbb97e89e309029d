package com.pelvaro.merchant.util;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Formats a card number as 4-digit groups separated by spaces. When masking is on, it replaces the
 * first three groups with '*', so the field no longer holds those digits.
 */
final class CardNumberWatcher implements TextWatcher {

	private char[] chars;
	final EditText editText;
	final boolean maskEnabled;
	int beforeTextLength, onTextLength;
	boolean isChanged;
	int location;
	private StringBuffer valueSB;
	int emptyNum;

	CardNumberWatcher(EditText editText, boolean maskEnabled) {
		this.editText = editText;
		this.maskEnabled = maskEnabled;
		this.beforeTextLength = 0;
		this.onTextLength = 0;
		this.isChanged = false;
		this.location = 0;
		this.valueSB = new StringBuffer();
		this.emptyNum = 0;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		// Counts the spaces before the edit, so the cursor only moves by the spaces this pass adds
		// beyond them.
		beforeTextLength = s.length();
		if (valueSB.length() > 0) {
			valueSB.delete(0, valueSB.length());
		}
		emptyNum = 0;
		for (int i = 0; i < s.length(); i++) {
			if (s.charAt(i) == ' ') {
				emptyNum++;
			}
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		onTextLength = s.length();
		valueSB.append(s.toString());
		// Skips edits that leave the length unchanged and texts of 3 chars or fewer. When
		// isChanged is already true, this callback comes from the setText below. Clearing the flag
		// and returning stops that nested pass from formatting again.
		if (onTextLength == beforeTextLength || onTextLength <= 3 || isChanged) {
			isChanged = false;
			return;
		}
		isChanged = true;
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (isChanged) {
			location = editText.getSelectionEnd();
			int index = 0;
			while (index < valueSB.length()) {
				// delete space
				if (valueSB.charAt(index) == ' ') {
					valueSB.deleteCharAt(index);
				} else {
					index++;
				}
			}

			index = 0;
			int upIndex = 0;
			while (index < valueSB.length()) {
				// mask the first three groups of digits
				if (maskEnabled) {
					// Spaces are inserted in the same pass, so 4, 9 and 14 are separator slots.
					// The digits between them are the first three groups. "1234567812345678"
					// becomes "**** **** **** 5678".
					if (index < 4 || 4 < index && index < 9 || 9 < index && index < 14) {
						valueSB.setCharAt(index, '*');
					}
				}
				// Inserting shifts the current digit right. The following index++ then visits that
				// digit, so each group stays 4 digits. Slot 19 starts a fifth group.
				if (index == 4 || index == 9 || index == 14 || index == 19) {
					valueSB.insert(index, ' ');
					upIndex++;
				}
				index++;
			}
			if (upIndex > emptyNum) {
				location += (upIndex - emptyNum);
			}
			chars = new char[valueSB.length()];
			valueSB.getChars(0, valueSB.length(), chars, 0);
			String str = valueSB.toString();
			// Keeps the cursor within 0..length so setSelection never gets an out-of-range index.
			if (location > str.length()) {
				location = str.length();
			} else if (location < 0) {
				location = 0;
			}
			// setText re-enters this watcher while isChanged is true. The guard in onTextChanged
			// makes that nested pass a no-op.
			editText.setText(str);
			Selection.setSelection(editText.getText(), location);
			isChanged = false;
		}

	}

}
