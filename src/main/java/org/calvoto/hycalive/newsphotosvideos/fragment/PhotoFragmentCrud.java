/*
 * On a tap, builds a dialog holding a single ImageView and loads the item's image into it through
 * the base class's loadImage. A blank image path leaves the dialog empty.
 */
package org.calvoto.hycalive.newsphotosvideos.fragment;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

import org.calvoto.hycalive.newsphotosvideos.model.Data;

/** The photos tab: a tap shows the image large in a dialog. */
public class PhotoFragmentCrud extends TopStoryListFragment {

    public static PhotoFragmentCrud newInstance(String title, String url, List<Data> data) {
        return withArguments(new PhotoFragmentCrud(), title, url, data);
    }

    @Override
    protected void onItemClick(View root, Data item) {
        Dialog dialog = new Dialog(getActivity());
        ImageView image = new ImageView(getActivity());
        image.setAdjustViewBounds(true);
        dialog.setContentView(image);
        loadImage(item.getImage(), image);
        dialog.show();
        // This is called after show, so the full-screen size overrides the size the window takes
        // when it is shown.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
