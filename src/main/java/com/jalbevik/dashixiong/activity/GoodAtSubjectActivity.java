/*
 * Lets the user pick the subjects they are good at, in one or two stages. For the GSEE exam type
 * the first stage lists two fixed categories. Any other type, or a launch with the "isSecond"
 * extra, loads the subject list through loadGoodAtSubjects instead, and apiEvent fills the list
 * while the StatusLayout shows loading, content or error. Tapping the right title stores the
 * selected names in preferences and calls checkAndNavigate, and a CloseScreensEvent received on
 * the bus finishes the screen.
 */
package com.jalbevik.dashixiong.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.otto.Subscribe;
import com.jalbevik.dashixiong.R;
import com.jalbevik.dashixiong.adapter.GoodAtSubjectAdapter;
import com.jalbevik.dashixiong.api.LoginApi;
import com.jalbevik.dashixiong.constant.ExamType;
import com.jalbevik.dashixiong.data.CloseScreensEvent;
import com.jalbevik.dashixiong.data.Result;
import com.jalbevik.dashixiong.model.Major;
import com.jalbevik.dashixiong.model.request.SchoolRequest;
import com.jalbevik.dashixiong.ui.DividerItemDecoration;
import com.jalbevik.dashixiong.ui.StatusLayout;
import com.jalbevik.dashixiong.utils.PreferencesProvider;
import com.jalbevik.dashixiong.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class GoodAtSubjectActivity extends CompleteInfoActivity implements StatusLayout.RetryLoadDataListener {

    @Bind(R.id.recyclerview)
    RecyclerView mRecyclerview;
    @Bind(R.id.statusLayout)
    StatusLayout mStatusLayout;
    private LoginApi loginApi;
    private String subjectExamType;
    private List<Major> majors;
    private GoodAtSubjectAdapter subjectAdapter;
    /**
     * Becomes true once the loaded subject list is wanted; while it is false, apiEvent ignores
     * list results.
     */
    private boolean isSecondStage;
    /**
     * Built only in the second stage and reused by every retry.
     */
    private Map<String, String> parameters;

    @Override
    @Subscribe
    public void apiEvent(Result result) {
        // The parent's handling runs first, whatever the message.
        super.apiEvent(result);
        if (result.getMessage().contains("/school/getGoodAtSubjectList") && isSecondStage) {
            switch (result.getStatus()) {
                case SUCCESS:
                    // Null data leaves the status layout as it was, still showing loading.
                    if(result.getData()!=null){
                        mStatusLayout.showContent(mRecyclerview);
                        List<Major> majorList = (List<Major>) result.getData();
                        // The list is cleared and refilled rather than replaced, and then the
                        // adapter is told the data changed.
                        majors.clear();
                        majors.addAll(majorList);
                        subjectAdapter.notifyDataSetChanged();
                    }
                    break;
                case NETWORK:
                    mStatusLayout.showError(mRecyclerview);
                    break;
            }
        }
    }

    @Subscribe
    public void complete(CloseScreensEvent event) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_good_at_subject);
        ButterKnife.bind(this);
        // Registered before the request below, so apiEvent is subscribed when the result comes; it
        // is unregistered in onDestroy.
        bus.register(this);
        setTitleText("选择擅长科目");

        isSecondStage = getIntent().getBooleanExtra("isSecond", false);
        subjectExamType = PreferencesProvider.getPreferences(this).examType();
        loginApi = new LoginApi();
        majors = new ArrayList<>();
        // GSEE first asks for the course category, the subject list is loaded in the second stage
        if (ExamType.GSEE.getCode().equals(subjectExamType) && !isSecondStage) {
            Major commonSubCourseMajor = new Major();
            commonSubCourseMajor.setName("公共课");

            Major professionalSubCourseMajor = new Major();
            professionalSubCourseMajor.setName("专业课");

            majors.add(commonSubCourseMajor);
            majors.add(professionalSubCourseMajor);
        } else {
            // Set to true so that apiEvent accepts the list result even when the extra was absent.
            isSecondStage = true;
            // isChanged is inherited; it selects the finish title over the next-step title.
            if (isChanged) {
                setRightTitle("完成", R.color.black);
            } else {
                setRightTitle("下一步", R.color.black);
            }
            parameters = new Hashtable<>();
            parameters.put("studyType", subjectExamType);
            // Only NECC adds a wenlikeType, taken from the stored wenli preference.
            if (ExamType.NECC.getCode().equals(subjectExamType)) {
                parameters.put("wenlikeType", PreferencesProvider.getPreferences(this).wenli());
            }
            loginApi.loadGoodAtSubjects(parameters);
            mStatusLayout.setRetryLoadDataListener(this);
            mStatusLayout.showLoading(mRecyclerview);
        }

        // In GSEE's first stage the adapter starts with the two categories; otherwise it starts
        // with an empty list until the result arrives.
        subjectAdapter = new GoodAtSubjectAdapter(this, majors);
        mRecyclerview.addItemDecoration(new DividerItemDecoration(this));
        mRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerview.setAdapter(subjectAdapter);

    }

    @Override
    public void onRetryLoadData() {
        mStatusLayout.showLoading(mRecyclerview);
        loginApi.loadGoodAtSubjects(parameters);
    }

    @Override
    public void onRightTitleClick() {
        // The parent's handling runs before the selection check.
        super.onRightTitleClick();
        String goodAtSubjects = subjectAdapter.getSelectedNames();
        // With nothing selected, a toast is shown and nothing is stored.
        if (TextUtils.isEmpty(goodAtSubjects)) {
            ToastUtils.showToast(this, "请选择擅长类型");
        } else {
            com.orhanobut.logger.Logger.i("擅长类型" + goodAtSubjects);
            // The selection is saved before the inherited checkAndNavigate runs.
            PreferencesProvider.getPreferences(this).goodAtSubject(goodAtSubjects);
            checkAndNavigate();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        bus.unregister(this);
    }
}
