/*
 * Walks the profile set-up screens from IdentificationActivity to HomeActivity for students, xueba
 * and teachers of several exam types, then checks the User row saved locally. Each test opens a
 * fresh account with start, chains screens with next, tap and rightTitle, and ends with home,
 * which checks that every screen in the chain is finishing. start must run first, because it sets
 * the static identification screen that home reads.
 */
package com.jalbevik.dashixiong.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.jalbevik.dashixiong.TestServer.text;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.activeandroid.query.Select;
import com.jalbevik.dashixiong.Application;
import com.jalbevik.dashixiong.R;
import com.jalbevik.dashixiong.TestServer;
import com.jalbevik.dashixiong.api.ApiUrl;
import com.jalbevik.dashixiong.data.Result;
import com.jalbevik.dashixiong.model.User;
import com.squareup.otto.Subscribe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** The set-up chain from IdentificationActivity to one /user/completeUserInfo and HomeActivity. */
@RunWith(RobolectricTestRunner.class)
public class ProfileSetupTest {
    /**
     * Set by start and checked by home; static because both helpers are static.
     */
    private static IdentificationActivity identification;

    @Test
    public void aGaokaoStudentPicksProvinceAndWenLi() {
        SelectExamTypeActivity examType = start("13111000001", R.id.iv_student);
        // For a student, row 0 of the exam types leads to the province picker; tapping province
        // row 10 as a whole row opens the wen/li choice.
        SelectProvinceActivity province = next(tap(examType, list(examType), 0, R.id.tv_examType));
        assertEquals("选择省份", province.getTitleText());
        SelectWenLiActivity wenLi = next(tap(province, list(province), 10, 0));
        wenLi.findViewById(R.id.rl_like).performClick();
        User user = home(wenLi, examType, province);
        assertEquals("高考", user.getExamTypeName());
        assertEquals("浙江", user.getProvince());
        assertEquals("理科", user.getWenli());
    }

    @Test
    public void aCetStudentTypesASchoolAndPagesThroughTheList() throws Exception {
        SelectExamTypeActivity examType = start("13111000002", R.id.iv_student);
        tap(examType, list(examType), 2, R.id.tv_examType);
        // The controller is kept so the screen can be paused, stopped and destroyed at the end of
        // the test.
        ActivityController<SelectSchoolActivity> screen = Robolectric.buildActivity(SelectSchoolActivity.class, TestServer.nextStarted(examType)).setup();
        SelectSchoolActivity school = screen.get();
        // Waits for the location tip to show its failure text, so later tip changes come only from
        // searching.
        TestServer.waitUntil(() -> "未能定位到你所在的位置，请手动填写".equals(text(school, R.id.tv_location)));
        EditText box = (EditText) school.findViewById(R.id.school_edit);
        RecyclerView schools = list(school);
        // Typed quickly: both first pages are asked for before either comes back, and the last is shown.
        box.setText("北");
        box.append("京师");
        TestServer.waitUntil(() -> schools.getAdapter().getItemCount() == 1);
        assertEquals("北京师范大学", text(schools.getChildAt(0), R.id.tv_name));
        // Cleared before its reply comes back: the reply is not shown under the nearby tip.
        int[] replies = {0};
        // Counts replies posted on the application bus that carry data and whose message equals
        // the college-list URL built by ApiUrl.withBaseUrl.
        Object counter = new Object() {
            @Subscribe
            public void reply(Result result) {
                if (result.getData() != null && ApiUrl.withBaseUrl("/school/getCollegeList").equals(result.getMessage())) replies[0]++;
            }
        };
        Application.getInstance().getBus().register(counter);
        box.setText("大学");
        box.setText("");
        // Only once the reply to 大学 has arrived, after the box was cleared, is the tip checked;
        // the counter is then unregistered so later searches are not counted.
        TestServer.waitUntil(() -> replies[0] == 1);
        Application.getInstance().getBus().unregister(counter);
        assertEquals("附近的学校", text(school, R.id.tv_tips));

        box.setText("大学");
        // Twenty rows and the search tip confirm that the first page of 大学 results is shown before
        // paging starts.
        TestServer.waitUntil(() -> schools.getAdapter().getItemCount() == 20);
        assertEquals("以下是搜索结果", text(school, R.id.tv_tips));
        // The next page fails once; the next scroll asks for it again.
        try (AutoCloseable offline = TestServer.offline()) {
            // A large scroll reaches the list end and asks for the next page, which fails while
            // offline and shows the network toast.
            schools.scrollBy(0, 100000);
            TestServer.waitUntil(() -> ShadowToast.showedToast("网络异常(￣◇￣;)"));
        }
        schools.scrollBy(0, 100000);
        // The retried page adds two rows to the twenty, so row 21 is the last one loaded and is
        // the school picked.
        TestServer.waitUntil(() -> schools.getAdapter().getItemCount() == 22);
        tap(school, schools, 21, R.id.tv_name);
        User user = home(school, examType);
        assertEquals("六级", user.getExamTypeName());
        assertEquals("中南大学", user.getCollegeName());
        // Leaving the screen stops its location updates.
        screen.pause().stop().destroy();
        // Checked after destroy, so the location client must be stopped by the screen's own
        // lifecycle.
        assertFalse(school.locationClient.isStarted());
    }

