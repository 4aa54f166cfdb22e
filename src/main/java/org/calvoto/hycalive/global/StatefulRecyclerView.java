package org.calvoto.hycalive.global;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

// A RecyclerView whose scroll state the schedule saves and restores around each new adapter.
public class StatefulRecyclerView extends RecyclerView {

    public StatefulRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        return super.onSaveInstanceState();
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        super.onRestoreInstanceState(state);
    }
}
