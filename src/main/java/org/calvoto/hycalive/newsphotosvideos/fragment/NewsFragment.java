/*
 * Builds the news list through the shared base class. On a tap it hands the item's URL to any app
 * able to view it, through an ACTION_VIEW intent.
 */
package org.calvoto.hycalive.newsphotosvideos.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.util.List;

import org.calvoto.hycalive.newsphotosvideos.model.Data;

/** The news tab: a tap opens the story's link. */
public class NewsFragment extends TopStoryListFragment {

    public static NewsFragment newInstance(String title, String url, List<Data> data) {
        return withArguments(new NewsFragment(), title, url, data);
    }

    @Override
    protected void onItemClick(View root, Data item) {
        // A null or blank URL makes the tap do nothing. Otherwise surrounding spaces are trimmed
        // before the URL is parsed.
        if (item.getUrl() != null && !item.getUrl().trim().equals("")) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.getUrl().trim())));
        }
    }
}
