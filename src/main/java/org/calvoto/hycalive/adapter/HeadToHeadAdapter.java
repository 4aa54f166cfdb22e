package org.calvoto.hycalive.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import org.calvoto.hycalive.R;

/**
 * Lists one batsman's head-to-head rows, one per bowler faced: the bowler's name, then runs with
 * balls in brackets, fours and sixes. Each row is a map with the keys "Name", "Runs", "Balls",
 * "Fours", "Sixes" and "Wickets".
 */
public class HeadToHeadAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<HashMap<String, String>> rows;

    public HeadToHeadAdapter(Context context, ArrayList<HashMap<String, String>> rows, String batsmanID, int id) {
        this.context = context;
        this.rows = rows;
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int i) {
        return rows.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        if (rowView == null) {
            rowView = LayoutInflater.from(context).inflate(R.layout.row_headtohead, parent, false);
        }
        HashMap<String, String> row = rows.get(position);
        ((TextView) rowView.findViewById(R.id.h2h_name)).setText(row.get("Name"));
        ((TextView) rowView.findViewById(R.id.h2h_stats)).setText(stats(row));
        return rowView;
    }

    // For example "12(9)  4s 2  6s 0".
    protected String stats(HashMap<String, String> row) {
        return row.get("Runs") + "(" + row.get("Balls") + ")  4s " + row.get("Fours") + "  6s " + row.get("Sixes");
    }
}
