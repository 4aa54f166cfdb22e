/*
 * Wraps a LibVLC MediaPlayer so a screen can play a list of video paths or URLs one item at a
 * time, with opening and releasing done on one shared background looper. startPlay records the
 * list and index, shows a loading dialog, and either posts MSG_START or, when no surface is
 * attached yet, waits for setSurface to replay the request; handleMessage then runs opendVideo,
 * which binds the surface, loads the media and plays. Native events return through onEventNative,
 * which dismisses dialogs, reapplies the stored rate, shows an error dialog and, on Stopped, moves
 * to the next item through reStartPlay. Each call to mediaListenerEvent is posted to the main
 * looper, and onStop queues MSG_STOP so release runs on the worker thread; saveState makes that
 * release pause instead of stop.
 */
package vlcplayer;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.calvoto.hycalive.CommonDialogs;
import org.calvoto.hycalive.InternetConnection;
import org.calvoto.hycalive.MainActivity;
import org.calvoto.hycalive.MainActivityDomestic;
import org.calvoto.hycalive.R;
import org.calvoto.hycalive.VideoPlayerActivityLive;
import org.calvoto.hycalive.api.APPCONFIG;
import org.calvoto.hycalive.realmDB.VideoList;
import org.videolan.libvlc.IVLCVout;
import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;
import org.videolan.vlc.listener.MediaListenerEvent;
import org.videolan.vlc.listener.MediaPlayerControl;
import org.videolan.vlc.listener.VideoSizeChange;
import org.videolan.vlc.util.VLCInstance;

/**
 * The boolean flags below record how far opening has got. isInitStart means a start was requested,
 * isInitPlay means opendVideo finished its setup, isAttached means a surface texture is available,
 * isAttachSurface means this instance attached views to the VLC output, and isSufaceDelayerPlay
 * means a start is waiting for a surface.
 */
