/*
 * Shows a title from the fragment arguments and a list of teams fetched each time the view is
 * created. No copy is stored, so when the request fails the list stays empty. newInstance builds
 * the arguments and onCreate reads the title back. onCreateView wires the header and starts the
 * request. The callback binds a TeamListAdapter once the wrapped answer is parsed.
 */
package org.calvoto.hycalive.teams.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.calvoto.hycalive.ConstantsClass;
import org.calvoto.hycalive.MainActivityDomestic;
import org.calvoto.hycalive.R;
import org.calvoto.hycalive.model.team.Team;
import org.calvoto.hycalive.service.RetrofitService;
import org.calvoto.hycalive.teams.adapter.TeamListAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the teams of the teams feed under a header whose nav logo opens the host's drawer.
 */
public class TeamFragment extends Fragment {
    private String mTitle = "";
    private RecyclerView mRecyclerView;

    /**
     * The title goes into the arguments bundle under "TITLE", which the fragment keeps across
     * recreation.
     */
    public static TeamFragment newInstance(String title, String url) {
        TeamFragment fragment = new TeamFragment();
        Bundle args = new Bundle();
        args.putString("TITLE", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // With no arguments, as when the fragment is built without newInstance, the title
            // stays empty.
            mTitle = getArguments().getString("TITLE", "");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_team, container, false);
        TextView text_title = v.findViewById(R.id.text_title);
        text_title.setText(mTitle);
        ImageView img_navLogo = v.findViewById(R.id.img_navLogo);
        // getActivity() is cast without a check, so the fragment must be hosted by
        // MainActivityDomestic or the click throws ClassCastException.
        img_navLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivityDomestic) getActivity()).open();
            }
        });
        mRecyclerView = v.findViewById(R.id.rv_teams);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The request starts on every onCreateView, so coming back to the fragment after its view
        // was destroyed fetches the teams again.
        getTeamsService();
        return v;
    }

    private void getTeamsService() {
        Call<String> call = new RetrofitService(ConstantsClass.TEAMS).getRetrofitInstance().getTeams();
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // getActivity() is null once the fragment is detached, and then the answer is
                // dropped instead of being bound to an adapter with no context.
                if (response.isSuccessful() && response.body() != null && getActivity() != null) {
                    String responses = response.body();
                    // Strip the JSONP wrapper, then read the "Team" array
                    if (responses.contains(ConstantsClass.TEAMString)) {
                        // Both replacements remove every occurrence of their constant, leaving the
                        // inner JSON object whose "Team" array is read next.
                        responses = responses.replace(ConstantsClass.TEAMString, "").replace(ConstantsClass.BRACKETS, "");
                        List<Team> teams = new Gson().fromJson(new JsonParser().parse(responses).getAsJsonObject().get("Team"),
                                new TypeToken<List<Team>>() {}.getType());
                        mRecyclerView.setAdapter(new TeamListAdapter(getActivity(), teams));
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // A failure is only logged: no adapter is set, so the list shows nothing.
                t.printStackTrace();
            }
        });
    }
}
