/*
 * Stores one message as a row of the message table through ActiveAndroid, each field becoming a
 * column named after the field. A single flat row has room for answer, article, comment, question
 * and sender details side by side, with msgType, commentType and isQuestionMsg stored as plain
 * values next to them. Nothing here ties a message type to the fields it fills; the class holds no
 * logic beyond getters and setters.
 */
package com.jalbevik.dashixiong.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * The _id column is the local row key kept by Model, separate from server ids such as answerId and
 * commentId.
 */
@Table(name = "message", id = "_id")
public class Message extends Model {
    @Column
    private String answerContentDesc;//回答内容
    /**
     * Int ids read 0 when never set, so an unset id cannot be told apart from a real id of 0.
     */
    @Column
    private int answerId;//回答id
    @Column
    private int articleId;//文章id
    @Column
    private String articleTitle;//文章标题
    @Column
    private String commentAuthorName;//被评论者昵称
    @Column
    private int commentId;//评论id
    @Column
    private String commentType;//评论类型
    /**
     * Times are kept as raw text; nothing here parses or checks them, so ordering by this column
     * is text order.
     */
    @Column
    private String createTime;//评论时间
    /**
     * SQLite has no boolean type, so this is stored as an integer; the column keeps the name
     * isQuestionMsg while the accessors drop the prefix.
     */
    @Column
    private boolean isQuestionMsg;//是否由提问产生的消息
    /**
     * Free text with no set of allowed values enforced here.
     */
    @Column
    private String msgType;//消息类型
    @Column
    private String myCommentContent;//我的评论内容/私信内容
    @Column
    private String nickName;//昵称
    /**
     * Saved on every row, so the page a message came from is kept with it after a reload.
     */
    @Column
    private int pageNo;//分页查询当前页数
    /**
     * A String, unlike the int ids around it, so queries on this column match text rather than
     * numbers.
     */
    @Column
    private String questionId;//问题id
    @Column
    private String questionTitle;//问题标题
    @Column
    private String replyMyCommentContent;//被回复/被点赞的我评论内容
    @Column
    private String replyTime;//被回复/被点赞时间/关注我时间
    @Column
    private String studyType;//学习类型
    @Column
    private String targetSchool;//目标学校
    @Column
    private String targetSubject;//目标学科
    @Column
    private String userIcon;//用户头像
    /**
     * An int here, while User keeps userId as a String, so comparing the two needs a conversion.
     */
    @Column
    private int userId;//用户id
    @Column
    private String userProvince;//用户来源/提问来源
    @Column
    private String userSchool;//用户学校
    @Column
    private String userSubject;//用户学科
    /**
     * Kept as an int here, while User stores userType as a String.
     */
    @Column
    private int userType;//用户类型



    public String getAnswerContentDesc() {
        return answerContentDesc;
    }

    public int getAnswerId() {
        return answerId;
    }

    public int getArticleId() {
        return articleId;
    }

    public String getArticleTitle() {
        return articleTitle;
    }

    public String getCommentAuthorName() {
        return commentAuthorName;
    }

    public int getCommentId() {
        return commentId;
    }

    public String getCommentType() {
        return commentType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getMsgType() {
        return msgType;
    }

    public String getMyCommentContent() {
        return myCommentContent;
    }

    public String getNickName() {
        return nickName;
    }

    public int getPageNo() {
        return pageNo;
    }

    public String getQuestionId() {
        return questionId;
    }

    public String getQuestionTitle() {
        return questionTitle;
    }

    public String getReplyMyCommentContent() {
        return replyMyCommentContent;
    }

    public String getReplyTime() {
        return replyTime;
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

    public int getUserId() {
        return userId;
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

    public int getUserType() {
        return userType;
    }

    public boolean isQuestionMsg() {
        return isQuestionMsg;
    }

    /**
     * Setters store values as given with no checks; nothing reaches the database until
     * Model.save() is called.
     */
    public void setAnswerContentDesc(String answerContentDesc) {
        this.answerContentDesc = answerContentDesc;
    }

    public void setAnswerId(int answerId) {
        this.answerId = answerId;
    }

    public void setArticleId(int articleId) {
        this.articleId = articleId;
    }

    public void setArticleTitle(String articleTitle) {
        this.articleTitle = articleTitle;
    }

    public void setCommentAuthorName(String commentAuthorName) {
        this.commentAuthorName = commentAuthorName;
    }

    public void setCommentId(int commentId) {
        this.commentId = commentId;
    }

    public void setCommentType(String commentType) {
        this.commentType = commentType;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public void setMyCommentContent(String myCommentContent) {
        this.myCommentContent = myCommentContent;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    /**
     * Named without the is prefix so it pairs with isQuestionMsg() as one questionMsg property.
     */
    public void setQuestionMsg(boolean isQuestionMsg) {
        this.isQuestionMsg = isQuestionMsg;
    }

    public void setQuestionTitle(String questionTitle) {
        this.questionTitle = questionTitle;
    }

    public void setReplyMyCommentContent(String replyMyCommentContent) {
        this.replyMyCommentContent = replyMyCommentContent;
    }

    public void setReplyTime(String replyTime) {
        this.replyTime = replyTime;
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

    public void setUserId(int userId) {
        this.userId = userId;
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

    public void setUserType(int userType) {
        this.userType = userType;
    }
}
