/*
 * Treats a touch as a tap when its horizontal travel between down and up is under 20 pixels, and
 * on a tap removes the layout's child whose tag matches the touched view's tag. When the context
 * is ActivityAddDocuments, the tap also removes that tag from the activity's static uriMap, shows
 * the remaining count as "n/4", and re-enables the attach image once fewer than four entries
 * remain.
 */
package com.obvatra.supertron.healthmemoirs.helperclass;

import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.obvatra.supertron.healthmemoirs.ActivityAddDocuments;

public class ScrollViewOnTouchListener implements View.OnTouchListener, View.OnClickListener {
    LinearLayout view;
    /**
     * Starts as NaN, so an up event with no earlier down gives a NaN distance, which never tests
     * below the threshold.
     */
    float historicX = Float.NaN;
    static final int DELTA_ON_CLICK = 20;
    long historicTime;
    Context mContext;

    public ScrollViewOnTouchListener(LinearLayout view_prescription, Context context) {

        view = view_prescription;
        mContext=context;
    }

    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                historicX = event.getX();
                historicTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_UP:
                // if the distance moved between down and up events is less
                // than DELTA_ON_CLICK, consider it as a click.
                if (Math.abs(event.getX() - historicX) < DELTA_ON_CLICK) {
                    view.removeView(view.findViewWithTag(v.getTag()));
                }
                if(Math.abs(event.getX() - historicX) < DELTA_ON_CLICK && mContext instanceof ActivityAddDocuments) {
                    Log.d("tags1", "" + v.getTag());
                    String tags1 = "" + v.getTag();
                    // The map key is the tag's string form, so an untagged view is looked up as
                    // "null".
                    ActivityAddDocuments.uriMap.remove(tags1);
                    Log.d("Tags", "" + ActivityAddDocuments.uriMap.toString());
                    ActivityAddDocuments.count.setText(ActivityAddDocuments.uriMap.size() + "/4");
                    // Example: removing one of four entries leaves three, so the text reads "3/4"
                    // and attaching is allowed again.
                    if(ActivityAddDocuments.uriMap.size()<4) {
                        ActivityAddDocuments.img_attach.setClickable(true);
                        ActivityAddDocuments.img_attach.setEnabled(true);
                    }
                }

                break;
            default:

                // Other actions, such as moves, are not consumed, so the view's own handling of
                // them goes on.
                return false;
        }
        return true;
    }

    public void onClick(View v) {

    }
}
