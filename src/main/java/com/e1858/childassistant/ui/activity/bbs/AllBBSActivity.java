/*
 * Shows a board picker: six tabs, one for each top-level board, above a grid of the selected
 * board's child boards. initData sets the title and posts to HomePage/GetBoardList. A successful
 * response stores boardList, and showBoards then labels the tabs, marks the tab given by the
 * bbs_position intent extra and binds that board's children to the grid through a
 * ChildBoardAdapter. Tab clicks swap the adapter contents and the childBoards field, which
 * onItemClick reads to open BBSListActivity for the tapped child board. The view fields are filled
 * by initView, so initData and setListener rely on it having run first.
 */
package com.e1858.childassistant.ui.activity.bbs;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.e1858.childassistant.Constants;
import com.e1858.childassistant.R;
import com.e1858.childassistant.adapter.ChildBoardAdapter;
import com.e1858.childassistant.domain.http.GetBoardList;
import com.e1858.childassistant.ui.base.BaseInitActivity;
import com.e1858.childassistant.util.PreferenceUtils;
import com.e1858.childassistant.util.http.callback.JsonCallback;
import com.e1858.childassistant.util.http.request.HttpRequestBuilder;
import com.squareup.okhttp.Request;

import java.util.List;

/**
 * A bbs main page
 */
