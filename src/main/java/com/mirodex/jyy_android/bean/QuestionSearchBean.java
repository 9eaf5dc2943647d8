/*
 * Holds one question entry as thirteen private fields with a getter and setter each and no logic,
 * the same set as QuestionListBean. It is a separate, unrelated type, so code written for one
 * class doesn't accept the other, and a change to one class's fields is not carried over to the
 * other.
 */
package com.mirodex.jyy_android.bean;

public class QuestionSearchBean {

    /**
     * Every String field starts as null, and a getter never substitutes an empty string.
     */
    private String extra;
    private String answer_content;
    private String summary;
    /**
     * The int counts default to 0 and accept negative values, since no setter checks its input.
     */
    private int fakeviews;
    private int replies;
    private String answer_uid;
    private String question_uid;
    private String subject;
    private String imgString;
    /**
     * cate_id is an int, unlike QuestionPublishBean's String cateId.
     */
    private int cate_id;
    private long gmt_created;
    /**
     * tid is a long, so passing it where an int is expected needs an explicit cast, which can drop
     * the high bits.
     */
    private long tid;
    private int favtimes;

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public int getFakeviews() {
        return fakeviews;
    }

    public void setFakeviews(int fakeviews) {
        this.fakeviews = fakeviews;
    }

    public int getReplies() {
        return replies;
    }

    public void setReplies(int replies) {
        this.replies = replies;
    }

    public String getAnswer_content() {
        return answer_content;
    }

    public void setAnswer_content(String answer_content) {
        this.answer_content = answer_content;
    }

    public String getQuestion_uid() {
        return question_uid;
    }

    public void setQuestion_uid(String question_uid) {
        this.question_uid = question_uid;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getImgString() {
        return imgString;
    }

    public void setImgString(String imgString) {
        this.imgString = imgString;
    }

    public int getCate_id() {
        return cate_id;
    }

    public void setCate_id(int cate_id) {
        this.cate_id = cate_id;
    }

    public String getAnswer_uid() {
        return answer_uid;
    }

    public void setAnswer_uid(String answer_uid) {
        this.answer_uid = answer_uid;
    }

    public long getGmt_created() {
        return gmt_created;
    }

    public void setGmt_created(long gmt_created) {
        this.gmt_created = gmt_created;
    }

    public long getTid() {
        return tid;
    }

    public void setTid(long tid) {
        this.tid = tid;
    }

    public int getFavtimes() {
        return favtimes;
    }

    public void setFavtimes(int favtimes) {
        this.favtimes = favtimes;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
