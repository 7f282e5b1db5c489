/*
 * Stores one question tag with its studyType and wenlikeType in the questionTag table through
 * ActiveAndroid, together with a selection flag.
 */
package com.jalbevik.dashixiong.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "questionTag", id = "_id")
public class QuestionTag extends Model {
    @Column
    private String questionTag;
    @Column
    private String studyType;
    @Column
    private String wenlikeType;
    /**
     * Selection is a column too, so a saved tag keeps its selected state across reloads.
     */
    @Column
    private boolean isSelect;

    public String getQuestionTag() {
        return questionTag;
    }

    public String getStudyType() {
        return studyType;
    }

    public String getWenlikeType() {
        return wenlikeType;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setQuestionTag(String questionTag) {
        this.questionTag = questionTag;
    }

    /**
     * Changes only the object; save() must be called to persist the flag.
     */
    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setStudyType(String studyType) {
        this.studyType = studyType;
    }

    public void setWenlikeType(String wenlikeType) {
        this.wenlikeType = wenlikeType;
    }
}
