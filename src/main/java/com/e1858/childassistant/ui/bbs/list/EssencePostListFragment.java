package com.e1858.childassistant.ui.bbs.list;

import com.e1858.childassistant.Constants;
import com.e1858.childassistant.util.PreferenceUtils;
import com.e1858.childassistant.util.http.request.HttpRequestBuilder;

import java.util.HashMap;
import java.util.Map;

/**
 * The essence posts of the board saved under "currentReadBoardID". Everything but the endpoint is
 * the hot list's: same layout, headers, adapter, callback and click listener.
 */
public class EssencePostListFragment extends HotPostListFragment {

    private void loadEssenceList(final boolean resetList) {
        Map<String, String> params = new HashMap<>();
        params.put("boardID", (String) PreferenceUtils.get(activity, "currentReadBoardID", ""));
        params.put("offset", "0");
        params.put("count", "20");
        new HttpRequestBuilder().url(Constants.serverUrl + "PostList/GetEssenceList").params(params)
                .post(new HotPostListCallback(this, resetList));
    }

    @Override
    protected void initView() {
        loadEssenceList(true);
    }

    @Override
    public void onRefresh() {
        loadEssenceList(true);
    }
}
