/*
 * Shows one board's newest posts as pinned top posts in tagged header rows above a list of the
 * other posts. initView reads the board id from preferences and posts a request, and pulling to
 * refresh posts it again. NewPostListCallback stores the response in the package-visible fields,
 * rebuilds the headers through addTopPostHeaders and installs a BbsAdapter. NewPostClickListener
 * reads the same topPosts and adapter to find the post behind a tapped row. The callback uses
 * listView and swipeRefreshLayout, which initData sets, so they must exist before a response
 * arrives.
 */
package com.e1858.childassistant.ui.bbs.list;

import android.support.v4.widget.SwipeRefreshLayout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.e1858.childassistant.Constants;
import com.e1858.childassistant.R;
import com.e1858.childassistant.adapter.BbsAdapter;
import com.e1858.childassistant.domain.http.GetAllBBSList;
import com.e1858.childassistant.ui.base.BaseInitFragment;
import com.e1858.childassistant.util.PreferenceUtils;
import com.e1858.childassistant.util.http.request.HttpRequestBuilder;
import com.e1858.childassistant.widget.ImageTagSpan;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewPostListFragment extends BaseInitFragment implements SwipeRefreshLayout.OnRefreshListener {
    ListView listView;
    BbsAdapter adapter;
    /**
     * Read by NewPostClickListener by header position, so its order must match the header rows
     * that addTopPostHeaders builds, one per item.
     */
    List<GetAllBBSList.ListTopEntity> topPosts;
    List<GetAllBBSList.ListBottomEntity> bottomPosts;
    private View rootView;
    private String boardId;
    private TextView headerTextView;
    private View headerView;
    private View headerDivider;
    /**
     * Holds every header row added for the current top posts, so the next response can remove
     * exactly those rows.
     */
    private final List<View> headerRows = new ArrayList<>();
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Copied from each successful response.
     */
    int memberNum = 0;
    int postNum = 0;

    private int offset = 0;

    // One header row per top post, prefixed with its tag images; only the last row shows the divider.
    void addTopPostHeaders(List<GetAllBBSList.ListTopEntity> topPosts) {
        // The rows of an earlier response go first, so a refresh never stacks a second set and
        // header i always shows topPosts item i.
        for (View row : headerRows) {
            listView.removeHeaderView(row);
        }
        headerRows.clear();
        if (topPosts != null) {
            for (int i = 0; i < topPosts.size(); i += 1) {
                // Each post gets a freshly inflated row, so its text never carries the previous
                // post's tags or title.
                headerView = View.inflate(activity, R.layout.header_list_section, null);
                headerTextView = (TextView) headerView.findViewById(R.id.header_text);
                headerDivider = headerView.findViewById(R.id.header_divider);
                headerDivider.setVisibility(View.GONE);

                if (!TextUtils.isEmpty(headerTextView.getText().toString().trim())) {
                } else {
                    if (topPosts.get(i).isIsTop()) {
                        // The ImageTagSpan covers all three characters of "tag" (range 0 to 3), so
                        // the image is drawn in their place. The two spaces after it separate it
                        // from the next tag or the title, and a post with all three flags gets
                        // three images in the order top, essence, hot.
                        SpannableString tagSpan = new SpannableString("tag");
                        tagSpan.setSpan(new ImageTagSpan(activity, R.drawable.label_zhiding),
                                0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        headerTextView.append(tagSpan);
                        headerTextView.append("  ");
                    }

                    if (topPosts.get(i).isEssence()) {
                        SpannableString tagSpan = new SpannableString("tag");
                        tagSpan.setSpan(new ImageTagSpan(activity, R.drawable.label_jinghua),
                                0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        headerTextView.append(tagSpan);
                        headerTextView.append("  ");
                    }

                    if (topPosts.get(i).isIsHot()) {
                        SpannableString tagSpan = new SpannableString("tag");
                        tagSpan.setSpan(new ImageTagSpan(activity, R.drawable.label_remen),
                                0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        headerTextView.append(tagSpan);
                        headerTextView.append("  ");
                    }
                    headerTextView.append(topPosts.get(i).getTitle());
                }
                // With 2 top posts, only row 1 shows its divider, which marks the end of the
                // headers before the list rows.
                if (i == topPosts.size() - 1) {
                    headerDivider.setVisibility(View.VISIBLE);
                }
                listView.addHeaderView(headerView);
                headerRows.add(headerView);
            }
        }
    }

    private void loadNewList(final boolean resetList) {
        Map<String, String> params = new HashMap<>();
        params.put("boardID", boardId);
        params.put("offset", "0");
        params.put("count", "20");
        // The request asks for 20 entries from offset 0 and is handled asynchronously by a
        // NewPostListCallback that carries the same resetList.
        new HttpRequestBuilder().url(Constants.serverUrl + "PostList/GetNewList").params(params)
                .post(new NewPostListCallback(this, resetList));
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.bbs_list_fragment, container, false);
        return rootView;
    }

    @Override
    protected void initView() {
        // The board id comes from preferences stored elsewhere and is sent as boardID.
        boardId = (String) PreferenceUtils.get(activity, "currentReadBoardID", "");
        offset = 0;
        loadNewList(true);
    }

    @Override
    protected void initData() {
        headerView = View.inflate(activity, R.layout.header_list_section, null);
        headerTextView = (TextView) headerView.findViewById(R.id.header_text);
        // The callback later reads both of these views, so they must be found before any response
        // is handled.
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout);
        listView = (ListView) rootView.findViewById(R.id.lv_bbs_list);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // Pulling the list down calls onRefresh.
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected void setListener() {
    }

    @Override
    public void onRefresh() {
        offset = 0;
        // With resetList true, a swipe reload rebuilds both the header rows and the list rows.
        loadNewList(true);
    }

}
