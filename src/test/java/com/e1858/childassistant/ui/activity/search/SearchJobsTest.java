/*
 * Opens the search screen and reads the category labels out of the pop-up by building each row
 * from its adapter. It then picks the third category and checks which keyboard actions and buttons
 * trigger a search. The server log is checked to be empty at the end, showing that none of these
 * paths sent a request.
 */
package com.e1858.childassistant.ui.activity.search;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.e1858.childassistant.R;
import com.e1858.childassistant.Screens;
import com.e1858.childassistant.WithServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Search: category pop-up and keyword; search() only shows a toast, no request is made. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest extends WithServer {
    @Test
    public void pickACategoryTypeAKeywordAndSearch() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        TextView category = (TextView) search.findViewById(R.id.tv_category);
        // Video is the category shown before anything is picked.
        assertEquals("视频", category.getText().toString());

        search.findViewById(R.id.ll_menu).performClick();
        // The pop-up is found through the application shadow's latest popup window, as it lives in
        // its own window rather than the activity's view tree.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView menu = (ListView) popup.getContentView().findViewById(R.id.menu_list);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            // Each row is built fresh from the menu's adapter, so the labels come from the
            // adapter's data rather than from views on screen.
            titles.add(((TextView) menu.getAdapter().getView(i, null, menu).findViewById(R.id.title)).getText().toString());
        }
        assertEquals(Arrays.asList("视频", "活动", "帖子"), titles);
        // Clicking position 2 picks the posts category. The pick shows a toast with its title,
        // sets the category label and closes the pop-up.
        menu.performItemClick(menu.getAdapter().getView(2, null, menu), 2, 2);
        assertEquals("帖子", ShadowToast.getTextOfLatestToast());
        assertEquals("帖子", category.getText().toString());
        assertFalse(popup.isShowing());

        EditText keyword = (EditText) search.findViewById(R.id.cet_keyword_input);
        keyword.setText("发热");
        // The reset means the null check after the DONE action cannot see the toast left by the
        // category pick.
        ShadowToast.reset();
        // Only the keyboard's search key searches.
        keyword.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertNull(ShadowToast.getTextOfLatestToast());
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The search key and the search button show the same toast.
        assertEquals("search", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        search.findViewById(R.id.tv_search).performClick();
        assertEquals("search", ShadowToast.getTextOfLatestToast());
        // An empty server log shows that no request was made.
        assertTrue(server.log().isEmpty());

        search.findViewById(R.id.rl_back).performClick();
        assertTrue(search.isFinishing());
    }
}
