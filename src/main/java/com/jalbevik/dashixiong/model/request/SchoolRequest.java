package com.jalbevik.dashixiong.model.request;

/**
 * Body of the /school requests: a name to search for, or the code of a category, major or school,
 * with the page wanted.
 */
public class SchoolRequest {
    private String school;
    private String code;
    private int pageNo;
    private int pageSize;

    public void setSchool(String school) {
        this.school = school;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
