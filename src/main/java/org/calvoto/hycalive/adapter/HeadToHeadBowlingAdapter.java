package org.calvoto.hycalive.adapter;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Lists one bowler's head-to-head rows, one per batsman bowled to: balls, runs conceded and
 * wickets taken.
 */
public class HeadToHeadBowlingAdapter extends HeadToHeadAdapter {

    public HeadToHeadBowlingAdapter(Context context, ArrayList<HashMap<String, String>> rows, String bowlerID, int id) {
        super(context, rows, bowlerID, id);
    }

    // For example "9 balls  12 runs  1 wkts".
    @Override
    protected String stats(HashMap<String, String> row) {
        return row.get("Balls") + " balls  " + row.get("Runs") + " runs  " + row.get("Wickets") + " wkts";
    }
}
