/*
 * Holds one question page in three parts: the theme, the question's body and the list of answers.
 * Theme and answers each carry an authorid and a long gmtCreated, so an answer's author can be
 * compared with the asker and the entries ordered by time.
 */
package com.mirodex.jyy_android.bean;

import java.util.List;

/**
 * 问题详情实体
 */
public class QuestionDetailsBean {
    /**
     * Subject, summary, asker id and creation time of the question.
     */
    private ThemeDataBean theme_data;
    private QuestionDataBean question_data;
    /**
     * One bean per answer, returned as held.
     */
    private List<AnswerDataListBean> answer_data_list;

    public ThemeDataBean getTheme_data() {
        return theme_data;
    }

    public QuestionDataBean getQuestion_data() {
        return question_data;
    }

    public List<AnswerDataListBean> getAnswer_data_list() {
        return answer_data_list;
    }

    public static class ThemeDataBean {
        private String subject;
        private String summary;
        private String authorid;
        private long gmtCreated;

        public String getSubject() {
            return subject;
        }

        public String getSummary() {
            return summary;
        }

        public String getAuthorid() {
            return authorid;
        }

        public long getGmtCreated() {
            return gmtCreated;
        }
    }

    public static class QuestionDataBean {
        private String content;

        public String getContent() {
            return content;
        }
    }

    public static class AnswerDataListBean {
        /**
         * author is the name string, and authorid is the id comparable with the theme's authorid.
         */
        private String author;
        private String authorid;
        private String content;
        private long gmtCreated;

        public String getAuthor() {
            return author;
        }

        public String getAuthorid() {
            return authorid;
        }

        public String getContent() {
            return content;
        }

        public long getGmtCreated() {
            return gmtCreated;
        }
    }
}