    @Test
    public void aGraduateStudentPicksAnAcademicMajorAndTargetSchool() {
        SelectExamTypeActivity examType = start("13111000003", R.id.iv_student);
        SelectMajorActivity first = next(tap(examType, list(examType), 3, R.id.tv_examType));
        assertEquals("选择目标专业", first.getTitleText());
        // Row 1 of the first tab's list opens a second SelectMajorActivity for that category's
        // majors.
        SelectMajorActivity category = next(tap(first, page(first, 0), 1, 0));
        RecyclerView majors = list(category);
        // The category list holds one row until row 0 is tapped; tap then waits until position 3
        // exists before clicking it.
        TestServer.waitUntil(() -> majors.getAdapter().getItemCount() == 1);
        tap(category, majors, 0, 0);
        SelectMajorActivity school = next(tap(category, majors, 3, 0));
        assertEquals("选择目标学校", school.getTitleText());
        tap(school, list(school), 0, 0);
        User user = home(school, examType, first, category);
        assertEquals("计算机应用技术", user.getTargetMajor());
        assertEquals("清华大学", user.getTargetCollegeName());
        assertEquals("2", user.getMasterType());
    }

    @Test
    public void aXuebaForGraduateExamsPicksAProfessionalMajorSchoolAndExperience() {
        SelectExamTypeActivity examType = start("13111000004", R.id.iv_xueba);
        SelectMajorActivity first = next(tap(examType, list(examType), 3, R.id.tv_examType));
        // Child 0 of the tab layout holds the tab views; clicking its second child selects tab 1,
        // so its page exists for page(first, 1).
        ViewGroup tabs = (ViewGroup) ((ViewGroup) first.findViewById(R.id.tabLayout)).getChildAt(0);
        tabs.getChildAt(1).performClick();
        SelectMajorActivity second = next(tap(first, page(first, 1), 0, 0));
        SelectMajorActivity school = next(tap(second, list(second), 0, 0));
        assertEquals("选择所在学校", school.getTitleText());
        TeachExperienceActivity experience = next(tap(school, list(school), 0, 0));
        ((EditText) experience.findViewById(R.id.et_teach_experience)).setText("带过三届考研班");
        rightTitle(experience);
        User user = home(experience, examType, first, second, school);
        assertEquals("2", user.getUserType());
        assertEquals("计算机技术", user.getMajor());
        assertEquals("北京大学", user.getCollegeName());
        assertEquals("1", user.getMasterType());
        assertEquals("带过三届考研班", user.getTeachExperience());
    }

