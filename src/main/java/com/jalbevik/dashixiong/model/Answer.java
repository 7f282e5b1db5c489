/*
 * Defines the answer row that ActiveAndroid maps to the SQLite table answer, with _id as the row
 * id and one column per @Column field named after that field. Every field is a String except
 * pageNo, and each getter and setter only copies its value with no checks, so a null goes in and
 * comes out unchanged. AnswerDetail and CollectAnswer extend this class, so every object of theirs
 * carries these fields too. BaseResponseModel holds answers in lists typed List<? extends Answer>.
 */
package com.jalbevik.dashixiong.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(id = "_id" , name ="answer")
public class Answer extends Model{
    @Column
    private String answerId;
    /**
     * The like count is kept as text, so SQL sorting or comparing on this column goes by
     * characters: "10" sorts before "9". Parse it before doing arithmetic.
     */
    @Column
    private String likeNums; //喜欢的个数
    @Column
    private String likeStatus; //喜欢的状态
    @Column
    private String questionId;
    @Column
    private String questionTitle;//问题标题
    /**
     * studyType is a String here but an int in ArticleDetial, so comparing the two needs a
     * conversion.
     */
    @Column
    private String studyType;//目标类型
    @Column
    private String answerContentDesc;// 回答内容
    @Column
    private String userIcon;//回答问题的用户头像
    /**
     * The answerer id is a String here, while Collection.userId is an int, so matching ids across
     * the two models needs a conversion.
     */
    @Column
    private String userId;//回答者id
    @Column
    private String userName; //回答者的用户名
    @Column
    private String userType; //回答者状态
    @Column
    private String targetSchool; //回答者的目标院校
    @Column
    private String targetSubject; //回答者目标专业

    @Column
    private String userSchool; //学校
    @Column
    private String userSubject;//专业
    @Column
    private String userProvince;//学生所在的省 来源

    /**
     * The only non-String column. An Answer built without setPageNo holds 0, Java's default for
     * int.
     */
    @Column
    private int pageNo; //代表第几页显示

    public int getPageNo() {
        return pageNo;
    }

    public String getAnswerContentDesc() {
        return answerContentDesc;
    }

    public String getAnswerId() {
        return answerId;
    }

    public String getLikeNums() {
        return likeNums;
    }

    public String getLikeStatus() {
        return likeStatus;
    }

    public String getQuestionId() {
        return questionId;
    }

    public String getQuestionTitle() {
        return questionTitle;
    }

    public String getStudyType() {
        return studyType;
    }

    public String getTargetSchool() {
        return targetSchool;
    }

    public String getTargetSubject() {
        return targetSubject;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserProvince() {
        return userProvince;
    }

    public String getUserSchool() {
        return userSchool;
    }

    public String getUserSubject() {
        return userSubject;
    }

    public String getUserType() {
        return userType;
    }

    public void setAnswerContentDesc(String answerContentDesc) {
        this.answerContentDesc = answerContentDesc;
    }

    public void setAnswerId(String answerId) {
        this.answerId = answerId;
    }

    public void setLikeNums(String likeNums) {
        this.likeNums = likeNums;
    }

    public void setLikeStatus(String likeStatus) {
        this.likeStatus = likeStatus;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setQuestionTitle(String questionTitle) {
        this.questionTitle = questionTitle;
    }

    public void setStudyType(String studyType) {
        this.studyType = studyType;
    }

    public void setTargetSchool(String targetSchool) {
        this.targetSchool = targetSchool;
    }

    public void setTargetSubject(String targetSubject) {
        this.targetSubject = targetSubject;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserProvince(String userProvince) {
        this.userProvince = userProvince;
    }

    public void setUserSchool(String userSchool) {
        this.userSchool = userSchool;
    }

    public void setUserSubject(String userSubject) {
        this.userSubject = userSubject;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }
}
