/*
 * Shows one domestic association's match schedule as a list, filtered by a chain of season,
 * division, tournament type and competition spinners. Competition data comes from the feed at the
 * URL argument, or from its Realm copy when offline. Each stage fills the next spinner:
 * fillSeasonSpinner, then the season listener and checkCompt, then the division and type listeners
 * with refresfCompt, and finally the competition listener. That last listener requests schedules
 * for the chosen competition IDs, and setListData splits them into live, upcoming and result tabs.
 * Spinner positions, tab flags and search text are fields that every stage reads; positions are
 * saved to preferences and restored on the next competition load. A handler polls the competition
 * feed every 10 seconds while the fragment is resumed, and the floating button starts a manual
 * refresh that spins until the list is rebuilt.
 */
package org.calvoto.hycalive.fragment.international;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.calvoto.hycalive.LiveMatchScheduleActivity;
import org.calvoto.hycalive.LiveMatchScheduleActivityDomestic;
import org.calvoto.hycalive.MainActivity;
import org.calvoto.hycalive.MainActivityDomestic;
import org.calvoto.hycalive.R;
import org.calvoto.hycalive.adapter.LiveMatchAdapterLite;
import org.calvoto.hycalive.global.RealmController;
import org.calvoto.hycalive.global.StatefulRecyclerView;
import org.calvoto.hycalive.model.competition.Division;
import org.calvoto.hycalive.model.competition.ModelCompetition;
import org.calvoto.hycalive.model.like.LikeInsertArguments;
import org.calvoto.hycalive.model.like.LikeInsertHead;
import org.calvoto.hycalive.model.like.LikeInsertResponce;
import org.calvoto.hycalive.model.login.APIServices;
import org.calvoto.hycalive.model.login.RetroFitModel;
import org.calvoto.hycalive.model.matchschedule.Matchsummary;
import org.calvoto.hycalive.model.matchschedule.ModelMatchschedule;
import org.calvoto.hycalive.realmDB.CompetitionDB;
import org.calvoto.hycalive.realmDB.MatchScheduleDB;
import org.calvoto.hycalive.service.RetrofitService;
import org.calvoto.hycalive.util.networkClass;
import org.calvoto.hycalive.views.SearchableSpinner;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements OnQueryTextListener so every keystroke in the search box filters the list that is
 * currently shown.
 */