    @Test
    public void aGaokaoTeacherFillsSchoolInstitutionWenLiSubjectsAndExperience() {
        SelectExamTypeActivity examType = start("13111000005", R.id.iv_teacher);
        SelectSchoolActivity school = next(tap(examType, list(examType), 0, R.id.tv_examType));
        assertEquals("跳过", text(school, R.id.tv_right_title));
        ((EditText) school.findViewById(R.id.school_edit)).setText("杭州");
        InstitutionActivity institution = next(tap(school, list(school), 0, R.id.tv_name));
        ((EditText) institution.findViewById(R.id.et_institution)).setText("新东方");
        assertEquals("下一步", text(institution, R.id.tv_right_title));
        // On the institution screen the right title reads 下一步 and moves on to SelectWenLiActivity.
        SelectWenLiActivity wenLi = next(rightTitle(institution));
        wenLi.findViewById(R.id.rl_wenke).performClick();
        // Clicking the 文科 row starts the next screen by itself, so next reads the started intent
        // from wenLi.
        GoodAtSubjectActivity subjects = next(wenLi);
        RecyclerView list = list(subjects);
        TestServer.waitUntil(() -> list.getAdapter().getItemCount() == 6);
        // Rows 3 and 4 are both selected, and they are saved joined by a comma in that order.
        tap(subjects, list, 3, 0);
        tap(subjects, list, 4, 0);
        TeachExperienceActivity experience = next(rightTitle(subjects));
        rightTitle(experience);
        User user = home(experience, examType, school, institution, wenLi, subjects);
        assertEquals("杭州第二中学", user.getCollegeName());
        assertEquals("新东方", user.getInstitution());
        assertEquals("文科", user.getWenli());
        assertEquals("政治,历史", user.getGoodAtSubject());
    }

    @Test
    public void aGraduateTeacherSkipsTheSchoolAndPicksAMajorAsSubject() {
        SelectExamTypeActivity examType = start("13111000006", R.id.iv_teacher);
        SelectSchoolActivity school = next(tap(examType, list(examType), 3, R.id.tv_examType));
        ((EditText) school.findViewById(R.id.school_edit)).setText("浙江");
        // Waits until a search result is shown, then skips through the right title without tapping
        // any row, so no college name is saved.
        TestServer.waitUntil(() -> shown(school, "浙江大学") != null);
        InstitutionActivity institution = next(rightTitle(school));
        GoodAtSubjectActivity stage = next(rightTitle(institution));
        SelectMajorActivity first = next(tap(stage, list(stage), 1, 0));
        assertEquals("选择所在专业", first.getTitleText());
        SelectMajorActivity category = next(tap(first, page(first, 0), 0, 0));
        RecyclerView majors = list(category);
        TestServer.waitUntil(() -> majors.getAdapter().getItemCount() == 1);
        tap(category, majors, 0, 0);
        // Row 2 appears only after row 0 has been tapped, and picking it opens the experience
        // screen.
        TeachExperienceActivity experience = next(tap(category, majors, 2, 0));
        rightTitle(experience);
        User user = home(experience, examType, school, institution, stage, first, category);
        assertEquals("3", user.getUserType());
        assertEquals("中国哲学", user.getGoodAtSubject());
        assertNull(user.getCollegeName());
    }

    @Test
    public void whatCannotBePickedIsRefusedAndALostSubjectListIsRetried() throws Exception {
        SelectExamTypeActivity examType = start("13111000007", R.id.iv_xueba);
        SelectSchoolActivity school = next(tap(examType, list(examType), 1, R.id.tv_examType));
        ((EditText) school.findViewById(R.id.school_edit)).setText("没有这所");
        // An unknown name gives a single placeholder row and hides the tips line.
        TestServer.waitUntil(() -> list(school).getAdapter().getItemCount() == 1);
        assertEquals(View.GONE, school.findViewById(R.id.tv_tips).getVisibility());
        View none = tap(school, list(school), 0, R.id.tv_name);
        assertEquals("没有相关学校", ((TextView) none).getText().toString());
        assertNull(Shadows.shadowOf(school).getNextStartedActivity());
        ((EditText) school.findViewById(R.id.school_edit)).setText("复旦");
        TestServer.waitUntil(() -> school.findViewById(R.id.tv_tips).getVisibility() == View.VISIBLE);
        GoodAtSubjectActivity subjects;
        // Only the subject list load runs offline; closing the block restores the network before
        // the retry click.
        try (AutoCloseable offline = TestServer.offline()) {
            subjects = next(tap(school, list(school), 0, R.id.tv_name));
            TestServer.waitUntil(() -> shown(subjects, "加载失败，点击重试") != null);
        }
        ((View) shown(subjects, "加载失败，点击重试").getParent()).performClick();
        // After the retry text's parent view is clicked, the list fills with four items now that
        // the network is back.
        TestServer.waitUntil(() -> list(subjects).getAdapter().getItemCount() == 4);
        rightTitle(subjects);
        assertEquals("请选择擅长类型", ShadowToast.getTextOfLatestToast());
        assertNull(Shadows.shadowOf(subjects).getNextStartedActivity());
    }

