/*
 * Fills a list view with one batting row per entry in the batting list, showing the name, runs
 * with balls faced, fours and sixes. getView either inflates a new row or reuses one the list
 * hands back, fills it from the entry at that position, and tints the row whose player ID matches
 * the stored playerID. setPlayerID changes that ID and asks the list to redraw, so the highlight
 * moves without building a new adapter.
 */
package org.calvoto.hycalive.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.calvoto.hycalive.R;
import org.calvoto.hycalive.model.scorecard.BattingCard;
import org.calvoto.hycalive.model.scorecard.BowlingCard;
import org.calvoto.hycalive.model.scorecard.OverHistory;

public class VideoBattingCardAdapterLive extends BaseAdapter {

    /**
     * Used here only to obtain the layout inflater when a row has to be created.
     */
    private FragmentActivity context;
    private List<BattingCard> battingValues;
    private List<OverHistory> overHistoryBall;
    private List<BowlingCard> bowlingCard;
    /**
     * ID of the player to highlight; getView trims and lowercases it on every row, so it must not
     * be null when the list draws.
     */
    private String playerID = "";


    public VideoBattingCardAdapterLive(FragmentActivity context, List<BattingCard> battingValues, List<OverHistory> overHistoryBall, List<BowlingCard> bowlingCard, String playerID) {
        this.context = context;
        this.battingValues = battingValues;
        this.overHistoryBall = overHistoryBall;
        this.bowlingCard = bowlingCard;
        this.playerID = playerID;
    }

    @Override
    public int getCount() {
        // One row per batsman; an empty list shows no rows.
        return battingValues.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh Holder is built on every call and is never attached to the row, so the view
        // lookups below run again even for recycled rows.
        Holder holder = new Holder();
        View rowView = convertView;
        // A new row is inflated only when the list has no recycled one to hand back. Otherwise the
        // old row is refilled in place, so every field below must be set on each call.
        if (rowView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(R.layout.video_battingcard_live, null);
        }
        holder.batsmanname = rowView.findViewById(R.id.list_batsman_name);
        holder.batsmanwicket = rowView.findViewById(R.id.list_batsman_wicketer);
        holder.batsmanrun = rowView.findViewById(R.id.list_batsman_run);
        holder.batsman4s = rowView.findViewById(R.id.list_batsman_4s);
        holder.batsman6s = rowView.findViewById(R.id.list_batsman_6s);
        holder.batsmanLayout = rowView.findViewById(R.id.batsmanlayout);
        // Only the first row gets a trailing asterisk, e.g. "ravi kumar" shows as "Ravi Kumar*" at
        // position 0 and "Ravi Kumar" elsewhere.
        if (position == 0) {
            holder.batsmanname.setText(caps("" + battingValues.get(position).getPlayerName()) + "*");
        } else {
            holder.batsmanname.setText("" + caps("" + battingValues.get(position).getPlayerName()));
        }
        Log.e("playerId", "playerID " + playerID);
        // The match ignores case, but only the stored ID is trimmed: " ab12 " matches a row ID of
        // "AB12", while a row ID of "AB12 " does not. Both branches set a colour because a
        // recycled row may still carry the highlight from an earlier position.
        if (playerID.trim().toLowerCase().equals(battingValues.get(position).getPlayerID().toLowerCase()))
            holder.batsmanLayout.setBackgroundColor(Color.parseColor("#8Cd2382f"));
        else
            holder.batsmanLayout.setBackgroundColor(Color.parseColor("#11000000"));

        holder.batsmanname.setGravity(Gravity.LEFT);
        holder.batsmanwicket.setText("" + battingValues.get(position).getOutDesc());
        holder.batsmanwicket.setGravity(Gravity.LEFT);
        // The dismissal text is filled in, but this row always hides it.
        holder.batsmanwicket.setVisibility(View.GONE);
        // Runs followed by balls in brackets, e.g. 45 runs off 30 balls shows "45(30)".
        holder.batsmanrun.setText(battingValues.get(position).getRuns()+"" + "(" +battingValues.get(position).getBalls()+")");

        holder.batsman4s.setText("" + battingValues.get(position).getFours());
        holder.batsman6s.setText("" + battingValues.get(position).getSixes());

        return rowView;
    }

    public class Holder {
        private TextView batsmanname;
        private TextView batsmanwicket;
        private TextView batsmanrun;
        private TextView batsman4s;
        private TextView batsman6s;
        private LinearLayout batsmanLayout;
    }
    /**
     * notifyDataSetChanged makes the list call getView again for its visible rows, which re-runs
     * the highlight check against the new ID.
     */
    public void setPlayerID(String playerID) {
        this.playerID = playerID;
        notifyDataSetChanged();
    }
    /**
     * @param str the name to format
     * @return It is used to Capital the first letter of the Name
     */
    public static String caps(String str) {

        // Each run of ASCII letters is capitalised on its own, and any other characters stay as
        // they are: "mARK o'brien" becomes "Mark O'Brien". Empty input returns "".
        if (str != null && !str.equals("")) {
            StringBuffer sb = new StringBuffer();
            Pattern p = Pattern.compile("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE);
            Matcher m = p.matcher(str);

            // appendReplacement copies the text between matches ahead of each rewritten word, and
            // appendTail then adds whatever follows the last match.
            while (m.find()) {
                m.appendReplacement(sb, m.group(1).toUpperCase() + m.group(2).toLowerCase());

            }

            return m.appendTail(sb).toString();
        } else {
            return "";
        }

    }
}