public class MatchScheduleFragmentDomestic extends Fragment implements SearchView.OnQueryTextListener {
    /**
     * Spinners in chain order: season (spinnerSessionName), division (spinnerAssociation),
     * tournament type (spinnertype), then competition. Each one's listener fills or feeds the
     * next.
     */
    private SearchableSpinner spinnerCompetitions, spinnertype, spinnerAssociation, spinnerSessionName;
    private LiveMatchAdapterLite matchAdapter;
    private String mTitle = "", mURL = "";
    /**
     * mSpinnerSessionID and mSpinnerSessionName are filled and reversed together, so index i in
     * one matches index i in the other. mCompIDList holds the competition IDs whose schedules are
     * requested, and getLiveMatchScheduleDB reads the cache for those same IDs.
     */
    private List<String> mCompIDList = new ArrayList<>(), mSpinnerSessionID = new ArrayList<>(), mSpinnerSessionName = new ArrayList<>(), mSpinnerArrayAss = new ArrayList<>(), mSpinnerArrayCompt = new ArrayList<>(), mSpinnerArrayType = new ArrayList<>();
    /**
     * The layout inflated by onCreateView.
     */
    private View view;
    private StatefulRecyclerView recycle_fixtureresult;
    private LinearLayout tablay;
    /**
     * Holds the most recently parsed schedule. Each parsed response or cached copy replaces it
     * before setListData rebuilds the lists, so it reflects only one competition at a time.
     */
    private ModelMatchschedule modelMatchschedule;
    /**
     * Recycler scroll state. It is saved just before the adapter is swapped or notified and
     * restored right after, so the list keeps its scroll position across a reload.
     */
    private Parcelable parce;
    private TextView txt_tbLiveMatch;
    /**
     * Taken in onCreate. Writes happen inside Retrofit callbacks, which Retrofit delivers on the
     * main thread on Android, so they use the same thread as this instance.
     */
    private Realm realm;
    private TextView txt_live, tx_upcomming, txt_result, txt_nomatchfound;
    private FloatingActionButton fab;
    /**
     * The parsed competition feed. It is null until the network or the cache provides one, and
     * most listeners do nothing while it is null.
     */
    private ModelCompetition modelCompetition;
    /**
     * mHandler with mRunnable runs the 10-second competition poll. refreshHandler with
     * refreshRunnable drives the floating button's spin.
     */
    private Handler mHandler;
    private Runnable mRunnable, refreshRunnable;
    /**
     * Indices into the current spinner lists. The competition listener saves them to the
     * "matchscdata" preferences, and getCompetitionsService reads them back. Each is reset to 0
     * where used if it is beyond the rebuilt list.
     */
    private int sessionPosition = 0, AssoPosition = 0, ComptPosition = 0, typePosition = 0;
    /**
     * flagRefresh is cleared when a refresh starts and set again when list data has been shown.
     * isRefreshBtn gates the floating button, so a press during a running refresh does nothing.
     */
    private boolean flagRefresh = true, isRefreshBtn = true;
    private ImageView likeImage;
    private TextView txt_likeCount;
    private String searchText = "";
    /**
     * Tab selection. Each click handler sets its own flag to 1 and the other two to 0. All three
     * at 0 means no tab is chosen yet, which lets setListData pick a default tab.
     */
    private int liveflag = 0, upcomingflag = 0, resultflag = 0;
    /**
     * An empty value means no season filter: checkCompt and the division listener then take every
     * division and competition.
     */
    private String mSessionID = "";
    private SearchView search_box = null;
    /**
     * The poll only fetches while this is 0, and each successful competition response sets it to
     * 0.
     */
    private int competitionRefresh = 0;
    private ArrayAdapter<String> adapter_stateCompt = null, adapter_type = null;
    /**
     * userLike and registerFrom are read from the "LoginDetails" preferences in onCreateView and
     * decide the like button's starting state.
     */
    private String userLike = "";
    private String registerFrom = "0";
    /**
     * Buckets filled by setListData from each match's status: "post" goes to resultList, "live" to
     * liveList and "upcoming" to fixtureList. A match with any other status lands in none of them.
     */
    List<Matchsummary> resultList = new ArrayList<>(),
            liveList = new ArrayList<>(),
            fixtureList = new ArrayList<>();
    private Handler refreshHandler;
    /**
     * The title is the association name, used as the heading and as the cache key in Realm. The
     * URL is the base address that every RetrofitService call in this fragment is built on.
     */
    public static MatchScheduleFragmentDomestic newInstance(String title, String url) {
        MatchScheduleFragmentDomestic fragmentMatchSchedule = new MatchScheduleFragmentDomestic();
        Bundle args = new Bundle();
        args.putString("TITLE", title);
        args.putString("URL", url);
        fragmentMatchSchedule.setArguments(args);
        return fragmentMatchSchedule;
    }
    /**
     * The list the adapter displays. Tab clicks and setListData clear and refill this same object,
     * then notify or rebuild the adapter around it.
     */
    private List<Matchsummary> matchsummariesList = new ArrayList<>();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mTitle = getArguments().getString("TITLE");
            mURL = getArguments().getString("URL");
        }
        // The Realm instance is obtained here so it exists before onActivityCreated starts the
        // first load, whose callbacks write to it.
        this.realm = RealmController.with(this).getRealm();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A View can have only one parent. A view this fragment inflated earlier is detached
        // before a new layout is inflated into its place.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }
        try {
            // Inflated with attachToRoot false because the fragment manager adds the returned view
            // to the container itself.
            view = inflater.inflate(R.layout.fragment_match_schedule, container, false);
            tablay = view.findViewById(R.id.tablay);
            // The live, upcoming and result tab row stays hidden until setListData finds at least
            // one match.
            tablay.setVisibility(View.GONE);
            spinnerSessionName = view.findViewById(R.id.spinnerSessionName);
            spinnerAssociation = view.findViewById(R.id.spinnerAssociation);
            spinnertype = view.findViewById(R.id.spinnertype);
            spinnerCompetitions = view.findViewById(R.id.spinnerCompetitions);
            // Only keys that are present overwrite the defaults: userLike stays "" and
            // registerFrom stays "0" when their keys are missing.
            SharedPreferences sp = getActivity().getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
            if (sp.contains("userAlreadyLike")) {
                userLike = sp.getString("userAlreadyLike", "");
            }
            if (sp.contains("registerFrom")) {
                registerFrom = sp.getString("registerFrom", "");
            }
            TextView textTitle = view.findViewById(R.id.text_title);
            textTitle.setVisibility(View.GONE);
            txt_tbLiveMatch = view.findViewById(R.id.txt_tbLiveMatch);
            txt_tbLiveMatch.setOnClickListener(mListenerLiveMatch);
            likeImage = view.findViewById(R.id.likebutton);
            txt_likeCount = view.findViewById(R.id.txt_likecount);
            txt_likeCount.setVisibility(View.GONE);
            if (mTitle != null)
                textTitle.setText("" + mTitle);
            txt_likeCount = view.findViewById(R.id.txt_likecount);
            txt_likeCount.setVisibility(View.GONE);
            ImageView imgBtnNav = view.findViewById(R.id.img_navLogo);
            imgBtnNav.setOnClickListener(mOnClickListenerNav);
            textTitle.setOnClickListener(mOnClickListenerNav);
            txt_tbLiveMatch.setOnClickListener(mListenerLiveMatch);
            txt_nomatchfound = view.findViewById(R.id.txt_nomatchfound);
            search_box = view.findViewById(R.id.search_box_kpl);
            search_box.setIconifiedByDefault(false);
            search_box.setOnQueryTextListener(this);
            fab = view.findViewById(R.id.fab);
            fab.setOnClickListener(mClickListenerFab);
            fab.setAlpha(0.6F);
            txt_live = view.findViewById(R.id.txt_live);
            tx_upcomming = view.findViewById(R.id.tx_upcomming);
            txt_result = view.findViewById(R.id.txt_result);
            // Acts only when the live tab is not already selected. It restyles all three tabs so
            // that only this one is filled, then shows liveList in place of the current list.
            txt_live.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (liveflag == 0) {
                        liveflag = 1;
                        upcomingflag = 0;
                        resultflag = 0;
                        tx_upcomming.setBackgroundResource(R.drawable.layout_borderlinestat);
                        tx_upcomming.setTextColor(Color.parseColor("#2146a7"));
                        txt_result.setTextColor(Color.parseColor("#2146a7"));
                        txt_result.setBackgroundResource(R.drawable.layout_borderlinestat);
                        txt_live.setTextColor(Color.WHITE);
                        txt_live.setBackgroundResource(R.drawable.layout_borderlinestatcolor);
                        matchsummariesList.clear();
                        matchsummariesList.addAll(liveList);
                        matchAdapter.notifyDataSetChanged();
                    }
                }
            });
            // Same pattern as the live tab: selects the upcoming tab and shows fixtureList.
            tx_upcomming.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (upcomingflag == 0) {
                        upcomingflag = 1;
                        liveflag = 0;
                        resultflag = 0;
                        txt_live.setBackgroundResource(R.drawable.layout_borderlinestat);
                        txt_live.setTextColor(Color.parseColor("#2146a7"));
                        txt_result.setTextColor(Color.parseColor("#2146a7"));
                        txt_result.setBackgroundResource(R.drawable.layout_borderlinestat);
                        tx_upcomming.setTextColor(Color.WHITE);
                        tx_upcomming.setBackgroundResource(R.drawable.layout_borderlinestatcolor);
                        matchsummariesList.clear();
                        matchsummariesList.addAll(fixtureList);
                        matchAdapter.notifyDataSetChanged();
                    }
                }
            });
            // Same pattern again: selects the result tab and shows resultList.
            txt_result.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (resultflag == 0) {
                        resultflag = 1;
                        upcomingflag = 0;
                        liveflag = 0;
                        txt_live.setBackgroundResource(R.drawable.layout_borderlinestat);
                        txt_live.setTextColor(Color.parseColor("#2146a7"));
                        tx_upcomming.setTextColor(Color.parseColor("#2146a7"));
                        tx_upcomming.setBackgroundResource(R.drawable.layout_borderlinestat);
                        txt_result.setTextColor(Color.WHITE);
                        txt_result.setBackgroundResource(R.drawable.layout_borderlinestatcolor);
                        matchsummariesList.clear();
                        matchsummariesList.addAll(resultList);
                        matchAdapter.notifyDataSetChanged();
                    }
                }
            });
            // Like button states. With no stored like, the button is hidden when registerFrom is
            // "0" and clickable otherwise. A stored "0" is clickable, and any other number shows
            // LIKED and disables the button. Anything else, such as a word, counts as no stored
            // like.
            if (!userLike.trim().matches("-?\\d{1,9}")) {
                if (registerFrom.trim().equals("0")) {
                    likeImage.setClickable(false);
                    likeImage.setEnabled(false);
                    likeImage.setVisibility(View.INVISIBLE);
                    txt_likeCount.setText("");
                } else {
                    likeImage.setClickable(true);
                    likeImage.setEnabled(true);
                    txt_likeCount.setText("");
                }
                likeImage.setBackgroundResource(R.drawable.like_empty);
            } else {
                if (Integer.parseInt(userLike.trim()) == 0) {
                    likeImage.setBackgroundResource(R.drawable.like_empty);
                    likeImage.setClickable(true);
                    likeImage.setEnabled(true);
                    txt_likeCount.setText("");
                } else {
                    likeImage.setBackgroundResource(R.drawable.like_filled);
                    likeImage.setClickable(false);
                    likeImage.setEnabled(false);
                    txt_likeCount.setText("LIKED");
                    txt_likeCount.setVisibility(View.VISIBLE);
                }
            }
            // A press sends the like request. likeInsert makes the image unclickable until the
            // answer comes.
            likeImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    likeInsert();
                }
            });
        } catch (Exception ex) {
            // If inflating or wiring the layout throws, detaching and re-attaching the fragment
            // destroys its view and runs onCreateView again.
            ex.printStackTrace();
            getFragmentManager().beginTransaction().detach(MatchScheduleFragmentDomestic.this).attach(MatchScheduleFragmentDomestic.this).commit();
        }

        return view;
    }

    /**
     * Starts a refresh only when none is in progress (isRefreshBtn true). The button spins 360
     * degrees every 800 ms until setListData, or a failed competition request, sets isRefreshBtn
     * back to true.
     */
    private FloatingActionButton.OnClickListener mClickListenerFab = new FloatingActionButton.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Checked before anything else: offline, the press only shows a toast and the button
            // neither spins nor refreshes.
            if (networkClass.isNetworkConnected(getActivity())) {
                if (isRefreshBtn) {
                    flagRefresh = false;
                    isRefreshBtn = false;
                    // Each accepted press creates a new handler and runnable and stores them in
                    // the fields, so onResume restarts the spin for the latest refresh.
                    refreshHandler = new Handler();
                    refreshRunnable = new Runnable() {
                        @Override
                        public void run() {
                            // Once isRefreshBtn is true again, or the fragment is no longer
                            // resumed, the runnable reposts nothing and sets alpha back to 0.6,
                            // the idle look.
                            if (!isRefreshBtn && isResumed()) {
                                if (networkClass.isNetworkConnected(getActivity())) {
                                    // withEndAction(this) re-runs the same runnable after each
                                    // turn, which keeps the spin going. The pending post is
                                    // dropped first, so only one chain runs. It stops if the
                                    // network drops, the refresh completes or the screen pauses.
                                    fab.animate()
                                            .rotationBy(360)
                                            .withEndAction(this)
                                            .setDuration(800)
                                            .setInterpolator(new LinearInterpolator())
                                            .start();
                                    fab.setAlpha(1F);
                                    refreshHandler.removeCallbacks(refreshRunnable);
                                    refreshHandler.postDelayed(refreshRunnable, 801);
                                }
                            } else {
                                fab.setAlpha(0.6F);
                            }
                        }
                    };
                    // The first turn is started here. From then on, the runnable's own reposts and
                    // end actions keep the turns going.
                    refreshHandler.postDelayed(refreshRunnable, 801);
                    fab.setAlpha(1F);
                    fab.animate()
                            .rotationBy(360)
                            .withEndAction(refreshRunnable)
                            .setDuration(800)
                            .setInterpolator(new LinearInterpolator())
                            .start();
                    // The competition request ends the spin indirectly. Its failure paths set
                    // isRefreshBtn to true, and a success leads through the spinner chain to
                    // setListData, which does the same.
                    getCompetitionsService();
                }
            } else Toast.makeText(getActivity(), "Check Internet Connection", Toast.LENGTH_LONG).show();
        }
    };
    /**
     * Swipe-to-refresh starts the same competition fetch, but without the button spin or the
     * isRefreshBtn guard.
     */
    private SwipeRefreshLayout.OnRefreshListener mListenerRefresh = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            if (networkClass.isNetworkConnected(getActivity())) {
                flagRefresh = false;
                getCompetitionsService();
            } else
                Toast.makeText(getActivity(), "Check Internet Connection", Toast.LENGTH_LONG).show();
        }
    };
    private View.OnClickListener mOnClickListenerNav = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The host is cast to MainActivityDomestic first. If that cast throws, the catch
            // treats the host as MainActivity, so both host types can open their drawer.
            try {
                ((MainActivityDomestic) getActivity()).open();
            } catch (Exception e) {
                ((MainActivity) getActivity()).open();
            }
        }
    };
    private View.OnClickListener mListenerLiveMatch = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Nothing happens until a competition feed is loaded. A feed with any live competition
            // entry opens the live screen; otherwise a toast is shown.
            if (modelCompetition != null) {
                if (modelCompetition.getLivecompetition().size() > 0) {
                    openLiveMatches(true);
                } else {
                    openLiveMatches(false);
                }
            }
        }
    };
    private AdapterView.OnItemSelectedListener mSelectedListenerSession = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Changing the season clears the search box and searchText. Reselecting the same index
            // keeps the current filter text.
            if (sessionPosition != position) {
                if (search_box != null) {
                    search_box.setQuery("", false);
                    search_box.clearFocus();
                    searchText = "";
                }
            }
            sessionPosition = position;
            // The index is used for both lists, which works because mSpinnerSessionID runs
            // parallel to the season names. checkCompt then rebuilds the divisions for that season
            // ID.
            if (mSpinnerSessionID.size() >= position) {
                mSessionID = mSpinnerSessionID.get(position);
                checkCompt();
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };
    AdapterView.OnItemSelectedListener mOnItemSelectedListenerAss = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // The search is cleared only when the division spinner is in use (more than one
            // division) and the selection actually changed.
            if (mSpinnerArrayAss.size() > 1 && AssoPosition != position) {
                if (search_box != null) {
                    search_box.setQuery("", false);
                    search_box.clearFocus();
                    searchText = "";
                }
            }
            AssoPosition = position;
            String selectedDivision = parent.getItemAtPosition(position).toString();
            if (modelCompetition != null) {
                // A named division keeps only competitions of that division, and of the chosen
                // season when mSessionID is set. refresfCompt then shows them. If
                // mSpinnerArrayType still holds types from an earlier checkCompt, refresfCompt
                // hands the work to the type spinner, whose listener rebuilds this list by type.
                if (!selectedDivision.equals("All MATCHES")) {
                    mSpinnerArrayCompt.clear();
                    for (int a = 0; a < modelCompetition.getCompetition().size(); a++) {
                        if (!mSessionID.equals("")) {
                            if (modelCompetition.getCompetition().get(a).getDivisionName().equals(selectedDivision) && modelCompetition.getCompetition().get(a).getSeasonID().equals(mSessionID)) {
                                mSpinnerArrayCompt.add(modelCompetition.getCompetition().get(a).getCompetitionName());
                            }
                        } else {
                            if (modelCompetition.getCompetition().get(a).getDivisionName().equals(selectedDivision)) {
                                mSpinnerArrayCompt.add(modelCompetition.getCompetition().get(a).getCompetitionName());
                            }
                        }
                    }
                    refresfCompt();
                } else {
                    // "All MATCHES" skips the competition spinner and requests the schedules of
                    // every competition in the feed.
                    mCompIDList.clear();
                    for (int a = 0; a < modelCompetition.getCompetition().size(); a++) {
                        mCompIDList.add(modelCompetition.getCompetition().get(a).getCompetitionID());
                    }
                    getMatchScheduleServiceCall(mCompIDList);
                }
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };
    AdapterView.OnItemSelectedListener mOnItemSelectedListenerType = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // The competition list is rebuilt from the whole feed by type. Position 0 takes every
            // competition with a non-blank name, whatever its type, which is what the "All
            // Tournament Types" entry placed first by checkCompt stands for.
            mSpinnerArrayCompt.clear();
            for (int a = 0; a < modelCompetition.getCompetition().size(); a++) {
                if (position > 0) {
                    // Types are compared after trimming on both sides, and names that are blank or
                    // null are skipped.
                    if (parent.getItemAtPosition(position).toString().trim().equals(modelCompetition.getCompetition().get(a).getCompetitionType().trim()) && modelCompetition.getCompetition().get(a).getCompetitionName() != null && !modelCompetition.getCompetition().get(a).getCompetitionName().trim().equals("")) {
                        mSpinnerArrayCompt.add(modelCompetition.getCompetition().get(a).getCompetitionName().trim());
                    }
                } else {
                    if (modelCompetition.getCompetition().get(a).getCompetitionName() != null && !modelCompetition.getCompetition().get(a).getCompetitionName().trim().equals("")) {
                        mSpinnerArrayCompt.add(modelCompetition.getCompetition().get(a).getCompetitionName().trim());
                    }
                }
            }
            // A type change clears the search; the competition spinner below is rebuilt either
            // way.
            if (typePosition != position) {
                if (search_box != null) {
                    search_box.setQuery("", false);
                    search_box.clearFocus();
                    searchText = "";
                }
            }
            typePosition = position;
            // A fresh adapter replaces the competition spinner's list. The listener is set again,
            // and the saved ComptPosition is reselected, falling back to 0 when the new list is
            // shorter.
            adapter_stateCompt = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, mSpinnerArrayCompt);
            adapter_stateCompt.setDropDownViewResource(R.layout.spinner_dropdown_item);
            spinnerCompetitions.setAdapter(adapter_stateCompt);
            spinnerCompetitions.setOnItemSelectedListener(mOnItemSelectedListenerCompt);
            if (mSpinnerArrayCompt.size() > ComptPosition) {
                spinnerCompetitions.setSelection(ComptPosition);
            } else {
                spinnerCompetitions.setSelection(0);
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };
    AdapterView.OnItemSelectedListener mOnItemSelectedListenerCompt = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            try {
                // A different competition resets the search and all three tab flags, so
                // setListData picks its default tab for the new data. Reselecting the same
                // competition reapplies the current search to what is shown now.
                if (ComptPosition != position) {
                    if (search_box != null) {
                        search_box.setQuery("", false);
                        search_box.clearFocus();
                        searchText = "";
                    }
                    liveflag = 0;
                    upcomingflag = 0;
                    resultflag = 0;
                } else {
                    if (!searchText.equals("")) {
                        List<Matchsummary> filteredModelList = filter(matchsummariesList, searchText);
                        matchAdapter.setFilter(filteredModelList);
                    }
                }
                ComptPosition = position;
                // Every selection saves all four positions, and data=1 marks that saved values
                // exist. getCompetitionsService reapplies them on the next feed load, including
                // the 10-second poll.
                SharedPreferences.Editor editor = getActivity().getSharedPreferences("matchscdata", Context.MODE_PRIVATE).edit();
                editor.putInt("data", 1);
                editor.putInt("season", sessionPosition);
                editor.putInt("type", typePosition);
                editor.putInt("association", AssoPosition);
                editor.putInt("compt", ComptPosition);
                // commit() writes synchronously, so the positions are on disk before the schedule
                // request starts.
                editor.commit();
                String selectedCompt = parent.getItemAtPosition(position).toString();
                mCompIDList.clear();
                if (modelCompetition != null) {
                    if (!selectedCompt.equals("All MATCHES")) {
                        flagRefresh = true;
                        // Every competition whose name equals the selection contributes its ID.
                        // For example, two feed entries both named "Division A" from different
                        // seasons give two IDs, and both schedules are requested.
                        for (int a = 0; a < modelCompetition.getCompetition().size(); a++) {
                            if (modelCompetition.getCompetition().get(a).getCompetitionName().equals(selectedCompt)) {
                                mCompIDList.add(modelCompetition.getCompetition().get(a).getCompetitionID());
                            }
                        }
                        // Online, the schedules are fetched, and the cache is used if the request
                        // fails. Offline, the cached schedules are read directly.
                        if (networkClass.isNetworkConnected(getActivity())) {
                            getMatchScheduleServiceCall(mCompIDList);
                        } else {
                            getLiveMatchScheduleDB();
                        }
                    } else {
                        for (int a = 0; a < modelCompetition.getCompetition().size(); a++) {
                            mCompIDList.add(modelCompetition.getCompetition().get(a).getCompetitionID());
                        }
                        if (networkClass.isNetworkConnected(getActivity())) {
                            getMatchScheduleServiceCall(mCompIDList);
                        } else {
                            getLiveMatchScheduleDB();
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };
    private void openLiveMatches(Boolean hasLive) {
        if (hasLive) {
            // The live screen is chosen to match the host: MainActivity opens
            // LiveMatchScheduleActivity, and any other host opens the domestic version. The same
            // URL is passed along.
            Intent i = new Intent(getActivity(), getActivity() instanceof MainActivity ? LiveMatchScheduleActivity.class : LiveMatchScheduleActivityDomestic.class);
            i.putExtra("URL", mURL);
            i.putExtra("redirectFlag", 0);
            startActivity(i);
            // The host activity is finished, so it is no longer on the back stack under the live
            // screen.
            getActivity().finish();
        } else
            Toast.makeText(getActivity(), "No Live Matchs", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The recycler is set up here rather than in onCreateView, using the view that
        // onCreateView returned.
        recycle_fixtureresult = getView().findViewById(R.id.recycle_fixtureresult);
        recycle_fixtureresult.setHasFixedSize(true);
        recycle_fixtureresult.setLayoutManager(new LinearLayoutManager(getActivity()));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // This vertical manager replaces the one set two lines above, so it is the one in use.
        recycle_fixtureresult.setLayoutManager(layoutManager);
        parce = recycle_fixtureresult.onSaveInstanceState();
        // The adapter starts on the empty matchsummariesList and is filled later, once the spinner
        // chain reaches setListData.
        matchAdapter = new LiveMatchAdapterLite(getActivity(), matchsummariesList, false, mURL, mTitle);
        recycle_fixtureresult.setAdapter(matchAdapter);
        recycle_fixtureresult.onRestoreInstanceState(parce);
        // Offline, the cached feed is used. getCompetitionsData itself falls back to the network
        // when nothing is cached for this title.
        if (networkClass.isNetworkConnected(getActivity())) {
            getCompetitionsService();
        } else {
            getCompetitionsData();
        }
        // The poll runnable is only created here. onResume posts it and onPause removes it, and
        // each run reposts itself 10000 ms later.
        mHandler = new Handler();
        mRunnable = new Runnable() {
            @Override
            public void run() {
                if (competitionRefresh == 0 && networkClass.isNetworkConnected(getActivity())) {
                    flagRefresh = false;
                    getCompetitionsService();
                }
                mHandler.postDelayed(mRunnable, 10000);
            }
        };
    }

    private void getCompetitionsService() {
        // Nothing is requested when the URL argument is null or blank.
        if (mURL != null && !mURL.trim().equals("")) {
            RetrofitService retrofitService = new RetrofitService(mURL);
            APIServices apiService = retrofitService.getRetrofitInstance();
            Call<String> myCall = apiService.getCompetition();
            myCall.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response.isSuccessful()) {
                        // The body is taken as a raw string, not a parsed object, because the feed
                        // arrives inside a wrapper call that must be stripped first.
                        String comptString = response.body();
                        // The competition feed uses the same wrapper: oncomptetion({...}); is
                        // unwrapped to {...}. Only the trailing ");" is stripped. A
                        // successful response without the prefix leaves the current model, the
                        // cache and the spinners untouched.
                        if (comptString.contains("oncomptetion(")) {
                            comptString = comptString.replace("oncomptetion(", "").replaceAll("\\);\\s*$", "");
                            // A successful, well-formed response allows the poll to fetch again.
                            competitionRefresh = 0;
                            // The raw JSON is cached with the association title.
                            // copyToRealmOrUpdate replaces an existing row with the same primary
                            // key instead of adding a second one.
                            CompetitionDB objDBCompetition = new CompetitionDB();
                            objDBCompetition.setAssociationName(mTitle);
                            objDBCompetition.setComptJsonString(comptString);
                            Log.e("comptString", "comptString " + comptString);
                            realm.beginTransaction();
                            realm.copyToRealmOrUpdate(objDBCompetition);
                            realm.commitTransaction();
                            Gson gson = new Gson();
                            // The new model replaces the old one before the spinners are rebuilt
                            // from it.
                            modelCompetition = gson.fromJson(comptString, ModelCompetition.class);
                            try {
                                SharedPreferences settings = getActivity().getSharedPreferences("matchscdata", Context.MODE_PRIVATE);
                                // Saved spinner positions are only restored once the competition
                                // listener has written data=1. They are applied before fillSeasonSpinner
                                // rebuilds the spinners, and each one is clamped to its list size
                                // there.
                                if (settings.contains("data") && settings.getInt("data", 0) == 1) {
                                    if (settings.contains("season"))
                                        sessionPosition = settings.getInt("season", 0);
                                    if (settings.contains("association"))
                                        AssoPosition = settings.getInt("association", 0);
                                    if (settings.contains("compt"))
                                        ComptPosition = settings.getInt("compt", 0);
                                    if (settings.contains("type"))
                                        typePosition = settings.getInt("type", 0);
                                    Log.e("sessionName", "sessionName " + sessionPosition);
                                    Log.e("AssoPosition", "AssoPosition " + AssoPosition);
                                    Log.e("ComptPosition", "ComptPosition " + ComptPosition);
                                    Log.e("typePosition", "typePosition " + typePosition);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Starts the spinner chain again from the season level with the
                            // restored positions. This also happens on every 10-second poll, so
                            // the selection is rebuilt from the saved positions each time.
                            fillSeasonSpinner();
                        }
                    } else {
                        Log.e("comptString", "failed ");
                        isRefreshBtn = true;
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    // On a network failure only the refresh button is re-enabled; the current
                    // model, spinners and list stay as they were.
                    isRefreshBtn = true;
                }
            });
        }
    }

    private void getCompetitionsData() {
        // The cached feed is looked up by association title, the same key getCompetitionsService
        // stores it under.
        CompetitionDB objDBCompetition = RealmController.with(this).getCompetitionFromDB(mTitle);
        if (objDBCompetition != null) {
            Gson gson = new Gson();
            modelCompetition = gson.fromJson(objDBCompetition.getComptJsonString(), ModelCompetition.class);
            fillSeasonSpinner();
        } else
            getCompetitionsService();
    }

    private void fillSeasonSpinner() {
        // Nothing happens without at least one division. Whether a season spinner is shown depends
        // only on the first division having a season name.
        if (modelCompetition != null && modelCompetition.getDivision().size() > 0) {
            if (modelCompetition.getDivision().get(0).getSeasonName() != null) {
                spinnerSessionName.setVisibility(View.VISIBLE);
                mSpinnerSessionName.clear();
                mSpinnerSessionID.clear();
                String mSession = "";
                for (Division mDivisionObj : modelCompetition.getDivision()) {
                    // Each name is compared only with the last one added, so only adjacent repeats
                    // are dropped. For example, divisions with seasons S1, S1, S2 give [S1, S2],
                    // and after the reverse [S2, S1], so index 0 is the last season in feed order.
                    if (!mDivisionObj.getSeasonName().equals(mSession)) {
                        mSession = mDivisionObj.getSeasonName();
                        mSpinnerSessionName.add(mDivisionObj.getSeasonName());
                        mSpinnerSessionID.add(mDivisionObj.getSeasonID());
                    }
                }
                // Both lists are reversed together to keep names and IDs at matching indices.
                Collections.reverse(mSpinnerSessionName);
                Collections.reverse(mSpinnerSessionID);
                if (mSpinnerSessionName.size() > 0 && getActivity() != null) {
                    ArrayAdapter<String> adapterSeasonName = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, mSpinnerSessionName);
                    adapterSeasonName.setDropDownViewResource(R.layout.spinner_dropdown_item);
                    spinnerSessionName.setAdapter(adapterSeasonName);
                    // A saved season index beyond the rebuilt list falls back to 0.
                    if (mSpinnerSessionName.size() > sessionPosition) {
                        spinnerSessionName.setSelection(sessionPosition);
                    } else {
                        spinnerSessionName.setSelection(0);
                    }
                    // From here the season listener continues the chain through checkCompt.
                    spinnerSessionName.setOnItemSelectedListener(mSelectedListenerSession);
                }
            } else {
                // With no seasons, the season spinner is hidden and the chain goes straight to the
                // divisions, filtered by mSessionID as it stands (empty at first, which means
                // all).
                spinnerSessionName.setVisibility(View.GONE);
                checkCompt();
            }
        }
    }

    private void checkCompt() {
        if (modelCompetition != null) {
            Log.e("modelCompetition ", "getLivecompetition().size() " + modelCompetition.getLivecompetition().size());
            // The live-match label is shown only when at least one live competition entry has a
            // non-blank competition ID. An empty live list, or entries with only blank IDs, hide
            // it.
            if (modelCompetition.getLivecompetition().size() > 0) {
                boolean isLive = false;
                for (int i = 0; i < modelCompetition.getLivecompetition().size(); i++) {
                    if (modelCompetition.getLivecompetition().get(i) != null && modelCompetition.getLivecompetition().get(i).getCompetitionID() != null && !modelCompetition.getLivecompetition().get(i).getCompetitionID().trim().equals("")) {
                        isLive = true;
                        break;

                    }
                }
                if (isLive) {
                    txt_tbLiveMatch.setVisibility(View.VISIBLE);
                } else {
                    txt_tbLiveMatch.setVisibility(View.GONE);
                }
            } else
                txt_tbLiveMatch.setVisibility(View.GONE);
            // Division names for the current season, or for every season when mSessionID is empty.
            // Repeated names are kept as they come.
            mSpinnerArrayAss.clear();
            for (Division mDivisionObj : modelCompetition.getDivision()) {
                if (mSessionID.equals("")) {
                    mSpinnerArrayAss.add(mDivisionObj.getDivisionName());
                    Log.e("modelCompetition ", "mDivisionObj.getDivisionName() " + mDivisionObj.getDivisionName());
                } else {
                    if (mDivisionObj.getSeasonID().equals(mSessionID)) {
                        mSpinnerArrayAss.add(mDivisionObj.getDivisionName());
                        Log.e("modelCompetition ", "mDivisionObj.getDivisionName() " + mDivisionObj.getDivisionName());
                    }
                }
            }
            // With more than one division the spinner is shown and its listener continues the
            // chain. With one or none, it is hidden and the competition and type lists are built
            // here from the whole season.
            if (mSpinnerArrayAss.size() > 1 && getActivity() != null) {
                if (spinnerAssociation != null)
                    spinnerAssociation.setVisibility(View.VISIBLE);
                ArrayAdapter<String> adapterAss = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, mSpinnerArrayAss);
                adapterAss.setDropDownViewResource(R.layout.spinner_dropdown_item);
                spinnerAssociation.setAdapter(adapterAss);
                if (mSpinnerArrayAss.size() > AssoPosition) {
                    spinnerAssociation.setSelection(AssoPosition);
                } else {
                    spinnerAssociation.setSelection(0);
                }
                spinnerAssociation.setOnItemSelectedListener(mOnItemSelectedListenerAss);
            } else {
                if (spinnerAssociation != null)
                    spinnerAssociation.setVisibility(View.GONE);
                if (modelCompetition != null) {
                    mSpinnerArrayCompt.clear();
                    mSpinnerArrayType.clear();
                    // Collects competition names and types for the chosen season (or for all
                    // seasons), skipping null or blank values.
                    for (int a = 0; a < modelCompetition.getCompetition().size(); a++) {
                        if (!mSessionID.equals("")) {
                            if (modelCompetition.getCompetition().get(a).getSeasonID().equals(mSessionID)) {
                                if (modelCompetition.getCompetition().get(a).getCompetitionName() != null && !modelCompetition.getCompetition().get(a).getCompetitionName().trim().equals("")) {
                                    mSpinnerArrayCompt.add(modelCompetition.getCompetition().get(a).getCompetitionName());
                                }
                                if (modelCompetition.getCompetition().get(a).getCompetitionType() != null && !modelCompetition.getCompetition().get(a).getCompetitionType().trim().equals("")) {
                                    mSpinnerArrayType.add(modelCompetition.getCompetition().get(a).getCompetitionType());
                                }
                            }
                        } else {
                            if (modelCompetition.getCompetition().get(a).getCompetitionName() != null && !modelCompetition.getCompetition().get(a).getCompetitionName().trim().equals("")) {
                                mSpinnerArrayCompt.add(modelCompetition.getCompetition().get(a).getCompetitionName());
                            }
                            if (modelCompetition.getCompetition().get(a).getCompetitionType() != null && !modelCompetition.getCompetition().get(a).getCompetitionType().trim().equals("")) {
                                mSpinnerArrayType.add(modelCompetition.getCompetition().get(a).getCompetitionType());
                            }
                        }
                    }
                    // Repeated types are collapsed in first-seen order, and "All Tournament Types"
                    // is added first only when there are two or more. For example, [T20, ODI, T20]
                    // becomes [All Tournament Types, T20, ODI], while [T20, T20] becomes [T20].
                    if (mSpinnerArrayType.size() > 0) {
                        Set<String> hs = new LinkedHashSet<>();
                        //LinkedHashSet maintains the insertion order
                        hs.addAll(mSpinnerArrayType);
                        mSpinnerArrayType.clear();
                        if (hs.size() > 1) {
                            mSpinnerArrayType.add("All Tournament Types");
                        }
                        mSpinnerArrayType.addAll(hs);
                    }
                    refresfCompt();
                }
            }
        }
    }

    /**
     * When types exist, the type spinner's listener builds the competition list. Otherwise the
     * list the caller built for the season and division is used, with names trimmed and blanks
     * skipped. The current search text is reapplied afterwards.
     */
    private void refresfCompt() {
        if (mSpinnerArrayCompt != null && getActivity() != null) {
            Log.e("modelCompetition ", "mSpinnerArrayType.size() " + mSpinnerArrayType.size());
            // With types present, only the type spinner is set up here; its listener fills the
            // competition spinner.
            if (mSpinnerArrayType.size() > 0) {
                adapter_type = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, mSpinnerArrayType);
                adapter_type.setDropDownViewResource(R.layout.spinner_dropdown_item);
                spinnertype.setAdapter(adapter_type);
                spinnertype.setOnItemSelectedListener(mOnItemSelectedListenerType);
                if (mSpinnerArrayType.size() > typePosition) {
                    spinnertype.setSelection(typePosition);
                } else {
                    spinnertype.setSelection(0);
                }
            } else {
                // The names are copied before the shared list is cleared, because the cleaned
                // names are written back into that same list, which the new adapter then uses.
                List<String> mComptNames = new ArrayList<>(mSpinnerArrayCompt);
                mSpinnerArrayCompt.clear();
                for (String mComptName : mComptNames) {
                    if (mComptName != null && !mComptName.trim().equals("")) {
                        mSpinnerArrayCompt.add(mComptName.trim());
                    }
                }
                adapter_stateCompt = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, mSpinnerArrayCompt);
                adapter_stateCompt.setDropDownViewResource(R.layout.spinner_dropdown_item);
                spinnerCompetitions.setAdapter(adapter_stateCompt);
                spinnerCompetitions.setOnItemSelectedListener(mOnItemSelectedListenerCompt);
                // A saved competition index beyond the rebuilt list falls back to 0.
                if (mSpinnerArrayCompt.size() > ComptPosition) {
                    spinnerCompetitions.setSelection(ComptPosition);
                } else {
                    spinnerCompetitions.setSelection(0);
                }
            }
            // Reapplies a non-empty search to the list as it is now. The schedule reload that
            // follows the spinner selection reapplies it again in setListData.
            if (searchText != null && !searchText.equals("")) {
                List<Matchsummary> filteredModelList = filter(matchsummariesList, searchText);
                matchAdapter.setFilter(filteredModelList);
            }
        }
    }

    /**
     * One request is sent per competition ID, each with its own callback that keeps its ID, so
     * responses can arrive in any order. An empty ID list sends nothing and leaves the screen as
     * it is.
     */
    private void getMatchScheduleServiceCall(final List<String> mCompIDList) {
        if (mURL != null && !mURL.equals("")) {
            for (final String competitionID : mCompIDList) {
                RetrofitService retrofitService = new RetrofitService(mURL);
                APIServices apiService = retrofitService.getRetrofitInstance();
                Call<String> myCall = apiService.getMatchscheduleKSCA(competitionID);
                // Call to service to execute the request
                myCall.enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        if (response.isSuccessful()) {
                            String matchScheduleString = response.body();
                            // Only a body containing the "MatchSchedule(" wrapper is parsed and
                            // cached.
                            if (matchScheduleString.contains("MatchSchedule(")) {
                                Log.e("matchScheduleString", "matchScheduleString " + matchScheduleString);
                                // The body arrives wrapped like a JSONP call, e.g.
                                // MatchSchedule({...}); which becomes {...}. Only the trailing ");"
                                // is removed. A successful body without the prefix is ignored, and
                                // nothing is cached or shown.
                                matchScheduleString = matchScheduleString.replace("MatchSchedule(", "").replaceAll("\\);\\s*$", "");
                                // Each schedule is cached per association title and competition
                                // ID, so getLiveMatchScheduleDB can read it back by the same pair.
                                MatchScheduleDB objDBMatchSchedule = new MatchScheduleDB();
                                objDBMatchSchedule.setAssociationName(mTitle);
                                objDBMatchSchedule.setCompetitionID(competitionID);
                                objDBMatchSchedule.setMatchScheduleDBJSONString(matchScheduleString);
                                realm.beginTransaction();
                                realm.copyToRealmOrUpdate(objDBMatchSchedule);
                                realm.commitTransaction();
                                Log.e("matchScheduleString", "matchScheduleString " + matchScheduleString);
                                Gson gson = new Gson();
                                modelMatchschedule = gson.fromJson(matchScheduleString, ModelMatchschedule.class);
                                // Each response rebuilds the list on its own, so with several IDs
                                // the screen ends up showing whichever response was handled last.
                                setListData();
                            }
                        } else {
                            // A non-2xx answer falls back to the cache for every ID in the field
                            // mCompIDList, not just this callback's competitionID.
                            getLiveMatchScheduleDB();
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        getLiveMatchScheduleDB();
                    }
                });
            }
        }
    }

    private void getLiveMatchScheduleDB() {
        if (mCompIDList != null) {
            // The IDs are handled in turn, and each one rebuilds or clears the screen, so the
            // final state is that of the last ID. A missing cache entry for it leaves the no-match
            // text, even if an earlier ID was shown.
            for (int a = 0; a < mCompIDList.size(); a++) {
                final MatchScheduleDB objDBMatchSchedule = RealmController.with(getActivity()).getMatchScheduleFromDB(mTitle, mCompIDList.get(a));
                if (objDBMatchSchedule != null) {
                    Gson gson = new Gson();
                    modelMatchschedule = gson.fromJson(objDBMatchSchedule.getMatchScheduleDBJSONString(), ModelMatchschedule.class);
                    setListData();
                } else {
                    matchsummariesList.clear();
                    // The scroll state is saved and restored around the notify so the emptied list
                    // does not lose its position.
                    parce = recycle_fixtureresult.onSaveInstanceState();
                    matchAdapter.notifyDataSetChanged();
                    recycle_fixtureresult.onRestoreInstanceState(parce);
                    // With nothing cached, the refresh is still marked as finished, so the
                    // spinning button stops and accepts presses again.
                    flagRefresh = true;
                    isRefreshBtn = true;
                    recycle_fixtureresult.setVisibility(View.GONE);
                    txt_nomatchfound.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private void setListData() {
        // All four lists are emptied first, so nothing from the previous schedule survives the
        // rebuild.
        matchsummariesList.clear();
        if (resultList.size() > 0)
            resultList.removeAll(resultList);
        if (liveList.size() > 0)
            liveList.removeAll(liveList);
        if (fixtureList.size() > 0)
            fixtureList.removeAll(fixtureList);
        for (Matchsummary matchsummary : modelMatchschedule.getMatchsummary()) {
            // Statuses are compared in lower case, so "Live", "LIVE" and "live" all go to
            // liveList.
            if (matchsummary.getMatchStatus().toLowerCase().equals("post")) {
                resultList.add(matchsummary);
            } else if (matchsummary.getMatchStatus().toLowerCase().equals("live")) {
                liveList.add(matchsummary);
            } else if (matchsummary.getMatchStatus().toLowerCase().equals("upcoming")) {
                fixtureList.add(matchsummary);
            }
        }
        // This combined list only decides between the tab view and the no-match text. Whichever
        // branch runs below clears it and refills it with a single tab's bucket.
        if (liveList.size() > 0) {
            matchsummariesList.addAll(liveList);
            matchsummariesList.addAll(fixtureList);
            matchsummariesList.addAll(resultList);
        } else {
            matchsummariesList.addAll(fixtureList);
            matchsummariesList.addAll(resultList);
            matchsummariesList.addAll(liveList);
        }
        Log.e("matchsummariesList", "matchsummariesList " + matchsummariesList.size());
        Log.e("fixtureList", "fixtureList " + fixtureList.size());
        if (matchsummariesList.size() > 0) {
            tablay.setVisibility(View.VISIBLE);
            recycle_fixtureresult.setVisibility(View.VISIBLE);
            txt_nomatchfound.setVisibility(View.GONE);
            if (liveList.size() > 0) {
                // The live tab becomes the default only when no tab has been chosen. A tab chosen
                // earlier, for example upcoming, stays selected through the refresh.
                if (liveflag == 0 && resultflag == 0 && upcomingflag == 0) {
                    liveflag = 1;
                    tx_upcomming.setBackgroundResource(R.drawable.layout_borderlinestat);
                    tx_upcomming.setTextColor(Color.parseColor("#2146a7"));
                    txt_result.setTextColor(Color.parseColor("#2146a7"));
                    txt_result.setBackgroundResource(R.drawable.layout_borderlinestat);
                    txt_live.setTextColor(Color.WHITE);
                    txt_live.setBackgroundResource(R.drawable.layout_borderlinestatcolor);
                }
                txt_live.setVisibility(View.VISIBLE);
                // A tab is hidden when its bucket is empty. For example, 2 live, 3 upcoming and 0
                // results show the live and upcoming tabs and hide the result tab.
                if (resultList.size() == 0) {
                    txt_result.setVisibility(View.GONE);
                } else {
                    txt_result.setVisibility(View.VISIBLE);
                }
                if (fixtureList.size() == 0) {
                    tx_upcomming.setVisibility(View.GONE);
                } else {
                    tx_upcomming.setVisibility(View.VISIBLE);
                }
                matchsummariesList.clear();
                if (liveflag == 1) {
                    matchsummariesList.addAll(liveList);
                } else if (upcomingflag == 1) {
                    matchsummariesList.addAll(fixtureList);
                } else if (resultflag == 1) {
                    matchsummariesList.addAll(resultList);
                }
                parce = recycle_fixtureresult.onSaveInstanceState();
                // A new adapter is built around the same list. The scroll state saved just before
                // is restored onto it.
                matchAdapter = new LiveMatchAdapterLite(getActivity(), matchsummariesList, false, mURL, mTitle);
                recycle_fixtureresult.setAdapter(matchAdapter);
                recycle_fixtureresult.onRestoreInstanceState(parce);
            } else if (resultList.size() > 0) {
                // Without live matches, results become the default unless the upcoming tab was
                // already chosen, and the live tab is hidden.
                if (resultflag == 0 && upcomingflag == 0) {
                    resultflag = 1;
                    txt_live.setVisibility(View.GONE);
                    tx_upcomming.setBackgroundResource(R.drawable.layout_borderlinestat);
                    tx_upcomming.setTextColor(Color.parseColor("#2146a7"));
                    txt_result.setTextColor(Color.WHITE);
                    txt_result.setBackgroundResource(R.drawable.layout_borderlinestatcolor);
                }
                txt_result.setVisibility(View.VISIBLE);
                txt_live.setVisibility(View.GONE);
                if (fixtureList.size() == 0) {
                    tx_upcomming.setVisibility(View.GONE);
                } else {
                    tx_upcomming.setVisibility(View.VISIBLE);
                }
                matchsummariesList.clear();
                if (upcomingflag == 1) {
                    matchsummariesList.addAll(fixtureList);
                } else if (resultflag == 1) {
                    matchsummariesList.addAll(resultList);
                }
                parce = recycle_fixtureresult.onSaveInstanceState();
                matchAdapter = new LiveMatchAdapterLite(getActivity(), matchsummariesList, false, mURL, mTitle);
                recycle_fixtureresult.setAdapter(matchAdapter);
                recycle_fixtureresult.onRestoreInstanceState(parce);
            } else if (fixtureList.size() > 0) {
                // With only upcoming matches, that tab is forced on and the other two are hidden,
                // whatever tab was chosen before.
                upcomingflag = 1;
                matchsummariesList.clear();
                txt_live.setVisibility(View.GONE);
                txt_result.setVisibility(View.GONE);
                tx_upcomming.setVisibility(View.VISIBLE);
                tx_upcomming.setTextColor(Color.WHITE);
                tx_upcomming.setBackgroundResource(R.drawable.layout_borderlinestatcolor);
                matchsummariesList.addAll(fixtureList);
                parce = recycle_fixtureresult.onSaveInstanceState();
                matchAdapter = new LiveMatchAdapterLite(getActivity(), matchsummariesList, false, mURL, mTitle);
                recycle_fixtureresult.setAdapter(matchAdapter);
                recycle_fixtureresult.onRestoreInstanceState(parce);
            }
        } else {
            // No match has a known status, so the tabs and list are hidden and the no-match text
            // is shown.
            tablay.setVisibility(View.GONE);
            recycle_fixtureresult.setVisibility(View.GONE);
            txt_nomatchfound.setVisibility(View.VISIBLE);
        }
        Log.e("searchText", "searchText " + searchText);
        // The search filter is reapplied to the adapter that has just been built.
        if (searchText != null && !searchText.equals("")) {
            List<Matchsummary> filteredModelList = filter(matchsummariesList, searchText);
            matchAdapter.setFilter(filteredModelList);
        }
        // Marks the refresh as finished. The spin runnable sees isRefreshBtn true on its next run
        // and stops.
        flagRefresh = true;
        isRefreshBtn = true;
    }

    /**
     * Restarts the 10-second competition poll, and the refresh button's spin that a pause stopped.
     * onActivityCreated has already created the handler before the first resume.
     */
    @Override
    public void onResume() {
        System.gc();
        super.onResume();
        if (mHandler != null && mRunnable != null)
            mHandler.postDelayed(mRunnable, 10000);
        if (refreshHandler != null && refreshRunnable != null)
            refreshHandler.post(refreshRunnable);
    }

    @Override
    public void onPause() {
        System.gc();
        // Only the poll is cancelled here. The spin runnable stops itself on its next run because
        // isResumed() is then false.
        if (mHandler != null && mRunnable != null)
            mHandler.removeCallbacks(mRunnable);
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false lets the SearchView handle the submit in its default way; filtering
        // already happens on each text change.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // The text is kept so that setListData and refresfCompt can reapply it after a reload.
        searchText = newText;
        List<Matchsummary> filteredModelList = filter(matchsummariesList, newText);
        matchAdapter.setFilter(filteredModelList);
        return true;
    }

    private List<Matchsummary> filter(List<Matchsummary> models, String query) {
        // The match is a case-insensitive substring search. An empty query matches every model,
        // because every string contains "".
        query = query.toLowerCase();
        final List<Matchsummary> filteredModelList = new ArrayList<>();
        for (Matchsummary model : models) {
            // A null field counts as an empty string, so it matches only an empty query.
            final String firstTeamName = model.getFirstBattingTeamName() != null ? model.getFirstBattingTeamName().toLowerCase() : "";
            final String secondTeamName = model.getSecondBattingTeamName() != null ? model.getSecondBattingTeamName().toLowerCase() : "";
            final String firstSummary = model.getFirstBattingSummary() != null ? model.getFirstBattingSummary().toLowerCase() : "";
            final String secondSummary = model.getSecondBattingSummary() != null ? model.getSecondBattingSummary().toLowerCase() : "";
            final String matchDate = model.getMatchDate() != null ? model.getMatchDate().toLowerCase() : "";
            final String groundName = model.getGroundName() != null ? model.getGroundName().toLowerCase() : "";
            // The else-if chain adds each model at most once, even when several fields match. For
            // example, the query "ground" matches a model whose ground name is "City Ground", and
            // that model is added once.
            if (firstTeamName.contains(query)) {
                filteredModelList.add(model);
            } else if (secondTeamName.contains(query)) {
                filteredModelList.add(model);
            } else if (firstSummary.contains(query)) {
                filteredModelList.add(model);
            } else if (secondSummary.contains(query)) {
                filteredModelList.add(model);
            } else if (matchDate.contains(query)) {
                filteredModelList.add(model);
            } else if (groundName.contains(query)) {
                filteredModelList.add(model);
            }
        }
        return filteredModelList;
    }

    private void likeInsert() {
        // Clicks are blocked until the answer arrives. Every outcome except a recorded like makes
        // the image clickable again.
        likeImage.setClickable(false);
        String mobile = "";
        SharedPreferences clientPrefs = getActivity().getSharedPreferences("clientData", Context.MODE_PRIVATE);
        if (clientPrefs.contains("mobile")) {
            mobile = clientPrefs.getString("mobile", "");
        }
        // This local registerFrom is read fresh from preferences and sent with the request; the
        // field of the same name set in onCreateView is not used here.
        String registerFrom = "";
        final SharedPreferences settings = getActivity().getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
        if (settings.contains("registerFrom") && !settings.getString("registerFrom", "").trim().equals("")) {
            registerFrom = settings.getString("registerFrom", "").trim();

        }
        // The stored mobile number is the fallback user ID. A non-blank stored UserID replaces it.
        String UserID = mobile;
        if (settings.contains("UserID") && !settings.getString("UserID", "").trim().equals("")) {
            UserID = settings.getString("UserID", "").trim();
        }
        // The device identifier from Settings.Secure is sent along with the user ID.
        String uniqueId = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
        // Likes go to their own service through RetroFitModel, not to the association URL used for
        // schedules.
        RetroFitModel retrofitModel = new RetroFitModel("http://api.likes.example/Services/api/Service/");
        APIServices apiService = retrofitModel.getRetrofitInstance();
        LikeInsertArguments mLikeInsertArguments = new LikeInsertArguments("HYCA", UserID, uniqueId, "Android", "1", registerFrom);
        LikeInsertHead mLikeInsertHead = new LikeInsertHead("likesCountInsert", mLikeInsertArguments);
        Call<LikeInsertResponce> call = apiService.getLikeInsert(mLikeInsertHead);
        call.enqueue(new Callback<LikeInsertResponce>() {
            @Override
            public void onResponse(Call<LikeInsertResponce> call, Response<LikeInsertResponce> response) {
                // Null responses, non-2xx answers, empty bodies and codes other than "-1" all just
                // make the button clickable again. The like state stays unchanged.
                if (response != null) {
                    if (response.isSuccessful()) {
                        LikeInsertResponce mlikeInsertResponce = response.body();
                        if (mlikeInsertResponce != null) {
                            // A code of "-1" is treated as a recorded like. userAlreadyLike is
                            // stored as "1", so the next onCreateView shows the button as liked
                            // and disabled. The view's context still serves when the screen was
                            // left before the answer came.
                            if (mlikeInsertResponce.getCode().equals("-1")) {
                                final SharedPreferences settings = likeImage.getContext().getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
                                txt_likeCount.setText("LIKED");
                                txt_likeCount.setVisibility(View.VISIBLE);
                                likeImage.setClickable(false);
                                likeImage.setBackgroundResource(R.drawable.like_filled);
                                SharedPreferences.Editor editor = settings.edit();
                                editor.putString("userAlreadyLike", "1");
                                editor.commit();
                            } else {
                                likeImage.setClickable(true);
                            }
                        } else {
                            likeImage.setClickable(true);
                        }
                    } else {
                        likeImage.setClickable(true);
                    }
                } else {
                    likeImage.setClickable(true);
                }
            }

            @Override
            public void onFailure(Call<LikeInsertResponce> call, Throwable t) {
                // A network failure likewise re-enables the button so the like can be tried again.
                likeImage.setClickable(true);
            }
        });
    }
}
