/*
 * Binds a Realm result set of players to RecyclerView rows inflated from player_list, one holder
 * per row. Each row shows the player's name, specialization and picture, all taken from the
 * Players entry at the bound position. Pictures load through Picasso when the player has a
 * non-blank image URL, and a bundled default picture is set when the ImageView holds no drawable.
 * The helper dateFormat turns "yyyy-MM-dd hh:mm:ss" text into "dd MMM yyyy" text.
 */
package org.calvoto.hycalive.teams.adapter;

import android.content.Context;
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

import io.realm.RealmResults;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.calvoto.hycalive.R;
import org.calvoto.hycalive.model.team.Players;

public class PlayerListAdapter extends RecyclerView.Adapter<PlayerListAdapter.TeamAdapterHolder> {


    /**
     * Rows are read straight from these results by position, so the row count and the contents
     * follow the results object.
     */
    private RealmResults<Players> players;
    private int lastPosition = -1;
    private int mPreviousPosition = -1;

    private Context mContext;
    private SharedPreferences pref;

    public PlayerListAdapter(Context context, RealmResults<Players> players) {
        this.mContext = context;
        this.players = players;
        Log.e("team", "team " + players.size());
    }

    @Override
    public int getItemCount() {
        // A null result set is shown as an empty list instead of failing here.
        return players == null ? 0 : players.size();
    }

    @NonNull
    @Override
    public TeamAdapterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.player_list, parent, false);
        return new TeamAdapterHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull TeamAdapterHolder holder, final int position) {
        // Picasso is called only when the URL is non-null and non-blank after trimming, so a value
        // such as "  " never reaches the loader.
        if (players.get(position).getPlayerImage() != null) {
            if (!players.get(position).getPlayerImage().trim().equals("")) {
                Picasso.with(mContext).load("" + players.get(position).getPlayerImage().trim()).into(holder.teamlogo);
            }
        }
        // The default picture is applied only if the ImageView has no drawable at this point.
        if (holder.teamlogo.getDrawable() == null) {
            holder.teamlogo.setImageResource(R.drawable.default_profile_pictire);

        }



        // A null specialization leaves the text view unchanged rather than clearing it.
        if (players.get(position).getSPECIALIZATION() != null) {
            holder.profiency.setText("" + players.get(position).getSPECIALIZATION().trim());
        }
        Log.e("team", "team " + players.size());
        // A null name is shown as empty text so the row never keeps an old name.
        if (players.get(position).getPlayerName() != null) {
            holder.playertxt.setText("" + players.get(position).getPlayerName().trim());
        } else {
            holder.playertxt.setText("");
        }
        if (players.get(position).getPlayerID() != null) {
            String playerId = players.get(position).getPlayerID().trim();
        }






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
     * Every position is its own view type, so RecyclerView reuses a holder only for the same
     * position and creates a new holder for each new position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Looks up the row's views once from the inflated player_list layout so binding does not
     * search the view tree again.
     */
    public static class TeamAdapterHolder extends RecyclerView.ViewHolder {

        TextView playertxt, profiency;
        TextView follow;
        ImageView teamlogo;

        LinearLayout teamMain;



        public TeamAdapterHolder(View itemView) {
            super(itemView);
            playertxt = itemView.findViewById(R.id.playertxt);
            follow = itemView.findViewById(R.id.follow);
            teamlogo = itemView.findViewById(R.id.teamlogo);
            teamMain = itemView.findViewById(R.id.teamMain);
            profiency = itemView.findViewById(R.id.profiency);

        }
    }
}
