/*
 * Base ActiveAndroid model with session id, page size, page number and exam type columns, and no
 * @Table annotation of its own. ArticleFragment2.requestPage sends the same four keys, though here
 * pageSize and pageNo are ints where the request map carries Strings.
 */
package com.jalbevik.dashixiong.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;

public class BaseModel extends Model{
    @Column
    private String sessionId;//用户sessionID
    @Column
    private int pageSize;//页面大小
    @Column
    private int pageNo; //页面页数
    @Column
    private String examType;//考试类型

    public String getExamType() {
        return examType;
    }

    public int getPageNo() {
        return pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setExamType(String examType) {
        this.examType = examType;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
