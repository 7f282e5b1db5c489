/*
 * Holds a study type, a wenlikeType and a subject list as three plain strings, with no database
 * mapping.
 */
package com.jalbevik.dashixiong.model;

    public class GoodAtSubject{
        private String studyType;
        /**
         * One String rather than a List, and this class neither splits nor checks it.
         */
        private String subjectList;
        private String wenlikeType;

        public String getStudyType() {
            return studyType;
        }

        public String getSubjectList() {
            return subjectList;
        }


        public String getWenlikeType() {
            return wenlikeType;
        }

        public void setStudyType(String studyType) {
            this.studyType = studyType;
        }

        public void setSubjectList(String subjectList) {
            this.subjectList = subjectList;
        }

        public void setWenlikeType(String wenlikeType) {
            this.wenlikeType = wenlikeType;
        }
    }
