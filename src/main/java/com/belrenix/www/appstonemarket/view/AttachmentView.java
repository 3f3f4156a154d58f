/*
 * Display contract for one AttachmentDTO, plus calls that show and hide a progress indicator.
 */
package com.belrenix.www.appstonemarket.view;

import com.belrenix.www.appstonemarket.model.feedback.AttachmentDTO;

public interface AttachmentView {

    void showAttachment(AttachmentDTO attachment);

    void showProgress();

    void hideProgress();
}
