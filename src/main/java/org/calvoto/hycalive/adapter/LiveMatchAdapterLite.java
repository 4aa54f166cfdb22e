/*
 * Fills RecyclerView rows from a list of Matchsummary objects and opens a score card when a row
 * with a set, non-"upcoming" status is tapped. Each bind writes the summary's texts in upper case,
 * loads team logos through Picasso with ttl_logo as placeholder and error image, hides logos it
 * cannot load, makes the status view non-clickable for most statuses, and splits batting summaries
 * on '&' into up to two innings views. The summary is then stored on the holder, whose click
 * listener turns it into a ScoreCardBaseActivity intent. setFilter swaps in a copy of a new list;
 * the remaining helpers build a Calendar and a dialog that leads to this app's settings page.
 */
package org.calvoto.hycalive.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.calvoto.hycalive.R;
import org.calvoto.hycalive.ScoreCardBaseActivity;
import org.calvoto.hycalive.model.matchschedule.Matchsummary;

public class LiveMatchAdapterLite extends RecyclerView.Adapter<LiveMatchAdapterLite.LiveMatchViewHolder> {
    /**
     * Read by the LiveMatchViewHolder's click listener. Each adapter keeps its own, so a tap opens
     * the score card with the context, URL and title of the adapter that shows the row.
     */
    private Context mContext;
    /**
     * Rows in display order. The constructor stores the caller's list as given; setFilter later
     * replaces it with a new ArrayList.
     */
    private List<Matchsummary> results;
    /**
     * Chooses the layout for every row: true inflates row_livematch_adapter, false
     * row_matchschedule_adapter. Either layout must hold every id the holder looks up.
     */
    private boolean flagForLayout;
    /**
     * urlPath and assTxt reach the score card unchanged as the URL and TITLE extras.
     */
    private String urlPath;
    private String assTxt;
    /**
     * Static, so one value is shared by every instance of this class; the click listener clears it
     * first, so no earlier tap's comment is carried into a new intent.
     */
    private static String comments = "";

    public LiveMatchAdapterLite(Context mContext, List<Matchsummary> results, boolean flagForLayout, String urlPath, String assTxt) {
        this.mContext = mContext;
        this.results = results;
        this.flagForLayout = flagForLayout;
        this.urlPath = urlPath;
        this.assTxt = assTxt;
    }

    @Override
    public LiveMatchAdapterLite.LiveMatchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;

