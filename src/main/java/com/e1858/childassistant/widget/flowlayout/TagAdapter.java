package com.e1858.childassistant.widget.flowlayout;

import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Supplies the tag views of a TagFlowLayout and holds which positions are selected.
 */
public abstract class TagAdapter<T> {
    private List<T> datas;
    private final Set<Integer> selectedPositions = new HashSet<>();
    private TagFlowLayout layout;

    public TagAdapter(List<T> datas) {
        this.datas = datas;
    }

    public abstract View createView(FlowLayout parent, int position, T t);

    /**
     * Replaces the selection; a layout already showing this adapter updates its views at once.
     */
    public void setSelectedList(int... positions) {
        selectedPositions.clear();
        for (int position : positions) {
            selectedPositions.add(position);
        }
        if (layout != null) {
            layout.refreshSelection();
        }
    }

    int getCount() {
        return datas == null ? 0 : datas.size();
    }

    T getItem(int position) {
        return datas.get(position);
    }

    boolean isSelected(int position) {
        return selectedPositions.contains(position);
    }

    void setLayout(TagFlowLayout layout) {
        this.layout = layout;
    }
}
