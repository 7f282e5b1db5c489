package com.jalbevik.dashixiong.utils;

import de.devland.esperandro.annotations.SharedPreferences;

/**
 * The app's settings and the profile answers of the set-up screens. esperandro generates the
 * implementation; get it from PreferencesProvider.
 */
@SharedPreferences
public interface DefaultPreferences {

    /** Whether push messages are received. */
    boolean receive();

    void receive(boolean receive);

    /** Set when a CloseScreensEvent is to close the content screens and HomeActivity. */
    boolean isEnterHomeActivity();

    void isEnterHomeActivity(boolean isEnterHomeActivity);

    String examType();

    void examType(String examType);

    /** "1" student, "2" top student, "3" teacher. */
    String userType();

    void userType(String userType);

    /** Set while the user changes an existing profile. */
    boolean isChange();

    void isChange(boolean isChange);

    boolean isChangeExamType();

    void isChangeExamType(boolean isChangeExamType);

    String school();

    void school(String school);

    /** 1-based index into DeviceInfo.provinceNames. */
    int province();

    void province(int province);

    /** "1" arts, "2" science. */
    String wenli();

    void wenli(String wenli);

    String goodAtSubject();

    void goodAtSubject(String goodAtSubject);

    String institution();

    void institution(String institution);

    String teachExperience();

    void teachExperience(String teachExperience);

    String masterType();

    void masterType(String masterType);

    String targetMajor();

    void targetMajor(String targetMajor);

    String targetMajorId();

    void targetMajorId(String targetMajorId);

    String targetSchool();

    void targetSchool(String targetSchool);

    String targetCollegeId();

    void targetCollegeId(String targetCollegeId);
}
