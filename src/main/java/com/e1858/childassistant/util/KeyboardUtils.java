package com.e1858.childassistant.util;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardUtils {

    public static void hideKeyboard(EditText edit,Context context){
        InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the field's window token. If the field is not attached, nothing is hidden.
        imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
    }
}