    /** A new account, its identity picked on IdentificationActivity; returns the exam type screen. */
    private static SelectExamTypeActivity start(String phone, int identity) {
        FixInfoActivityTest.logIn(phone, null);
        identification = Robolectric.buildActivity(IdentificationActivity.class).setup().get();
        identification.findViewById(identity).performClick();
        SelectExamTypeActivity examType = next(identification);
        assertEquals("选择考试类型", examType.getTitleText());
        return examType;
    }

    /** Waits for HomeActivity, opens it, checks the chain closed; returns the stored user. */
    private static User home(Activity last, Activity... chain) {
        Intent home = TestServer.nextStarted(last);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        TestServer.launch(home);
        // Both the last screen and the identity screen from start must be finishing once
        // HomeActivity is launched.
        assertTrue(last.isFinishing() && identification.isFinishing());
        for (Activity screen : chain) {
            // The class name is the failure message, so a failure names the screen that stayed
            // open.
            assertTrue(screen.getClass().getSimpleName(), screen.isFinishing());
        }
        // The single User row is polled until its exam type is filled in, since the save may land
        // after HomeActivity starts; the row is then read again for the caller.
        TestServer.waitUntil(() -> !TextUtils.isEmpty(new Select().from(User.class).<User>executeSingle().getExamType()));
        return new Select().from(User.class).executeSingle();
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from) {
        // The cast is unchecked: T comes from the caller's variable, and a different screen fails
        // with ClassCastException at that assignment.
        return (T) TestServer.launch(TestServer.nextStarted(from));
    }

    static Activity rightTitle(Activity activity) {
        activity.findViewById(R.id.tv_right_title).performClick();
        return activity;
    }

    static RecyclerView list(Activity activity) {
        return (RecyclerView) activity.findViewById(R.id.recyclerview);
    }

    /** The shown view with this text, or null. */
    private static View shown(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Only the first match is considered; if it is not shown, null is returned even when a
        // later match is visible.
        return found.isEmpty() || !found.get(0).isShown() ? null : found.get(0);
    }

    /** The list of one tab of the major picker's first level. */
    private static RecyclerView page(SelectMajorActivity activity, int position) {
        Fragment first = activity.getSupportFragmentManager().findFragmentById(R.id.mainLayout);
        // The tag has the form FragmentPagerAdapter gives its pages, built from the pager id and
        // the position; a page that has not been created yet gives null and fails here.
        Fragment page = first.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + position);
        return (RecyclerView) page.getView().findViewById(R.id.recyclerview);
    }

    /** Clicks a view of a list row (the row itself for id 0) once the list shows it; returns it. */
    static View tap(Activity activity, RecyclerView list, int position, int viewId) {
        TestServer.waitUntil(() -> {
            // The list may still be loading, so each poll scrolls to the position again until a
            // view holder is bound for it.
            list.scrollToPosition(position);
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        View view = viewId == 0 ? item : item.findViewById(viewId);
        view.performClick();
        // Idling the main looper runs work posted by the click, such as starting the next
        // activity, before the caller looks for it.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return view;
    }

    static <T extends Activity> T next(View tapped) {
        return next((Activity) tapped.getContext());
    }
}