public class VlcVideoPlayer implements MediaPlayerControl, Handler.Callback,
		IVLCVout.Callback {
	/**
	 * Message codes sent to mVideoHandler and dispatched by handleMessage.
	 */
	private static final int MSG_START = 8;
	private static final int MSG_STOP = 9;
	private Handler mainHandler;
	private final String tag = "VideoMediaLogic";
	/**
	 * Map-based playlist used when id is 0; each entry is read by the key "Videofile".
	 */
	private List<HashMap<String, String>> mLocation = new ArrayList<>();
	/**
	 * Read by getVideoName and by the error dialog when id is not 0.
	 */
	RealmList<VideoList> mVideoList = new RealmList<>();
	private Activity activity = null;
	private String TAG = "VideoMediaLogic";
	private int id = 0;
	private Handler mVideoHandler;
	private LibVLC libVLC;
	private String path;
	/**
	 * errorAlertShown is 0 or 1 and stops the error dialog from showing more than once per start;
	 * position indexes the current list.
	 */
	private int errorAlertShown = 0, position = 0;
	ProgressDialog progressDialog = null;
	private Context mContext;
	private MediaPlayer mMediaPlayer;
	private boolean canPause, canSeek, canInfo, isInitStart,
			isPlayError, isInitPlay, isAttached, isAttachSurface, isSeeking,
			isViewLife, isABLoop, isSufaceDelayerPlay;
	// Kept across instances so a saved player state survives recreation
	private static boolean isSaveState;
	private Dialog customDialog = null;
	private VideoSizeChange videoSizeChange;
	/**
	 * Becomes 1 after the first Playing event when id is 0, so hideLayouts runs only once.
	 */
	private int layoutsHidden = 0;
	private boolean isLoop = true;

	private long abTimeStart, abTimeEnd;
	private SurfaceTexture surface;
	private boolean othereMedia;
	/**
	 * Attached to each Media built here; neither branch acts on any event type.
	 */
	private final Media.EventListener mMediaListener = new Media.EventListener() {
		@Override
		public void onEvent(Media.Event event) {
			switch (event.type) {
			case Media.Event.ParsedChanged:
				break;
			default:
				break;
			}
		}
	};

	/**
	 * One looper thread for every instance, started in the static block, so queued opens and
	 * releases from all players run one at a time in the order they were sent.
	 */
	private static final HandlerThread sThread = new HandlerThread(
			"VlcVideoPlayThread");

	static {
		sThread.start();
	}

	/**
	 * Used by opendVideo only while isInstance is true; onDestory sets it back to null when it
	 * frees this object.
	 */
	private static MediaPlayer staticMediaPlayer;

	/**
	 * Creates the shared player lazily on first use. Every later call returns that same object,
	 * until onDestory releases it and a fresh one is created.
	 */
	private static MediaPlayer getMediaPlayer(Context context) {
		if (staticMediaPlayer == null)
			staticMediaPlayer = new MediaPlayer(VLCInstance.get(context));
		return staticMediaPlayer;
	}

	/**
	 * Static, so setInstance on any instance changes which player every later opendVideo picks:
	 * the shared one or a new one.
	 */
	private static boolean isInstance = true;

	public void setInstance(boolean val) {
		VlcVideoPlayer.isInstance = val;
	}

	@Override
	public boolean handleMessage(Message msg) {
		synchronized (VlcVideoPlayer.class) {
			switch (msg.what) {
			// A stop queued before this start has already run release, which leaves isInitStart set
			// because this start was queued.
			case MSG_START:
				if (isInitStart)
					opendVideo();
				break;
			case MSG_STOP:
				release();
				break;
			default:
				break;
			}
			return true;
		}
	}

	/**
	 * Keeps only the application context. Player work goes through mVideoHandler on sThread, and
	 * listener callbacks go through mainHandler on the UI thread.
	 */
	public VlcVideoPlayer(Context context) {
		mContext = context.getApplicationContext();
		mVideoHandler = new Handler(sThread.getLooper(), this);
		mainHandler = new Handler(Looper.getMainLooper());
	}

	/**
	 * Replaces the player with a new one bound to the given LibVLC. opendVideo keeps whatever
	 * non-null player it finds, so this one is used instead of the shared one.
	 */
	public void setMediaPlayer(LibVLC libvlc) {
		mMediaPlayer = new MediaPlayer(libvlc);
	}

	/**
	 * othereMedia makes the next opendVideo skip loadMedia and play this media as set. opendVideo
	 * clears the flag, so it affects one open only.
	 */
	public void setMedia(Media media) {
		othereMedia = true;
		if (mMediaPlayer == null)
			mMediaPlayer = getMediaPlayer(mContext);
		mMediaPlayer.setMedia(media);
	}

	/**
	 * When startPlay had to wait for a surface, the saved list, position and activity are replayed
	 * here. id 0 takes the map list; any other id takes the RealmList overload.
	 */
	public void setSurface(SurfaceTexture surface) {
		isAttached = true;
		this.surface = surface;
		if (isSufaceDelayerPlay) {
			isSufaceDelayerPlay = false;
			if (id == 0) {
				startPlay(mLocation, position, activity);
			} else {
				startPlay(mVideoList, position, activity, id);
			}
		}
	}

	/**
	 * Detaches only when opendVideo attached the views. Clearing isAttached makes a later
	 * opendVideo fail its precondition and makes a Playing event pause at once.
	 */
	public void onSurfaceTextureDestroyed() {
		isAttached = false;
		if (isAttachSurface) {
			isAttachSurface = false;
			pause();
			mMediaPlayer.getVLCVout().detachViews();
		}
	}

	public void onAttachedToWindow(boolean viewLife) {
		isViewLife = viewLife;
	}

	@Override
	public void setLoop(boolean loop) {
		isLoop = loop;
	}

	@Override
	public boolean isLoop() {
		return isLoop;
	}

	/**
	 * The listener hears eventPlayInit(false) before the worker releases. Clearing isViewLife
	 * drops any listener callbacks that are posted later, since each of them checks the flag.
	 */
	public void onStop() {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (isViewLife && mediaListenerEvent != null)
					mediaListenerEvent.eventPlayInit(false);
				isViewLife = false;
			}
		});
		mVideoHandler.obtainMessage(MSG_STOP).sendToTarget();
	}

	/**
	 * Runs on sThread. A blank path, a missing context or no surface posts error code 2 and opens
	 * nothing.
	 */
	private void opendVideo() {
		if (path == null || "".equals(path.trim()) || null == mContext
				|| !isAttached) {
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					if (isViewLife && mediaListenerEvent != null)
						mediaListenerEvent.eventError(2, true);
					Log.e("erroe", "error occured external");
				}
			});
			return;
		}
		// The capability flags start false and are set again by SeekableChanged and
		// PausableChanged events, or directly by loadMedia when it reuses saved media.
		isSufaceDelayerPlay = false;
		canSeek = false;
		canPause = false;
		isPlayError = false;
		if (libVLC == null)
			libVLC = VLCInstance.get(mContext);
		// With isInstance true every instance shares getMediaPlayer's object; otherwise a private
		// player is made on the first open.
		if (mMediaPlayer == null)
			if (isInstance)
				mMediaPlayer = getMediaPlayer(mContext);
			else
				mMediaPlayer = new MediaPlayer(VLCInstance.get(mContext));
		// Views already attached but not by this instance, for example by another user of the
		// shared player, are detached so this surface can be bound below.
		if (!isAttachSurface && mMediaPlayer.getVLCVout().areViewsAttached())
			mMediaPlayer.getVLCVout().detachViews();
		if (!othereMedia)
			loadMedia();
		if (!mMediaPlayer.getVLCVout().areViewsAttached() && isAttached
				&& surface != null) {
			isAttachSurface = true;
			mMediaPlayer.getVLCVout().setVideoSurface(surface);
			mMediaPlayer.getVLCVout().attachViews();
			mMediaPlayer.getVLCVout().addCallback(this);
		}
		// A fresh listener is set on every open and replaces the one before it; release sets it to
		// null.
		mMediaPlayer.setEventListener(new MediaPlayer.EventListener() {
			@Override
			public void onEvent(MediaPlayer.Event event) {
				onEventNative(event);
			}
		});
		isInitPlay = true;
		othereMedia = false;
		// Plays only when this open actually attached the surface and a start is still requested.
		// Otherwise the player is left prepared but idle.
		if (isAttached && isInitStart && isAttachSurface)
			mMediaPlayer.play();
	}

	/**
	 * With a saved state whose media is still live, that media is kept and the three capability
	 * flags are set at once, without waiting for events. Otherwise new media is built from path.
	 */
	private void loadMedia() {
		if (isSaveState) {
			isSaveState = false;
			Media media = mMediaPlayer.getMedia();
			if (media != null && !media.isReleased()) {
				canSeek = true;
				canPause = true;
				canInfo = true;
				return;
			}
		}
		Log.e("load MEdia", "path " + path);

		// A path containing "://" is parsed as a URI and parsed asynchronously with network fetch
		// and a 5000 ms timeout. Any other path is opened as a local file path without parsing.
		if (path.contains("://")) {
			Media media = new Media(libVLC, Uri.parse(path));
			// Hardware decoding is turned off on API level 19 and below.
			if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT)
				media.setHWDecoderEnabled(false, false);
			media.setEventListener(mMediaListener);
			media.parseAsync(Media.Parse.FetchNetwork, 5000);
			mMediaPlayer.setMedia(media);
			media.release();
		} else {
			Media media = new Media(libVLC, path);
			if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT)
				media.setHWDecoderEnabled(false, false);
			media.setEventListener(mMediaListener);
			mMediaPlayer.setMedia(media);
			media.release();
		}
	}

	/**
	 * Does nothing before the first successful open. isSaveState is static, so the next
	 * opendVideo, even on a new instance, lets loadMedia reuse the paused media.
	 */
	public void saveState() {
		if (isInitPlay) {
			isSaveState = true;
			onStop();
		}
	}

	@Override
	public void startPlay(final List<HashMap<String, String>> loaction,
			int position, final Activity activity) {
		mLocation = loaction;
		if (null != activity) {
			this.activity = activity;
		}
		if (position == -1) {
			position = 0;
		}
		errorAlertShown = 0;
		if (loaction.size() > 0) {
			if (progressDialog == null) {
				progressDialog = new ProgressDialog(activity);
				if (position == 0) {
					progressDialog.setTitle("Loading");
					progressDialog.setMessage("Please wait.");
				} else {
					progressDialog.setTitle("Loading");
					progressDialog.setMessage("Please wait.");
				}
				progressDialog.show();
			}
			this.position = position;
			path = loaction.get(position).get("Videofile");
			path = path.replaceAll(" ", "%20");
			if (activity != null) {
				// The activity is the player screen. A failed refresh is retried once in the catch.
				try {
					VideoPlayerActivityLive context = (VideoPlayerActivityLive) activity;
					if (context != null) {
						Log.e("repost " + position, "path " + path);
						context.playListAdapterRefresh(position);
					}
				} catch (Exception e) {
					e.printStackTrace();
					VideoPlayerActivityLive context = (VideoPlayerActivityLive) activity;
					if (context != null) {
						Log.e("repost " + position, "path " + path);
						context.playListAdapterRefresh(position);
					}
				}
			}
			Log.e("position " + position, "Videofile " + path);
			// Set before MSG_START is sent, because handleMessage opens only while this flag is
			// true.
			isInitStart = true;
			// The view is marked alive before eventPlayInit(true) is posted, so that callback and
			// later ones reach the listener.
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					isViewLife = true;
					if (isViewLife && mediaListenerEvent != null)
						mediaListenerEvent.eventPlayInit(true);
				}
			});
			// Without a surface the request is only marked pending, and setSurface starts it
			// later.
			if (isAttached)
				mVideoHandler.obtainMessage(MSG_START).sendToTarget();
			else
				isSufaceDelayerPlay = true;
		}
	}

	@Override
	public void playlistPlay(final List<HashMap<String, String>> loaction,
			int position, final Activity activity) {
		mLocation = loaction;
		if (null != activity) {
			this.activity = activity;
		}
		errorAlertShown = 0;
		if (mMediaPlayer == null)
			startPlay(loaction, position, activity);
		else if (isAttached && isLoop && isPrepare()) {
			if (loaction.size() > 0) {
				if (progressDialog == null) {
					progressDialog = new ProgressDialog(activity);
					progressDialog.setTitle("Loading");
					progressDialog.setMessage("Please wait.");
					progressDialog.show();
				}
				if (position == -1)
					position = 0;
				this.position = position;
				if (loaction.size() > position) {
					path = loaction.get(position).get("Videofile");
					path = path.replaceAll(" ", "%20");
					Log.e("re " + position, "path " + path);
					Media media = new Media(libVLC, Uri.parse(path));
					if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT)
						media.setHWDecoderEnabled(false, false);
					if (activity != null) {
						try {
							VideoPlayerActivityLive context = (VideoPlayerActivityLive) activity;
							if (context != null) {
								Log.e("repost " + position, "path " + path);
								context.playListAdapterRefresh(position);
							}
						} catch (Exception e) {
							e.printStackTrace();
							VideoPlayerActivityLive context = (VideoPlayerActivityLive) activity;
							if (context != null) {
								Log.e("repost " + position, "path " + path);
								context.playListAdapterRefresh(position);
							}
						}
					}

					media.setEventListener(mMediaListener);
					media.parseAsync(Media.Parse.FetchNetwork, 5000);
					mMediaPlayer.setMedia(media);
					media.release();
					if (isAttached)
						mMediaPlayer.play();
				}
			}
		} else {
			startPlay(loaction, position, activity);
		}
	}

	/**
	 * Called on every Stopped event. With id 0 it advances to the next item; past the last item it
	 * sets position to -1 and calls itself, so the next pass lands on 0. For example, with 3 items
	 * and position 2 it first fails 3 > 3, then recurses and 3 > 0 gives position 0. An empty list
	 * sets the current media again.
	 */
	private void reStartPlay() {
		Log.e("re", "path " + path);
		try {
			if (isAttached && isLoop && isPrepare()) {
				Log.e("re", "path " + path);
				Log.e("re " + position, "path " + mLocation.size());
				{
					errorAlertShown = 0;
					if (id == 0) {
						if (mLocation.size() > position + 1) {
							if (progressDialog == null) {
								progressDialog = new ProgressDialog(activity);
								progressDialog.setTitle("Loading");
								progressDialog.setMessage("Please wait.");
								progressDialog.show();
							}
							position++;
							path = mLocation.get(position).get("Videofile");
							path = path.replaceAll(" ", "%20");
							Log.e("re " + position, "path " + path);
							Media media = new Media(libVLC, Uri.parse(path));
							if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT)
								media.setHWDecoderEnabled(false, false);
							media.setEventListener(mMediaListener);
							media.parseAsync(Media.Parse.FetchNetwork, 5000);
							mMediaPlayer.setMedia(media);
							media.release();
							if (activity != null) {
								try {
									VideoPlayerActivityLive context = (VideoPlayerActivityLive) activity;
									if (context != null) {
										context.playListAdapterRefresh(position);
									}
								} catch (Exception e) {
									e.printStackTrace();
									VideoPlayerActivityLive context = (VideoPlayerActivityLive) activity;
									if (context != null) {
										context.playListAdapterRefresh(position);
									}
								}
							}
						} else if (mLocation.size() > 0) {
							position = -1;
							reStartPlay();
						} else {
							mMediaPlayer.setMedia(mMediaPlayer.getMedia());
						}
					}
					if (isAttached)
						mMediaPlayer.play();
				}
			} else
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (isViewLife && mediaListenerEvent != null)
							mediaListenerEvent.eventStop(isPlayError);
					}
				});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs on the worker thread. canPause is always cleared, even when nothing was opened, and
	 * isInitStart too unless a later start is already queued.
	 */
	private void release() {
		canSeek = false;
		if (mMediaPlayer != null && isInitPlay) {
			isInitPlay = false;
			mMediaPlayer.getVLCVout().removeCallback(this);
			if (isAttachSurface) {
				isAttachSurface = false;
				mMediaPlayer.getVLCVout().detachViews();
			}
			// A saved state only pauses, and only when the media reported it can pause, so
			// loadMedia can resume the same media.
			if (isSaveState) {
				if (canPause) {
					try {
						mMediaPlayer.pause();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else {
				// The listeners are cleared first so the stop below raises no events for this media.
				Media media = mMediaPlayer.getMedia();
				if (media != null) {
					media.setEventListener(null);
					mMediaPlayer.setEventListener(null);
					mMediaPlayer.stop();
					mMediaPlayer.setMedia(null);
					media.release();
					isSaveState = false;
				}
			}
		}
		canPause = false;
		isInitStart = mVideoHandler.hasMessages(MSG_START);
	}

	/**
	 * Frees the native player. If it was the shared one, the static reference is cleared so
	 * getMediaPlayer builds a new player next time.
	 */
	public void onDestory() {
		if (mMediaPlayer != null && !mMediaPlayer.isReleased()) {
			mMediaPlayer.release();
			if (mMediaPlayer == staticMediaPlayer)
				staticMediaPlayer = null;
			mMediaPlayer = null;
		}
	}

	/**
	 * Opening and Playing both apply the rate from CommonDialogs and fall back to 1.0 if reading
	 * it throws. TimeChanged and PositionChanged, the first signs of progress, dismiss the loading
	 * and error dialogs.
	 */
	private void onEventNative(final MediaPlayer.Event event) {
		switch (event.type) {
		case MediaPlayer.Event.Opening:
			canInfo = true;
			try {
				speed = CommonDialogs.getRate();
				Log.e("speed", "speed " + speed);
				if (mMediaPlayer != null) {
					mMediaPlayer.setRate(CommonDialogs.getRate());
					if (speed == 1.0f) {
						CommonDialogs.getVolume();
					}
				}
			} catch (Exception e) {
				Log.e("end", "enrroe");
				if (mMediaPlayer != null) {
					mMediaPlayer.setRate(1.0f);
					speed = 1.0f;
				}
			}
			break;
		// The alert is raised once per start through errorAlertShown, which startPlay and
		// playlistPlay reset to 0; the listener receives error code 1.
		case MediaPlayer.Event.EncounteredError:
			isPlayError = true;
			canInfo = false;
			Log.e("erroe", "error occured main");
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
			if (errorAlertShown == 0) {
				errorAlert(activity);
				errorAlertShown = 1;
			}
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					if (isViewLife && mediaListenerEvent != null)
						mediaListenerEvent.eventError(1, true);
				}
			});
			break;
		case MediaPlayer.Event.TimeChanged:
		case MediaPlayer.Event.PositionChanged:
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
			if (null != customDialog) {
				customDialog.dismiss();
				customDialog = null;
			}
			break;
		case MediaPlayer.Event.Paused:
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					if (isViewLife && mediaListenerEvent != null)
						mediaListenerEvent.eventPlay(false);
				}
			});
			break;
		// Buffering reports a percentage; any value below 100 is passed on as still buffering.
		case MediaPlayer.Event.Buffering:
			final float progress = event.getBuffering();
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					if (isViewLife && mediaListenerEvent != null)
						mediaListenerEvent.eventBuffing(progress, progress < 100);
				}
			});
			break;
		case MediaPlayer.Event.Playing:
			canInfo = true;
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
			if (null != customDialog) {
				customDialog.dismiss();
				customDialog = null;
			}
			if (id == 0) {
				if (layoutsHidden == 0) {
					try {
						((VideoPlayerActivityLive) activity).hideLayouts();
						setPlaybackSpeedMedia(CommonDialogs.getRate());
					} catch (Exception e) {
						e.printStackTrace();
						((VideoPlayerActivityLive) activity).hideLayouts();
					}
				}
				layoutsHidden = 1;
			}

			try {
				speed = CommonDialogs.getRate();
				if (mMediaPlayer != null) {
					mMediaPlayer.setRate(CommonDialogs.getRate());
					if (speed == 1.0f) {
						CommonDialogs.getVolume();
					}

				}
			} catch (Exception e) {
				Log.e("end", "enrroe");
				if (mMediaPlayer != null) {
					mMediaPlayer.setRate(1.0f);
					speed = 1.0f;

				}
			}

			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					if (isViewLife && mediaListenerEvent != null)
						mediaListenerEvent.eventPlay(true);
				}
			});
			// When the surface went away before playback began, playback is paused right away, so
			// it does not run without video output.
			if (!isAttached
					|| !mMediaPlayer.getVLCVout().areViewsAttached())
				try {
					if (mMediaPlayer != null)
						mMediaPlayer.pause();
				} catch (Exception e) {
					e.printStackTrace();
				}
			break;
		// Capabilities are cleared because the next item must report them again before canControl
		// is true.
		case MediaPlayer.Event.Stopped:
			canInfo = false;
			canSeek = false;
			canPause = false;
			reStartPlay();
			break;
		case MediaPlayer.Event.SeekableChanged:
			canSeek = event.getSeekable();
			break;
		case MediaPlayer.Event.PausableChanged:
			canPause = event.getPausable();
			break;
		case MediaPlayer.Event.EndReached:
			Log.e("end", "end");
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
			break;
		default:
			break;
		}
	}

	/**
	 * True from the end of opendVideo until release or an EncounteredError event.
	 */
	@Override
	public boolean isPrepare() {
		return mMediaPlayer != null && isInitPlay && !isPlayError;
	}

	/**
	 * Requires all three capabilities, which come from player events or from reused saved media.
	 */
	@Override
	public boolean canControl() {
		return canPause && canInfo && canSeek;
	}

	@Override
	public void start() {
		if (isPrepare())
			mMediaPlayer.play();
	}

	@Override
	public void setPosition(int position) {
		this.position = position;
	}

	@Override
	public void setList(RealmList<VideoList> location) {
		this.mVideoList = location;
	}

	@Override
	public void pause() {
		try {
			if (isPrepare() && canPause)
				mMediaPlayer.pause();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * position must be a valid index into mVideoList.
	 */
	@Override
	public String getVideoName() {
		// Relies on mVideoList, not mLocation, so position must be valid for that list.
		return mVideoList.get(position).getVideoName().trim();
	}

	@Override
	public void play() {
		if (mMediaPlayer != null && isPrepare())
			mMediaPlayer.play();
	}

	@Override
	public long getDuration() {
		if (isPrepare() && canInfo)
			return mMediaPlayer.getLength();
		return 0;
	}

	/**
	 * getPosition is a fraction of the length, so a 120000 ms video at 0.25 gives 30000 ms.
	 */
	@Override
	public long getCurrentPosition() {
		if (isPrepare() && canInfo)
			return (long) (getDuration() * mMediaPlayer.getPosition());
		return 0;
	}

	@Override
	public void seekTo(long msec) {
		if (isPrepare() && canSeek && !isSeeking) {
			isSeeking = true;
			mMediaPlayer.setTime(msec);
			isSeeking = false;
		}
	}

	public void setABLoop(boolean abLoop) {
		isABLoop = abLoop;
	}

	/**
	 * Context must be an Activity, because the buttons cast it to finish the screen or start
	 * another one. With a network connection it shows an unavailable-video dialog whose Exit
	 * button appears only for lists with more than one item. Without a connection it shows a Wi-Fi
	 * alert instead.
	 */
	public void errorAlert(final Context context) {
		if (InternetConnection.isNetworkConnected(context)) {
			if (null != customDialog) {
				customDialog.dismiss();
				customDialog = null;
			}
			customDialog = new Dialog(context);
			customDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
			customDialog.setContentView(R.layout.custom_dialog_view);
			customDialog.setCancelable(false);
			ImageView imghead = customDialog
					.findViewById(R.id.img_custdlg_logo);
			TextView title = customDialog
					.findViewById(R.id.txt_custdlg_title);
			TextView content = customDialog
					.findViewById(R.id.txt_custdlg_content);
			Button MsgOkPost = customDialog
					.findViewById(R.id.btn_custdlg_post);
			Button MsgOkNeg = customDialog
					.findViewById(R.id.btn_custdlg_neg);
			MsgOkPost.setVisibility(View.GONE);
			MsgOkNeg.setText("OK");

			if (id == 0) {
				if (mLocation.size() > 1) {
					MsgOkPost.setVisibility(View.VISIBLE);
					MsgOkPost.setText("Exit");
				}
			} else {
				if (mVideoList.size() > 1) {
					MsgOkPost.setVisibility(View.VISIBLE);
					MsgOkPost.setText("Exit");
				}
			}
			MsgOkPost.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					customDialog.dismiss();
					if (id == 0) {
						if (progressDialog != null) {
							progressDialog.dismiss();
							progressDialog = null;
						}

						((Activity) context).finish();
					} else {
						if (progressDialog != null) {
							progressDialog.dismiss();
							progressDialog = null;
						}
						try {
							// If starting MainActivity throws, MainActivityDomestic is started
							// instead. The same fallback is used in the other buttons.
							Intent intent = new Intent(context,
									MainActivity.class);
							intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

							((Activity) context).startActivity(intent);
						} catch (Exception e) {

							Intent intent = new Intent(context,
									MainActivityDomestic.class);
							intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

							((Activity) context).startActivity(intent);
						}
					}
					customDialog = null;
				}
			});
			MsgOkNeg.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					customDialog.dismiss();
					if (progressDialog != null) {
						progressDialog.dismiss();
						progressDialog = null;
					}
					if (id == 0) {

						if (mLocation.size() == 1) {
							((Activity) context).finish();
						} else {
							// Skip to the next video, wrapping to the first
							if (mLocation.size() > position + 1) {
								// With 3 items, position 1 becomes 2 and position 2 wraps to 0.
								position++;
							} else if (position > 0) {
								position = 0;
							}

							playlistPlay(mLocation, position, activity);

						}
					} else {
						if (mVideoList.size() == 1) {
							try {
								Intent intent = new Intent(context,
										MainActivity.class);
								intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
								((Activity) context).startActivity(intent);
							} catch (Exception e) {
								Intent intent = new Intent(context,
										MainActivityDomestic.class);
								intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
								((Activity) context).startActivity(intent);
							}
						} else {
							if (mLocation.size() > position + 1) {
								position++;
							} else if (position > 0) {
								position = 0;
							}
							playlistPlay(mVideoList, position, activity, id);
						}

					}
					customDialog = null;
				}
			});
			title.setText("WE'RE SORRY.");
			content.setText("The video you are trying to watch is unavailable.");
			customDialog.show();
		} else {
			final Dialog dialog = APPCONFIG.CustomAlert(context,
					R.drawable.wifi, APPCONFIG.WIFI, APPCONFIG.WIFI_MSG);
			Button MsgOkPost = dialog
					.findViewById(R.id.btn_custdlg_post);
			Button MsgOkNeg = dialog
					.findViewById(R.id.btn_custdlg_neg);
			MsgOkNeg.setVisibility(View.GONE);
			MsgOkPost.setText("OK");
			MsgOkPost.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					((Activity) context).finish();
					dialog.dismiss();
					if (id != 0) {
						try {
							Intent intent = new Intent(context,
									MainActivity.class);
							intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
							((Activity) context).startActivity(intent);
						} catch (Exception e) {

							Intent intent = new Intent(context,
									MainActivityDomestic.class);
							intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
							((Activity) context).startActivity(intent);
						}
					}
				}
			});
			dialog.show();
		}
	}

	/**
	 * Needs AB mode on, a prepared player and seekable media. A span under 1000 ms, such as 5000
	 * to 5800, returns false and keeps the old bounds. Any other failure sets both bounds to 0.
	 */
	public boolean setABLoop(long startTime, long endTime) {
		if (isABLoop && isPrepare() && canSeek) {
			if (endTime - startTime < 1000)
				return false;
			abTimeStart = startTime;
			abTimeEnd = endTime;
			mMediaPlayer.setTime(startTime);
			return true;
		}
		abTimeStart = 0;
		abTimeEnd = 0;
		return false;
	}

	@Override
	public int getBufferPercentage() {
		return 0;
	}

	@Override
	public boolean getMirror() {
		return false;
	}

	@Override
	public boolean isPlaying() {
		if (isPrepare())
			return mMediaPlayer.isPlaying();
		return false;
	}

	@Override
	public void setMirror(boolean mirror) {
	}

	/**
	 * Last rate requested or applied, returned by getPlaybackSpeed when the player cannot report
	 * its own rate.
	 */
	private float speed = 1.0f;

	@Override
	public boolean setPlaybackSpeedMedia(float rate) {
		if (isPrepare() && canSeek) {
			speed = rate;
			if (mMediaPlayer != null) {
				mMediaPlayer.setRate(rate);
				Log.e("speed", "speed " + rate);
				if (rate == 1.0f) {
					Log.e("speed", "speed1 " + rate);
					if (CommonDialogs.getVolume() != 0) {

						Log.e("speed", "speed2 " + rate);
						Log.e("volume", "volume " + CommonDialogs.getVolume());
						AudioManager audioManager = (AudioManager) activity
								.getSystemService(Context.AUDIO_SERVICE);
						audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
								CommonDialogs.getVolume(), 0);
					}
				} else {
					// Mute audio while playing at a non-normal rate
					Log.e("speed", "speed3 " + rate);
					AudioManager audioManager = (AudioManager) activity
							.getSystemService(Context.AUDIO_SERVICE);
					audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
							0, 0);

				}

			}
			seekTo(getCurrentPosition());

		}
		return true;
	}

	@Override
	public float getPlaybackSpeed() {
		if (isPrepare() && canSeek)
			return mMediaPlayer.getRate();
		return speed;
	}

	public boolean getPlayer() {
		// Unlike isPlaying, this has no readiness check, so mMediaPlayer must already exist.
		return mMediaPlayer.isPlaying();
	}

	public void setPause(boolean mPause) {
		if (mPause)
			pause();
	}

	private MediaListenerEvent mediaListenerEvent;

	/**
	 * May be null: every posted callback checks for a listener first.
	 */
	public void setMediaListenerEvent(MediaListenerEvent mediaListenerEvent) {
		this.mediaListenerEvent = mediaListenerEvent;
	}

	public void setVideoSizeChange(VideoSizeChange videoSizeChange) {
		this.videoSizeChange = videoSizeChange;
	}

	@Override
	public void onSurfacesCreated(IVLCVout ivlcVout) {
	}

	@Override
	public void onSurfacesDestroyed(IVLCVout ivlcVout) {
	}

	@Override
	public void onNewLayout(IVLCVout vlcVout, int width, int height,
			int visibleWidth, int visibleHeight, int sarNum, int sarDen) {
	}

	@Override
	public void closeDialog() {
		try {
			if (null != progressDialog) {
				progressDialog.dismiss();
				progressDialog = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void playlistPlay(RealmList<VideoList> loaction, int position,
							 Activity activity, int id) {
	}

	@Override
	public void startPlay(RealmList<VideoList> loaction, int position,
						  Activity activity, int id) {
	}

	@Override
	public int getVolume() {
		if (mMediaPlayer != null) {
			return mMediaPlayer.getVolume();
		} else {
			return 0;
		}

	}

	private static int originalvolume = 0;
}
