package com.belrenix.www.appstonemarket.model.moment;

import java.io.Serializable;

/**
 * One comment under a Moment: who wrote it (commentUserId, commentName, userType) and the text.
 */
public class MomentComment implements Serializable {
    private int commentId;
    private String comment;
    private String commentName;
    private String commentUserId;
    private String userType;

    public int getCommentId() {
        return commentId;
    }

    public String getComment() {
        return comment;
    }

    public String getCommentName() {
        return commentName;
    }

    public String getCommentUserId() {
        return commentUserId;
    }

    public String getUserType() {
        return userType;
    }
}
