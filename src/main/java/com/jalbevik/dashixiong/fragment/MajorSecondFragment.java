/*
 * Shows one level of a drill-down list of majors or schools, chosen by the type, level and code
 * arguments. onCreate reads the arguments and gets the app-wide bus. onCreateView registers on the
 * bus, shows the loading state and asks LoginApi for the data of this type and level. Results
 * arrive as Result events in apiEvent, which checks the request URL in the message against this
 * type and level, copies the list into majors or schools, and refreshes the adapter. The
 * StatusLayout retry hook repeats the same load.
 */
package com.jalbevik.dashixiong.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.jalbevik.dashixiong.Application;
import com.jalbevik.dashixiong.R;
import com.jalbevik.dashixiong.adapter.ExpandableMajorAdapter;
import com.jalbevik.dashixiong.adapter.MajorAdapter;
import com.jalbevik.dashixiong.adapter.TargetSchoolAdapter;
import com.jalbevik.dashixiong.api.ApiUrl;
import com.jalbevik.dashixiong.api.LoginApi;
import com.jalbevik.dashixiong.data.Result;
import com.jalbevik.dashixiong.model.Major;
import com.jalbevik.dashixiong.model.School;
import com.jalbevik.dashixiong.model.request.SchoolRequest;
import com.jalbevik.dashixiong.ui.DividerItemDecoration;
import com.jalbevik.dashixiong.ui.StatusLayout;

import java.util.ArrayList;
import java.util.List;

public class MajorSecondFragment extends Fragment implements StatusLayout.RetryLoadDataListener {

    @Bind(R.id.recyclerview)
    RecyclerView mRecyclerview;
    @Bind(R.id.statusLayout)
    StatusLayout mStatusLayout;

    /**
     * Together, type and level pick the request, the adapter, and which Result messages are
     * accepted.
     */
    private int type;
    private int level;

    private RecyclerView.Adapter adapter;

    /**
     * Sent as the request code for type 1 levels 2 and 4 and type 2 levels 2 and 3.
     */
    private String code;

    private LoginApi loginApi;
    private Bus eventBus;

