/*
 * Plays a video clip of a cricket match and overlays a live score banner, a scorecard with two
 * batters and one bowler, and a horizontal playlist of ball clips. The static start() method
 * writes the cards into a single Realm VideoScoreCardData record and launches the activity with
 * the PLAY_FROM_VIDEOGRID action. onCreate reads the saved match settings, then
 * creatingPlayListSample reads back that record and the playlist extra and builds both card
 * adapters. A Retrofit call then fetches the match summary, saves it to Realm and fills the banner
 * through setBannerScreenValues. The three playlist filter methods rebuild the shared mLocation
 * list from overHistory through playListRow and isTrue, so they rely on creatingPlayListSample
 * having created the adapters first.
 */
package org.calvoto.hycalive;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.AnticipateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.calvoto.hycalive.SeekBar.VerticalSeekBar;
import org.calvoto.hycalive.adapter.VideoBattingCardAdapterLive;
import org.calvoto.hycalive.adapter.VideoBowlingCardAdapterLive;
import org.calvoto.hycalive.api.APPCONFIG;
import org.calvoto.hycalive.easyvideoplayer.EasyVideoCallback;
import org.calvoto.hycalive.easyvideoplayer.EasyVideoPlayer;
import org.calvoto.hycalive.model.scorecard.BattingCard;
import org.calvoto.hycalive.model.scorecard.BowlingCard;
import org.calvoto.hycalive.model.scorecard.MatchSummary;
import org.calvoto.hycalive.model.scorecard.ModelMatchSummary;
import org.calvoto.hycalive.model.scorecard.OverHistory;
import org.calvoto.hycalive.realmDB.ScoreCardMatchSummaryAss;
import org.calvoto.hycalive.realmDB.VideoScoreCardData;
import org.calvoto.hycalive.service.RetrofitService;

import retrofit2.Call;
import retrofit2.Response;

/**
 * "unchecked" covers the casts between List and ArrayList of HashMap when the playlist is put into
 * or read back from the intent.
 */
@SuppressWarnings({"unchecked", "serial"})

public class VideoPlayerActivityLive extends FragmentActivity implements View.OnClickListener, EasyVideoCallback {

	public static final int RequestPermissionCode = 1;
	// Intent action that start() sets and creatingPlayListSample checks; only an intent with this
	// action and with extras loads a playlist and scorecard.
	private static final String PLAY_FROM_VIDEOGRID = "org.videolan.vlc.gui.video.PLAY_FROM_VIDEOGRID";
	// Horizontal RecyclerView of ball clips; its adapter is built over mLocation itself, not a
	// copy, so refilling mLocation and calling notifyDataSetChanged updates the rows.
	private RecyclerView playListView;
	private PlayListAdapter mPlayListAdapter;

	public static Context context;

	private LinearLayout batsman_header_list, bowler_header_list, playlay;
	private RelativeLayout layout,scorecard,playlayout,slowlayout;
	// Video view whose source comes from the "URLV" preference; touches on it decide between
	// showing the scorecard and showing the controls.
	EasyVideoPlayer ezplayer;
	private LinearLayout controls;
	private ListView lv_batting,lv_bowling;
	private ImageView slclose, battingimg, bowlingimg,close,mc, playlistadd,prev,next;
	private TextView vd_innings, vd_team;
	// Has a maximum of 200 and is put back to 100, its midpoint, in onCreate and at the start of
	// each playlist filter method.
	private VerticalSeekBar seekBar = null;
	// The delayed hide in hideLayoutsLater, and the timer restart on a tap, only take effect while
	// this is 0; playListAdapterRefresh sets it to 0.
	private int playStat = 0;
	private ImageButton playPauseButton = null;
	// Index of the playlist row drawn as playing; the filter methods set it back to 0, and the
	// adapter treats a negative value as 0.
	int savedIndexPosition = 0;
	
	// Playlist rows, each a map with the keys Videofile, OverNo, BallName, Title and Runs as built
	// by playListRow; the playlist adapter reads BallName and Runs.
	private List<HashMap<String, String>> mLocation = new ArrayList<HashMap<String, String>>();
	private int slowTextData = 0;
	private int pauseflag = 0;
	// IDs of the highlighted batter and bowler passed to the card adapters; after a filter method
	// at most one of them is non-empty.
	private String batsmanID = "", bowlerID = "";
	// mHandler and the runnable field are filled by hideLayoutsLater, so the tap handler can
	// cancel and re-post that same hide.
	private Handler mHandler = null,mHandler1=null;
	private Runnable mRunnable = null;
	private ImageView battingimg2, bowlingimg2;
	private TextView vd_innings1, vd_team1, vd_score, vd_wicket,
			vd_score1, vd_wicket1;
	// The three lists below are filled from the Realm record in creatingPlayListSample;
	// overHistory is the list every filter method scans for clips.
	private ArrayList<BattingCard> battingCard = new ArrayList<BattingCard>();
	private ArrayList<BowlingCard> bowlingCard = new ArrayList<BowlingCard>();
	private ArrayList<OverHistory> overHistory = new ArrayList<OverHistory>();

	private VideoBattingCardAdapterLive videoBattingCardAdapter;
	private VideoBowlingCardAdapterLive videoBowlingCardAdapter;
	// 0 means a batter is highlighted and 1 a bowler; read from the "type" extra and reset by the
	// batting and bowling filter methods.
	private int type = 0;
	private LinearLayout reset;
	private TextView speedtext,resetText;
	private Animation inAnimation, outAnimation;
	private Button close_list;
	private int playlistclicked =0;
	private int playcount=0;
	private int timevalue = 0;
	private String score = "", wickets = "", teamName = "", innings = "",playerID="";
    // Horizontal distance in pixels between touch down and touch up beyond which a touch counts as
    // a swipe; for example x1 = 100 and x2 = 300 gives 200, a swipe, while a 40 pixel move is a
    // tap.
    final int MIN_DISTANCE = 150;
    float x1, x2;
    private Runnable runnable;
	final int controlflag = 0;

	// Loaded from the "inngdata" preferences in onCreate; mURL is the Retrofit base URL and
	// matchID is the key for the match summary request.
	private String matchID = "", mURL = "", mTitle = "", comments = "";
	// Remains null unless the "FLAG" preference exists.
	private Boolean liveFlag;
	private ModelMatchSummary matchSummaryObj;
	// Opened in onCreate and used later by the network callback to store the summary.
	private Realm realm = null;
	// Parsed from the summary; each value of 1 or more fills one more score row in
	// setBannerScreenValues.
	private int CurrentInnings = 0;
	String mPath = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order below matters: the list views must be looked up before creatingPlayListSample
		// sets their adapters, and mLocation must be filled before the playlist adapter is built
		// over it.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_video_live);

		// Each value is read only if its key exists, so a missing key keeps the field's initial
		// value: an empty string, or null for liveFlag.
		SharedPreferences sharedPreferencejava = getSharedPreferences(
				"inngdata", MODE_PRIVATE);
		if (sharedPreferencejava.contains("URL")) {
			this.mURL = sharedPreferencejava.getString("URL", "");
		}
		if (sharedPreferencejava.contains("MATCHID")) {
			this.matchID = sharedPreferencejava.getString("MATCHID", "");
		}
		if (sharedPreferencejava.contains("TITLE")) {
			this.mTitle = sharedPreferencejava.getString("TITLE", "");
		}
		if (sharedPreferencejava.contains("FLAG")) {
			this.liveFlag= sharedPreferencejava.getBoolean("FLAG", false);
		}
		if (sharedPreferencejava.contains("comments")) {
			this.comments = sharedPreferencejava.getString("comments", "");
		}
		this.realm = Realm.getDefaultInstance();

