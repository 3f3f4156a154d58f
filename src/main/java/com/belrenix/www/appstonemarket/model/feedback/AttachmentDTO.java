package com.belrenix.www.appstonemarket.model.feedback;

import java.io.Serializable;

/**
 * An uploaded file as the server describes it (attachment/upload.do "data"); url is a path on
 * the server.
 */
public class AttachmentDTO implements Serializable {
    private String url;

    public String getUrl() {
        return url;
    }
}