    /**
     * The adapters hold these same list instances, so apiEvent updates them in place with clear
     * and addAll instead of replacing them.
     */
    private List<School> schools;
    private List<Major> majors;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_second_major, container, false);
        ButterKnife.bind(this, view);
        // Registered here and unregistered in onDestroyView, so results reach apiEvent only while
        // the views are bound.
        eventBus.register(this);
        mStatusLayout.setRetryLoadDataListener(this);
        mStatusLayout.showLoading(mRecyclerview);
        loadData();
        schools = new ArrayList<>();
        majors = new ArrayList<>();

        // At the top level of either type, the list gets wrap-content FrameLayout params with zero
        // margins.
        if ((type == 1 && level == 1) || (type == 2 && level == 1)) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, 0, 0);
            mRecyclerview.setLayoutParams(params);
        }
        // School lists are used for (2,3) and (1,4), an expandable major list for (1,2), and
        // MajorAdapter for every other pair, including (1,3) and (2,2).
        if ((type == 2 && level == 3) || (type == 1 && level == 4)) {
            adapter = new TargetSchoolAdapter(getActivity(), schools);
        } else if (type == 1 && level == 2) {
            adapter = new ExpandableMajorAdapter(getActivity(), majors, level, type);
        } else {
            adapter = new MajorAdapter(getActivity(), majors, level, type);
        }

        mRecyclerview.addItemDecoration(new DividerItemDecoration(getActivity()));
        mRecyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerview.setAdapter(adapter);
        return view;
    }

    @Subscribe
    public void apiEvent(Result result) {
        // Statuses other than SUCCESS and NETWORK are ignored.
        switch (result.getStatus()) {
            case SUCCESS:
                // The message carries the full URL of the finished request, and matching it
                // against this type and level makes each instance on the shared bus take only its
                // own response. For example, type 2 level 2 accepts only getMagorMasterSecond. A
                // null payload leaves the loading view showing.
                if ((type == 1 && level == 1 && ApiUrl.withBaseUrl("/school/getAcademicMasterInfo").equals(result.getMessage()))
                        || (type == 2 && level == 1 && ApiUrl.withBaseUrl("/school/getMagorMasterInfo").equals(result.getMessage()))
                        || (type == 2 && level == 2 && ApiUrl.withBaseUrl("/school/getMagorMasterSecond").equals(result.getMessage()))) {

                    if (result.getData() != null) {
                        mStatusLayout.showContent(mRecyclerview);
                        List<Major> majorList = (List<Major>) result.getData();
                        majors.clear();
                        majors.addAll(majorList);
                        adapter.notifyDataSetChanged();
                    }

                } else if (type == 1 && level == 2 && ApiUrl.withBaseUrl("/school/majorPage").equals(result.getMessage())) {

                    // This branch hands the list to the expandable adapter through setMajors
                    // instead of calling notifyDataSetChanged.
                    if (result.getData() != null) {
                        mStatusLayout.showContent(mRecyclerview);
                        List<Major> majorList = (List<Major>) result.getData();
                        majors.clear();
                        majors.addAll(majorList);
                        ((ExpandableMajorAdapter) adapter).setMajors(majors);
                    }

                } else if (((type == 2 && level == 3) && ApiUrl.withBaseUrl("/school/getMagorMasterSchool").equals(result.getMessage()))
                        || (type == 1 && level == 4 && ApiUrl.withBaseUrl("/school/getSchoolByCode").equals(result.getMessage()))) {

                    if (result.getData() != null) {
                        mStatusLayout.showContent(mRecyclerview);
                        List<School> schoolList = (List<School>) result.getData();
                        schools.clear();
                        schools.addAll(schoolList);
                        adapter.notifyDataSetChanged();
                    }

                }
                break;
            case NETWORK:
                // Switches to the error view, whose retry action calls onRetryLoadData.
                mStatusLayout.showNetworkError(mRecyclerview);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments come from newInstance. A missing int key reads as 0, which matches no
        // branch in loadData, so nothing is requested.
        type = getArguments().getInt("type");
        level = getArguments().getInt("level");
        code = getArguments().getString("code");
        loginApi = new LoginApi();
        eventBus = Application.getInstance().getBus();
    }

    private void loadData() {
        SchoolRequest request = new SchoolRequest();
        if (type == 1 && level == 1) {
            // The top levels of both types send the request without a code.
            loginApi.loadAcademicMajors(request);
        } else if (type == 1 && level == 2) {
            request.setCode(code);
            loginApi.loadSecondCategories(request);
        } else if (type == 1 && level == 3) {
            // Nothing is loaded for this level.
        } else if (type == 1 && level == 4) {
            request.setCode(code);
            loginApi.loadSchoolByCode(request);
        } else if (type == 2 && level == 1) {
            loginApi.loadMagorMasterInfo(request);
        } else if (type == 2 && level == 2) {
            request.setCode(code);
            loginApi.loadMagorMasterSecond(request);
        } else if (type == 2 && level == 3) {
            request.setCode(code);
            loginApi.loadMagorMasterSchools(request);
        }
    }

    @Override
    public void onRetryLoadData() {
        mStatusLayout.showLoading(mRecyclerview);
        loadData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        eventBus.unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Use this factory instead of the constructor, so that type, level and code sit in the
     * arguments bundle that onCreate reads and that is kept when the fragment is recreated.
     */
    public static MajorSecondFragment newInstance(int type, int level, String code) {
        MajorSecondFragment majorSecondFragment = new MajorSecondFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("code", code);
        bundle.putInt("level", level);
        majorSecondFragment.setArguments(bundle);
        return majorSecondFragment;
    }

}
