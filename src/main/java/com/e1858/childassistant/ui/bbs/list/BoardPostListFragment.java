package com.e1858.childassistant.ui.bbs.list;

import com.e1858.childassistant.Constants;
import com.e1858.childassistant.domain.http.GetAllBBSList;
import com.e1858.childassistant.util.PreferenceUtils;
import com.e1858.childassistant.util.http.request.HttpRequestBuilder;

import java.util.HashMap;
import java.util.Map;

/**
 * All posts of the board saved under "currentReadBoardID", as in the hot list but from
 * PostList/GetAllList. Each successful answer also hands the board's member and post counts to the
 * host activity through HeaderCountListener.
 */
public class BoardPostListFragment extends HotPostListFragment {

    private void loadAllList(final boolean resetList) {
        Map<String, String> params = new HashMap<>();
        params.put("boardID", (String) PreferenceUtils.get(activity, "currentReadBoardID", ""));
        params.put("offset", "0");
        params.put("count", "20");
        new HttpRequestBuilder().url(Constants.serverUrl + "PostList/GetAllList").params(params)
                .post(new HotPostListCallback(this, resetList) {
                    @Override
                    public void onSuccess(GetAllBBSList result) {
                        super.onSuccess(result);
                        if (result.getRespStatus() == 0) {
                            ((HeaderCountListener) getActivity()).showCounts(memberNum, postNum);
                        }
                    }
                });
    }

    @Override
    protected void initView() {
        loadAllList(true);
    }

    @Override
    public void onRefresh() {
        loadAllList(true);
    }
}