		lv_batting = findViewById(R.id.lv_batting);
		lv_bowling = findViewById(R.id.lv_bowling);
		battingimg = findViewById(R.id.battingimg);
		bowlingimg = findViewById(R.id.bowlingimg);
		vd_innings = findViewById(R.id.vd_innings);
		vd_innings1 = findViewById(R.id.vd_innings1);
		vd_team1 = findViewById(R.id.vd_team1);
		close = findViewById(R.id.close);
		vd_team = findViewById(R.id.vd_team);
		playlay = findViewById(R.id.playlay);
		bowler_header_list = findViewById(R.id.bowler_header_list);
		batsman_header_list = findViewById(R.id.batsman_header_list);
		controls = findViewById(R.id.controls);
		// The controls start hidden; a tap on the video shows the other overlays.
		controls.setVisibility(View.GONE);

		// Fills mLocation, the card lists, the highlighted player IDs and the innings text fields
		// from the launching intent and Realm.
		this.creatingPlayListSample();

		Log.e("onCreate", "onCreate");

		battingimg2 = findViewById(R.id.battingimg2);
		bowlingimg2 = findViewById(R.id.bowlingimg2);

		// The video address is stored under the separate "URLV" key of the same preferences file.
		SharedPreferences sharedPreference = getSharedPreferences("inngdata", MODE_PRIVATE);
		String videoURL = "";
		if (sharedPreference.contains("URLV")) {
			videoURL = sharedPreference.getString("URLV", "");
		}
		ezplayer = findViewById(R.id.ezplayer);
		Uri uri = Uri.parse(videoURL + "");
		ezplayer.setSource(uri);

		layout = findViewById(R.id.main);

		this.seekBar  = findViewById(R.id.seek_bar1);

		// Set the maximum before the progress, so that 100 falls inside the range.
		this.seekBar.setMax(200);

		scorecard = findViewById(R.id.player);
		// The scorecard is shown here and then hidden again further down, so the screen opens
		// without it.
		scorecard.setVisibility(View.VISIBLE);
		this.seekBar.setProgress(100);

		playlay.setVisibility(View.VISIBLE);

		this.mc  = findViewById(R.id.mc);
		this.close_list  = findViewById(R.id.close_list);
		this.resetText  = findViewById(R.id.resettext);

		this.prev = findViewById(R.id.prev);
		this.next = findViewById(R.id.next);

		this.playListView = findViewById(R.id.listView_PlayList);
		LinearLayoutManager layoutManager = new LinearLayoutManager(VideoPlayerActivityLive.this, LinearLayoutManager.HORIZONTAL, false);
		playListView.setLayoutManager(layoutManager);

		this.playlistadd = findViewById(R.id.playlistadd);
		this.playPauseButton = findViewById(R.id.player_overlay_play);

		this.slowlayout = findViewById(R.id.slowlayout);
		this.speedtext  = findViewById(R.id.speedtext);

		this.reset  = findViewById(R.id.reset);
		this.playlayout  = findViewById(R.id.playlayout);
		this.playlayout.setVisibility(View.GONE);
		// playcount records whether the playlist panel is open: 1 here, 0 after a swipe or after
		// the delayed hide.
		playcount = 1;

		scorecard.setVisibility(View.GONE);
		slowlayout.setVisibility(View.GONE);
		playPauseButton.setVisibility(View.VISIBLE);
		
		slowTextData = 1;