        if (flagForLayout) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_livematch_adapter, parent, false);
        } else {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_matchschedule_adapter, parent, false);
        }

        return new LiveMatchViewHolder(v);
    }

    @Override
    public void onBindViewHolder(LiveMatchAdapterLite.LiveMatchViewHolder holder, int position) {
        Matchsummary resultObj = results.get(position);

        // Comments win over toss details, and an empty comment falls through to the toss details.
        // With neither present, the view is emptied.
        if (resultObj.getComments() != null && !resultObj.getComments().equals("")) {
            // No try/catch surrounds this, so an exception while reading the summary leaves the
            // bind. A comment made only of spaces is not trimmed and still beats the toss details.
            holder.text_ms_comments.setText("" + resultObj.getComments().toUpperCase());
        } else if (resultObj.getTossDetails() != null) {
            holder.text_ms_comments.setText("" + resultObj.getTossDetails().toUpperCase());
        } else {
            holder.text_ms_comments.setText("");
        }

        // Null parts become empty strings and the space between them is always added, so with no
        // date and no time the view shows one space.
        String time = "";
        if (resultObj.getMatchTime() != null) {
            time = resultObj.getMatchTime();
        }

        String date = "";
        if (resultObj.getMatchDate() != null) {
            date = resultObj.getMatchDate();
        }

        holder.text_ms_date.setText(date + " " + time);

        // Blank checks trim but the shown text does not: " east " appears as " EAST ".
        if (resultObj.getGroundName() != null && !resultObj.getGroundName().trim().equals("")) {
            holder.text_ms_location.setText("" + resultObj.getGroundName().toUpperCase());
        } else {
            holder.text_ms_location.setText("");
        }
        if (resultObj.getFirstBattingTeamName() != null && !resultObj.getFirstBattingTeamName().trim().equals("")) {
            holder.text_ms_teamnameFirst.setText("" + resultObj.getFirstBattingTeamName().toUpperCase());
        } else {
            holder.text_ms_teamnameFirst.setText("");
        }
        if (resultObj.getSecondBattingTeamName() != null && !resultObj.getSecondBattingTeamName().trim().equals("")) {
            holder.text_ms_teamnameSecound.setText("" + resultObj.getSecondBattingTeamName().toUpperCase());
        } else {
            holder.text_ms_teamnameSecound.setText("");
        }

        // Visibility is restored first, because an earlier bind of this recycled holder may have
        // hidden the logo. A null, blank or malformed URL hides the logo with INVISIBLE, which
        // keeps its space so the row does not shift. ttl_logo fills the view while a valid URL
        // loads, and a failed load shows it through error().
        holder.img_ms_teamlogo1.setVisibility(View.VISIBLE);

        // The URL is trimmed before both the URLUtil check and the Picasso load.
        if (resultObj.getHomeTeamLogo() != null) {
            if (!resultObj.getHomeTeamLogo().trim().equals("")) {
                if (URLUtil.isValidUrl("" + resultObj.getHomeTeamLogo().trim())) {
                    Picasso.with(mContext).load("" + resultObj.getHomeTeamLogo().trim()).placeholder(R.drawable.ttl_logo).error(R.drawable.ttl_logo).into(holder.img_ms_teamlogo1);
                } else {
                    holder.img_ms_teamlogo1.setVisibility(View.INVISIBLE);
                }
            } else {
                holder.img_ms_teamlogo1.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.img_ms_teamlogo1.setVisibility(View.INVISIBLE);
        }

        // Also hides a view that holds no drawable at all. A view hidden above may still hold the
        // image from the row it showed before recycling; it stays INVISIBLE, so that image is not
        // seen.
        if (holder.img_ms_teamlogo1.getDrawable() == null) {
            holder.img_ms_teamlogo1.setVisibility(View.INVISIBLE);
        }

        // The away logo follows the home logo's rules: visible again first, then loaded with
        // ttl_logo as placeholder and error image, or hidden for a null, blank or malformed URL.
        holder.img_ms_teamlogo2.setVisibility(View.VISIBLE);
        if (resultObj.getAwayTeamLogo() != null) {
            if (!resultObj.getAwayTeamLogo().trim().equals("")) {
                if (URLUtil.isValidUrl("" + resultObj.getAwayTeamLogo().trim())) {
                    Picasso.with(mContext).load("" + resultObj.getAwayTeamLogo().trim()).placeholder(R.drawable.ttl_logo).error(R.drawable.ttl_logo).into(holder.img_ms_teamlogo2);
                } else {
                    holder.img_ms_teamlogo2.setVisibility(View.INVISIBLE);
                }
            } else {
                holder.img_ms_teamlogo2.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.img_ms_teamlogo2.setVisibility(View.INVISIBLE);
        }
        if (holder.img_ms_teamlogo2.getDrawable() == null) {
            holder.img_ms_teamlogo2.setVisibility(View.INVISIBLE);
        }
        // "live" and any status other than "upcoming" make the status view non-clickable;
        // "upcoming" and a null status leave its clickable state as the recycled view last had it.
        // The row listener sits on itemView, not on this view.
        if (resultObj.getMatchStatus() != null) {
            if (resultObj.getMatchStatus().trim().toLowerCase().equals("live")) {
                holder.text_ms_status.setClickable(false);
            } else if (resultObj.getMatchStatus().trim().toLowerCase().equals("upcoming")) {
            } else {
                holder.text_ms_status.setClickable(false);
            }
        }

        // All four score views are made visible first because the branches below only hide; a
        // recycled holder would otherwise keep a view hidden for an earlier row.
        holder.text_ms_teamScore1inng1.setVisibility(View.VISIBLE);
        holder.text_ms_teamScore1inng2.setVisibility(View.VISIBLE);

        holder.text_ms_teamScore1inng21.setVisibility(View.VISIBLE);
        holder.text_ms_teamScore1inng22.setVisibility(View.VISIBLE);

        // "150/6&80/2" fills both views with "150/6" and "80/2"; "150/6" fills the first and hides
        // the second; null, empty, or three parts such as "a&b&c" hide both.
        String[] inning1 = spliteInningsValue(resultObj.getFirstBattingSummary());
        if (inning1.length == 2) {
            holder.text_ms_teamScore1inng1.setText(inning1[0]);
            holder.text_ms_teamScore1inng2.setText(inning1[1]);
        } else if (inning1.length == 1) {
            holder.text_ms_teamScore1inng1.setText(inning1[0]);
            holder.text_ms_teamScore1inng2.setVisibility(View.GONE);
        } else {
            holder.text_ms_teamScore1inng1.setVisibility(View.GONE);
            holder.text_ms_teamScore1inng2.setVisibility(View.GONE);
        }

        String[] inning2 = spliteInningsValue(resultObj.getSecondBattingSummary());

        if (inning2.length == 2) {
            holder.text_ms_teamScore1inng21.setText(inning2[0]);
            holder.text_ms_teamScore1inng22.setText(inning2[1]);
        } else if (inning2.length == 1) {
            holder.text_ms_teamScore1inng21.setText(inning2[0]);
            holder.text_ms_teamScore1inng22.setVisibility(View.GONE);
        } else {
            holder.text_ms_teamScore1inng21.setVisibility(View.GONE);
            holder.text_ms_teamScore1inng22.setVisibility(View.GONE);
        }
        // The click listener reads this field, so it is set on every bind for a tap to refer to
        // the row on screen.
        holder.resultObj = resultObj;
    }

    @Override
    public int getItemCount() {
        return results.size();
    }

    /**
     * Looks up the row's views once per inflated row and keeps the last bound summary. Being an
     * inner class, its listener uses the adapter's mContext, urlPath and assTxt.
     */
    public class LiveMatchViewHolder extends RecyclerView.ViewHolder {
        TextView text_ms_status, text_ms_comments, text_ms_date, text_ms_location, text_ms_teamnameFirst, text_ms_teamnameSecound,
                text_ms_teamScore1inng1,text_ms_teamScore1inng2,text_ms_teamScore1inng21,text_ms_teamScore1inng22;

        ImageView img_ms_teamlogo1,img_ms_teamlogo2,  addtocalen;

        Matchsummary resultObj;

        public LiveMatchViewHolder(final View itemView) {
            super(itemView);
            text_ms_status = itemView.findViewById(R.id.text_ms_status);
            text_ms_comments = itemView.findViewById(R.id.text_ms_comments);
            text_ms_date = itemView.findViewById(R.id.text_ms_date);
            text_ms_location = itemView.findViewById(R.id.text_ms_location);
            text_ms_teamnameFirst = itemView.findViewById(R.id.text_ms_teamnameFirst);
            text_ms_teamnameSecound = itemView.findViewById(R.id.text_ms_teamnameSecound);
            text_ms_teamScore1inng1 = itemView.findViewById(R.id.text_ms_score1inng1);
            text_ms_teamScore1inng2 = itemView.findViewById(R.id.text_ms_score1inng2);
            text_ms_teamScore1inng21 = itemView.findViewById(R.id.text_ms_score1inng21);
            text_ms_teamScore1inng22 = itemView.findViewById(R.id.text_ms_score1inng22);
            img_ms_teamlogo2 = itemView.findViewById(R.id.img_ms_teamlogo2);
            img_ms_teamlogo1 = itemView.findViewById(R.id.img_ms_teamlogo1);

            // Taps on rows whose status is null or "upcoming", trimmed and in any case, open
            // nothing. A "live" row sends FLAG true and an empty comment; other statuses send FLAG
            // false plus the summary's comment when one is set. The summary comes from the holder,
            // so a bind must precede the tap.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    comments = "";
                    if (resultObj.getMatchStatus() == null) {
                        return;
                    } else if (resultObj.getMatchStatus().trim().toLowerCase().equals("upcoming")) {
                        return;
                    } else if (resultObj == null) {
                        return;
                    }
                    Boolean defaultFlag = false;
                    if (resultObj.getMatchStatus().trim().toLowerCase().equals("live")) {
                        defaultFlag = true;
                    } else {
                        if (resultObj.getComments() != null && resultObj.getComments() != "") {
                            comments = resultObj.getComments() + "";
                        }
                    }

                    // mContext must be non-null and able to start an activity when the row is
                    // tapped; any exception from startActivity propagates out of onClick.
                    Intent i = new Intent(mContext, ScoreCardBaseActivity.class);
                    i.putExtra("FLAG", defaultFlag);
                    i.putExtra("URL", urlPath);
                    i.putExtra("comments", comments);
                    i.putExtra("MATCHID", resultObj.getMatchID());
                    i.putExtra("TITLE", assTxt);
                    mContext.startActivity(i);
                }
            });
        }
    }

    /**
     * Replaces the rows with a copy of newList, so later edits to newList are not seen, and
     * rebinds every visible row. newList must not be null.
     */
    public void setFilter(List<Matchsummary> newList) {
        results = new ArrayList<>();
        results.addAll(newList);
        notifyDataSetChanged();
    }

    /**
     * Returns a Calendar in the default time zone and locale set to the given instant; the Date
     * must not be null.
     */
    public static Calendar toCalendar(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal;
    }

    /**
     * Asks the user to grant the calendar permission from the app's settings. The dialog is built
     * on mContext, which must be an Activity for it to be shown.
     */
    private void promptSettings() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("UNABLE TO ADD EVENT TO THE CALENDER.");
        builder.setMessage("You have denied Calender permission, the app is unable to add the event." +
                " Please go to app settings and allow permission.");

        // Closes the dialog before leaving for the settings page.
        builder.setPositiveButton("GO TO SETTINGS", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                goToSettings();
            }
        });
        // A null listener still closes the dialog when CANCEL is pressed.
        builder.setNegativeButton("CANCEL", null);
        builder.show();
    }

    /**
     * Opens the system details page for this app, where its permissions can be changed.
     */
    private void goToSettings() {
        // The package URI names the app whose page opens, taken from mContext so it matches the
        // running app.
        Intent myAppSettings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + mContext.getPackageName()));
        myAppSettings.addCategory(Intent.CATEGORY_DEFAULT);
        // NEW_TASK lets the start succeed even when mContext is not an Activity.
        myAppSettings.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(myAppSettings);
    }

    // Splits a batting summary into its innings, which are separated by '&'.
    private   String[] spliteInningsValue(String inningsValue) {
        String[] name = null;
        // Null or empty yields an empty array; text without '&' comes back whole as a single
        // element.
        if (inningsValue != null && !inningsValue.equals("")) {
            if (inningsValue.contains("&")) {
                name = getSpliteString(inningsValue);
                return name;
            } else {
                name = new String[1];
                name[0] = inningsValue;
                return name;
            }
        } else {
            name = new String[0];
            return name;
        }
    }

    public String[] getSpliteString(String Inning) {
        // '&' carries no regex meaning, so split cuts on it literally. Trailing empty pieces are
        // dropped: "a&" gives ["a"], but "&b" gives ["", "b"].
        return Inning.split("&");
    }
}
