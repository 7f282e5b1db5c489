/*
 * Holds a user profile as one row of the user table through ActiveAndroid, and maps JSON keys
 * through Gson annotations. Fields cover account data (id, session id, phone, type), current and
 * target school and major, counts of answers, questions, follows and collections, and two numbered
 * slots of message data. Two fields take JSON keys that differ from their names, while their
 * columns keep the field names. There is no logic beyond getters and setters.
 */
package com.jalbevik.dashixiong.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.SerializedName;

/**
 * The _id row key comes from Model and is separate from userId.
 */
@Table(name = "user", id = "_id")
public class User extends Model {
    /**
     * Int counts read 0 when never set or when the JSON lacks the key.
     */
    @Column
    private int answerNums; //回答数
    @Column
    private String avatar; //头像
    @Column
    private int collectNums; //收藏数
    @Column
    private String collegeId; //院校id
    @Column
    private String collegeName; //院校名称
    /**
     * The JSON key studyType fills this field, but the column is still named examType, so SQL must
     * use examType.
     */
    @Column
    @SerializedName(value="studyType")
    private String examType; //考试类型
    /**
     * Display name stored apart from examType and not derived from it here.
     */
    @Column
    private String examTypeName; //考试类型名称
    @Column
    private int followNums; //关注数
    /**
     * A single String, not a list or a GoodAtSubject; this class does no splitting or parsing of
     * it.
     */
    @Column
    private String goodAtSubject; //擅长科目
    @Column
    private String institution; //机构
    /**
     * Name and id are separate columns set independently, so they can drift apart if only one is
     * updated.
     */
    @Column
    private String major; //专业
    @Column
    private String majorId; //专业id
    @Column
    private String masterType;
    @Column
    private int messageCount; //消息数
    @Column
    private String nickName; //昵称
    @Column
    private String phone; //手机
    @Column
    private String province; //省份
    @Column
    private int questionNums; //提问数
    /**
     * A plain column, so it stays in the local database with the rest of the profile once the row
     * is saved.
     */
    @Column
    private String sessionId; //用户sessionid
    /**
     * Same id and name pairing as collegeId and collegeName, with no check here that the two
     * match.
     */
    @Column
    private String targetCollegeId; //目标院校id
    @Column
    private String targetCollegeName; //目标院校
    @Column
    private String targetMajor; //目标专业
    @Column
    private String targetMajorId; //目标专业id
    /**
     * A String, so the years are not numeric here.
     */
    @Column
    private String teachExperience; //授课年限
    /**
     * A String here, while Message keeps userId as an int.
     */
    @Column
    private String userId; //id
    /**
     * A String here, while Message keeps userType as an int.
     */
    @Column
    private String userType; //用户类型
    /**
     * Filled from the JSON key wenlikeType, the name GoodAtSubject and QuestionTag use for their
     * own fields; the column stays wenli.
     */
    @Column
    @SerializedName(value="wenlikeType")
    private String wenli; //文理类型
    /**
     * Two numbered slots each hold a title and a creation time; nothing here keeps them ordered or
     * in step with the counts.
     */
    @Column
    private String messageTitle1; //消息标题
    @Column
    private String messageTitle2; //消息标题
    /**
     * Boxed Long, so it is null until set, and unboxing it into a long without a check throws
     * NullPointerException; no time unit is fixed here.
     */
    @Column
    private Long messageCreateTime1; //消息创建时间
    @Column
    private Long messageCreateTime2; //消息创建时间
    @Column
    private int messageCount2; //消息数

    public int getAnswerNums() {
        return answerNums;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getCollectNums() {
        return collectNums;
    }

    public String getCollegeId() {
        return collegeId;
    }

    public String getCollegeName() {
        return collegeName;
    }

    public String getExamType() {
        return examType;
    }

    public String getExamTypeName() {
        return examTypeName;
    }

    public int getFollowNums() {
        return followNums;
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

    public int getMessageCount() {
        return messageCount;
    }

    public int getMessageCount2() {
        return messageCount2;
    }

    public Long getMessageCreateTime1() {
        return messageCreateTime1;
    }

    public Long getMessageCreateTime2() {
        return messageCreateTime2;
    }

    public String getMessageTitle1() {
        return messageTitle1;
    }

    public String getMessageTitle2() {
        return messageTitle2;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPhone() {
        return phone;
    }

    public String getProvince() {
        return province;
    }

    public int getQuestionNums() {
        return questionNums;
    }

    public String getSessionId() {
        return sessionId;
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

    public String getUserId() {
        return userId;
    }

    public String getUserType() {
        return userType;
    }

    public String getWenli() {
        return wenli;
    }

    /**
     * Setters only change the object; the row changes only after Model.save().
     */
    public void setAnswerNums(int answerNums) {
        this.answerNums = answerNums;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCollectNums(int collectNums) {
        this.collectNums = collectNums;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }

    public void setCollegeName(String collegeName) {
        this.collegeName = collegeName;
    }

    public void setExamType(String examType) {
        this.examType = examType;
    }

    public void setExamTypeName(String examTypeName) {
        this.examTypeName = examTypeName;
    }

    public void setFollowNums(int followNums) {
        this.followNums = followNums;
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

    public void setMessageCount(int messageCount) {
        this.messageCount = messageCount;
    }

    public void setMessageCount2(int messageCount2) {
        this.messageCount2 = messageCount2;
    }

    public void setMessageCreateTime1(Long messageCreateTime1) {
        this.messageCreateTime1 = messageCreateTime1;
    }

    public void setMessageCreateTime2(Long messageCreateTime2) {
        this.messageCreateTime2 = messageCreateTime2;
    }

    public void setMessageTitle1(String messageTitle1) {
        this.messageTitle1 = messageTitle1;
    }

    public void setMessageTitle2(String messageTitle2) {
        this.messageTitle2 = messageTitle2;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setQuestionNums(int questionNums) {
        this.questionNums = questionNums;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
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

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public void setWenli(String wenli) {
        this.wenli = wenli;
    }
}
