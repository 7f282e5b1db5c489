/*
 * Lets the user pick a school, showing nearby schools by default and keyword search results while
 * the box has text. On create it starts a Baidu location client; a successful fix triggers a
 * nearby POI search for schools, and the POI names become School rows. Typing sends paged requests
 * through LoginApi whose replies come back to apiEvent over the bus, matched by the endpoint URL
 * in the message. schoolList is the one list the adapter shows, and the searching flag decides
 * whether nearby results or search replies may write into it. pageNo, requestedPageNo and hasMore
 * tie the endless-scroll listener and the load-more footer to those replies.
 */
package com.jalbevik.dashixiong.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.Poi;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.squareup.otto.Subscribe;
import com.jalbevik.dashixiong.R;
import com.jalbevik.dashixiong.adapter.SchoolIntermediary;
import com.jalbevik.dashixiong.api.ApiUrl;
import com.jalbevik.dashixiong.api.LoginApi;
import com.jalbevik.dashixiong.data.CloseScreensEvent;
import com.jalbevik.dashixiong.data.Result;
import com.jalbevik.dashixiong.constant.ExamType;
import com.jalbevik.dashixiong.listener.EndlessScrollListener;
import com.jalbevik.dashixiong.model.School;
import com.jalbevik.dashixiong.model.request.SchoolRequest;
import com.jalbevik.dashixiong.ui.DividerItemDecoration;
import com.jalbevik.dashixiong.ui.recycler.HeaderFooterAdapter;
import com.jalbevik.dashixiong.utils.PreferencesProvider;
import com.jalbevik.dashixiong.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own POI search listener, so every nearby search it starts reports back to
 * onGetPoiResult.
 */
public class SelectSchoolActivity extends CompleteInfoActivity implements OnGetPoiSearchResultListener {

    @Bind(R.id.school_edit)
    EditText mSchoolEdit;

    @Bind(R.id.tv_tips)
    TextView mTipsTextView;

    @Bind(R.id.recyclerview)
    RecyclerView mRecyclerview;

    @Bind(R.id.ll_location)
    LinearLayout mLocationLinearLayout;

    @Bind(R.id.tv_location)
    TextView mLocationTextView;

    @Bind(R.id.divider)
    View divider;

    /**
     * Number of rows asked for per page; apiEvent compares each reply's size with it to decide
     * whether another page may exist.
     */
    private int pageSize = 20;
    /**
     * Pages already loaded. The next request asks for pageNo + 1.
     */
    private int pageNo = 0;
    /**
     * Page asked for by the last request. Replies come back in request order, so while it is 1
     * each reply replaces the list instead of appending, and the last one leaves the latest
     * keyword's first page.
     */
    private int requestedPageNo;
    /**
     * Search box text from the last non-empty change; load-more requests reuse it, so later pages
     * follow the same keyword.
     */
    private String keyword;
    private LoginApi loginApi;
    /**
     * User type read from preferences in onCreate; the value "3" adds the skip action to the title
     * bar.
     */
    private String storedUserType;
    /**
     * Set true by a full-page reply, or again when a next page fails. It is cleared before each
     * load-more request so further scrolling can't fire another request while one is pending.
     */
    private boolean hasMore;
    private View loadMoreView;
    /**
     * True while the search box holds text. While set, nearby POI results only refresh
     * nearbySchoolList; while clear, school search replies are ignored.
     */
    private boolean searching;

    private LinearLayoutManager layoutManager;
    private HeaderFooterAdapter schoolAdapter;
    private SchoolIntermediary intermediary;

    public LocationClient locationClient = null;
    public BDLocationListener locationListener = new LocationReceiver();
    private PoiSearch poiSearch;
    /**
     * Null until the first location callback; after that it reflects the last handled location
     * type, and a type none of the branches handle leaves it unchanged.
     */
    private LocationState locationState;
    /**
     * Kept so onDestroy can stop the client that startLocation started.
     */
    private LocationClient activeLocationClient = null;
    /**
     * Rows handed to SchoolIntermediary; the code changes this list in place and then calls
     * notifyDataSetChanged.
     */
    private List<School> schoolList = new ArrayList<>();
    /**
     * Last nearby results as schools carrying only a name, kept so clearing the search box can
     * show them again without a new search.
     */
    private List<School> nearbySchoolList = new ArrayList<>();

    /**
     * Any CloseScreensEvent posted on the bus closes this screen.
     */
    @Subscribe
    public void complete(CloseScreensEvent event) {
        finish();
    }

    /**
     * The right title action is set in onCreate only for user type "3"; it runs the base handling,
     * then opens InstitutionActivity.
     */
    @Override
    public void onRightTitleClick() {
        super.onRightTitleClick();
        startActivity(new Intent(this, InstitutionActivity.class));
    }

