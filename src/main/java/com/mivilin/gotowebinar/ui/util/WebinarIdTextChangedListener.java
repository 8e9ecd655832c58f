/*
 * Formats a webinar ID as it is typed, putting a hyphen after the third and seventh characters,
 * and shows or hides a clear button and a register button to match the text. beforeTextChanged
 * checks whether the edit deletes a lone hyphen under a collapsed cursor, and records where the
 * hyphen was and which way the delete went. afterTextChanged uses that record to remove the
 * neighbouring character too, then appends a hyphen at length 3 or 7. The isFormatting flag is set
 * while afterTextChanged edits the text, so the watcher calls those edits cause skip the
 * formatting step.
 */
package com.mivilin.gotowebinar.ui.util;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageButton;

public class WebinarIdTextChangedListener implements TextWatcher {

    /**
     * Length a valid ID must have once hyphens and surrounding spaces are removed, so
     * "123-456-789" counts as 9.
     */
    private static final int WEBINAR_ID_LENGTH = 9;

    private boolean isFormatting;
    /**
     * deletingHyphen, hyphenStart and deletingBackward are written in beforeTextChanged and read
     * in the next afterTextChanged, so they describe only the most recent edit.
     */
    private boolean deletingHyphen;
    private int hyphenStart;
    private boolean deletingBackward;

    private ImageButton clearTextButton;
    private ImageButton goToRegisterButton;

    public WebinarIdTextChangedListener(ImageButton clearTextButton, ImageButton goToRegisterButton) {
        this.clearTextButton = clearTextButton;
        this.goToRegisterButton = goToRegisterButton;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (isFormatting) {
            return;
        }

        // When a single hyphen is being deleted, remember where it was so that the
        // neighbouring digit can be removed along with it after the change.

        int selectionStart = Selection.getSelectionStart(s);
        int selectionEnd = Selection.getSelectionEnd(s);
        if (
                s.length() > 1 // Is there more than 1 characters?
                        && count == 1 // Are we deleting?
                        && after == 0
                        && s.charAt(start) == '-'
                        && selectionStart == selectionEnd) {
            deletingHyphen = true;
            hyphenStart = start;
            // A cursor right after the hyphen means a backspace, otherwise a forward delete.
            if (selectionStart == start + 1) {
                deletingBackward = true;
            } else {
                deletingBackward = false;
            }
        } else {
            deletingHyphen = false;
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // We don't care about this method
    }

    @Override
    public void afterTextChanged(Editable s) {
        int textLength = s.length();

        clearTextButton.setVisibility(textLength > 0 ? View.VISIBLE : View.GONE);
        goToRegisterButton.setVisibility(textLength > 0 ? View.VISIBLE : View.GONE);
        // The button is enabled only for exactly nine characters after stripping, so "123-456-78"
        // (8) stays disabled.
        goToRegisterButton.setEnabled(isWebinarIdValid(s.toString()));

        // The buttons above are still refreshed on the watcher calls caused by the delete and
        // append below; only the reformatting is skipped there, which prevents recursion.
        if (isFormatting) {
            return;
        }

        isFormatting = true;

        // hyphenStart > 0 guards the hyphenStart - 1 index. For example, a backspace over the
        // hyphen in "123-4" leaves "1234" with hyphenStart 3. Index 2 is then deleted, giving
        // "124", and the length check below turns that into "124-".
        if (deletingHyphen && hyphenStart > 0) {
            if (deletingBackward) {
                if (hyphenStart - 1 < s.length()) {
                    s.delete(hyphenStart - 1, hyphenStart);
                }
            } else if (hyphenStart < s.length()) {
                s.delete(hyphenStart, hyphenStart + 1);
            }
        }
        // This check also runs after the deletions above, so any edit that leaves 3 or 7
        // characters gets a trailing hyphen.
        if (s.length() == 3 || s.length() == 7) {
            s.append('-');
        }

        isFormatting = false;
    }

    public boolean isWebinarIdValid(String webinarId) {
        return webinarId.replaceAll("-", "").trim().length() == WEBINAR_ID_LENGTH;
    }
}
