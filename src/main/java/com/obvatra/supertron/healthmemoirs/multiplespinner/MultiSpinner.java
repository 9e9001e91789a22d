/*
 * Turns the spinner into a multi-select. performClick opens an AlertDialog whose checkboxes write
 * straight into the selected array. Its OK button cancels the dialog, so OK, back and outside taps
 * all reach onCancel. onCancel joins the checked names into a single adapter row and hands that
 * same array to the listener. setItems must run before the dialog is opened, because items and
 * selected are matched by index.
 */
package com.obvatra.supertron.healthmemoirs.multiplespinner;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatSpinner;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

// Spinner that opens a multi-choice list; on close it shows the checked names and reports them.
public class MultiSpinner extends AppCompatSpinner implements
        DialogInterface.OnMultiChoiceClickListener, DialogInterface.OnCancelListener {

    private List<String> items = new ArrayList<String>();
    /**
     * selected[i] is the checked state of items.get(i). Both start empty, so a click before
     * setItems shows an empty list.
     */
    private boolean[] selected = new boolean[0];
    private MultiSpinnerListener listener;

    public MultiSpinner(Context context) {
        super(context);
    }

    public MultiSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        selected[which] = isChecked;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        showSelection();
        if (listener != null) {
            listener.onItemsSelected(selected);
        }
    }

    @Override
    public boolean performClick() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMultiChoiceItems(items.toArray(new CharSequence[items.size()]), selected, this);
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancel is used instead of dismiss so that OK ends in onCancel, like back or an
                // outside tap.
                dialog.cancel();
            }
        });
        builder.setOnCancelListener(this);
        builder.show();
        return true;
    }

    public void setItems(LinkedHashMap<String, Boolean> items, MultiSpinnerListener listener) {
        this.items = new ArrayList<String>(items.keySet());
        this.listener = listener;
        selected = new boolean[this.items.size()];
        int i = 0;
        for (Map.Entry<String, Boolean> entry : items.entrySet()) {
            // A null or false value becomes unchecked. LinkedHashMap iterates entries in the same
            // order as keySet, which keeps the indexes aligned with this.items.
            selected[i++] = Boolean.TRUE.equals(entry.getValue());
        }
        showSelection();
    }

    private void showSelection() {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < items.size(); i++) {
            if (selected[i]) {
                if (text.length() > 0) {
                    text.append(", ");
                }
                text.append(items.get(i));
            }
        }
        // The adapter always holds one row. For items A, B and C with A and C checked, the row is
        // "A, C"; with nothing checked it is an empty string.
        setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item,
                new String[]{text.toString()}));
    }

    public interface MultiSpinnerListener {
        void onItemsSelected(boolean[] selected);
    }
}