    /**
     * Location starts before the list is built, and bus registration comes last, after every view
     * and listener it may touch is ready.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_school);
        ButterKnife.bind(this);
        storedUserType = PreferencesProvider.getPreferences(this).userType();
        setTitleText("选择所在学校");
        if ("3".equals(storedUserType)) {
            setRightTitle("跳过", R.color.black);
        }
        mTipsTextView.setText("附近的学校");
        startLocation();
        // The cursor stays hidden until the box is first touched.
        mSchoolEdit.setCursorVisible(false);
        loginApi = new LoginApi();

        layoutManager = new LinearLayoutManager(this);
        // The adapter wraps the intermediary so a footer view can be added under the rows and
        // removed again.
        intermediary = new SchoolIntermediary(this, schoolList);
        schoolAdapter = new HeaderFooterAdapter(layoutManager, intermediary);
        mRecyclerview.setLayoutManager(layoutManager);
        mRecyclerview.setAdapter(schoolAdapter);
        mRecyclerview.addItemDecoration(new DividerItemDecoration(this));
        mSchoolEdit.addTextChangedListener(new SchoolSearchWatcher());
        // Returning false leaves the touch unconsumed, so the EditText still handles focus and
        // typing as usual.
        mSchoolEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                mSchoolEdit.setCursorVisible(true);
                return false;
            }
        });
        // Footer shown at the bottom while the next page loads. hasFooterView() keeps it from being
        // added twice.
        loadMoreView = View.inflate(this, R.layout.layout_load_more_bottom, null);
        // The page argument of onLoadMore is not used; the page to load comes from pageNo in
        // requestSchools.
        mRecyclerview.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public void onScrollUp() {

            }

            @Override
            public void onScrollDown() {

            }

            @Override
            public void onLoadMore(int page) {
                // Request the next page while showing the footer
                if (hasMore) {
                    hasMore = false;
                    if (!schoolAdapter.hasFooterView()) {
                        schoolAdapter.addFooterView(loadMoreView);
                    }
                    requestSchools();
                }
            }
        });
        // Registers for CloseScreensEvent and Result events; bus comes from the base class and is
        // unregistered in onDestroy.
        bus.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the client only if it is still running, so no further fixes are delivered to this
        // screen after it is destroyed.
        if (activeLocationClient != null && activeLocationClient.isStarted()) {
            activeLocationClient.stop();
            activeLocationClient = null;
        }
        bus.unregister(this);
    }

    /**
     * Initializes the map SDK, then configures a high-accuracy client that also asks for address,
     * location description and POI list, and starts it; fixes arrive in LocationReceiver.
     */
    private void startLocation() {
        SDKInitializer.initialize(getApplicationContext());
        locationClient = new LocationClient(getApplicationContext());
        locationClient.registerLocationListener(locationListener);
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // bd09ll coordinates are what the LatLng for the nearby search is built from in
        // LocationReceiver.
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        option.setLocationNotify(true);
        option.setIsNeedLocationDescribe(true);
        option.setIsNeedLocationPoiList(true);
        option.setIgnoreKillProcess(false);
        option.SetIgnoreCacheException(false);
        option.setEnableSimulateGps(false);
        locationClient.setLocOption(option);
        locationClient.start();
        activeLocationClient = locationClient;
    }

    /**
     * Sends one page request for the current keyword and records the page asked for. Example: a
     * new keyword resets pageNo to 0, so page 1 is requested; once that reply succeeds pageNo
     * becomes 1 and the next scroll asks for page 2.
     */
    private void requestSchools() {
        SchoolRequest schoolRequest = new SchoolRequest();
        schoolRequest.setSchool(keyword);
        requestedPageNo = pageNo + 1;
        schoolRequest.setPageNo(requestedPageNo);
        schoolRequest.setPageSize(pageSize);
        // The stored exam type picks the endpoint: the NECC code loads high schools, the GSEE code
        // graduate schools, and any other value, null included, the college list.
        String examType = PreferencesProvider.getPreferences(SelectSchoolActivity.this).examType();
        if (ExamType.NECC.getCode().equals(examType)) {
            loginApi.loadHighSchools(schoolRequest);

        } else if (ExamType.GSEE.getCode().equals(examType)) {
            loginApi.loadGraduateSchools(schoolRequest);
        } else {
            loginApi.loadCollegeList(schoolRequest);
        }
    }

