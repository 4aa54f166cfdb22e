package org.calvoto.hycalive.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

// The schedule's filter spinners (season, association, type, competition).
public class SearchableSpinner extends Spinner {

    public SearchableSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
