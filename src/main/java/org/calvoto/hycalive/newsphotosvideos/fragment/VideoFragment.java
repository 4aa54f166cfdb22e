package org.calvoto.hycalive.newsphotosvideos.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import java.util.List;

import org.calvoto.hycalive.R;
import org.calvoto.hycalive.newsphotosvideos.model.Data;
import org.calvoto.hycalive.videoplayer.JCVideoPlayer;

/**
 * The videos tab: a tap plays the video above the list. videoBack/back is set to 1 so that the
 * host's back press stops the video (JCVideoPlayer.backPress) instead of leaving.
 */
public class VideoFragment extends TopStoryListFragment {

    public static VideoFragment newInstance(String title, String url, List<Data> data) {
        return withArguments(new VideoFragment(), title, url, data);
    }

    @Override
    protected int layout() {
        return R.layout.fragment_topstory_video;
    }

    @Override
    protected void onItemClick(View root, Data item) {
        if (item.getUrl() != null && !item.getUrl().trim().equals("")) {
            JCVideoPlayer player = root.findViewById(R.id.jc_video);
            player.play(item.getUrl().trim());
            SharedPreferences.Editor ed = getActivity().getSharedPreferences("videoBack", Context.MODE_PRIVATE).edit();
            ed.putInt("back", 1);
            ed.commit();
        }
    }
}
