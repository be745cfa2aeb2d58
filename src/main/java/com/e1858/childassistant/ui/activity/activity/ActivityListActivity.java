/*
 * Shows a paged activity list that can be filtered by type, area and status through three
 * drop-down popups. initData sends two requests: one fills activityTypes for the type popup, and
 * one loads page 0 with no filters. Each filter choice and each pull-to-refresh resets pageIndex
 * to 0 and calls loadActivities with the current selectedTypeId, selectedArea and selectedStatus.
 * ActivityLoadMoreListener increments pageIndex and asks for the next page with the same filters.
 * A page-0 response rebuilds the adapter and its listeners, and a later page is appended. Opening
 * a popup highlights its filter, and onDismiss restores all three filters.
 */
package com.e1858.childassistant.ui.activity.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.PaintDrawable;
import android.os.Build;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.e1858.childassistant.Constants;
import com.e1858.childassistant.R;
import com.e1858.childassistant.adapter.PopMenuAdapter;
import com.e1858.childassistant.adapter.SearchActivityAdapter;
import com.e1858.childassistant.adapter.TypeListAdapter;
import com.e1858.childassistant.util.http.request.HttpRequestBuilder;
import com.e1858.childassistant.domain.PopMenu;
import com.e1858.childassistant.domain.http.GetQueryTypeList;
import com.e1858.childassistant.domain.http.GetQueryTypeList.TypeListEntity;
import com.e1858.childassistant.domain.http.GetSearchActivityList;
import com.e1858.childassistant.domain.http.GetSearchActivityList.ListEntity;
import com.e1858.childassistant.domain.http.PostSearchActivityList;
import com.e1858.childassistant.ui.activity.search.SearchActivity;
import com.e1858.childassistant.ui.base.BaseInitActivity;
import com.e1858.childassistant.util.DimenUtils;
import com.e1858.childassistant.util.DistrictCodes;
import com.e1858.childassistant.util.LogUtils;
import com.e1858.childassistant.widget.AutoLoadListView;
import com.e1858.childassistant.util.http.callback.JsonCallback;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityListActivity extends BaseInitActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, AdapterView.OnItemClickListener, ExpandableListView.OnChildClickListener, PopupWindow.OnDismissListener {

    /**
     * Server type tree for the type popup. Each group's children carry the type ids sent as
     * filters. It stays null until initData creates it.
     */
    List<TypeListEntity> activityTypes = null;
    /**
     * Backing list for the first-page adapter. Once it exists, reloads clear and refill this same
     * list object instead of replacing it.
     */
    List<ListEntity> activities;
    /**
     * Zero-based page number, each page holding 10 rows. It is package-visible so
     * ActivityLoadMoreListener can advance it.
     */
    int pageIndex = 0;
    /**
     * Current filters, sent on every load. The all-types group clears the type id to an empty
     * string and the all-status title maps to 0, the same values initData uses for its unfiltered
     * first load.
     */
    String selectedTypeId = "";
    String selectedArea = "";
    int selectedStatus = 0;
    LinearLayout loadingLayout;
    LinearLayout noDataLayout;
    SwipeRefreshLayout swipeLayout;
    /**
     * Receives the adapter and both listeners on each non-empty first-page load, and finishLoading
     * is called on it after every activities request.
     */
    AutoLoadListView activityListView;
    /**
     * Recreated on every showPopMenu call. The choice handlers dismiss whichever popup is current.
     */
    PopupWindow popupWindow;
    private TextView titleView;
    TextView typeFilterText;
    private TextView areaFilterText;
    private TextView statusFilterText;
    private RelativeLayout backLayout;
    private RelativeLayout searchLayout;
    private LinearLayout typeFilterLayout;
    private LinearLayout areaFilterLayout;
    private LinearLayout statusFilterLayout;
    private ImageView typeFilterArrow;
    private ImageView areaFilterArrow;
    private ImageView statusFilterArrow;
    private View popupView;
    private ExpandableListView typeExpandableList;
    private ListView popupListView;
    /**
     * Menu rows for the three popups. The area and status handlers read the clicked row's title at
     * the position the popup list reports.
     */
    private List<PopMenu> typeMenus;
    private List<PopMenu> areaMenus;
    private List<PopMenu> statusMenus;
    /**
     * Adapter of the most recent area or status popup. Its type tag, 2 or 3, tells onItemClick
     * which filter was chosen.
     */
    private PopMenuAdapter popMenuAdapter;
    /**
     * Width in pixels, used to make each popup span the whole screen.
     */
    private int screenWidth;
    private int screenHeight;
    /**
     * Package-visible so ActivityItemClickListener can read the tapped row. It is replaced on each
     * non-empty first-page load.
     */
    SearchActivityAdapter activityAdapter;

    /**

     * 加载活动分类

     */
    private void loadActivityTypes() {

        // The result is appended to activityTypes, so initData must create that list before this
        // call. The type popup's group 0 is read as the "all types" entry.
        new HttpRequestBuilder().url(Constants.serverUrl + "Activity/GetQueryTypeList").get(new JsonCallback<GetQueryTypeList>() {


            @Override

            public void onAfter() {

                super.onAfter();

                // Undoes what onBefore set up: it closes the inherited progress dialog created
                // there and hides the loading layout.
                mProgressDialog.dismiss();

                if (loadingLayout.isShown()) {

                    loadingLayout.setVisibility(View.GONE);

                }

            }


            @Override

            public void onResponse(GetQueryTypeList response) {

                if (response.getRespStatus() == 0) {

                    final List<TypeListEntity> list = response.getTypeList();

                    // Appends into the list that initData created. The type popup builds its
                    // adapter from this list each time it opens, so it shows whatever types have
                    // arrived by then.
                    activityTypes.addAll(list);

                } else {

                    Toast.makeText(ActivityListActivity.this, response.getError(), Toast.LENGTH_SHORT).show();

                }

            }


            @Override

            public void onBefore(Request request) {

                super.onBefore(request);

                if (noDataLayout.isShown()) {

                    noDataLayout.setVisibility(View.GONE);

                }

                loadingLayout.setVisibility(View.VISIBLE);

                // The final false makes the dialog non-cancelable, so it stays open until onAfter
                // dismisses it.
                mProgressDialog = ProgressDialog.show(ActivityListActivity.this, null, "正在加载数据", false, false);

            }


            @Override

            public void onError(Request request, Exception e) {

                Toast.makeText(ActivityListActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();

                // On failure the empty-state view is shown. The next activities request's onBefore
                // hides it again.
                noDataLayout.setVisibility(View.VISIBLE);

            }

        });

    }

    /**

     * 加载活动

     * @param activityType

     * @param regionCode

     * @param activityState

     * @param pageIndex

     * @param reload

     */
    final void loadActivities(String activityType, String regionCode, int activityState, final int pageIndex, final boolean reload) {
        // Whether the returned rows replace or extend the list is decided by pageIndex alone: 0
        // rebuilds the list, and any other value appends.
        Map<String, String> params = new HashMap<>();

        // Sends pageIndex times 10 along with 10. Page 0 sends 0 and 10, and page 2 sends 20 and
        // 10.
        PostSearchActivityList entity = new PostSearchActivityList(activityType, regionCode, activityState, pageIndex * 10, 10);

        String json = toJson(entity);

        params.put("json", json);

        new HttpRequestBuilder().url(Constants.serverUrl + "Activity/SearchActivityList").params(params).post(new JsonCallback<GetSearchActivityList>() {
            @Override

            public void onAfter() {

                super.onAfter();

                // Both the pull-to-refresh spinner and the list's loading state are reset in this
                // hook, so onResponse and onError leave them alone.
                if (swipeLayout.isRefreshing()) {
                    swipeLayout.setRefreshing(false);
                }
                activityListView.finishLoading();
            }


            @Override

            public void onResponse(GetSearchActivityList response) {

                if (response.getRespStatus() == 0) {

                    List<ListEntity> list = response.getList();

                    // Empty page. On page 0 an existing adapter is emptied so rows from an earlier
                    // filter disappear. On a later page the rows already shown are kept.
                    if (list.size() == 0) {

                        Toast.makeText(ActivityListActivity.this, "无更多数据", Toast.LENGTH_SHORT).show();

                        if (activityAdapter != null && pageIndex == 0) {
                            activityAdapter.clear();
                        }
                    } else {

                        if (pageIndex == 0) {

                            // activities is null only before the first non-empty page. After that
                            // the same list object is cleared and refilled.
                            if (activities != null) {
                                activities.clear();
                                activities.addAll(list);
                            } else {
                                activities = list;
                            }

                            // A new adapter and new listeners are made on every non-empty first
                            // page. The load-more listener is attached only here, so paging starts
                            // only after such a page.
                            activityAdapter = new SearchActivityAdapter(ActivityListActivity.this, activities);
                            activityListView.setAdapter(activityAdapter);
                            activityListView.setOnItemClickListener(new ActivityItemClickListener(ActivityListActivity.this));
                            activityListView.setLoadMoreListener(new ActivityLoadMoreListener(ActivityListActivity.this));
                        } else {
                            // Later pages are appended to the current adapter.
                            activityAdapter.addAll(list);
                        }

                    }

                } else {
                    Toast.makeText(ActivityListActivity.this, response.getError(), Toast.LENGTH_SHORT).show();
                }

            }


            @Override

            public void onBefore(Request request) {

                super.onBefore(request);

                if (noDataLayout.isShown()) {

                    noDataLayout.setVisibility(View.GONE);

                }

            }


            @Override

            public void onError(Request request, Exception e) {

                // Shows the exception message after a fixed prefix and leaves the list's rows as
                // they were.
                Toast.makeText(ActivityListActivity.this, "请求失败：" + e.getMessage(), Toast.LENGTH_SHORT).show();

            }

        });

    }

    /**
     * Caches the display width and height in pixels. initView calls this before any popup can
     * open, because showPopMenu sizes popups from screenWidth.
     */
    private void initScreenSize() {
        DisplayMetrics dm = new DisplayMetrics();
        dm = getResources().getDisplayMetrics();
        screenHeight = dm.heightPixels;
        screenWidth = dm.widthPixels;
        Log.v("屏幕宽高", "宽度" + screenWidth + "高度" + screenHeight);
    }

    /**

     * 三大弹出菜单

     * @param view

     * @param index

     */

    public void showPopMenu(View view, int index) {
        // Builds a new PopupWindow each time. An index of 1, 2 or 3 selects the type, area or
        // status content.
        popupWindow = new PopupWindow(this);

        int px;
        switch (index) {
            case 1:
                LogUtils.debug(typeMenus.toString());
                // The type popup is an expandable list over activityTypes, so it only has rows
                // once loadActivityTypes has succeeded.
                popupView = LayoutInflater.from(this).inflate(R.layout.popwin_type_expandablelist, null);
                typeExpandableList = (ExpandableListView) popupView.findViewById(R.id.expandable_list);
                typeExpandableList.setAdapter(new TypeListAdapter(this, activityTypes));
                typeExpandableList.setOnChildClickListener(this);

                typeFilterText.setTextColor(getResources().getColor(R.color.theme_color));
                // Group 0 acts as the all-types choice. It takes its label from the first server
                // group, clears the type id and reloads from page 0.
                typeExpandableList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                    @Override
                    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                        if (groupPosition == 0) {
                            typeFilterText.setText(activityTypes.get(0).getName());
                            popupWindow.dismiss();
                            selectedTypeId = "";
                            pageIndex = 0;
                            loadActivities(selectedTypeId, selectedArea, selectedStatus, pageIndex, true);
                        }
                        // Returning false lets the list expand or collapse the group as usual.
                        // Children of groups are handled by onChildClick.
                        return false;
                    }
                });
                break;
            case 2:
                popupView = LayoutInflater.from(this).inflate(R.layout.popwin_listview, null);
                popupListView = (ListView) popupView.findViewById(R.id.popup_listView);
                LogUtils.debug(areaMenus.toString());
                // The tag 2 or 3 given to PopMenuAdapter is what onItemClick reads back to tell
                // the area and status popups apart, since both share this activity as their
                // listener.
                popMenuAdapter = new PopMenuAdapter(this, areaMenus, 2);
                popupListView.setAdapter(popMenuAdapter);
                areaFilterText.setTextColor(getResources().getColor(R.color.theme_color));
                popupListView.setOnItemClickListener(this);
                break;
            case 3:
                popupView = LayoutInflater.from(this).inflate(R.layout.popwin_listview, null);
                popupListView = (ListView) popupView.findViewById(R.id.popup_listView);
                LogUtils.debug(statusMenus.toString());
                popMenuAdapter = new PopMenuAdapter(this, statusMenus, 3);
                popupListView.setAdapter(popMenuAdapter);
                statusFilterText.setTextColor(getResources().getColor(R.color.theme_color));
                popupListView.setOnItemClickListener(this);
                break;
        }
        // Dismissal, whether by a choice or an outside tap, restores the arrows and label colors
        // in onDismiss.
        popupWindow.setOnDismissListener(this);
        // 设置菜单部分宽高
        popupWindow.setWidth(screenWidth);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(popupView);
        // Focusable plus outside-touchable lets a tap outside the popup or the back key close it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);


        // Context.getDrawable(int) exists only from API 21, hence the version check. A background
        // is set in both branches because on older platform versions a PopupWindow without one
        // does not close on outside touches.
        if (Build.VERSION.SDK_INT >= 21) {
            popupWindow.setBackgroundDrawable(getDrawable(R.drawable.popup_white_bg));
        } else {
            popupWindow.setBackgroundDrawable(new PaintDrawable());
        }

        // Drops the popup 1 dp, converted to pixels, below the tapped filter bar.
        px = DimenUtils.dip2px(this, 1.0F);
        popupWindow.showAsDropDown(view, 0, px);
    }

    @Override
    protected void initData() {
        // Uses views bound in initView, so initView must run before this method.
        titleView.setText("亲子活动");
        activityTypes = new ArrayList<>();
        loadActivityTypes();
        // Unfiltered first load: empty type and area, status 0, page 0.
        loadActivities("", "", 0, 0, true);

        // These menus are fixed lists. Their titles serve as the lookup keys for area codes and
        // status values in onItemClick.
        typeMenus = new ArrayList<>();
        typeMenus.add(new PopMenu(135, "全部类型"));
        typeMenus.add(new PopMenu(40, "亲子活动"));
        typeMenus.add(new PopMenu(30, "休闲旅游"));
        typeMenus.add(new PopMenu(30, "专家讲堂"));
        typeMenus.add(new PopMenu(35, "线上选秀"));

        areaMenus = new ArrayList<>();
        areaMenus.add(new PopMenu(135, "全部区域"));
        areaMenus.add(new PopMenu(15, "中原区"));
        areaMenus.add(new PopMenu(25, "二七区"));
        areaMenus.add(new PopMenu(19, "金水区"));
        areaMenus.add(new PopMenu(21, "惠济区"));
        areaMenus.add(new PopMenu(8, "管城区"));
        areaMenus.add(new PopMenu(12, "上街区"));
        areaMenus.add(new PopMenu(8, "经开区"));
        areaMenus.add(new PopMenu(25, "郑东新区"));
        areaMenus.add(new PopMenu(10, "高新区"));

        // These status titles must match the strings switched on in onItemClick, or choosing one
        // leaves selectedStatus unchanged.
        statusMenus = new ArrayList<>();
        statusMenus.add(new PopMenu(135, "全部状态"));
        statusMenus.add(new PopMenu(60, "报名中"));
        statusMenus.add(new PopMenu(15, "进行中"));
        statusMenus.add(new PopMenu(60, "已结束"));

    }

    @Override

    public void initView() {

        setContentView(R.layout.fragment_activity_list);
        // Screen size is read here so that showPopMenu has a width before any filter bar can be
        // tapped.
        initScreenSize();
        loadingLayout = (LinearLayout) findViewById(R.id.loading_layout);

        noDataLayout = (LinearLayout) findViewById(R.id.no_data_layout);
        titleView = (TextView) findViewById(R.id.title_text);
        backLayout = (RelativeLayout) findViewById(R.id.back_layout);
        searchLayout = (RelativeLayout) findViewById(R.id.right_search_layout);
        // The search entry is hidden, so the right_search_layout branch of onClick runs only if
        // the view is made visible again.
        searchLayout.setVisibility(View.GONE);

        typeFilterLayout = (LinearLayout) findViewById(R.id.activity_filter_type);
        typeFilterText = (TextView) findViewById(R.id.activity_filter_type_text);
        typeFilterArrow = (ImageView) findViewById(R.id.activity_type_arrow);
        areaFilterLayout = (LinearLayout) findViewById(R.id.activity_filter_area);
        areaFilterText = (TextView) findViewById(R.id.activity_filter_area_text);
        areaFilterArrow = (ImageView) findViewById(R.id.activity_area_arrow);
        statusFilterLayout = (LinearLayout) findViewById(R.id.activity_filter_status);
        statusFilterText = (TextView) findViewById(R.id.activity_filter_status_text);
        statusFilterArrow = (ImageView) findViewById(R.id.activity_status_arrow);
        activityListView = (AutoLoadListView) findViewById(R.id.activity_list);
        swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_layout);

        // Pull-to-refresh calls onRefresh on this activity.
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);


    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, final int groupPosition, int childPosition, long id) {

        // groupPosition and childPosition index activityTypes directly, so the type adapter's
        // groups and children must follow this list's order.
        String text = activityTypes.get(groupPosition).getChildList().get(childPosition).getName();
        String typeId = activityTypes.get(groupPosition).getChildList().get(childPosition).getTypeId();
        typeFilterText.setText(text);
        popupWindow.dismiss();
        // Only the type filter changes. Area and status keep their values, and paging restarts at
        // 0.
        selectedTypeId = typeId;
        pageIndex = 0;
        loadActivities(selectedTypeId, selectedArea, selectedStatus, pageIndex, true);
        return false;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.activity_filter_type:
                // Each filter bar flips its arrow up before opening its popup, and onDismiss flips
                // all three back.
                typeFilterArrow.setImageResource(R.drawable.arrow_up);
                showPopMenu(v, 1);
                break;
            case R.id.activity_filter_area:
                areaFilterArrow.setImageResource(R.drawable.arrow_up);
                showPopMenu(v, 2);
                break;
            case R.id.activity_filter_status:
                statusFilterArrow.setImageResource(R.drawable.arrow_up);
                showPopMenu(v, 3);
                break;
            case R.id.back_layout:
                ActivityListActivity.this.finish();
                break;
            case R.id.right_search_layout:
                Intent toSearchIntent = new Intent(ActivityListActivity.this, SearchActivity.class);
                toSearchIntent.putExtra("search_type", 1);
                ActivityListActivity.this.startActivity(toSearchIntent);
        }
    }

    @Override
    public void onDismiss() {
        // Resets all three arrows and label colors, not only the open one, because nothing here
        // records which popup closed.
        areaFilterArrow.setImageResource(R.drawable.arrow_down);
        statusFilterArrow.setImageResource(R.drawable.arrow_down);
        typeFilterArrow.setImageResource(R.drawable.arrow_down);

        statusFilterText.setTextColor(getResources().getColor(R.color.light_black));
        typeFilterText.setTextColor(getResources().getColor(R.color.light_black));
        areaFilterText.setTextColor(getResources().getColor(R.color.light_black));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Dispatches on the tag of the most recently built PopMenuAdapter. This listener is
        // attached only to the area and status popups, so only tags 2 and 3 occur.
        switch (popMenuAdapter.getType()) {


            case 2:
                areaFilterText.setText(areaMenus.get(position).getTitle());
                popupWindow.dismiss();
                pageIndex = 0;
                // The area filter is the district code that DistrictCodes returns for the chosen
                // title, not the title itself.
                selectedArea = DistrictCodes.getDistrictCode(areaMenus.get(position).getTitle());
                loadActivities(selectedTypeId, selectedArea, selectedStatus, pageIndex, true);
                break;
            case 3:
                statusFilterText.setText(statusMenus.get(position).getTitle());
                popupWindow.dismiss();
                pageIndex = 0;
                String status = statusMenus.get(position).getTitle().toString().trim();
                // Maps status titles to sent values: 全部状态 to 0, 报名中 to 1, 进行中 to 3 and 已结束 to 4.
                // Choosing 进行中 therefore sends 3.
                switch (status) {
                    case "全部状态":
                        selectedStatus = 0;
                        break;
                    case "报名中":
                        selectedStatus = 1;
                        break;
                    case "进行中":
                        selectedStatus = 3;
                        break;
                    case "已结束":
                        selectedStatus = 4;
                        break;
                }

                loadActivities(selectedTypeId, selectedArea, selectedStatus, pageIndex, true);
                break;
        }
    }

    @Override
    public void onRefresh() {

        // Also resets pageIndex, so the next load-more after a refresh asks for page 1.
        pageIndex = 0;

        loadActivities(selectedTypeId, selectedArea, selectedStatus, 0, true);

    }
    @Override
    protected void setListener() {
        // The back, search and three filter views all route to onClick, which switches on the view
        // id.
        backLayout.setOnClickListener(this);
        searchLayout.setOnClickListener(this);
        typeFilterLayout.setOnClickListener(this);
        areaFilterLayout.setOnClickListener(this);
        statusFilterLayout.setOnClickListener(this);
    }
}
