/*
 * One mutable holder that carries account fields such as phone, userPass, code and sessionId
 * together with profile fields and target college and major fields, each behind a plain getter and
 * setter with no validation. A caller fills only the fields one call needs; any field never set
 * stays null, including the two boxed Integer ones.
 */
package com.jalbevik.dashixiong.model.request;

/**
 * 用户相关的请求
 */
public class UserRequest {
    private String code;
    private String collegeName;
    private String goodAtSubject;
    private String institution;
    /**
     * major and majorId are stored separately and never cross-checked, so a name and an id that
     * disagree are both kept as given; the same holds for targetCollegeId with targetCollegeName
     * and for targetMajor with targetMajorId.
     */
    private String major;
    private String majorId;
    private String masterType;
    /**
     * Boxed Integer, like province below, so null means unset; the other fields are Strings, and
     * ids such as majorId and targetCollegeId are kept as text.
     */
    private Integer msgType;
    private String nickName;
    /**
     * phone is a String, so leading zeros or a plus sign survive unchanged; no format check is
     * made.
     */
    private String phone;
    /**
     * Integer rather than int: a province that was never set reads as null, not 0, so callers that
     * unbox it must check for null first.
     */
    private Integer province;
    private String sessionId;
    private String studyType;
    private String targetCollegeId;
    private String targetCollegeName;
    private String targetMajor;
    private String targetMajorId;
    private String teachExperience;
    private String userPass;
    /**
     * userType, masterType and studyType are free Strings whose values are not restricted here.
     */
    private String userType;
    /**
     * The field and accessors are spelled wenlikeType, unlike wenliType in BaseQuestionRequest, so
     * code copying values between the two must map the names by hand.
     */
    private String wenlikeType;

    public String getCode() {
        return code;
    }

    public String getCollegeName() {
        return collegeName;
    }

    public String getGoodAtSubject() {
        return goodAtSubject;
    }

    public String getInstitution() {
        return institution;
    }

    public String getMajor() {
        return major;
    }

    public String getMajorId() {
        return majorId;
    }

    public String getMasterType() {
        return masterType;
    }

    public Integer getMsgType() {
        return msgType;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPhone() {
        return phone;
    }

    public Integer getProvince() {
        return province;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getStudyType() {
        return studyType;
    }

    public String getTargetCollegeId() {
        return targetCollegeId;
    }

    public String getTargetCollegeName() {
        return targetCollegeName;
    }

    public String getTargetMajor() {
        return targetMajor;
    }

    public String getTargetMajorId() {
        return targetMajorId;
    }

    public String getTeachExperience() {
        return teachExperience;
    }

    public String getUserPass() {
        return userPass;
    }

    public String getUserType() {
        return userType;
    }

    public String getWenlikeType() {
        return wenlikeType;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCollegeName(String collegeName) {
        this.collegeName = collegeName;
    }

    public void setGoodAtSubject(String goodAtSubject) {
        this.goodAtSubject = goodAtSubject;
    }

    public void setInstitution(String institution) {
        this.institution = institution;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    public void setMajorId(String majorId) {
        this.majorId = majorId;
    }

    public void setMasterType(String masterType) {
        this.masterType = masterType;
    }

    public void setMsgType(Integer msgType) {
        this.msgType = msgType;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setProvince(Integer province) {
        this.province = province;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setStudyType(String studyType) {
        this.studyType = studyType;
    }

    public void setTargetCollegeId(String targetCollegeId) {
        this.targetCollegeId = targetCollegeId;
    }

    public void setTargetCollegeName(String targetCollegeName) {
        this.targetCollegeName = targetCollegeName;
    }

    public void setTargetMajor(String targetMajor) {
        this.targetMajor = targetMajor;
    }

    public void setTargetMajorId(String targetMajorId) {
        this.targetMajorId = targetMajorId;
    }

    public void setTeachExperience(String teachExperience) {
        this.teachExperience = teachExperience;
    }

    public void setUserPass(String userPass) {
        this.userPass = userPass;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public void setWenlikeType(String wenlikeType) {
        this.wenlikeType = wenlikeType;
    }
}
