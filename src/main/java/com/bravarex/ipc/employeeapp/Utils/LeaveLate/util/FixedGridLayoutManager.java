package com.bravarex.ipc.employeeapp.Utils.LeaveLate.util;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * A vertical grid with a fixed number of columns, set after construction (one column makes a
 * plain list).
 */
public class FixedGridLayoutManager extends GridLayoutManager {

    public FixedGridLayoutManager() {
        // GridLayoutManager takes a context but does not use it.
        super(null, 1);
    }

    public void setTotalColumnCount(int count) {
        setSpanCount(count);
    }
}
