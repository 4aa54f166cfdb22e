/*
 * Builds a tabbed pager of news, photo and video pages from a menu fetched with the string key in
 * the fragment's arguments. It also shows a live-match label only when a competition feed has a
 * live entry that passes a division filter. onCreate reads the arguments, and onCreateView finds
 * the views and starts two asynchronous Retrofit requests. Their callbacks fill the shared fields
 * clientData and modelCompetition. The menu callback calls setMenu to create the pages and attach
 * the adapter. The competition callback strips the JSONP wrapper, parses the rest and calls
 * checkCompt to toggle the label. Tapping the label opens a schedule screen chosen by the int id,
 * and tapping the logo asks the host activity to open its navigation.
 */
package org.calvoto.hycalive.newsphotosvideos.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.calvoto.hycalive.ConstantsClass;
import org.calvoto.hycalive.LiveMatchScheduleActivity;
import org.calvoto.hycalive.LiveMatchScheduleActivityDomestic;
import org.calvoto.hycalive.MainActivity;
import org.calvoto.hycalive.MainActivityDomestic;
import org.calvoto.hycalive.R;
import org.calvoto.hycalive.api.RestAdapt;
import org.calvoto.hycalive.model.competition.ModelCompetition;
import org.calvoto.hycalive.newsphotosvideos.model.CategoryMainModel;
import org.calvoto.hycalive.newsphotosvideos.model.ClientData;
import org.calvoto.hycalive.service.RetrofitService;
import org.calvoto.hycalive.transforms.ScaleInOutTransformer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TopStoriesFragment extends Fragment {
    /**
     * Key sent with the menu request; it stays empty when the arguments lack "ID".
     */
    private String ID = "";
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private TextView txt_tbLiveMatch;
    /**
     * Set only by the competition callback; it stays null until a wrapped body has been parsed,
     * and both checkCompt and the label click read it.
     */
    private ModelCompetition modelCompetition;
    /**
     * Replaced wholesale by the menu callback's list, which setMenu then turns into pages in the
     * same order.
     */
    private ArrayList<ClientData> clientData = new ArrayList<>();
    /**
     * Chooses the competition URL, the division filter in checkCompt and the schedule screen to
     * open; only 1 and 2 lead anywhere.
     */
    private int id=0;
    private Toolbar toolbar;

    /**
     * "ID" and "id" are distinct bundle keys because keys are case-sensitive, so the string and
     * the int never overwrite each other.
     */
    public static TopStoriesFragment newInstance(String title, String url, String id,int gameId) {
        TopStoriesFragment fragment = new TopStoriesFragment();
        Bundle args = new Bundle();
        args.putString("TITLE", title);
        args.putString("URL", url);
        args.putString("ID", id);
        args.putInt("id",gameId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments ID stays empty and id stays 0, so no competition request is sent and
        // the label click does nothing.
        if (getArguments() != null) {
            ID = getArguments().getString("ID", "");
            id = getArguments().getInt("id", 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.topstoriesmain, container, false);
        viewPager = v.findViewById(R.id.viewpager);
        tabLayout = v.findViewById(R.id.tabs);
        txt_tbLiveMatch = v.findViewById(R.id.txt_tbLiveMatch);
        // The label starts hidden and only checkCompt can make it visible.
        txt_tbLiveMatch.setVisibility(View.GONE);
        // Both requests start only after the views are found, because their callbacks write to
        // tabLayout, viewPager and the label.
        getCompetitionsService();
        getMenuData();
        txt_tbLiveMatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A GONE view takes no clicks, so in practice this runs only after checkCompt has
                // found a matching entry.
                if (modelCompetition != null && modelCompetition.getLivecompetition().size() > 0) {
                    if(id==1){
                        Intent intent =  new Intent(getActivity(), LiveMatchScheduleActivityDomestic.class);
                        intent.putExtra("URL", "http://livescore.example/data/");
                        intent.putExtra("redirectFlag", 1); //1 when opened from top stories
                        startActivity(intent);
                        // Finishing the host activity means Back from the schedule screen does not
                        // return to this screen.
                        getActivity().finish();
                    }else if(id==2){
                        Intent intent =  new Intent(getActivity(), LiveMatchScheduleActivity.class);
                        intent.putExtra("URL", "http://livescore.example/data/");
                        startActivity(intent);
                        getActivity().finish();
                    }
                }
            }
        });

        ImageView img_navLogo = v.findViewById(R.id.img_navLogo);
        img_navLogo.setOnClickListener(mOnClickListenerNav);

        return v;
    }

    /**
     * If the host is not a MainActivityDomestic, the cast throws, and the catch block retries the
     * call as MainActivity.
     */
    private View.OnClickListener mOnClickListenerNav = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                ((MainActivityDomestic)getActivity()).open();
            }catch (Exception e){
                e.printStackTrace();
                ((MainActivity)getActivity()).open();
            }
        }
    };

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        System.gc();
        super.onResume();
    }

    @Override
    public void onPause() {
        System.gc();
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

    private void getMenuData() {
        RestAdapt restAdapt = new RestAdapt();
        Call<CategoryMainModel> call = restAdapt.getAPI("http://menu-host.example/clients/").getMenuData(ID);
        call.enqueue(new Callback<CategoryMainModel>() {
            @Override
            public void onResponse(Call<CategoryMainModel> call, Response<CategoryMainModel> response) {
                // Only a successful response with a body replaces the menu; on failure the pager
                // keeps whatever pages it already has, and on first load it has none.
                if (response != null && response.isSuccessful() && response.body() != null) {
                    clientData = response.body().getClientData();
                    setMenu();
                }
            }

            @Override
            public void onFailure(Call<CategoryMainModel> call, Throwable t) {
                System.out.println("Error client data -->" + t.getMessage());
                Log.e("", "Error client data -->" + t.getMessage());
            }
        });
    }

    private void setMenu() {
        // The getActivity check skips the build when the response arrives after the fragment has
        // left its activity.
        if (clientData != null && clientData.size() > 0 && getActivity()!=null) {
            // The adapter is given this fragment's child manager, so the pages go with it.
            ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
            for (int i = 0; i < clientData.size(); i++) {
                if (clientData.get(i) != null && clientData.get(i).getGroupName() != null) {
                    // Group names are trimmed and lower-cased, so " News " matches; any group
                    // outside the three names adds no page.
                    if (clientData.get(i).getGroupName().trim().toLowerCase().equals("news")){
                        // A news group adds a page only when its data list is non-empty, while
                        // photo and video groups are added even with empty or null data.
                        if (clientData.get(i).getData() != null && clientData.get(i).getData().size() > 0) {
                            NewsFragment newsFragment = NewsFragment.newInstance("TTL", ConstantsClass.TOPSTORYURL, clientData.get(i).getData());
                            adapter.addFragment(newsFragment, clientData.get(i).getMenuName());
                        }
                    }else if (clientData.get(i).getGroupName().trim().toLowerCase().equals("photos")){
                        PhotoFragmentCrud photoFragment = PhotoFragmentCrud.newInstance("TTL", ConstantsClass.TOPSTORYURL, clientData.get(i).getData());
                        adapter.addFragment(photoFragment, clientData.get(i).getMenuName());
                    }else if (clientData.get(i).getGroupName().trim().toLowerCase().equals("videos")){
                        VideoFragment videoFragment = VideoFragment.newInstance("TTL", ConstantsClass.TOPSTORYURL, clientData.get(i).getData());
                        adapter.addFragment(videoFragment, clientData.get(i).getMenuName());
                    }
                }
                tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#FFD41B"));
                tabLayout.setupWithViewPager(viewPager);
                tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        Log.d("pos", String.valueOf(tab.getPosition()));
                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {

                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {
                    }
                });
            }

            try{
                if(viewPager!=null){
                    // The adapter is set after the loop, so getCount already covers every page
                    // that was added; an exception here is printed and leaves the pager without
                    // pages.
                    viewPager.setAdapter(adapter);
                    viewPager.setPageTransformer(true, new ScaleInOutTransformer());
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Keeps pages and titles in two parallel lists that addFragment always grows together, so a
     * position indexes both.
     */
    class ViewPagerAdapter extends FragmentStatePagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The title comes from getMenuName and may be null, which leaves that tab's label
            // empty.
            return mFragmentTitleList.get(position);
        }
    }

    /**
     * The URL is chosen by id; for any id other than 1 or 2 it stays empty, so no request is sent
     * and the label is hidden.
     */
    private void getCompetitionsService() {
        String url = "";
        if(id==1){
            url="http://livescore.example/data/";
        }else if(id==2){
            url="http://livescore.example/data/";
        }

        if(!url.trim().equals("")){
            Call<String> call = new RetrofitService(url).getRetrofitInstance().getCompetition();
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    // On a non-successful response checkCompt is still called, but on first load
                    // modelCompetition is null, so the label stays as it is.
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            String responses = response.body();
                            // The feed is JSONP; strip the callback wrapper before parsing
                            if (responses.contains("oncomptetion(")) {
                                // Both wrapper markers (the closing one at the end) are removed so
                                // only the JSON object is left for Gson. A body without the wrapper is not parsed and
                                // checkCompt is not called, so the live label stays hidden.
                                responses = responses.replace("oncomptetion(","").replaceAll("\\);\\s*$","");
                                modelCompetition = new Gson().fromJson(responses, ModelCompetition.class);
                                checkCompt();
                            }
                        }
                    } else {
                        checkCompt();
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    // A network failure also goes through checkCompt, which changes nothing while
                    // no feed has been parsed.
                    checkCompt();
                }
            });
        }else{
            txt_tbLiveMatch.setVisibility(View.GONE);
        }
    }

    /**
     * For each entry, checks that it has a division ID and a competition ID that is non-empty
     * after trimming. With id 1 the division must equal "11" after trimming; with any other id it
     * must not. For example, with id 1, the entries {" 11 ", ""} and {"11", "5"} make the label
     * visible: the first fails on its empty competition ID, and the second matches.
     */
    private void checkCompt(){
        // A null model leaves the label's visibility unchanged.
        if(modelCompetition!=null){
            if(modelCompetition.getLivecompetition().size()>0){
                boolean isLiveFilter=false;
                for(int i=0;i<modelCompetition.getLivecompetition().size();i++){
                    // Null entries and entries without a division ID are skipped and cannot turn
                    // the label on.
                    if(modelCompetition.getLivecompetition().get(i)!=null && modelCompetition.getLivecompetition().get(i).getDivisionID()!=null){
                        if(id==1){
                            if(modelCompetition.getLivecompetition().get(i).getDivisionID().trim().equals("11") && modelCompetition.getLivecompetition().get(i).getCompetitionID()!=null && !modelCompetition.getLivecompetition().get(i).getCompetitionID().trim().equals("")){
                                isLiveFilter=true;
                                // The first matching entry is enough, so the loop stops there.
                                break;
                            }
                        }else{
                            if(!modelCompetition.getLivecompetition().get(i).getDivisionID().trim().equals("11") && modelCompetition.getLivecompetition().get(i).getCompetitionID()!=null && !modelCompetition.getLivecompetition().get(i).getCompetitionID().trim().equals("")){
                                isLiveFilter=true;
                                break;
                            }
                        }
                    }
                }
                if(isLiveFilter){
                    txt_tbLiveMatch.setVisibility(View.VISIBLE);
                }else{
                    txt_tbLiveMatch.setVisibility(View.GONE);
                }
            }else{
                txt_tbLiveMatch.setVisibility(View.GONE);
            }
        }
    }
}
