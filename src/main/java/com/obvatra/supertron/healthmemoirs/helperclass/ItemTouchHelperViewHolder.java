/*
 * Callbacks a view holder gets when its item becomes selected and when cleared.
 */
package com.obvatra.supertron.healthmemoirs.helperclass;

public interface ItemTouchHelperViewHolder {
    void onItemSelected();
    void onItemClear();
}
