package com.e1858.childassistant.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardUtils {

    public static void hideKeyboard(EditText edit,Context context){
        InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the field's window token. If the field is not attached, nothing is hidden.
        imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
    }

    /**
     * Hides the soft keyboard of the window that view is in. Any view of that window will do (the
     * caller passes the clicked button).
     */
    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
