/*
 * Reports user actions to Umeng analytics. Every method is a one-line, stateless call to
 * MobclickAgent.onEvent with the caller's Context and a fixed event id. Each call counts one
 * occurrence, with no deduplication and no attributes, so the caller decides how often an action
 * is counted. Reports group by the id string, not the method name: changing a string starts a new
 * event series, while renaming a method leaves the data unchanged.
 */
package com.jalbevik.dashixiong.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class EventTracker {


    /**
     * Counted under its own id, separate from answerNotice, praiseAnswerNotice and commentNotice.
     */
    public static void trackReplyNotice(Context context){
        MobclickAgent.onEvent(context,"replyNotice");
    }

    /**
     * 游客登陆
     */
    public static void trackTouristLogin(Context context) {
        MobclickAgent.onEvent(context, "touristLogin");
    }

    /**
     * 浏览首页主界面
     */
    public static void trackHome(Context context) {
        MobclickAgent.onEvent(context, "home");
    }

    /**
     * 浏览讨论主界面
     */
    public static void trackDiscuss(Context context) {
        MobclickAgent.onEvent(context, "discuss");
    }

    /**
     * 打开我的消息界面
     */
    public static void trackMyNotice(Context context) {
        // Distinct from trackMyNotices, which sends myNotices; the two ids are never combined in
        // the data.
        MobclickAgent.onEvent(context, "myNotice");
    }

    /**
     * 打开我的界面
     */
    public static void trackMine(Context context) {
        MobclickAgent.onEvent(context, "mine");
    }

    // ========================我要提问=========================

    /**
     * 通过我要提问按钮发起提问
     */
    public static void trackAskDiscuss(Context context) {
        // Paired with trackTagDiscuss; together the two ids split question starts by the entry
        // point named in their Javadoc.
        MobclickAgent.onEvent(context, "ask_discuss");
    }

    /**
     * 通过标签发起提问
     */
    public static void trackTagDiscuss(Context context) {
        MobclickAgent.onEvent(context, "tag_discuss");
    }

    // ===============================================================

    /**
     * 来自讨论列表的进入
     */
    public static void trackNewDiscuss(Context context) {
        // new_discuss, dynamic_discuss and essence_discuss are three separate counters, so a total
        // across them has to be added up in the reports.
        MobclickAgent.onEvent(context, "new_discuss");
    }

    public static void trackDynamicDiscuss(Context context) {
        MobclickAgent.onEvent(context, "dynamic_discuss");
    }

    public static void trackEssenceDiscuss(Context context) {
        MobclickAgent.onEvent(context, "essence_discuss");
    }

    /**
     * 来自新问题界面的进入
     */
    public static void trackQuestionNew(Context context) {
        // question_new, question_dynamic, answer_dynamic, question_essence and answer_essence
        // below are likewise independent counters, one per id.
        MobclickAgent.onEvent(context, "question_new");
    }

    public static void trackQuestionDynamic(Context context) {
        MobclickAgent.onEvent(context, "question_dynamic");
    }

    public static void trackAnswerDynamic(Context context) {
        MobclickAgent.onEvent(context, "answer_dynamic");
    }

    public static void trackQuestionEssence(Context context) {
        MobclickAgent.onEvent(context, "question_essence");
    }

    public static void trackAnswerEssence(Context context) {
        MobclickAgent.onEvent(context, "answer_essence");
    }

    /**
     * 从关注问题的进入
     */
    public static void trackFollowQuestion(Context context) {
        MobclickAgent.onEvent(context, "followQuestion");
    }

    /**
     * 从回答问题的进入
     */
    public static void trackAnswerQuestion(Context context) {
        MobclickAgent.onEvent(context, "answerQuestion");
    }

    /**
     * 在问题详情界面的点赞行为
     */
    public static void trackLikeQuestionDetail(Context context) {
        MobclickAgent.onEvent(context, "like_questionDetail");
    }

    /**
     * 在回答详情界面的点赞行为
     */
    public static void trackLikeAnswerDetail(Context context) {
        MobclickAgent.onEvent(context, "like_answerDetail");
    }

    /**
     * 在回答详情界面的分享行为
     */
    public static void trackShareAnswerDetail(Context context) {
        MobclickAgent.onEvent(context, "share_answerDetail");
    }

    /**
     * 在回答详情界面的收藏行为
     */
    public static void trackCollectAnswerDetail(Context context) {
        MobclickAgent.onEvent(context, "collect_answerDetail");
    }

    /**
     * 主页消息跳到myNotice
     */
    public static void trackHomeMyNotice(Context context) {
        // home_myNotice and discuss_myNotice separate jumps into the notice screen by origin;
        // trackMyNotice counts the screen under its own id.
        MobclickAgent.onEvent(context, "home_myNotice");
    }

    /**
     * 讨论的消息跳到myNotice
     */
    public static void trackDiscussMyNotice(Context context) {
        MobclickAgent.onEvent(context, "discuss_myNotice");
    }

    /**
     * 从个人主页的关注的问题进入
     */
    public static void trackFollowQuesUserPage(Context context) {
        MobclickAgent.onEvent(context, "followQues_userPage");
    }

    /**
     * 从个人主页的我的收藏进入
     */
    public static void trackCollectUserPage(Context context) {
        MobclickAgent.onEvent(context, "collect_userPage");
    }

    /**
     * 注册/登陆 注册成功
     */
    public static void trackRegisterSuccess(Context context) {
        MobclickAgent.onEvent(context, "registerSuccess");
    }

    /**
     * 从个人主页的我的提问进入
     */
    public static void trackAskUserPage(Context context) {
        MobclickAgent.onEvent(context, "ask_userPage");
    }

    /**
     * 从个人主页的我的回答进入
     */
    public static void trackAnswerUserPage(Context context) {
        MobclickAgent.onEvent(context, "answer_userPage");
    }


    /**
     * 设置界面-设置-赞我的回答
     */
    public static void trackPraiseAnswerNotice(Context context) {
        // praiseAnswerNotice and answerNotice are sent under ids separate from the praiseNotice
        // and commentNotice events further down.
        MobclickAgent.onEvent(context, "praiseAnswerNotice");
    }

    /**
     * 设置界面-设置-回答我的提问
     */
    public static void trackAnswerNotice(Context context) {
        MobclickAgent.onEvent(context, "answerNotice");
    }

    /**
     * 提交提问
     */
    public static void trackSubmitQuestion(Context context) {
        MobclickAgent.onEvent(context, "submitQuestion");
    }

    /**
     * 发表回答
     */
    public static void trackPublishAnswer(Context context) {
        MobclickAgent.onEvent(context, "publishAnswer");
    }
    /**
     * 学生身份认证成功
     */
    public static void trackStudentIdentify(Context context) {
        MobclickAgent.onEvent(context, "student_identify");
    }

    /**
     * 老师身份认证成功
     */
    public static void trackTeacherIdentify(Context context) {
        MobclickAgent.onEvent(context, "teacher_identify");
    }

    /**
     * 学霸身份认证成功
     */
    public static void trackSuperstuIdentify(Context context) {
        MobclickAgent.onEvent(context, "superstu_identify");
    }
    /**
     * 注册/登陆
     */
    public static void trackLoginRegister(Context context) {
        MobclickAgent.onEvent(context, "loginRegister");
    }

    /**
     * 更新提醒
     */
    public static void trackUpdateNotice(Context context) {
        MobclickAgent.onEvent(context, "updateNotice");
    }

    //=======================开放研究院=======================
    /**
     * 文章推荐列表
     */
    public static void trackOpenArticleRecommendList(Context context) {
        // The ids from here on cover the section named in the comment above, each under its own
        // string.
        MobclickAgent.onEvent(context, "openArticle_recommendList");
    }

    /**
     * 文章热点列表
     */
    public static void trackOpenArticleHotList(Context context) {
        MobclickAgent.onEvent(context, "openArticle_hotList");
    }

    /**
     * 进入开放研究院
     */
    public static void trackResearchHome(Context context) {
        MobclickAgent.onEvent(context, "research_home");
    }

    /**
     * 发表文章评论
     */
    public static void trackSendCommentArticle(Context context) {
        MobclickAgent.onEvent(context, "sendComment_article");
    }

    /**
     * 回复文章评论
     */
    public static void trackSendReplyArticle(Context context) {
        MobclickAgent.onEvent(context, "sendReply_article");
    }

    /**
     * 文章点赞
     */
    public static void trackPraiseArticle(Context context) {
        MobclickAgent.onEvent(context, "praise_article");
    }

    /**
     * 文章分享
     */
    public static void trackShareArticle(Context context) {
        MobclickAgent.onEvent(context, "share_article");
    }

    /**
     * 文章收藏
     */
    public static void trackCellectArticle(Context context) {
        // The id is sent exactly as written; data already recorded stays linked only while this
        // string is unchanged.
        MobclickAgent.onEvent(context, "cellect_article");
    }

    /**
     * 文章标签
     */
    public static void trackTagArticle(Context context) {
        MobclickAgent.onEvent(context, "tag_article");
    }

    /**
     * 我的——我的收藏
     */
    public static void trackMyCollection(Context context) {
        MobclickAgent.onEvent(context, "myCollection");
    }

    /**
     * 我的——我的课程
     */
    public static void trackMyCoureses(Context context) {
        // As with cellect_article, the id string is matched character for character by the
        // reports.
        MobclickAgent.onEvent(context, "myCoureses");
    }

    /**
     * 我的——我的消息
     */
    public static void trackMyNotices(Context context) {
        // Sends myNotices, distinct from the myNotice id sent by trackMyNotice.
        MobclickAgent.onEvent(context, "myNotices");
    }

    /**
     * 我的——专业目标
     */
    public static void trackMajorTarget(Context context) {
        MobclickAgent.onEvent(context, "majorTarget");
    }

    /**
     * 我的——学校目标
     */
    public static void trackSchoolTarget(Context context) {
        MobclickAgent.onEvent(context, "schoolTarget");
    }

    /**
     * 我的——我的学校
     */
    public static void trackMySchool(Context context) {
        MobclickAgent.onEvent(context, "mySchool");
    }

    /**
     * 我的——我的专业
     */
    public static void trackMyMajor(Context context) {
        MobclickAgent.onEvent(context, "myMajor");
    }

    /**
     * 我的——考试类型
     */
    public static void trackExamType(Context context) {
        MobclickAgent.onEvent(context, "examType");
    }

    /**
     * 我的——我的省份
     */
    public static void trackMyProvince(Context context) {
        MobclickAgent.onEvent(context, "myProvince");
    }

    /**
     * 我的——分数目标
     */
    public static void trackScoreTarget(Context context) {
        MobclickAgent.onEvent(context, "scoreTarget");
    }

    /**
     * 打开设置界面
     */
    public static void trackSetUp(Context context) {
        MobclickAgent.onEvent(context, "setUp");
    }

    /**
     * 我的消息—回复按钮
     */
    public static void trackSendReplyMyNotices(Context context) {
        // sendReply_myNotices and sendReply_article are separate ids, so replies are counted per
        // screen.
        MobclickAgent.onEvent(context, "sendReply_myNotices");
    }

    /**
     * 我的消息—赞
     */
    public static void trackPraiseNotice(Context context) {
        MobclickAgent.onEvent(context, "praiseNotice");
    }

    /**
     * 评论消息
     */
    public static void trackCommentNotice(Context context) {
        MobclickAgent.onEvent(context, "commentNotice");
    }

}