		// This button only closes the scorecard panel; the playlist and player are left as they
		// are.
		this.close_list.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View view)
			{
				scorecard.setVisibility(View.GONE);
			}
		});

		inAnimation = AnimationUtils.loadAnimation(this, R.anim.inanim);
		outAnimation = AnimationUtils.loadAnimation(this, R.anim.outanim);


		// Closes the slow-motion panel without changing the playback rate.
		this.slclose  = findViewById(R.id.slclose);
		this.slclose.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View view)
			{
				slowlayout.setVisibility(View.GONE);
			}
		});

		// The back icon disables itself before finishing so that a second tap during finish cannot
		// run the handler again, and it resets the speed first.
		ImageView backView = findViewById(R.id.back);
		backView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				view.setClickable(false);
				view.setEnabled(false);
				resetSpeed();
				finish();
			}
		});

		
		// The playback rate is reset on open and again before each playlist change through
		// CommonDialogs.setRate.
		resetSpeed();
		
		// innings and teamName come from the "InningsScore" preferences read in
		// creatingPlayListSample; if they are absent the label reads "Inn  -".
		this.vd_innings.setText("Inn "+this.innings+" -");
		this.vd_team.setText(""+this.teamName);

		this.vd_score = findViewById(R.id.vd_score);
		this.vd_wicket = findViewById(R.id.vd_wicket);
		this.vd_score1 = findViewById(R.id.vd_score1);
		this.vd_wicket1 = findViewById(R.id.vd_wicket1);

		// The adapter keeps the mLocation reference, so the filter methods' clear and addAll on
		// mLocation change what it shows.
		mPlayListAdapter = new PlayListAdapter(mLocation);
		playListView.setAdapter(mPlayListAdapter);
		
		// Leaves the player without resetting the speed, unlike the back icon.
		this.mc.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View view)
			{
				finish();
			}
		});

		this.playlayout.setVisibility(View.GONE);
		playcount  = 1;

		// Hides both the scorecard and the button that reopens it.
		this.close.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View view)
			{
				scorecard.setVisibility(View.GONE);
				playlistadd.setVisibility(View.GONE);
			}
		});

		// Reopens the scorecard and hides its own button while the panel is showing.
		this.playlistadd.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View view)
			{
				scorecard.setVisibility(View.VISIBLE);
				playlistadd.setVisibility(View.GONE);
			}
		});

		// Returning true for every event keeps this view as the target for the whole gesture, so
		// ACTION_UP arrives after the ACTION_DOWN that set x1.
		this.ezplayer.setOnTouchListener(new View.OnTouchListener() {
		    @Override
		    public boolean onTouch(View v, MotionEvent event) {

		        switch (event.getAction()) {
		            case MotionEvent.ACTION_DOWN:

		            	x1 = event.getX();
		                break;
		            case MotionEvent.ACTION_UP:
		                x2 = event.getX();


		                // Only the size of deltaX counts, so a swipe left and a swipe right act
		                // the same way.
		                float deltaX = x2 - x1;

		                // A horizontal swipe shows the scorecard; a tap shows the controls
		                if (Math.abs(deltaX) > MIN_DISTANCE)
		                {

		                	// A swipe closes the playlist panel, makes playlistadd unclickable and
		                	// slides the scorecard in with full opacity over 1000 ms.
		                	playlayout.setVisibility(View.GONE);
		                	playlistadd.setClickable(false);
		                	playcount  = 0;
		              		playlistadd.setBackgroundResource(R.drawable.playlistadd);
		              		scorecard.setVisibility(View.VISIBLE);
		              		scorecard.animate()
		              				 .translationY(0)
		              				 .alpha(1.0f)
		              				 .setDuration(1000)
		              				 .setInterpolator(new AnticipateInterpolator());
		                }
		                else
		                {
		                	// A tap shows the scorecard and play controls and closes the
		                	// slow-motion panel; slowTextData records that the panel state was
		                	// reset.
		                	scorecard.setVisibility(View.VISIBLE);
		                	playPauseButton.setVisibility(View.VISIBLE);
		                	playlay.setVisibility(View.VISIBLE);
		                	slowlayout.setVisibility(View.GONE);
		                	playlistadd.setClickable(true);
		                	slowTextData = 1;
		                	playlay.setVisibility(View.VISIBLE);
		                	// While playStat is 0, the overlays are hidden again later: the first
		                	// tap creates the timer through hideLayouts, and later taps restart
		                	// it.
		                	if(playStat == 0){
		                		if(mHandler!=null && runnable!=null)
		                		{
		                			// Removing the pending runnable before posting it again keeps
		                			// one hide pending, so each tap pushes the hide back to a full
		                			// 4000 ms.
		                			mHandler.removeCallbacks(runnable);
		                			mHandler.postDelayed(runnable, 4000);
		                			}
		                		else
			                		hideLayouts();
		                	}
		                }
		                break;
		        }
		        return true;
		    }
		});
		// The slow-motion button is hidden, so the slow panel opens only by other means.
		ImageView slowbtnview = findViewById(R.id.slow);
		slowbtnview.setVisibility(View.GONE);

		// Runs asynchronously; the banner stays as the layout defines it until the response has
		// been handled.
		getMatchSummaryService();
	}

	
	@Override
	protected void onPause() {
		super.onPause();
		Log.e("onPause", "onPause");
		try {
			// isInteractive exists from API 20 (KITKAT_WATCH); older devices use isScreenOn. A
			// failure of the lookup is caught and printed so that pausing continues.
			PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH)
				pm.isInteractive();
			else
				pm.isScreenOn();
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.e("onDestroy", "onDestroy");
	}

	private void creatingPlayListSample() {

		// Starts from an empty playlist so that values from an earlier intent never stay in it.
		if(mLocation.size() > 0)
			mLocation.clear(); // Clear existing

		// Without the PLAY_FROM_VIDEOGRID action and extras none of the steps below run, so
		// mLocation stays empty and the card adapters are not created.
		if (getIntent().getAction() != null)
		{
			if(getIntent().getAction().equals(PLAY_FROM_VIDEOGRID))
			{
				if(getIntent().getExtras()!=null)
				{
					// The extra is the ArrayList that start() stored under "itemLocation".
					mLocation.addAll((ArrayList<HashMap<String,String>>) getIntent().getSerializableExtra("itemLocation"));

					// New lists replace any earlier ones, so the adapters built below never share
					// lists with an earlier load.
					battingCard = new ArrayList<BattingCard>();
					bowlingCard = new ArrayList<BowlingCard>();
					overHistory = new ArrayList<OverHistory>();

					// This reads the single record that start() wrote just before launching, so
					// index 0 is the current selection. With no record, the cards stay empty and
					// their adapters show no rows.
					RealmResults<VideoScoreCardData> videoScoreCardData = Realm.getDefaultInstance().where(VideoScoreCardData.class).findAll();
					if (videoScoreCardData != null) {
						Log.e("videoScoreCardData", ""+videoScoreCardData.size());
						if (videoScoreCardData.size() > 0) {
							VideoScoreCardData videoData = videoScoreCardData.get(0);

							battingCard.clear();
							bowlingCard.clear();
							overHistory.clear();

							RealmList<BattingCard> battingCardList = videoData.getBattingCard();

							// Only the first two batting entries are shown
							for (int i = 0; i < 2; i++) {
								if (battingCardList.size() > i) {
									battingCard.add(battingCardList.get(i));
								}
							}
							// Only the first bowling entry is shown.
							RealmList<BowlingCard> bowlingCardList = videoData.getBowlingCard();
							if (bowlingCardList.size() > 0) {
								bowlingCard.add(bowlingCardList.get(0));
							}
							RealmList<OverHistory> overHistoryList = videoData.getOverHistory();
							// The full over history is kept; the filter methods scan all of it for
							// clips.
							overHistory.addAll(overHistoryList);
						}
					}
					// Type 0 makes the player ID the highlighted batter, and any other value makes
					// it the highlighted bowler; the other ID keeps its empty initial value.
					playerID = getIntent().getExtras().getString("playerID", "");
					type = getIntent().getExtras().getInt("type", 0);
					if(type == 0)
						this.batsmanID = playerID;
					else
						this.bowlerID = playerID;

					Log.e("battingCard.size() ", "battingCard "
							+ battingCard.size());
					Log.e("battingCard.size() ", "bowlingCard "
							+ bowlingCard.size());

					// Both adapters are created, even for an empty card list, so the playlist
					// filters can always set the highlighted player.
					videoBattingCardAdapter = new VideoBattingCardAdapterLive(
							VideoPlayerActivityLive.this, battingCard, overHistory,bowlingCard,batsmanID);
					lv_batting.setAdapter(videoBattingCardAdapter);
					videoBowlingCardAdapter = new VideoBowlingCardAdapterLive(
							VideoPlayerActivityLive.this, bowlingCard, overHistory,battingCard,bowlerID);
					lv_bowling.setAdapter(videoBowlingCardAdapter);

					// Banner text for the current innings, read only on this launch path and used
					// by onCreate for the innings label.
					SharedPreferences preference = getSharedPreferences("InningsScore", MODE_PRIVATE);
					if (preference.contains("score")) {
						this.score = preference.getString("score", "");
					}
					if (preference.contains("wickets")) {
						this.wickets = preference.getString("wickets", "");
					}
					if (preference.contains("teamName")) {
						this.teamName = preference.getString("teamName", "");
					}
					if (preference.contains("innings")) {
						this.innings = preference.getString("innings", "");
					}

				}
			}

		}

		Log.e("battingCard", ""+mLocation.size());
		Log.e("battingCard", ""+mLocation);

	}


	@Override
	protected void onResume()
	{
		super.onResume();
		// Same version check as in onPause; the result is only logged.
		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		boolean isScreenOn = true;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH)
			isScreenOn = pm.isInteractive();
		else
			isScreenOn = pm.isScreenOn();

		Log.e("isScreenOn", "isScreenOn "+isScreenOn);
	}

	// Moves the highlight to the row at Index, redraws and scrolls the playlist to it, shows the
	// pause icon and sets playStat to 0 so that the delayed hide can run again; it does nothing if
	// the playlist adapter is not yet built.
	public void playListAdapterRefresh(int Index)
	{
		if (mPlayListAdapter != null)
		{
			slowTextData = 0;
			savedIndexPosition = Index;


			mPlayListAdapter.notifyDataSetChanged();
			// Closes a dialog held by CommonDialogs before the list is updated.
			CommonDialogs.clearDialog();

			playListView.scrollToPosition(savedIndexPosition);
			playPauseButton.setBackgroundResource(R.drawable.pause_circle);


			playStat = 0;
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
			    @Override
			    public void run() {
			    	int stateNew = playStat;
			    }
			}, 4000);
			
		}

	}

	// Shorter form that passes position -1 and fromStart false to the full start method.
	public static void start(Context context,
	                         List<HashMap<String, String>> location, String title,
	                         Boolean dontParse, List<BattingCard> battingCard, List<OverHistory> overHistory,List<BowlingCard> bowlingCard,int type,String playerID)
	{
		start(context, location, title, -1, dontParse, false,
				battingCard,overHistory,bowlingCard,type,playerID);
	}

	// Stores the cards in Realm and opens the player, but only when the device is online, the
	// playlist is not empty and context is not null; when offline it shows an alert instead.
	public static void start(Context context,
	                         List<HashMap<String, String>> location, String title, int position,
	                         Boolean dontParse, Boolean fromStart,  List<BattingCard> battingCard, List<OverHistory> overHistory,List<BowlingCard> bowlingCard,int type,String playerID)

	{
		if(InternetConnection.isNetworkConnected(context))
		{
			// An empty playlist launches nothing and shows no alert.
			if (location.size() > 0) {
				if (context != null) {
					Intent intent = new Intent(context, VideoPlayerActivityLive.class);
					intent.setAction(PLAY_FROM_VIDEOGRID);
					// location must be an ArrayList at runtime, or this cast throws
					// ClassCastException.
					intent.putExtra("itemLocation", (ArrayList<HashMap<String, String>>) location);
					// These flags are stored as text by concatenation, so a dontParse value of
					// true becomes the string "true".
					intent.putExtra("itemTitle", "" + title);
					intent.putExtra("dontParse", "" + dontParse);
					intent.putExtra("fromStart", "" + fromStart);
					intent.putExtra("itemPosition", position);
					intent.putExtra("playerID", "" + playerID);

					// Deleting all existing records first leaves exactly one record after the
					// commit, which is why the reader in creatingPlayListSample takes index 0.
					Realm realm = Realm.getDefaultInstance();
					RealmResults<VideoScoreCardData> videoScoreCardData = realm.where(VideoScoreCardData.class).findAll();
					if (videoScoreCardData != null) {
						if (videoScoreCardData.size() > 0) {
							realm.executeTransaction(new Realm.Transaction() {
								@Override
								public void execute(Realm realm) {
									realm.delete(VideoScoreCardData.class);
								}
							});
						}
					}

					// The new record and its three lists are written in one transaction;
					// copyToRealm stores a managed copy of the unmanaged object built here.
					realm.beginTransaction();

					VideoScoreCardData battingCardData = new VideoScoreCardData();

					RealmList<BattingCard> finalBattingCardList = new RealmList<BattingCard>();
					finalBattingCardList.addAll(battingCard);
					battingCardData.setBattingCard(finalBattingCardList);

					RealmList<BowlingCard> finalBowlingCardList = new RealmList<BowlingCard>();
					finalBowlingCardList.addAll(bowlingCard);
					battingCardData.setBowlingCard(finalBowlingCardList);

					RealmList<OverHistory> finalOHList = new RealmList<OverHistory>();
					finalOHList.addAll(overHistory);
					battingCardData.setOverHistory(finalOHList);

					realm.copyToRealm(battingCardData);
					realm.commitTransaction();

					intent.putExtra("type", type);

					// With these flags the activity starts in a new task, which Android requires
					// when context is not an Activity.
					if (dontParse) {
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
					}
					context.startActivity(intent);
				}
			}
		}
		else
		{

			// Offline case: an alert with only an OK button, which just closes the dialog.
			final Dialog dialog = APPCONFIG.CustomAlert(context,
					R.drawable.wifi, APPCONFIG.WIFI,
					APPCONFIG.WIFI_MSG);
			Button ok = dialog.findViewById(R.id.btn_custdlg_post);
			Button cancel = dialog
					.findViewById(R.id.btn_custdlg_neg);
			cancel.setVisibility(View.GONE);
			ok.setText("OK");
			ok.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					dialog.dismiss();
				}
			});

			dialog.show();
		}
	}

	@Override
	public void onBackPressed()
	{
			finish();
	}

	public void resetSpeed(){
		CommonDialogs.setRate();
	}


	// The EasyVideoCallback methods below have empty bodies, so any player event sent to this
	// activity causes no action here.
	@Override
	public void onPrepared(EasyVideoPlayer player) {

	}

	@Override
	public void onBuffering(int percent) {

	}

	@Override
	public void onError(EasyVideoPlayer player, Exception e) {

	}

	// Empty; the buttons in onCreate use their own anonymous listeners.
	@Override
	public void onClick(View v) {

	}

	@Override
	public void onClickVideoFrame(EasyVideoPlayer player) {

	}

	@Override
	public void onCompletion(EasyVideoPlayer player) {

	}

	@Override
	public void onPreparing(EasyVideoPlayer player) {

	}

	@Override
	public void onRetry(EasyVideoPlayer player, Uri source) {

	}

	@Override
	public void onStarted(EasyVideoPlayer player) {

	}

	@Override
	public void onSubmit(EasyVideoPlayer player, Uri source) {

	}

	@Override
	public void onPaused(EasyVideoPlayer player) {

	}

	// Binds the activity's mLocation rows to views and reads the outer savedIndexPosition each
	// time it binds, so a notifyDataSetChanged after changing that index moves the highlight.
	public class PlayListAdapter extends
			RecyclerView.Adapter<PlayListAdapter.PlayListAdapterHolder>
	{
		private List<HashMap<String, String>> videoList;

		public PlayListAdapter(
				List<HashMap<String, String>> videoList) {
			super();
			this.videoList = videoList;
		}

		@Override
		public int getItemCount() {
			// The count follows the shared list, so it is 0 before a playlist is loaded and
			// changes once a filter method refills mLocation.
			return videoList.size();
		}

		@Override
		public PlayListAdapter.PlayListAdapterHolder onCreateViewHolder(
				ViewGroup parent, int viewType)
		{

			// attachToRoot is false because the RecyclerView attaches the row itself.
			View view = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.listviewrow, parent, false);
			return new PlayListAdapterHolder(view);
		}

		@Override
		public void onBindViewHolder(PlayListAdapter.PlayListAdapterHolder holder,
									 int position)
		{
			
				// Every row needs non-null BallName and Runs values, because trim on null throws;
				// playListRow always puts both keys.
				holder.txtlist.setText(this.videoList.get(position).get("BallName").trim());
				holder.txtRuns.setText(this.videoList.get(position).get("Runs").trim());

			int savedIndexPosition_local = savedIndexPosition;

			// A negative index, such as -1, highlights row 0.
			if(savedIndexPosition_local < 0)
				savedIndexPosition_local = 0;

			// Highlight the row currently being played
			if(savedIndexPosition_local == position)
			{
				holder.txtlist.setTextColor(Color.RED);
				// The current row gets red text on a grey background; every other row is reset,
				// because recycled views may still carry the highlight.
				holder.mLayout.setBackgroundColor(Color.parseColor("#757575"));
			} else {
				holder.txtlist.setTextColor(Color.BLACK);
				holder.mLayout.setBackgroundColor(Color.TRANSPARENT);
			}
		}

		public class PlayListAdapterHolder extends RecyclerView.ViewHolder {
			FrameLayout mLayout;
			TextView txtlist;
			TextView txtRuns;

			public PlayListAdapterHolder(View itemView) {
				super(itemView);

				mLayout = itemView.findViewById(R.id.frame_playlist_row);
				txtlist = itemView.findViewById(R.id.tv_overNo);
				txtRuns = itemView.findViewById(R.id.tv_Runs);
			}
		}

		/**
		 * Returns 0 for text that is not an integer, so "4" gives 4 and "W" or null gives 0.
		 */
		public int tryParseInt(String value) {
			try {
				return Integer.parseInt(value);
			} catch (NumberFormatException e) {
				return 0;
			}
		}
	}

	// Replaces the playlist with clips of balls faced by the striker whose ID is playerID,
	// selected by flag; if nothing matches, only the scorecard is hidden and the current playlist
	// stays.
	public void VideoPlayListBatting(String playerID, String flag) {
		if (overHistory != null) {
			resetSpeed();
			this.seekBar.setProgress(100);
			if (overHistory.size() > 0) {
				List<HashMap<String, String>> mLocationValue = new ArrayList<HashMap<String, String>>();
				boolean flagCondtion = false;
				Log.i("flag " + flag, "flagCondtion " + playerID);
				Log.i("flag " + flag, "overHistoryBall.size() "
						+ overHistory.size());
				Log.i("flag " + flag, "overHistoryBall.size() " + overHistory);
				for (int i = 0; i < overHistory.size(); i++) {
					// flagCondtion changes only in these branches, so an unknown flag leaves it
					// false and nothing is added. For BATRUNS a ball with IsWicket "0", BallRuns
					// "2" and IsExtra "0" is included, while a dot ball with BallRuns "0" is not.
					if (flag.equals("BATRUNS"))
						flagCondtion = (!isTrue(overHistory.get(i).getIsWicket())
								&& !overHistory.get(i).getBallRuns()
								.equals("0") && !isTrue(overHistory
								.get(i).getIsExtra()));
					else if (flag.equals("BATWICKET"))
						flagCondtion = isTrue(overHistory.get(i)
								.getIsWicket());
					else if (flag.equals("BATFOUR"))
						flagCondtion = isTrue(overHistory.get(i)
								.getIsFour());
					else if (flag.equals("BATSIX")){
						flagCondtion = isTrue(overHistory.get(i)
								.getIsSix());
					}
					else if (flag.equals("BATTOTALRUNS"))
						flagCondtion = true;

					Log.i("getStrikerID " + overHistory.get(i).getStrikerID(),
							"flagCondtion " + flagCondtion);
					Log.i("getStrikerID " + overHistory.get(i).getStrikerID(),
							"playerId " + playerID);
					// A ball is added only if its striker matches and its video file is not null,
					// not blank and not "0"; playerID must not be null.
					if (playerID
							.equals(overHistory.get(i).getStrikerID())
							&& flagCondtion == true
							&& overHistory.get(i).getVideoFile() != null
							&& !overHistory.get(i).getVideoFile().trim()
							.equals("") && !overHistory.get(i).getVideoFile().trim().equals("0")) {

						// Fours that were scored as extras are left out.
						if (flag.equals("BATFOUR")){
							if(!isTrue(overHistory.get(i).getIsExtra()))
								mLocationValue.add(playListRow(overHistory, i));
						}else{
							mLocationValue.add(playListRow(overHistory, i));
						}
					}
				}

				if(mLocationValue.size() > 0)
				{
					if(mLocationValue.size() > 0)
					{
						// Records that a batter is now highlighted.
						type = 0;
						this.playerID = playerID;
						mLocation.clear();
						mLocation.addAll(mLocationValue);
						savedIndexPosition = 0;
						this.batsmanID = this.playerID;
					}


					// Refresh the list after mLocation is refilled, then highlight the batter and
					// clear the bowler highlight so that only one card marks a player.
					scorecard.setVisibility(View.GONE);
					mPlayListAdapter.notifyDataSetChanged();
					resetSpeed();
					this.videoBattingCardAdapter.setPlayerID(this.batsmanID);
					this.bowlerID = "";
					this.videoBowlingCardAdapter.setPlayerID(this.bowlerID);
				}
				else
				{
					scorecard.setVisibility(View.GONE);
				}

			}
		}
	}

	// Same flow as the batting filter, keyed on the bowler ID: TOTALOVER takes every ball,
	// OVERRUNS every ball that is not a dot ball, and OVERWICKETS every wicket; unknown flags add
	// nothing.
	public void BowlerTotalVideoPlayList(String playerID, String flag) {
		if (overHistory != null) {
			resetSpeed();
			this.seekBar.setProgress(100);
			if (overHistory.size() > 0) {
				List<HashMap<String, String>> mLocationValue = new ArrayList<HashMap<String, String>>();
				boolean flagCondtion = false;
				for (int i = 0; i < overHistory.size(); i++) {
					if (flag.equals("TOTALOVER"))
						flagCondtion = true;
					else if (flag.equals("OVERRUNS"))
						flagCondtion = (!isTrue(overHistory.get(i)
								.getIsDotball()));
					else if (flag.equals("OVERWICKETS"))
						flagCondtion = isTrue(overHistory.get(i)
								.getIsWicket());

					// The ball must belong to this bowler; the video file checks follow per flag
					// below.
					if (overHistory.get(i).getBowlerID().equals(playerID)
							&& flagCondtion == true
							&& overHistory.get(i).getVideoFile() != null) {

						// Run outs are not credited to the bowler
						if(flag.equals("OVERWICKETS")){
							// Apart from the run-out check, this needs the same non-blank, non-"0"
							// video file as the other branch.
							if(!overHistory.get(i).getWicketType().trim().toUpperCase().equals("RUN OUT") && overHistory.get(i).getVideoFile() != null && !overHistory.get(i).getVideoFile().trim().equals("") && !overHistory.get(i).getVideoFile().trim().equals("0"))
								mLocationValue.add(playListRow(overHistory, i));
						}else{
							if(overHistory.get(i).getVideoFile() != null && !overHistory.get(i).getVideoFile().trim().equals("") && !overHistory.get(i).getVideoFile().trim().equals("0"))
							 mLocationValue.add(playListRow(overHistory, i));
						}
					}


				}
				// On a match the bowler is highlighted and the batter cleared, the reverse of the
				// batting filter.
				if(mLocationValue.size() > 0)
				{
					type = 1;
					this.playerID = playerID;
					this.bowlerID = this.playerID;
					mLocation.clear();
					mLocation.addAll(mLocationValue);
					savedIndexPosition = 0;
					scorecard.setVisibility(View.GONE);
					mPlayListAdapter.notifyDataSetChanged();
					this.videoBowlingCardAdapter.setPlayerID(this.bowlerID);
					this.batsmanID = "";
					this.videoBattingCardAdapter.setPlayerID(this.batsmanID);
					resetSpeed();

				}else
				{
					scorecard.setVisibility(View.GONE);
				}

			}
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// The stream volume is saved only when CommonDialogs.getRate() returns 1, for either volume
		// key, since by key up the system has applied the press. Super is still called, so the key
		// keeps its normal behaviour.
		if ((keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) && (org.calvoto.hycalive.CommonDialogs.getRate() == 1)) {
			AudioManager mAudioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
			int volumeUP = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			Log.e("volume", "volumeUP "+volumeUP);
			SharedPreferences volumePreference = getSharedPreferences("volumeData", MODE_PRIVATE);
			SharedPreferences.Editor volumeEditor = volumePreference.edit();
			volumeEditor.putInt("volume",volumeUP);
			Log.e("volume", "volume "+volumeUP);
			// commit writes the preference synchronously before returning.
			volumeEditor.commit();
		}
		return super.onKeyUp(keyCode, event);
	}



	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// This mirrors onKeyUp for the volume-down key and writes to the same "volume" entry. It
		// reads the level before the system lowers it; onKeyUp then saves the lowered level.
		if ((keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) && (org.calvoto.hycalive.CommonDialogs.getRate() == 1)) {
			AudioManager mAudioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
			int volumeDown = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			Log.e("volume", "volumeDown "+volumeDown);
			SharedPreferences volumePreference = getSharedPreferences("volumeData", MODE_PRIVATE);
			SharedPreferences.Editor volumeEditor = volumePreference.edit();
			volumeEditor.putInt("volume",volumeDown);
			Log.e("volume", "volume "+volumeDown);
			volumeEditor.commit();
		}
		return super.onKeyDown(keyCode, event);
	}

	

	// Builds a playlist of team-wide balls with no player filter: EXTRAS for extras, TOTAL for
	// every ball and WICKETS for wickets; an unknown flag adds nothing.
	public void TeamVideoPlayList(String flag)
	{
		if (overHistory != null)
		{
			resetSpeed();
			this.seekBar.setProgress(100);
			if (overHistory.size() > 0) {
				List<HashMap<String, String>> mLocationValue = new ArrayList<HashMap<String, String>>();
				boolean flagCondtion = false;
				for (int i = 0; i < overHistory.size(); i++)
				{
					if(flag.equals("EXTRAS"))
						flagCondtion = (isTrue(overHistory.get(i).getIsExtra()));
					else if(flag.equals("TOTAL"))
							flagCondtion = true;
					else if(flag.equals("WICKETS"))
						flagCondtion = isTrue(overHistory.get(i).getIsWicket());
						
					// Needs the same non-null, non-blank, non-"0" video file as the player
					// filters.
					if (flagCondtion == true && overHistory.get(i).getVideoFile() != null && !overHistory.get(i).getVideoFile().trim().equals("") && !overHistory.get(i).getVideoFile().trim().equals("0")) {

						mLocationValue.add(playListRow(overHistory, i));
					}
				}

				if(mLocationValue.size() > 0)
				{
					// Clears both highlights and, unlike the player filters, leaves type and
					// playerID unchanged.
					this.bowlerID = "";
					mLocation.clear();
					mLocation.addAll(mLocationValue);
					savedIndexPosition = 0;
					scorecard.setVisibility(View.GONE);
					mPlayListAdapter.notifyDataSetChanged();
					this.videoBowlingCardAdapter.setPlayerID(this.bowlerID);
					this.batsmanID = "";
					this.videoBattingCardAdapter.setPlayerID(this.batsmanID);

				}else
				{
					scorecard.setVisibility(View.GONE);
				}
			}
		}
	}

	// Turns ball i of overHistory into a playlist row. On a wicket ball Runs becomes the runs plus
	// " W", e.g. BallRuns "1" gives "1 W " and "0", "" or "null" gives " W "; otherwise Runs comes
	// from getRuns.
	static HashMap<String, String> playListRow(
			List<OverHistory> overHistory, int i) {

		HashMap<String, String> item = new HashMap<String, String>();
		item.put("Videofile", overHistory.get(i).getVideoFile());
		item.put("OverNo", overHistory.get(i).getOverNo());
		item.put("BallName", overHistory.get(i).getBallName());
		item.put("Title", overHistory.get(i).getBatsManName());

		if(isTrue(overHistory.get(i).getIsWicket()))
		{
			// The wicket branches below always put some Runs value, so the adapter's trim never
			// sees null.
			if(overHistory.get(i).getBallRuns().trim() != null){
				String ballRun = overHistory.get(i).getBallRuns().trim();
				if(ballRun.equals("") || ballRun.toLowerCase().equals("null")) {
					item.put("Runs", " W ");
				}else if(Integer.parseInt(overHistory.get(i).getBallRuns().trim()) > 0){
					// The untrimmed BallRuns value is used as the prefix.
					item.put("Runs", overHistory.get(i).getBallRuns()+" W ");
				}else {
					item.put("Runs", " W ");
				}
			}else {
				item.put("Runs", " W ");
			}
		}
		else
			item.put("Runs", overHistory.get(i).getRuns());


		return item;

	}
	
	// Accepts "1" or "true" in any letter case, so "True" is true while "0" and "yes" are false;
	// value must not be null.
	static boolean isTrue(String value){
		if(value.equals("1") || value.toUpperCase().equals("TRUE"))
			return true;
		else
			return false;
		
	}

	// Starts the delayed hide; the tap handler calls this only while no runnable exists yet.
	public void hideLayouts() {
		hideLayoutsLater();
	}

	// After 4000 ms, and only while playStat is 0, this hides the controls, scorecard and play
	// bar. The playlist panel is hidden only when playlistclicked is 0, and the slow-motion panel
	// only when speedBarHeld() returns 0.
	public void hideLayoutsLater()
	{
		// Each call makes a new handler and runnable and stores them in the fields, which the tap
		// handler then cancels and posts again.
		mHandler = new Handler();
		runnable =  new Runnable(){
			public void run() {
				if (playStat == 0)
				{
					// The pause icon is set before the controls are hidden.
					playPauseButton.setBackgroundResource(R.drawable.pause_circle);
					controls.setVisibility(View.GONE);
					scorecard.setVisibility(View.GONE);
					playlay.setVisibility(View.GONE);
					if(playlistclicked == 0)
					{
						playlayout.setVisibility(View.GONE);
						playlistadd.setBackgroundResource(R.drawable.playlistadd);
						// Records that the playlist panel is closed, matching the swipe handler.
						playcount  = 0;
					}
					
					if(org.calvoto.hycalive.CommonDialogs.speedBarHeld() == 0){
					slowlayout.setVisibility(View.GONE);
					slowTextData = 0;
					}

				}
			}
		};
		mHandler.postDelayed(runnable, 4000);
	}

	private void getMatchSummaryService() {

		// Builds the service against the mURL base and requests the summary for matchID.
		final Call<String> callSync = new RetrofitService(this.mURL).getRetrofitInstance().getMatchSummary(this.matchID);

		Log.e("summaryMatch LIVE", "summaryMatch LIVE");

		// enqueue runs the request off the main thread; Retrofit on Android delivers these
		// callbacks on the main thread, so they can update views.
		callSync.enqueue(new retrofit2.Callback<String>() {
			@Override
			public void onResponse(Call<String> call, Response<String> response) {

				// A response that is not successful is ignored and the banner keeps its layout
				// text.
				if (response.isSuccessful()) {

					String strResponse =    response.body();

					// The response is wrapped as a JSONP call; strip the wrapper before parsing
					String jsonpStart = "onScoringMatchsummary(";
					String jsonpEnd = ");";

					// Only a body that contains the wrapper is handled. For example
					// "onScoringMatchsummary({...});" becomes "{...}"; replace removes every ");"
					// in the body, so the JSON must not contain that sequence.
					if(strResponse.contains(jsonpStart)) {
						strResponse =  strResponse.replace(jsonpStart,"");
						strResponse =  strResponse.replace(jsonpEnd,"");

						Log.e("summaryMatch LIVE", strResponse);

						// Stores the raw summary JSON with the title and match ID;
						// copyToRealmOrUpdate replaces an existing record that has the same
						// primary key.
						ScoreCardMatchSummaryAss scoreCardMatchSummaryAss = new ScoreCardMatchSummaryAss();
						scoreCardMatchSummaryAss.setAssName(mTitle);
						scoreCardMatchSummaryAss.setMatchId(matchID);
						scoreCardMatchSummaryAss.setMatchSummaryString(strResponse);

						realm.beginTransaction();
						realm.copyToRealmOrUpdate(scoreCardMatchSummaryAss);
						realm.commitTransaction();

						// Gson maps the JSON onto ModelMatchSummary, and the banner is filled from
						// that object.
						matchSummaryObj = new Gson().fromJson(strResponse, ModelMatchSummary.class);
						setBannerScreenValues(matchSummaryObj);
					}

				}

			}

			@Override
			public void onFailure(Call<String> call, Throwable t) {

			}
		});
	}

	// Fills the banner from the first MatchSummary entry. Rows are filled in innings order, and
	// each later block recolours the rows: white marks the innings in play and grey (#b2b2b2) an
	// earlier one.
	private void setBannerScreenValues(ModelMatchSummary modelData) {
		if (modelData != null) {

			MatchSummary modelMatchSummary = modelData.getMatchSummary().get(0);

			TextView vd_team11,vd_score11,vd_wicket11,vd_score12,vd_wicket12,batsman1,
					batsman2,bowler,vd_team12;


			// CurrentInnings must be an integer string, or parseInt throws.
			this.CurrentInnings = Integer.parseInt(modelMatchSummary.getCurrentInnings());

			if (modelMatchSummary.getFirstBattingTeam() != null) {
				vd_team11 = findViewById(R.id.vd_team11);
				vd_team11.setText(modelMatchSummary.getFirstBattingTeam().toUpperCase()+"");
			}
			if (modelMatchSummary.getSecondBattingTeam() != null) {
				vd_team12 = findViewById(R.id.vd_team12);
				vd_team12.setText(modelMatchSummary.getSecondBattingTeam().toUpperCase()+"");
			}

			// A null logo hides the image; a blank logo leaves it visible with nothing loaded.
			if (modelMatchSummary.getFirstBattingTeamLogo() != null)
			{
				if(!modelMatchSummary.getFirstBattingTeamLogo().trim().equals(""))
					Picasso.with(VideoPlayerActivityLive.this).load(modelMatchSummary.getFirstBattingTeamLogo().trim()+"").into(this.battingimg2);
			}
			else
			{
				this.battingimg2.setVisibility(View.INVISIBLE);
			}
			if (modelMatchSummary.getSecondBattingTeamLogo() != null)
			{
				if(!modelMatchSummary.getSecondBattingTeamLogo().trim().equals(""))
					Picasso.with(VideoPlayerActivityLive.this).load(modelMatchSummary.getSecondBattingTeamLogo().trim()+"").into(this.bowlingimg2);
			}
			else
			{
				this.bowlingimg2.setVisibility(View.INVISIBLE);
			}



			// These rows hold the second-innings scores of the first and second teams and are
			// hidden until a third innings exists.
			LinearLayout fslayout = findViewById(R.id.fslayout);
			LinearLayout fslayout1 = findViewById(R.id.fslayout1);

			// Innings 1 or later: the first team's score reads, for example, "145 / 3" and " Ov
			// 20", and its row is white while the second team's score is grey.
			if (1 <= this.CurrentInnings) {
				vd_score11 = findViewById(R.id.vd_score11);
				vd_wicket11 = findViewById(R.id.vd_wicket11);
				vd_score11.setText(modelMatchSummary.get1FallScore()+" / "+modelMatchSummary.get1FallWickets());
				vd_wicket11.setText(" Ov " + modelMatchSummary
						.get1FallOvers());
				fslayout.setVisibility(View.GONE);
				fslayout1
						.setVisibility(View.GONE);

				vd_team11 = findViewById(R.id.vd_team11);

				vd_team11.setTextColor(Color
						.parseColor("#FFFFFF"));

				vd_score11.setTextColor(Color
						.parseColor("#FFFFFF"));
				vd_wicket11.setTextColor(Color
						.parseColor("#FFFFFF"));

				vd_score12 = findViewById(R.id.vd_score12);
				vd_wicket12 = findViewById(R.id.vd_wicket12);
				vd_score12.setTextColor(Color
						.parseColor("#b2b2b2"));
				vd_wicket12.setTextColor(Color
						.parseColor("#b2b2b2"));
			}




			// With CurrentInnings 2 both this block and the one above run, so the second team's
			// score ends white and the first team's score grey; the first team's name keeps the
			// white set above.
			if (2 <= this.CurrentInnings) {
				TextView vd_score = findViewById(R.id.vd_score12);
				TextView vd_Wicket = findViewById(R.id.vd_wicket12);
				vd_score.setText(modelMatchSummary.get2FallScore()+" / "+modelMatchSummary.get2FallWickets());
				vd_Wicket.setText(" Ov " + modelMatchSummary.get2FallOvers());

				fslayout
						.setVisibility(View.GONE);
				fslayout1
						.setVisibility(View.GONE);
				vd_team12 = findViewById(R.id.vd_team12);

				vd_team12.setTextColor(Color
						.parseColor("#FFFFFF"));

				vd_score.setTextColor(Color
						.parseColor("#FFFFFF"));
				vd_Wicket.setTextColor(Color
						.parseColor("#FFFFFF"));

				vd_score11 = findViewById(R.id.vd_score11);
				vd_wicket11 = findViewById(R.id.vd_wicket11);
				vd_score11.setTextColor(Color
						.parseColor("#b2b2b2"));
				vd_wicket11.setTextColor(Color
						.parseColor("#b2b2b2"));
			}

			// A null or empty value becomes "", which never equals "1", so innings 3 and 4 are
			// shown.
			String isSuperOver = "";

			if(modelMatchSummary.getIsSuperOver() == null || modelMatchSummary.getIsSuperOver().equals(""))
				isSuperOver = "";
			else
				isSuperOver = modelMatchSummary.getIsSuperOver();

			// A third innings outside a super over makes the scorecard taller through
			// card_bottom_multi_size and greys both first-innings scores.
			if (3 <= this.CurrentInnings && !isSuperOver.trim().equals("1")) {

				ViewGroup.LayoutParams layoutParams = this.scorecard.getLayoutParams();
				float px = getResources().getDimension(R.dimen.card_bottom_multi_size);
				// The cast drops the fraction, so 120.5 px becomes 120.
				layoutParams.height = (int)px;

				vd_score12 = findViewById(R.id.vd_score12);

				vd_wicket12 = findViewById(R.id.vd_wicket12);
				vd_score12.setTextColor(Color
						.parseColor("#b2b2b2"));
				vd_wicket12.setTextColor(Color
						.parseColor("#b2b2b2"));

				vd_score11 = findViewById(R.id.vd_score11);
				vd_wicket11 = findViewById(R.id.vd_wicket11);
				vd_score11.setTextColor(Color
						.parseColor("#b2b2b2"));
				vd_wicket11.setTextColor(Color
						.parseColor("#b2b2b2"));

				// If the team that batted first also opens the second innings, the third innings
				// goes in the first team's extra row; otherwise it goes in the second team's.
				if(modelMatchSummary.getFirstBattingTeamID().equals(modelMatchSummary.getSecondInningsFirstBattingID())){
					TextView vd_score21 = findViewById(R.id.vd_score21);
					TextView vd_wicket21 = findViewById(R.id.vd_wicket21);
					vd_score21.setText(modelMatchSummary.get3FallScore()+" / "+modelMatchSummary.get3FallWickets());
					vd_wicket21.setText(" Ov " + modelMatchSummary
							.get3FallOvers());
					fslayout
							.setVisibility(View.VISIBLE);
					fslayout1
							.setVisibility(View.GONE);
					vd_team11 = findViewById(R.id.vd_team11);

					vd_team11.setTextColor(Color
							.parseColor("#FFFFFF"));

					vd_score21.setTextColor(Color
							.parseColor("#FFFFFF"));
					vd_wicket21.setTextColor(Color
							.parseColor("#FFFFFF"));

					TextView vd_score22 = findViewById(R.id.vd_score22);
					TextView vd_wicket22 = findViewById(R.id.vd_wicket22);
					vd_score22.setTextColor(Color
							.parseColor("#b2b2b2"));
					vd_wicket22.setTextColor(Color
							.parseColor("#b2b2b2"));
				}
				else
				{
					TextView vd_score22 = findViewById(R.id.vd_score22);
					TextView vd_wicket22 = findViewById(R.id.vd_wicket22);
					vd_score22.setText(modelMatchSummary.get3FallScore()+" / "+modelMatchSummary.get3FallWickets());
					vd_wicket22.setText(" Ov " + modelMatchSummary
							.get3FallOvers());

					fslayout
							.setVisibility(View.GONE);
					fslayout1
							.setVisibility(View.VISIBLE);
					vd_team12 = findViewById(R.id.vd_team12);

					vd_team12.setTextColor(Color
							.parseColor("#FFFFFF"));

					vd_score22.setTextColor(Color
							.parseColor("#FFFFFF"));
					vd_wicket22.setTextColor(Color
							.parseColor("#FFFFFF"));

					TextView vd_score21 = findViewById(R.id.vd_score21);
					TextView vd_wicket21 = findViewById(R.id.vd_wicket21);
					vd_score21.setTextColor(Color
							.parseColor("#b2b2b2"));
					vd_wicket21.setTextColor(Color
							.parseColor("#b2b2b2"));
				}

			}

			// A fourth innings fills whichever extra row the third innings left empty and shows
			// both extra rows.
			if (4 <= this.CurrentInnings && !isSuperOver.trim().equals("1"))
			{
				ViewGroup.LayoutParams layoutParams = this.scorecard.getLayoutParams();
				float px = getResources().getDimension(R.dimen.card_bottom_multi_size);
				layoutParams.height = (int)px;

				vd_score12 = findViewById(R.id.vd_score12);

				vd_wicket12 = findViewById(R.id.vd_wicket12);
				vd_score12.setTextColor(Color
						.parseColor("#b2b2b2"));
				vd_wicket12.setTextColor(Color
						.parseColor("#b2b2b2"));

				vd_score11 = findViewById(R.id.vd_score11);
				vd_wicket11 = findViewById(R.id.vd_wicket11);
				vd_score11.setTextColor(Color
						.parseColor("#b2b2b2"));
				vd_wicket11.setTextColor(Color
						.parseColor("#b2b2b2"));

				// Same team check as for the third innings, with the rows swapped: here the fourth
				// innings goes in the second team's row.
				if(modelMatchSummary.getFirstBattingTeamID().equals(modelMatchSummary.getSecondInningsFirstBattingID())){
					TextView vd_score22 = findViewById(R.id.vd_score22);
					TextView vd_Wicket22 = findViewById(R.id.vd_wicket22);
					vd_score22.setText(modelMatchSummary.get4FallScore()+" / "+modelMatchSummary.get4FallWickets());
					vd_Wicket22.setText(" Ov " + modelMatchSummary
							.get4FallOvers());

					fslayout
							.setVisibility(View.VISIBLE);
					fslayout1
							.setVisibility(View.VISIBLE);

					vd_team12 = findViewById(R.id.vd_team12);

					vd_team12.setTextColor(Color
							.parseColor("#FFFFFF"));

					vd_score22.setTextColor(Color
							.parseColor("#FFFFFF"));
					vd_Wicket22.setTextColor(Color
							.parseColor("#FFFFFF"));

					TextView vd_score21 = findViewById(R.id.vd_score21);
					TextView vd_wicket21 = findViewById(R.id.vd_wicket21);
					vd_score21.setTextColor(Color
							.parseColor("#b2b2b2"));
					vd_wicket21.setTextColor(Color
							.parseColor("#b2b2b2"));
				}
				else
				{
					TextView vd_score21 = findViewById(R.id.vd_score21);
					TextView vd_wicket21 = findViewById(R.id.vd_wicket21);
					vd_score21.setText(modelMatchSummary.get4FallScore()+" / "+modelMatchSummary.get4FallWickets());
					vd_wicket21.setText(" Ov " + modelMatchSummary
							.get4FallOvers());

					fslayout
							.setVisibility(View.VISIBLE);
					fslayout1
							.setVisibility(View.VISIBLE);

					vd_team11 = findViewById(R.id.vd_team11);

					vd_team11.setTextColor(Color
							.parseColor("#FFFFFF"));

					vd_score21.setTextColor(Color
							.parseColor("#FFFFFF"));
					vd_wicket21.setTextColor(Color
							.parseColor("#FFFFFF"));

					TextView vd_score22 = findViewById(R.id.vd_score22);
					TextView vd_wicket22 = findViewById(R.id.vd_wicket22);
					vd_score22.setTextColor(Color
							.parseColor("#b2b2b2"));
					vd_wicket22.setTextColor(Color
							.parseColor("#b2b2b2"));
				}


			}


			// A null striker name leaves these views as they are, and a blank name clears them.
			// Null parts print as empty text, so 45 runs off 30 balls reads "45(30)*" and missing
			// runs read "(30)*".
			if(modelMatchSummary.getCurrentStrikerName()!=null)
			{
				batsman1 = findViewById(R.id.batsman1);
				TextView batsman1Run = findViewById(R.id.bat1run);
				TextView batsman1det = findViewById(R.id.bat1det);
				if(!modelMatchSummary.getCurrentStrikerName().trim().equals("")) 
				{
					batsman1.setText(modelMatchSummary.getCurrentStrikerName().trim()+"");

					String run = "";
					if(modelMatchSummary.getStrikerRuns() != null)
						run = modelMatchSummary.getStrikerRuns()+"";
					else
						run = "";

					String ball = "";
					if(modelMatchSummary.getStrikerBalls() != null)
						ball = modelMatchSummary.getStrikerBalls()+"";
					else
						ball = "";

					String curStriker4 = "";
					if(modelMatchSummary.getStrikerFours() != null)
						curStriker4 = modelMatchSummary.getStrikerFours()+"";
					else
						curStriker4 = "";

					String curStriker6 = "";
					if(modelMatchSummary.getStrikerSixes() != null)
						curStriker6 = modelMatchSummary.getStrikerSixes()+"";
					else
						curStriker6 = "";

					String curStrikerSR = "";
					if(modelMatchSummary.getStrikerSR() != null)
						curStrikerSR = modelMatchSummary.getStrikerSR()+"";
					else
						curStrikerSR = "";

					batsman1Run.setText(run+"("+ball+")*");
					// Reads, for example, "4x5, 6x1, SR 150.0".
					batsman1det.setText("4x"+curStriker4+", 6x"+curStriker6+", "+"SR "+curStrikerSR);
				}
				else
				{
					batsman1.setText("");
					batsman1Run.setText("");
					batsman1det.setText("");
				}
			}

			// Same rules and format as the striker, for the non-striker.
			if (modelMatchSummary.getCurrentNonStrikerName() != null)
			{
				batsman2 = findViewById(R.id.batsman2);
				TextView batsman2Run = findViewById(R.id.bat2run);
				TextView batsman2det = findViewById(R.id.bat2det);
				if(!modelMatchSummary.getCurrentNonStrikerName().trim().equals("")) 
				{
					batsman2.setText(modelMatchSummary.getCurrentNonStrikerName().trim()+"");

					String run = "";
					if(modelMatchSummary.getNonStrikerRuns() != null)
						run = modelMatchSummary.getNonStrikerRuns()+"";
					else
						run = "";

					String ball = "";
					if(modelMatchSummary.getNonStrikerBalls() != null)
						ball = modelMatchSummary.getNonStrikerBalls()+"";
					else
						ball = "";

					String curNonStriker4 = "";
					if(modelMatchSummary.getNonStrikerFours() != null)
						curNonStriker4 = modelMatchSummary.getNonStrikerFours()+"";
					else
						curNonStriker4 = "";
					String curNonStriker6 = "";
					if(modelMatchSummary.getNonStrikerSixes() != null)
						curNonStriker6 = modelMatchSummary.getNonStrikerSixes()+"";
					else
						curNonStriker6 = "";
					String curNonStrikerSR = "";
					if(modelMatchSummary.getNonStrikerSR() != null)
						curNonStrikerSR = modelMatchSummary.getNonStrikerSR()+""; 
					else
						curNonStrikerSR = "";

					batsman2Run.setText(run+"("+ball+")*");
					batsman2det.setText("4x"+curNonStriker4+", 6x"+curNonStriker6+", "+"SR "+curNonStrikerSR);
				}
				else
				{
					batsman2.setText("");
					batsman2Run.setText("");
					batsman2det.setText("");
				}
			}


			// A null bowler name leaves these views as they are, and a blank name clears them;
			// figures read as wickets then runs, such as "2-24", with "Ov 4, Econ 6.0" below.
			if (modelMatchSummary.getCurrentBowlerName() != null)
			{
				bowler = findViewById(R.id.bowler);
				TextView bowldata = findViewById(R.id.bwdata);
				TextView bowldet = findViewById(R.id.bowdet);
				if (!modelMatchSummary.getCurrentBowlerName().trim().equals("")) {
					String bowlerRuns = "";
					if(modelMatchSummary.getBowlerRuns() != null)
						bowlerRuns = modelMatchSummary.getBowlerRuns()+"";
					else
						bowlerRuns = "";

					String bowlerOver = "";
					if(modelMatchSummary.getBowlerOvers() != null)
						bowlerOver = modelMatchSummary.getBowlerOvers()+"";
					else
						bowlerOver = "";

					String bowlerWicket = "";
					if(modelMatchSummary.getBowlerWickets() != null)
						bowlerWicket = modelMatchSummary.getBowlerWickets()+"";
					else
						bowlerWicket = "";

					String bowlerEconomy = "";
					if(modelMatchSummary.getBowlerEconomy() != null)
						bowlerEconomy = modelMatchSummary.getBowlerEconomy()+"";
					else
						bowlerEconomy = "";

					bowler.setText(modelMatchSummary.getCurrentBowlerName().trim()+"");
					bowldata.setText(bowlerWicket+"-"+bowlerRuns);
					bowldet.setText("Ov "+bowlerOver+", Econ "+bowlerEconomy);
				}
				else
				{
					bowler.setText("");
					bowldata.setText("");
					bowldet.setText("");
				}
			}

		}
	}

	
}
