/*
 * Callbacks for moving an item between two positions and dismissing one at a given position.
 */
package com.obvatra.supertron.healthmemoirs.helperclass;

public interface ItemTouchHelperAdapter {
    boolean onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);



}
