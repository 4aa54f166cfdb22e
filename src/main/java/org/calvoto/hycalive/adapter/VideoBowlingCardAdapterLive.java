/*
 * Fills a list view with one bowling row per entry, showing the name, overs, runs and wickets, and
 * tints the row whose player ID matches the stored playerID. Rows are bound the same way as in
 * VideoBowlingCardAdapter, but this adapter inflates video_bowlingcard_live and sets no tap
 * handlers, so its rows only display data. setPlayerID moves the highlight and makes the list
 * redraw.
 */
package org.calvoto.hycalive.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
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

public class VideoBowlingCardAdapterLive extends BaseAdapter
{

	private List<BowlingCard> mBowlingList;
	private List<BattingCard> battingValues;
	private List<OverHistory> overHistoryBall;
	private FragmentActivity context;

	/**
	 * ID of the bowler to highlight; getView trims it for every row, so it must not be null while
	 * the list draws.
	 */
	private String playerID = "";

	/**
	 * Instantiates a new bowling scorecard list adapter.
	 *
	 * @param context     the context
	 * @param bowlingList the bowling array list
	 */
	public VideoBowlingCardAdapterLive(FragmentActivity context,
									   List<BowlingCard> bowlingList, List<OverHistory> overHistoryBall, List<BattingCard> battingValues, String playerID) {
		super();
		this.context = context;
		this.mBowlingList = bowlingList;
		this.overHistoryBall = overHistoryBall;
		this.battingValues = battingValues;
		this.playerID = playerID;
	}

	@Override
	public int getCount() {
		// One row per bowler; an empty list shows nothing.
		return this.mBowlingList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	// This will hold all our TextViews of the bowling scorecard.
	public class Holder {
		private LinearLayout bowlerLayout;
		private TextView list_bowler_name, list_bowler_over, list_bowler_runs, list_bowler_wickets;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The Holder is rebuilt on each call rather than kept on the row, so the view lookups run
		// again on every bind.
		Holder holder = new Holder();
		View rowView = convertView;

		// A row is inflated only when none is recycled; a reused row keeps stale values until each
		// field below is overwritten.
		if (rowView == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			rowView = inflater.inflate(R.layout.video_bowlingcard_live, null);
		}
		final BowlingCard bowlingCard = mBowlingList.get(position);

		holder.list_bowler_name = rowView.findViewById(R.id.list_bowler_name);
		holder.list_bowler_over = rowView.findViewById(R.id.list_bowler_over);
		holder.list_bowler_runs = rowView.findViewById(R.id.list_bowler_run);
		holder.list_bowler_wickets = rowView.findViewById(R.id.list_bowler_wicket);
		holder.bowlerLayout = rowView.findViewById(R.id.bowlerlayout);

		holder.list_bowler_name.setText(caps("" + bowlingCard.getPlayerName()));
		holder.list_bowler_over.setText("" + bowlingCard.getOvers());
		holder.list_bowler_runs.setText("" + bowlingCard.getRuns());
		holder.list_bowler_wickets.setText("" + bowlingCard.getWickets());

		// Both IDs are trimmed and lowercased, so " AB12" matches "ab12". Both colours are set so
		// that a recycled row loses any earlier highlight.
		if (playerID.trim().toLowerCase().equals(bowlingCard.getPlayerID().trim().toLowerCase()))
			holder.bowlerLayout.setBackgroundColor(Color.parseColor("#8Cd2382f"));
		else
			holder.bowlerLayout.setBackgroundColor(Color.parseColor("#11000000"));

		Log.e("getPlayerID ", "getPlayerID " + bowlingCard.getPlayerID().trim().toLowerCase());

		return rowView;
	}

	/**
	 * @param str the name to format
	 * @return It is used to Capital the first letter of the Name
	 */
	public static String caps(String str) {

		// Each ASCII letter run is capitalised on its own and other characters pass through: "mARK
		// o'brien" becomes "Mark O'Brien". Empty input returns "".
		if (str != null && !str.equals("")) {
			StringBuffer sb = new StringBuffer();
			Pattern p = Pattern.compile("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE);
			Matcher m = p.matcher(str);

			while (m.find()) {
				m.appendReplacement(sb, m.group(1).toUpperCase() + m.group(2).toLowerCase());

			}

			return m.appendTail(sb).toString();
		} else {
			return "";
		}

	}


	/**
	 * notifyDataSetChanged makes the list rebind its visible rows, which moves the tint to the new
	 * player.
	 */
	public void setPlayerID(String playerID) {
		this.playerID = playerID;
		notifyDataSetChanged();
	}
}
