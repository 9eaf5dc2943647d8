// Stand-in for SwipeMenuListView's SwipeMenu (com.baoyz.swipemenulistview): the items a row shows when swiped.
package com.baoyz.swipemenulistview;

import java.util.ArrayList;
import java.util.List;

/**
 * Has no context or view type here, while the library's SwipeMenu also records the view type of
 * the row it belongs to.
 */
public class SwipeMenu {

    final List<SwipeMenuItem> items = new ArrayList<>();

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }
}
