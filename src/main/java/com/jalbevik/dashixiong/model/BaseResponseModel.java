/*
 * Envelope for a server reply: a result code and message, a generic data payload of type T, and
 * many optional lists and objects, each with a plain getter and setter. Only the fields a given
 * reply fills are set. Every other reference stays null and resultCode stays 0, so callers must
 * null-check the field they read. It does not extend Model, so nothing here is stored directly;
 * the Article, Answer, Collection and Comment items inside are stored only if a caller saves them.
 */
package com.jalbevik.dashixiong.model;

import java.util.List;

public class BaseResponseModel<T> {
    private int resultCode;
    private String resultMessage;
    private T data;
    /**
     * articleList, topList and recommendList all carry Article rows, so one model serves three
     * different lists.
     */
    private List<Article> articleList;
    private List<Question> questionList;
    private List<Article> topList;
    private List<Message> userMsgs;
    private List<Article> recommendList;
    /**
     * The wildcard lets a List<Answer>, List<AnswerDetail> or List<CollectAnswer> be stored here.
     * Callers read elements as Answer but cannot add to the list without a cast.
     */
    private List<? extends Answer> answerList;
    private List<? extends Answer> likeAnswerList;
    private List<SearchArticle> postsList;
    private List<UserFollowQuestion> questionFollowList;
    private PageInfo pageInfo;
    private String questionTag;
    private AnswerImage answerImg;
    private List<CollectAnswer> answerCollectList;
    /**
     * Collection resolves to the model class in this package because java.util.Collection is not
     * imported. A single-type import of java.util.Collection would shadow it and change this
     * field's type.
     */
    private List<Collection> collectionList;
    private List<Comment> commentList;
    /**
     * A single ArticleDetial, not a list, unlike most fields here.
     */
    private ArticleDetial detail;

    public List<CollectAnswer> getAnswerCollectList() {
        return answerCollectList;
    }

    public AnswerImage getAnswerImg() {
        return answerImg;
    }

    public List<? extends Answer> getAnswerList() {
        return answerList;
    }

    public List<Article> getArticleList() {
        return articleList;
    }

    public List<Collection> getCollectionList() {
        return collectionList;
    }

    public T getData() {
        return data;
    }

    public ArticleDetial getDetail() {
        return detail;
    }

    public List<? extends Answer> getLikeAnswerList() {
        return likeAnswerList;
    }

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    public List<SearchArticle> getPostsList() {
        return postsList;
    }

    public List<UserFollowQuestion> getQuestionFollowList() {
        return questionFollowList;
    }

    public List<Question> getQuestionList() {
        return questionList;
    }

    public String getQuestionTag() {
        return questionTag;
    }

    public List<Article> getRecommendList() {
        return recommendList;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public List<Article> getTopList() {
        return topList;
    }

    public List<Message> getUserMsgs() {
        return userMsgs;
    }

    public void setAnswerCollectList(List<CollectAnswer> answerCollectList) {
        this.answerCollectList = answerCollectList;
    }

    public void setAnswerImg(AnswerImage answerImg) {
        this.answerImg = answerImg;
    }

    public void setAnswerList(List<? extends Answer> answerList) {
        this.answerList = answerList;
    }

    public void setArticleList(List<Article> articleList) {
        this.articleList = articleList;
    }

    public void setCollectionList(List<Collection> collectionList) {
        this.collectionList = collectionList;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setDetail(ArticleDetial detail) {
        this.detail = detail;
    }

    public void setLikeAnswerList(List<? extends Answer> likeAnswerList) {
        this.likeAnswerList = likeAnswerList;
    }

    public void setPageInfo(PageInfo pageInfo) {
        this.pageInfo = pageInfo;
    }

    public void setPostsList(List<SearchArticle> postsList) {
        this.postsList = postsList;
    }

    public void setQuestionFollowList(List<UserFollowQuestion> questionFollowList) {
        this.questionFollowList = questionFollowList;
    }

    public void setQuestionList(List<Question> questionList) {
        this.questionList = questionList;
    }

    public void setQuestionTag(String questionTag) {
        this.questionTag = questionTag;
    }

    public void setRecommendList(List<Article> recommendList) {
        this.recommendList = recommendList;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
    }

    public void setTopList(List<Article> topList) {
        this.topList = topList;
    }

    public void setUserMsgs(List<Message> userMsgs) {
        this.userMsgs = userMsgs;
    }

    public List<Comment> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<Comment> commentList) {
        this.commentList = commentList;
    }
}
