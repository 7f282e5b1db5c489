/*
 * Persists a question summary in the question table through ActiveAndroid, each field becoming a
 * column of the same name. A row mixes the question itself (id, title, tag, type, study type) with
 * counts, follow state, and a preview of one answer with its author. QuestionDetail extends this
 * class, so any field added or changed here reaches it too.
 */
package com.jalbevik.dashixiong.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * Row key is the _id column from Model, distinct from questionId.
 */
@Table(name = "question", id = "_id")
public class Question extends Model {
    @Column
    private String answerContentDesc;
    /**
     * answerId is a String while questionId is an int, so they differ in how they compare and
     * default: an unset answerId is null, an unset questionId is 0.
     */
    @Column
    private String answerId;
    /**
     * The like count is a String, unlike answerNums and followNums, so arithmetic on it needs
     * parsing first.
     */
    @Column
    private String answerLikeNums;
    @Column
    private int answerNums;
    @Column
    private String answerUserId;
    @Column
    private String answerUserName;
    @Column
    private String answerUserType;
    /**
     * Raw text, not parsed here, so ordering by this column is text order.
     */
    @Column
    private String createTime;
    @Column
    private String dynamicType;
    @Column
    private int followNums;
    /**
     * Plain int with no allowed values enforced here.
     */
    @Column
    private int followStatus;
    /**
     * Stored per row so the page a question came from stays with it.
     */
    @Column
    private int pageNo;
    @Column
    private int questionId;
    @Column
    private String questionTag;
    @Column
    private String questionTitle;
    /**
     * Int code with no range check here.
     */
    @Column
    private int questionType;
    @Column
    private String studyType;

    public String getAnswerContentDesc() {
        return answerContentDesc;
    }

    public String getAnswerId() {
        return answerId;
    }

    public String getAnswerLikeNums() {
        return answerLikeNums;
    }

    public int getAnswerNums() {
        return answerNums;
    }

    public String getAnswerUserId() {
        return answerUserId;
    }

    public String getAnswerUserName() {
        return answerUserName;
    }

    public String getAnswerUserType() {
        return answerUserType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDynamicType() {
        return dynamicType;
    }

    public int getFollowNums() {
        return followNums;
    }

    public int getFollowStatus() {
        return followStatus;
    }

    public int getPageNo() {
        return pageNo;
    }

    public int getQuestionId() {
        return questionId;
    }

    public String getQuestionTag() {
        return questionTag;
    }

    public String getQuestionTitle() {
        return questionTitle;
    }

    public int getQuestionType() {
        return questionType;
    }

    public String getStudyType() {
        return studyType;
    }

    public void setAnswerContentDesc(String answerContentDesc) {
        this.answerContentDesc = answerContentDesc;
    }

    public void setAnswerId(String answerId) {
        this.answerId = answerId;
    }

    public void setAnswerLikeNums(String answerLikeNums) {
        this.answerLikeNums = answerLikeNums;
    }

    public void setAnswerNums(int answerNums) {
        this.answerNums = answerNums;
    }

    public void setAnswerUserId(String answerUserId) {
        this.answerUserId = answerUserId;
    }

    public void setAnswerUserName(String answerUserName) {
        this.answerUserName = answerUserName;
    }

    public void setAnswerUserType(String answerUserType) {
        this.answerUserType = answerUserType;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDynamicType(String dynamicType) {
        this.dynamicType = dynamicType;
    }

    public void setFollowNums(int followNums) {
        this.followNums = followNums;
    }

    public void setFollowStatus(int followStatus) {
        this.followStatus = followStatus;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public void setQuestionTag(String questionTag) {
        this.questionTag = questionTag;
    }

    public void setQuestionTitle(String questionTitle) {
        this.questionTitle = questionTitle;
    }

    public void setQuestionType(int questionType) {
        this.questionType = questionType;
    }

    public void setStudyType(String studyType) {
        this.studyType = studyType;
    }
}
