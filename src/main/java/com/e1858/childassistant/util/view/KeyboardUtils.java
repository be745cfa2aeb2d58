package com.e1858.childassistant.util.view;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {

    /**
     * Hides the soft keyboard of the window that view is in. Any view of that window will do (the
     * caller passes the clicked button), which is why this cannot hand on to
     * util.KeyboardUtils.hideKeyboard, whose parameter is an EditText.
     */
    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
