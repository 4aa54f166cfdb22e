/*
 * Binds a list of Team objects to RecyclerView rows inflated from team_list, showing each team's
 * logo and name. Logos load through Picasso with ttl_logo as the error image, and ttl_logo is also
 * set directly when a load throws or the ImageView has no drawable. Tapping a row builds an Intent
 * for TeamListActivity carrying that team's logo URL, name, id, owner, district, coach and captain
 * as trimmed string extras. As in the player adapter, every position is its own view type, and
 * dateFormat converts "yyyy-MM-dd hh:mm:ss" text to "dd MMM yyyy".
 */
package org.calvoto.hycalive.teams.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.calvoto.hycalive.R;
import org.calvoto.hycalive.model.team.Team;
import org.calvoto.hycalive.teams.TeamListActivity;

public class TeamListAdapter extends RecyclerView.Adapter<TeamListAdapter.TeamAdapterHolder> {


    /**
     * The empty list is only the initial value; the constructor replaces it with the caller's
     * list, so rows read from that list object.
     */
    private List<Team> team = new ArrayList<>();
    private int lastPosition = -1;
    private int mPreviousPosition = -1;

    private Context mContext;
    private SharedPreferences pref;

    public TeamListAdapter(Context context, List<Team> teams) {
        this.mContext = context;
        this.team = teams;
        Log.e("team", "team " + teams.size());
    }

    @Override
    public int getItemCount() {
        return team.size();
    }

    @NonNull
    @Override
    public TeamAdapterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.team_list, parent, false);
        return new TeamAdapterHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull TeamAdapterHolder holder, final int position) {
        // A null logo skips Picasso entirely and leaves the fallback check below to set ttl_logo.
        if (team.get(position).getTeamLogo() != null) {
            try {
                if (!team.get(position).getTeamLogo().trim().equals("")) {
                    // The error drawable covers loads that fail later, while the catch covers
                    // exceptions thrown while the request is being built or started.
                    Picasso.with(mContext).load("" + team.get(position).getTeamLogo().trim()).error(R.drawable.ttl_logo).into(holder.teamlogo);
                }
            } catch (Exception e) {
                e.printStackTrace();
                holder.teamlogo.setImageResource(R.drawable.ttl_logo);
            }
        }
        // The bundled logo is applied only if the ImageView has no drawable at this point.
        if (holder.teamlogo.getDrawable() == null) {
            holder.teamlogo.setImageResource(R.drawable.ttl_logo);
        }

        Log.e("team", "team " + team.size());
        // A null team name is shown as empty text rather than leaving an earlier value.
        if (team.get(position).getTeamName() != null) {
            holder.teamnametxt.setText("" + team.get(position).getTeamName().trim());
        } else {
            holder.teamnametxt.setText("");
        }
        if (team.get(position).getTeamID() != null) {
            String teamId = team.get(position).getTeamID().trim();
        }


        // The listener captures the bound position and reads that list entry when the row is
        // tapped.
        holder.teamMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, TeamListActivity.class);
                // Each extra starts as an empty string, so a null field in the Team is sent as ""
                // and never as null.
                String teamLogoURL = "";
                String teamName = "";
                String teamId = "";
                String district = "";
                String ownerName = "";
                String coach = "";
                String captain = "";


                // Each field is trimmed before sending, so padded values such as " Kochi " arrive
                // as "Kochi".
                if (team.get(position).getTeamLogo() != null) {
                    teamLogoURL = team.get(position).getTeamLogo().trim();
                }
                if (team.get(position).getTeamName() != null) {
                    teamName = team.get(position).getTeamName().trim();
                }
                if (team.get(position).getTeamID() != null) {
                    teamId = team.get(position).getTeamID().trim();
                }
                if (team.get(position).getDistrict() != null) {
                    district = team.get(position).getDistrict().trim();
                }
                if (team.get(position).getTeamOwner() != null) {
                    ownerName = team.get(position).getTeamOwner().trim();
                }
                if (team.get(position).getCoach() != null) {
                    coach = team.get(position).getCoach().trim();
                }
                if (team.get(position).getCaptain() != null) {
                    captain = team.get(position).getCaptain().trim();
                }

                Log.e("teamId", "teamId" + teamId);
                // The extras are passed under these string keys, one per field.
                intent.putExtra("teamLogoURL", "" + teamLogoURL);
                intent.putExtra("teamName", "" + teamName);
                intent.putExtra("teamId", "" + teamId);
                intent.putExtra("ownerName", "" + ownerName);
                intent.putExtra("district", "" + district);
                intent.putExtra("coach", "" + coach);
                intent.putExtra("captain", "" + captain);
                mContext.startActivity(intent);
            }
        });


    }

    /**
     * Parses with a 12-hour "hh" field and prints day, short month name and year in the default
     * locale; on a ParseException the stack trace is printed and date stays null before
     * formatting.
     */
    public String dateFormat(String dateInString) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        Date date = null;

        try {

            date = formatter.parse(dateInString);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        SimpleDateFormat formatter2 = new SimpleDateFormat("dd MMM yyyy");
        return formatter2.format(date);
    }

    /**
     * Returning the position makes every row its own view type, so a holder is reused only for the
     * same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Caches the team_list row views so onBindViewHolder can set the logo, the name and the row
     * click listener without new lookups.
     */
    public static class TeamAdapterHolder extends RecyclerView.ViewHolder {

        TextView teamnametxt;
        TextView follow;
        ImageView teamlogo;

        LinearLayout teamMain;

        public TeamAdapterHolder(View itemView) {
            super(itemView);
            teamnametxt = itemView.findViewById(R.id.teamnametxt);
            follow = itemView.findViewById(R.id.follow);
            teamlogo = itemView.findViewById(R.id.teamlogo);
            teamMain = itemView.findViewById(R.id.teamMain);

        }
    }
}
