/*
 * Serializes the item list to JSON in the arguments bundle, reads it back in onCreate, and renders
 * it through an inline BaseAdapter over the data field. Subclasses choose the layout through
 * layout() and the tap action through onItemClick. Images load through loadImage, so blank paths
 * are skipped in every row.
 */
package org.calvoto.hycalive.newsphotosvideos.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.calvoto.hycalive.R;
import org.calvoto.hycalive.newsphotosvideos.model.Data;

/**
 * The list shared by the news, photos and videos tabs: one row (image and title) per menu item.
 * The items travel in the arguments as JSON, so a restored tab shows them again.
 */
abstract class TopStoryListFragment extends Fragment {
    /**
     * Starts empty so the adapter has a list to count even without arguments; onCreate replaces it
     * when the arguments hold items.
     */
    protected List<Data> data = new ArrayList<>();

    /**
     * Generic so that each subclass's newInstance gets its own type back without a cast.
     */
    static <F extends TopStoryListFragment> F withArguments(F fragment, String title, String url, List<Data> data) {
        Bundle args = new Bundle();
        args.putString("TITLE", title);
        args.putString("URL", url);
        // Gson writes a null list as the text null, which onCreate reads back as null.
        args.putString("DATA", new Gson().toJson(data));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // A missing DATA key falls back to the text null, which Gson parses to null. The check
            // below then keeps the empty list, so the adapter never counts a null list.
            List<Data> items = new Gson().fromJson(getArguments().getString("DATA", "null"), new TypeToken<List<Data>>() {}.getType());
            if (items != null) {
                data = items;
            }
        }
    }

    /** The fragment's layout; it holds the ListView list_topstory. */
    protected int layout() {
        return R.layout.fragment_topstory_list;
    }

    /** A tap on the row of item, with the fragment's view. */
    protected abstract void onItemClick(View root, Data item);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Final so that the click listener can pass this same root to onItemClick, where
        // subclasses look up views such as the video player.
        final View v = inflater.inflate(layout(), container, false);
        ListView list = v.findViewById(R.id.list_topstory);
        list.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return data.size();
            }

            @Override
            public Object getItem(int position) {
                return data.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View row, ViewGroup parent) {
                // Recycled rows are reused and refilled for every position; only a null row is
                // inflated fresh.
                if (row == null) {
                    row = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_topstory, parent, false);
                }
                TextView title = row.findViewById(R.id.txt_topstory);
                // A null title shows as empty text, and any other title is trimmed.
                title.setText(data.get(position).getTitle() != null ? data.get(position).getTitle().trim() : "");
                loadImage(data.get(position).getImage(), row.findViewById(R.id.img_topstory));
                return row;
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
                // The qualified call reaches the fragment's own onItemClick, not the listener
                // method of the same name.
                TopStoryListFragment.this.onItemClick(v, data.get(position));
            }
        });
        return v;
    }

    /** A blank image path leaves the view empty (Picasso refuses an empty path). */
    protected void loadImage(String image, ImageView view) {
        // The path is trimmed before loading, so surrounding spaces never reach Picasso.
        if (image != null && !image.trim().equals("")) {
            Picasso.with(getActivity()).load(image.trim()).into(view);
        }
    }
}