    /**
     * A null POI list leaves both lists and all views unchanged. Otherwise nearbySchoolList is
     * rebuilt from the POI names, and it replaces the shown rows only when no search is active.
     */
    @Override
    public void onGetPoiResult(PoiResult poiResult) {
        List<PoiInfo> poiInfoList = poiResult.getAllPoi();
        if (poiInfoList != null) {
            nearbySchoolList.clear();
            for (PoiInfo poi : poiInfoList) {
                School school = new School();
                school.setSchool(poi.name);
                nearbySchoolList.add(school);
            }
            if (!searching) {
                schoolList.clear();
                schoolList.addAll(nearbySchoolList);
                schoolAdapter.notifyDataSetChanged();
            }
            // This runs whether or not a search is active, hiding the locating panel in favour of
            // the list.
            mLocationLinearLayout.setVisibility(View.GONE);
            mRecyclerview.setVisibility(View.VISIBLE);


        }
    }

    /**
     * Empty, since only nearby searches are issued.
     */
    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

    }

    @Subscribe
    @Override
    public void apiEvent(Result result) {
        super.apiEvent(result);
        if (ApiUrl.withBaseUrl("/school/getGraduateSchool").equals(result.getMessage())
                || ApiUrl.withBaseUrl("/school/getHighSchool").equals(result.getMessage())
                || ApiUrl.withBaseUrl("/school/getCollegeList").equals(result.getMessage())) {
            switch (result.getStatus()) {
                case SUCCESS:
                    // Once the search box is cleared, a late reply no longer replaces the nearby list.
                    if (result.getData() != null && searching) {
                        List<School> schools = (List<School>) result.getData();
                        // A page-1 reply clears whatever is shown, including nearby schools or the
                        // placeholder row; later pages append.
                        if (requestedPageNo == 1) {
                            schoolList.clear();
                        }
                        // Example: with pageSize 20, a reply of 20 schools allows another page,
                        // while 12 ends paging.
                        if (schools.size() < pageSize) {
                            hasMore = false;
                        } else {
                            hasMore = true;
                        }
                        if (schoolAdapter.hasFooterView()) {
                            schoolAdapter.removeFooterView(loadMoreView);
                        }
                        // pageNo advances only on success, so after a failure the same page number
                        // is requested again.
                        pageNo = requestedPageNo;
                        for (School school : schools) {
                            schoolList.add(school);
                        }
                        // A search with no results shows one placeholder row and hides the tip and
                        // divider.
                        if (schoolList.isEmpty()) {
                            mTipsTextView.setVisibility(View.GONE);
                            divider.setVisibility(View.GONE);
                            School school = new School();
                            school.setSchool("没有相关学校");
                            schoolList.add(school);
                        } else {
                            mTipsTextView.setVisibility(View.VISIBLE);
                            divider.setVisibility(View.VISIBLE);
                            mTipsTextView.setText("以下是搜索结果");
                        }
                        schoolAdapter.notifyDataSetChanged();
                    }
                    break;
                // Other failure statuses get no toast here, only the base handling.
                case NETWORK:
                    ToastUtils.showNetworkError(this);
                    break;
            }
            // A failed next page keeps its footer, and the next scroll asks for that page again.
            if (result.getStatus() != Result.Status.SUCCESS && schoolAdapter.hasFooterView()) {
                hasMore = true;
            }
        }

    }

    /**
     * Progress of the location attempt, held in locationState.
     */
    private enum LocationState {
        LOCATION, SUCCESS, FAIL
    }

    /**
     * Handles each fix from the location client: logs its details, sets locationState from the
     * location type, and on success starts a nearby search for schools within a radius of 10000
     * around the fix; on failure it puts a manual-entry hint in the locating panel.
     */
    public class LocationReceiver implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            StringBuffer sb = new StringBuffer(256);
            sb.append("time : ");
            sb.append(bdLocation.getTime());
            sb.append("\nerror code : ");
            sb.append(bdLocation.getLocType());
            sb.append("\nlatitude : ");
            sb.append(bdLocation.getLatitude());
            sb.append("\nlontitude : ");
            sb.append(bdLocation.getLongitude());
            sb.append("\nradius : ");
            sb.append(bdLocation.getRadius());
            if (bdLocation.getLocType() == BDLocation.TypeGpsLocation) {
                sb.append("\nspeed : ");
                sb.append(bdLocation.getSpeed());
                sb.append("\nsatellite : ");
                sb.append(bdLocation.getSatelliteNumber());
                sb.append("\nheight : ");
                sb.append(bdLocation.getAltitude());
                sb.append("\ndirection : ");
                sb.append(bdLocation.getDirection());
                sb.append("\naddr : ");
                sb.append(bdLocation.getAddrStr());
                sb.append("\ndescribe : ");
                sb.append("gps定位成功");
                poiSearch = PoiSearch.newInstance();
                poiSearch.setOnGetPoiSearchResultListener(SelectSchoolActivity.this);
                poiSearch.searchNearby((new PoiNearbySearchOption())
                        .radius(10000)
                        .keyword("学校")
                        .location(new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude())));
                locationState = LocationState.SUCCESS;
            } else if (bdLocation.getLocType() == BDLocation.TypeNetWorkLocation) {
                sb.append("\naddr : ");
                sb.append(bdLocation.getAddrStr());
                sb.append("\noperationers : ");
                sb.append(bdLocation.getOperators());
                sb.append("\ndescribe : ");
                sb.append("网络定位成功");
                locationState = LocationState.SUCCESS;
            } else if (bdLocation.getLocType() == BDLocation.TypeOffLineLocation) {
                sb.append("\ndescribe : ");
                sb.append("离线定位成功，离线定位结果也是有效的");
                locationState = LocationState.SUCCESS;
            } else if (bdLocation.getLocType() == BDLocation.TypeServerError) {
                sb.append("\ndescribe : ");
                sb.append("服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");
                locationState = LocationState.FAIL;
            } else if (bdLocation.getLocType() == BDLocation.TypeNetWorkException) {
                sb.append("\ndescribe : ");
                sb.append("网络不同导致定位失败，请检查网络是否通畅");
                locationState = LocationState.FAIL;
            } else if (bdLocation.getLocType() == BDLocation.TypeCriteriaException) {
                sb.append("\ndescribe : ");
                sb.append("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
                locationState = LocationState.FAIL;
            }
            // A location type none of the branches handle leaves locationState as it was, so with
            // it still null the callback neither searches nor shows the hint.
            sb.append("\nlocationdescribe : ");
            sb.append(bdLocation.getLocationDescribe());
            List<Poi> list = bdLocation.getPoiList();
            if (list != null) {
                sb.append("\npoilist size = : ");
                sb.append(list.size());
                for (Poi p : list) {
                    sb.append("\npoi= : ");
                    sb.append(p.getId() + " " + p.getName() + " " + p.getRank());
                }
            }
            Log.i("BaiduLocationApiDem", sb.toString());

            // Search schools near the located position
            if (locationState == LocationState.SUCCESS) {
                // A new PoiSearch is created for each search, with this activity as its listener
                // so the results reach onGetPoiResult.
                poiSearch = PoiSearch.newInstance();
                poiSearch.setOnGetPoiSearchResultListener(SelectSchoolActivity.this);
                poiSearch.searchNearby((new PoiNearbySearchOption())
                        .radius(10000)
                        .keyword("学校")
                        .location(new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude())));
            } else if (locationState == LocationState.FAIL) {
                // Only the hint text changes; which panel is visible is left as is.
                mLocationTextView.setText("未能定位到你所在的位置，请手动填写");
            }
        }
    }

    /**
     * Drives the list from the search box: each non-empty change restarts paging with the full
     * text, and an empty box switches back to nearby results.
     */
    private class SchoolSearchWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Each non-empty change sends a request at once; resetting pageNo makes it ask for
            // page 1 of the new text.
            if (s.length() > 0) {
                pageNo = 0;
                searching = true;
                mLocationLinearLayout.setVisibility(View.GONE);
                mRecyclerview.setVisibility(View.VISIBLE);
                keyword = s.toString();
                requestSchools();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Back to the nearby schools once the search box is cleared
            if (TextUtils.isEmpty(s)) {
                mTipsTextView.setVisibility(View.VISIBLE);
                divider.setVisibility(View.VISIBLE);
                searching = false;
                mTipsTextView.setText("附近的学校");
                // Still locating, or located with no nearby schools, shows the locating panel; on
                // FAIL the views are left as they are. With locationState still null no branch
                // matches, and the list keeps its last rows.
                if (locationState == LocationState.LOCATION || (locationState == LocationState.SUCCESS && nearbySchoolList.size() == 0)) {
                    mRecyclerview.setVisibility(View.GONE);
                    mLocationLinearLayout.setVisibility(View.VISIBLE);
                } else if (locationState == LocationState.FAIL) {

                } else if (locationState == LocationState.SUCCESS && nearbySchoolList.size() > 0) {
                    // Copies the saved nearby schools back into the shown list.
                    schoolList.clear();
                    schoolList.addAll(nearbySchoolList);
                    schoolAdapter.notifyDataSetChanged();
                    mRecyclerview.setVisibility(View.VISIBLE);
                    mLocationLinearLayout.setVisibility(View.GONE);
                }
            }
        }
    }
}
