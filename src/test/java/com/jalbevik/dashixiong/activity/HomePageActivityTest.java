/*
 * Tests of the user profile page, for other users and for the signed-in one. For another user, the
 * page shows rows chosen by the profile, and each of its four counters opens a list carrying that
 * userId, even when the profile failed to load. For the own user, the tests cover an avatar change
 * through the camera helpers of FixInfoActivityTest. They also cover the row chains in change
 * mode: province; wen/li then subjects; exam type then school; and a teacher's rows and
 * institution. They also check that counters and the exam type name follow the right user. open
 * launches the page and waits for the server's nickname, and other test classes use it too.
 */
package com.jalbevik.dashixiong.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.activeandroid.query.Select;
import com.google.gson.JsonObject;
import com.jalbevik.dashixiong.R;
import com.jalbevik.dashixiong.TestServer;
import com.jalbevik.dashixiong.api.ApiUrl;
import com.jalbevik.dashixiong.model.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomePageActivityTest {
    @Test
    public void anotherUsersProfileShowsItsRowsAndItsCountersOpenItsLists() {
        FixInfoActivityTest.logIn("13111000021", null);
        // Another user's page, for user 1 (王老师 on the backend), hides the exam type row and shows
        // the institution and the college.
        HomePageActivity page = open("1", "王老师");
        assertEquals(View.GONE, page.findViewById(R.id.rl_exam_type).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_institution).getVisibility());
        assertEquals("北大考研辅导班", TestServer.text(page, R.id.tv_institution));
        assertEquals("北京大学", TestServer.text(page, R.id.tv_college));
        // Index 2 of getCompoundDrawables is the right drawable, which this college row lacks.
        assertNull(((TextView) page.findViewById(R.id.tv_college)).getCompoundDrawables()[2]);
        JsonObject profile = TestServer.call("/user/getUserInfo", "userId", "1").getAsJsonObject("data");
        // The four arrays run in parallel. For i = 1, the server's questionNums must be the text
        // of tv_ask_question, and tapping rl_ask_question must start QuestionActivity with userId
        // 1.
        String[] counts = {"followNums", "questionNums", "answerNums", "collectNums"};
        int[] numbers = {R.id.tv_others_question, R.id.tv_ask_question, R.id.tv_others_answer, R.id.tv_others_collection};
        int[] counters = {R.id.rl_others_question, R.id.rl_ask_question, R.id.rl_others_answer, R.id.rl_others_collection};
        Class<?>[] lists = {FocusActivity.class, QuestionActivity.class, AnswerActivity.class, CollectionActivity.class};
        for (int i = 0; i < counters.length; i++) {
            assertEquals(profile.get(counts[i]).getAsString(), TestServer.text(page, numbers[i]));
            page.findViewById(counters[i]).performClick();
            Intent list = TestServer.nextStarted(page);
            assertEquals(lists[i].getName(), list.getComponent().getClassName());
            assertEquals("1", list.getStringExtra("userId"));
            TestServer.launch(list);
        }
    }

    @Test
    public void aProfileThatCouldNotBeLoadedStillOpensItsLists() throws Exception {
        FixInfoActivityTest.logIn("13111000027", null);
        HomePageActivity page;
        // Inside the offline block the page cannot load the profile. The wait needs a dialog to
        // have been shown and ends when it is no longer showing, and the counters still open lists
        // afterwards.
        try (AutoCloseable offline = TestServer.offline()) {
            page = TestServer.launch(new Intent(RuntimeEnvironment.getApplication(), HomePageActivity.class).putExtra("userId", "1"));
            TestServer.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        }
        page.findViewById(R.id.rl_others_answer).performClick();
        Intent list = TestServer.nextStarted(page);
        assertEquals(AnswerActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("1", list.getStringExtra("userId"));
    }

    @Test
    public void theOwnAvatarIsChangedWithTheCamera() {
        User user = FixInfoActivityTest.logIn("13111000022", "阿明");
        // The avatar from before the change lets the wait tell the new upload apart.
        String before = user.getAvatar();
        ActivityController<HomePageActivity> screen = Robolectric.buildActivity(HomePageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomePageActivity.class).putExtra("userId", user.getUserId())).setup();
        Intent camera = FixInfoActivityTest.choose(screen.get(), R.id.iv_avatar, 0);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The system ends the page while the camera is in front, and brings it back from its saved state.
        HomePageActivity page = screen.recreate().get();
        // shoot answers the recreated page, which must still know the output URI.
        FixInfoActivityTest.shoot(page, camera);
        TestServer.waitUntil(() -> {
            String avatar = new Select().from(User.class).<User>executeSingle().getAvatar();
            // The stored avatar must differ from the old one and point under ApiUrl.BASE_URL plus
            // /upload/.
            return !avatar.equals(before) && avatar.startsWith(ApiUrl.BASE_URL + "/upload/");
        });
    }

    @Test
    public void anOwnRowOpensItsScreenInChangeModeAndSubmitsAtOnce() {
        User user = FixInfoActivityTest.logIn("13111000023", "小高", "userType", "1", "studyType", "4", "province", "11", "wenlikeType", "2");
        HomePageActivity page = open(user.getUserId(), "小高");
        // The page shows 浙江 for the province stored on the backend.
        assertEquals("浙江", TestServer.text(page, R.id.tv_province));
        assertEquals("我的提问", TestServer.text(page, R.id.tv_question));
        page.findViewById(R.id.rl_province).performClick();
        SelectProvinceActivity province = ProfileSetupTest.next(page);
        ProfileSetupTest.tap(province, ProfileSetupTest.list(province), 0, 0);
        TestServer.waitUntil(province::isFinishing);
        // In change mode, picking a province finishes the screen without starting another one, and
        // the wen/li row keeps 理科.
        assertNull(shadowOf(province).getNextStartedActivity());
        TestServer.waitUntil(() -> "北京".equals(TestServer.text(page, R.id.tv_province)));
        assertEquals("理科", TestServer.text(page, R.id.tv_wenli_type));
    }

    @Test
    public void aXuebaChangingWenLiForGaokaoAlsoPicksSubjects() {
        User user = FixInfoActivityTest.logIn("13111000024", "小霸", "userType", "2", "studyType", "4", "province", "1",
                "wenlikeType", "2", "collegeName", "北京大学", "goodAtSubject", "物理");
        HomePageActivity page = open(user.getUserId(), "小霸");
        page.findViewById(R.id.rl_wenli_type).performClick();
        SelectWenLiActivity wenLi = ProfileSetupTest.next(page);
        // For this user, choosing 文科 does not end the wen/li screen but goes on to
        // GoodAtSubjectActivity, whose right title is 完成.
        wenLi.findViewById(R.id.rl_wenke).performClick();
        GoodAtSubjectActivity subjects = ProfileSetupTest.next(wenLi);
        assertEquals("完成", TestServer.text(subjects, R.id.tv_right_title));
        ProfileSetupTest.tap(subjects, ProfileSetupTest.list(subjects), 5, 0);
        ProfileSetupTest.rightTitle(subjects);
        // The single 完成 closes both screens. The page then shows 文科, 地理 as the first subject tag,
        // and the unchanged province.
        TestServer.waitUntil(() -> subjects.isFinishing() && wenLi.isFinishing());
        TestServer.waitUntil(() -> "文科".equals(TestServer.text(page, R.id.tv_wenli_type)));
        assertEquals("地理", ((TextView) ((ViewGroup) page.findViewById(R.id.goodAtTag)).getChildAt(0)).getText().toString());
        assertEquals("北京", TestServer.text(page, R.id.tv_province));
    }

    @Test
    public void aChangedExamTypeRunsTheWholeChain() {
        User user = FixInfoActivityTest.logIn("13111000025", "小考", "userType", "1", "studyType", "4", "province", "11", "wenlikeType", "2");
        HomePageActivity page = open(user.getUserId(), "小考");
        page.findViewById(R.id.rl_exam_type).performClick();
        SelectExamTypeActivity examType = ProfileSetupTest.next(page);
        // Picking exam item 1 leads to the school screen. Filtering by 北京 and picking the first
        // result closes both screens, and nothing further is started.
        SelectSchoolActivity school = ProfileSetupTest.next(ProfileSetupTest.tap(examType, ProfileSetupTest.list(examType), 1, R.id.tv_examType));
        ((EditText) school.findViewById(R.id.school_edit)).setText("北京");
        ProfileSetupTest.tap(school, ProfileSetupTest.list(school), 0, R.id.tv_name);
        TestServer.waitUntil(() -> school.isFinishing() && examType.isFinishing());
        assertNull(shadowOf(school).getNextStartedActivity());
        TestServer.waitUntil(() -> "四级".equals(TestServer.text(page, R.id.tv_exam_type)));
        assertEquals("北京大学", TestServer.text(page, R.id.tv_college));
        assertEquals(View.GONE, page.findViewById(R.id.rl_province).getVisibility());
    }

    @Test
    public void aTeachersRowsOpenTheirScreensFilledInAndAnInstitutionIsChanged() {
        User user = FixInfoActivityTest.logIn("13111000026", "孙老师", "userType", "3", "studyType", "3", "collegeName", "北京大学",
                "institution", "旧机构", "teachExperience", "五年", "goodAtSubject", "政治");
        HomePageActivity page = open(user.getUserId(), "孙老师");
        page.findViewById(R.id.rl_college).performClick();
        // A teacher's college and subject rows open their screens. The experience and institution
        // screens open filled with the stored values and end with 完成.
        assertTrue(TestServer.launch(TestServer.nextStarted(page)) instanceof SelectSchoolActivity);
        page.findViewById(R.id.rl_good_subjects).performClick();
        assertTrue(TestServer.launch(TestServer.nextStarted(page)) instanceof GoodAtSubjectActivity);
        page.findViewById(R.id.rl_teaching_experience).performClick();
        TeachExperienceActivity experience = ProfileSetupTest.next(page);
        assertEquals("五年", TestServer.text(experience, R.id.et_teach_experience));
        assertEquals("完成", TestServer.text(experience, R.id.tv_right_title));
        page.findViewById(R.id.rl_institution).performClick();
        InstitutionActivity institution = ProfileSetupTest.next(page);
        EditText name = (EditText) institution.findViewById(R.id.et_institution);
        assertEquals("旧机构", name.getText().toString());
        name.setText("新机构");
        assertEquals("完成", TestServer.text(institution, R.id.tv_right_title));
        ProfileSetupTest.rightTitle(institution);
        TestServer.waitUntil(institution::isFinishing);
        // Only the institution is changed, so the experience row keeps 五年.
        TestServer.waitUntil(() -> "新机构".equals(TestServer.text(page, R.id.tv_institution)));
        assertEquals("五年", TestServer.text(page, R.id.tv_teaching_experience));
    }

    @Test
    public void anotherUsersCountersDoNotBecomeTheOwnStoredOnes() throws Exception {
        String other = TestServer.otherUser("13111000029", "3");
        // The other user's id is taken from the reply to the nickname update.
        String otherId = TestServer.call("/user/updateUserNickName", "sessionId", other, "nickName", "小问")
                .getAsJsonObject("data").get("userId").getAsString();
        TestServer.ask(other, "J11别人的问题", "英语");
        User user = FixInfoActivityTest.logIn("13111000035", "小看");
        // The other user's page is opened first, so the page has loaded that user's counters,
        // which include one question.
        open(otherId, "小问");
        try (AutoCloseable off = TestServer.offline()) { // the own page then shows the stored row
            HomePageActivity own = open(user.getUserId(), "小看");
            for (int number : new int[]{R.id.tv_others_question, R.id.tv_ask_question, R.id.tv_others_answer, R.id.tv_others_collection}) {
                // All four counters must be 0, so none of the other user's numbers were kept as
                // the own.
                assertEquals("0", TestServer.text(own, number));
            }
        }
    }

    @Test
    public void theOwnExamTypeShowsItsName() {
        User user = FixInfoActivityTest.logIn("13111000028", "小托", "studyType", "7");
        assertEquals("托福", TestServer.text(open(user.getUserId(), "小托"), R.id.tv_exam_type));
        // After the backend's studyType changes, a newly opened page shows the new name.
        TestServer.call("/user/completeUserInfo", "sessionId", user.getSessionId(), "studyType", "9");
        assertEquals("执业药师", TestServer.text(open(user.getUserId(), "小托"), R.id.tv_exam_type));
    }

    /** Opens a user's profile page as the app does, and waits for the server's profile. */
    static HomePageActivity open(String userId, String nickName) {
        HomePageActivity page = TestServer.launch(new Intent(RuntimeEnvironment.getApplication(), HomePageActivity.class).putExtra("userId", userId));
        // Waiting for the nickname means the server's profile has been shown. Callers must pass
        // the nickname the backend holds, or the wait never succeeds.
        TestServer.waitUntil(() -> nickName.equals(TestServer.text(page, R.id.tv_nickname)));
        return page;
    }
}
