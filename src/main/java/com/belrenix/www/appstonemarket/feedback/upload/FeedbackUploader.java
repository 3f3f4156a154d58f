/*
 * Declares uploading one attachment by file path and submitting feedback with its uploaded
 * attachments and contact.
 */
package com.belrenix.www.appstonemarket.feedback.upload;

import com.belrenix.www.appstonemarket.model.feedback.AttachmentDTO;

import java.util.List;

public interface FeedbackUploader {
    void uploadAttachment(String path);
    void submitFeedback(String title,String content,List<AttachmentDTO>attachments,String contact);
}
