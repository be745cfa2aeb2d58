/*
 * A search screen with a category picker. initData builds three PopMenu entries, and a tap on the
 * menu layout opens a dropdown PopupWindow that lists them. The window is created on first use and
 * reused after that. Picking an entry stores its title in category and shows it in the label. The
 * search button and the keyboard's search action both call search(). initData must fill menus
 * before the first showMenu, because the popup's adapter is built from that list.
 */
package com.e1858.childassistant.ui.activity.search;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.tedcoder.wkvideoplayer.util.DensityUtil;
import com.e1858.childassistant.R;
import com.e1858.childassistant.adapter.PopMenuIconAdapter;
import com.e1858.childassistant.domain.PopMenu;
import com.e1858.childassistant.ui.base.BaseInitActivity;
import com.e1858.childassistant.widget.ClearEditTextWithUnderLine;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseInitActivity implements View.OnClickListener, TextView.OnEditorActionListener {

    private RelativeLayout backLayout;
    private TextView searchButton;
    private ClearEditTextWithUnderLine keywordInput;
    private LinearLayout menuLayout;
    private ListView menuListView;
    TextView categoryView;

    /**
     * Built lazily on the first showMenu call and kept for later calls, so the list view and
     * adapter are created only once.
     */
    PopupWindow popupWindow;
    List<PopMenu> menus;
    private ImageView searchIcon;
    /**
     * Matches the title of the first menu entry built in initData.
     */
    String category = "视频";

    private void search() {
        Toast.makeText(this, "search", Toast.LENGTH_SHORT).show();
    }

    private void showMenu(View view) {
        if (popupWindow == null) {
            View contentView = ((LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.popup_menu, null);
            menuListView = (ListView) contentView.findViewById(R.id.menu_list);

            // menus must already be filled by initData, or the adapter gets null.
            PopMenuIconAdapter popMenuIconAdapter = new PopMenuIconAdapter(this, menus);
            menuListView.setAdapter(popMenuIconAdapter);
            // The width is 120dp converted to pixels for the current screen density; the height
            // wraps the list content.
            popupWindow = new PopupWindow(contentView,
                    DensityUtil.dip2px(this, 120), WindowManager.LayoutParams.WRAP_CONTENT);
        }
        // Being focusable and outside-touchable with a background drawable lets a tap outside the
        // popup, or the back key, dismiss it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Anchored directly below the tapped menu layout, with no offset.
        popupWindow.showAsDropDown(view, 0, 0);

        // A new listener is set on every show and replaces the previous one; it closes over the
        // same menus list.
        menuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes menus, the same list given to the adapter, so the clicked
                // row and the chosen entry match.
                category = menus.get(position).getTitle();
                Toast.makeText(SearchActivity.this, category, Toast.LENGTH_SHORT).show();
                categoryView.setText(category);
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
    }

    @Override
    protected void initData() {
        menus = new ArrayList<>();

        // Each entry pairs an icon resource with a title; the order added here is the row order in
        // the popup.
        PopMenu menu1 = new PopMenu(R.mipmap.item_video, "视频");
        PopMenu menu2 = new PopMenu(R.mipmap.item_activity, "活动");
        PopMenu menu3 = new PopMenu(R.mipmap.item_forum, "帖子");

        menus.add(menu1);
        menus.add(menu2);
        menus.add(menu3);

    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_search);
        backLayout = (RelativeLayout) findViewById(R.id.rl_back);
        menuLayout = (LinearLayout) findViewById(R.id.ll_menu);
        categoryView = (TextView) findViewById(R.id.tv_category);
        searchIcon = (ImageView) findViewById(R.id.iv_search_icon);
        keywordInput = (ClearEditTextWithUnderLine) findViewById(R.id.cet_keyword_input);
        searchButton = (TextView) findViewById(R.id.tv_search);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.ll_menu:
                showMenu(v);
                break;
            case R.id.tv_search: {
                search();
                break;
            }
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        boolean handled = false;
        // Only the keyboard's search action is handled. Returning false for any other action
        // leaves the default editor behaviour in place.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            search();
            handled = true;
        }
        return handled;
    }

    @Override
    protected void setListener() {
        backLayout.setOnClickListener(this);
        menuLayout.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        // Routes the keyboard's action key to onEditorAction, so the soft keyboard can start a
        // search without the button.
        keywordInput.setOnEditorActionListener(this);
    }
}
