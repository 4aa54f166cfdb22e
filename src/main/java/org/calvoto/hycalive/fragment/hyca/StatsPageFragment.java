/*
 * Shows a stats web page under a header. page stores the title and page address as fragment
 * arguments and onCreateView reads them back, so each fragment must be created through page or
 * getArguments would be null. Tapping the logo opens the host activity's drawer, trying
 * MainActivityDomestic first and falling back to MainActivity.
 */
package org.calvoto.hycalive.fragment.hyca;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.calvoto.hycalive.MainActivity;
import org.calvoto.hycalive.MainActivityDomestic;
import org.calvoto.hycalive.R;

/**
 * A match-centre stats page in a WebView under the header. Each stats fragment only names its
 * page; the title comes from the drawer entry.
 */
public class StatsPageFragment extends Fragment {

    /**
     * Generic so each subclass's newInstance gets its own type back without a cast.
     */
    protected static <F extends StatsPageFragment> F page(F fragment, String title, String page) {
        Bundle args = new Bundle();
        args.putString("TITLE", title);
        args.putString("PAGE", page);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_stats, container, false);
        ((TextView) v.findViewById(R.id.text_title)).setText(getArguments().getString("TITLE"));
        v.findViewById(R.id.img_navLogo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any exception, including the ClassCastException in a MainActivity host, sends
                // the call on to the MainActivity cast.
                try {
                    ((MainActivityDomestic) getActivity()).open();
                } catch (Exception e) {
                    ((MainActivity) getActivity()).open();
                }
            }
        });
        WebView webView = v.findViewById(R.id.webview_stats);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link taps inside this WebView instead of handing them to a
        // browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getArguments().getString("PAGE"));
        return v;
    }
}