public class AllBBSActivity extends BaseInitActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private RelativeLayout backLayout;
    private TextView titleView;

    private LinearLayout tabLayout0;
    private TextView tabText0;
    private View indicator0;

    private LinearLayout tabLayout1;
    private TextView tabText1;
    private View indicator1;

    private LinearLayout tabLayout2;
    private TextView tabText2;
    private View indicator2;

    private LinearLayout tabLayout3;
    private TextView tabText3;
    private View indicator3;

    private LinearLayout tabLayout4;
    private TextView tabText4;
    private View indicator4;

    private LinearLayout tabLayout5;
    private TextView tabText5;
    private View indicator5;

    private LinearLayout contentLayout;

    private GridView boardGrid;
    /**
     * Top-level boards from the last successful response. It stays null until then, and onClick
     * checks for that before any tab switch.
     */
    List<GetBoardList.ListEntity> boardList;

    private GridView childBoardGrid;

    /**
     * Created once in showBoards; tab clicks reuse it through replaceAll rather than building a
     * new adapter.
     */
    private ChildBoardAdapter boardAdapter;

    /**
     * Child boards currently shown in the grid. onItemClick indexes into it by grid position, so
     * it must change together with the adapter's contents.
     */
    private List<GetBoardList.ListEntity.ChildBoardEntity> childBoards;

    /**
     * load all the boards from remote
     */
    private void loadBoardList() {
        // Posts to the board-list endpoint; the anonymous JsonCallback handles the progress dialog
        // and the parsed GetBoardList response.
        new HttpRequestBuilder().url(Constants.serverUrl + "HomePage/GetBoardList").post(new JsonCallback<GetBoardList>() {
            @Override
            public void onResponse(GetBoardList getBoardList) {
                // A status of 0 counts as success. Any other status shows the server's error text
                // as a toast and leaves boardList unchanged.
                if (getBoardList.getRespStatus() == 0) {
                    boardList = getBoardList.getList();
                    showBoards();


                } else {
                    Toast.makeText(AllBBSActivity.this, getBoardList.getError(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                // Request failures show a toast with the exception message after a fixed label.
                Toast.makeText(AllBBSActivity.this, "请求失败:" + e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onAfter() {
                // Dismisses the dialog opened in onBefore, so the dialog closes on both the
                // success and the error path.
                mProgressDialog.dismiss();
                super.onAfter();
            }

            @Override
            public void onBefore(Request request) {
                // The dialog is non-cancelable, so the user cannot dismiss it while the request
                // runs. It is stored in the shared mProgressDialog field so that onAfter can close
                // it.
                mProgressDialog = ProgressDialog.show(AllBBSActivity.this, null, "正在获取数据", false, false);
                super.onBefore(request);
            }
        });
    }

    /**
     * called when data ready
     */
    final void showBoards() {

        // Tab labels come from the first six boards in response order, so the list must hold at
        // least six entries.
        tabText0.setText(boardList.get(0).getName());
        tabText1.setText(boardList.get(1).getName());
        tabText2.setText(boardList.get(2).getName());
        tabText3.setText(boardList.get(3).getName());
        tabText4.setText(boardList.get(4).getName());
        tabText5.setText(boardList.get(5).getName());

        // The starting tab comes from the launching intent and defaults to 0. For example,
        // bbs_position 2 shows indicator2 and loads the children of boardList.get(2). The value is
        // expected in 0 to 5, matching the six tabs.
        int bbsPos=getIntent().getIntExtra("bbs_position",0);
        switch (bbsPos){
            case 0:
                indicator0.setVisibility(View.VISIBLE);
                break;
            case 1:
                indicator1.setVisibility(View.VISIBLE);
                break;
            case 2:
                indicator2.setVisibility(View.VISIBLE);
                break;

            case 3:
                indicator3.setVisibility(View.VISIBLE);
                break;
            case 4:
                indicator4.setVisibility(View.VISIBLE);
                break;
            case 5:
                indicator5.setVisibility(View.VISIBLE);
                break;
        }

        // The adapter and childBoards both take the selected board's child list, which keeps grid
        // positions and onItemClick indices aligned from the start.
        List<GetBoardList.ListEntity.ChildBoardEntity> childBoard = boardList.get(bbsPos).getChildBoard();

        boardAdapter = new ChildBoardAdapter(this, childBoard);
        childBoardGrid.setAdapter(boardAdapter);
        childBoardGrid.setOnItemClickListener(this);

        childBoards = boardList.get(bbsPos).getChildBoard();
    }


    /**
     * Clears all six indicators so that onClick can then show only the tapped tab's indicator.
     */
    private void hideIndicators() {
        indicator0.setVisibility(View.GONE);
        indicator1.setVisibility(View.GONE);
        indicator2.setVisibility(View.GONE);
        indicator3.setVisibility(View.GONE);
        indicator4.setVisibility(View.GONE);
        indicator5.setVisibility(View.GONE);
    }


    @Override
    protected void initData() {
        // Sets the fixed title before the request starts; the board data arrives later through the
        // callback.
        titleView.setText("全部版块");
        loadBoardList();
    }

    @Override
    protected void initView() {
        setContentView(R.layout.all_bbsfragment);

        boardGrid = ((GridView) findViewById(R.id.board_grid));
        contentLayout = ((LinearLayout) findViewById(R.id.content_layout));
        tabLayout5 = ((LinearLayout) findViewById(R.id.tab_layout_5));

        indicator5 = findViewById(R.id.indicator_5);

        tabText5 = ((TextView) findViewById(R.id.tab_text_5));

        tabLayout4 = ((LinearLayout) findViewById(R.id.tab_layout_4));


        indicator4 = findViewById(R.id.indicator_4);

        tabText4 = ((TextView) findViewById(R.id.tab_text_4));

        tabLayout3 = ((LinearLayout) findViewById(R.id.tab_layout_3));


        indicator3 = findViewById(R.id.indicator_3);

        tabText3 = ((TextView) findViewById(R.id.tab_text_3));

        tabLayout2 = ((LinearLayout) findViewById(R.id.tab_layout_2));


        indicator2 = findViewById(R.id.indicator_2);

        tabText2 = ((TextView) findViewById(R.id.tab_text_2));

        tabLayout1 = ((LinearLayout) findViewById(R.id.tab_layout_1));

        indicator1 = findViewById(R.id.indicator_1);

        tabText1 = ((TextView) findViewById(R.id.tab_text_1));

        tabLayout0 = ((LinearLayout) findViewById(R.id.tab_layout_0));

        indicator0 = findViewById(R.id.indicator_0);

        tabText0 = ((TextView) findViewById(R.id.tab_text_0));

        backLayout = ((RelativeLayout) findViewById(R.id.backLayout));

        titleView = ((TextView) findViewById(R.id.title));

        // boardGrid and childBoardGrid both hold the view with id board_grid.
        childBoardGrid = ((GridView) findViewById(R.id.board_grid));
    }

    @Override
    public void onClick(View v) {
        // finish() does not return, so execution continues into the tab handling below, where the
        // back view's id matches no case.
        if (v.getId() == R.id.backLayout) {
            finish();
        }

        hideIndicators();
        // Before the board list has loaded, a tab tap only hides the indicators.
        if (boardList == null) return;

        // Each tab case shows its indicator, points childBoards at that board's children and
        // pushes them into the existing adapter. For example, tab_layout_3 loads boardList.get(3).
        switch (v.getId()) {
            case R.id.tab_layout_0:
                indicator0.setVisibility(View.VISIBLE);
                // The adapter is created in showBoards, so this check skips the swap if showBoards
                // has not run yet.
                if (boardAdapter!=null){
                    childBoards = boardList.get(0).getChildBoard();
                    boardAdapter.replaceAll(childBoards);
                }


                break;
            case R.id.tab_layout_1:
                indicator1.setVisibility(View.VISIBLE);
                childBoards = boardList.get(1).getChildBoard();
                boardAdapter.replaceAll(childBoards);

                break;
            case R.id.tab_layout_2:
                indicator2.setVisibility(View.VISIBLE);

                childBoards = boardList.get(2).getChildBoard();
                boardAdapter.replaceAll(childBoards);

                break;
            case R.id.tab_layout_3:
                indicator3.setVisibility(View.VISIBLE);
                childBoards = boardList.get(3).getChildBoard();
                boardAdapter.replaceAll(childBoards);

                break;
            case R.id.tab_layout_4:
                indicator4.setVisibility(View.VISIBLE);

                childBoards = boardList.get(4).getChildBoard();
                boardAdapter.replaceAll(childBoards);

                break;
            case R.id.tab_layout_5:
                indicator5.setVisibility(View.VISIBLE);
                childBoards = boardList.get(5).getChildBoard();
                boardAdapter.replaceAll(childBoards);

                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this,
                BBSListActivity.class);

        // Records the chosen board id in preferences under currentReadBoardID. It then passes the
        // name, id and image URL as extras, which BBSListActivity.initData reads back.
        PreferenceUtils.put(this, "currentReadBoardID",  childBoards.get(position).getBoardId());
        intent.putExtra("boardName", childBoards.get(position).getName());
        intent.putExtra("boardId", childBoards.get(position).getBoardId());
        intent.putExtra("boardImageUrl", childBoards.get(position).getImageUrl());

        startActivity(intent);
    }

    @Override
    protected void setListener() {
        // Registers this activity for the back button and all six tabs. The grid's item listener
        // is set later in showBoards, once data exists.
        backLayout.setOnClickListener(this);
        tabLayout0.setOnClickListener(this);
        tabLayout1.setOnClickListener(this);
        tabLayout2.setOnClickListener(this);
        tabLayout3.setOnClickListener(this);
        tabLayout4.setOnClickListener(this);
        tabLayout5.setOnClickListener(this);
    }
}
