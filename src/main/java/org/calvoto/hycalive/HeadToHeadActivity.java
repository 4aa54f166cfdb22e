/*
 * Shows a head-to-head list for one batsman, built from a serialized list of string maps passed in
 * the intent. The int extra "id" picks the adapter: 0 uses HeadToHeadAdapter and any other value
 * uses HeadToHeadBowlingAdapter, and each is given the list, the "batsmanID" extra and the id.
 * When the adapter has no rows, the list is swapped for an empty-state text. The toolbar shows
 * "batsmanName", and the back icon, the wagonwheel view and the back key each just close the
 * screen.
 */
package org.calvoto.hycalive;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import org.calvoto.hycalive.adapter.HeadToHeadAdapter;
import org.calvoto.hycalive.adapter.HeadToHeadBowlingAdapter;

public class HeadToHeadActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.headlayout);

        ImageView backsc = findViewById(R.id.im_sc_back);
        TextView tvToolbar  = findViewById(R.id.tv_toolbar);
        ListView lv=findViewById(R.id.headlist);
        TextView wagon=findViewById(R.id.wagonwheel);
        final Bundle bundle=getIntent().getBundleExtra("BUNDLE");
        // A missing "id" extra defaults to 0 and so takes this branch. Either branch expects the
        // list under "ARRAYLIST" inside the "BUNDLE" extra.
        int id = getIntent().getExtras().getInt(("id"), 0);
        if(id==0){
            ArrayList<HashMap<String,String>> headslist = (ArrayList<HashMap<String, String>>) bundle.getSerializable("ARRAYLIST");
            String batsmanID = getIntent().getExtras().getString("batsmanID", "");
            HeadToHeadAdapter headToHeadAdapter=new HeadToHeadAdapter(HeadToHeadActivity.this,headslist,batsmanID,id);
            lv.setAdapter(headToHeadAdapter);
            if(headToHeadAdapter.getCount()==0){
                lv.setVisibility(View.GONE);
                TextView textView = findViewById(R.id.empty);
                textView.setVisibility(View.VISIBLE);
            }

        }
        else {
            ArrayList<HashMap<String, String>> headslist = (ArrayList<HashMap<String, String>>) bundle.getSerializable("ARRAYLIST");
            String batsmanID = getIntent().getExtras().getString("batsmanID", "");
            HeadToHeadBowlingAdapter headToHeadAdapter = new HeadToHeadBowlingAdapter(HeadToHeadActivity.this, headslist,batsmanID,id);
            lv.setAdapter(headToHeadAdapter);
            if(headToHeadAdapter.getCount()==0){
                lv.setVisibility(View.GONE);
                TextView textView = findViewById(R.id.empty);
                textView.setVisibility(View.VISIBLE);
            }
        }

        String batsmanName =getIntent().getExtras().getString("batsmanName","");
        tvToolbar.setText(batsmanName+"");

        backsc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HeadToHeadActivity.this.finish();
            }
        });
        // The wagonwheel view only finishes the activity, the same as the back icon.
        wagon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HeadToHeadActivity.this.finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
