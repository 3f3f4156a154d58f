package com.belrenix.www.appstonemarket.model.materialSel;

import com.belrenix.www.appstonemarket.model.feedback.AttachmentDTO;

import java.io.Serializable;

/**
 * One stone of an enterprise (enterprise/stone/query.do); its picture is the attachment.
 */
public class SCEnterpriseStoneData implements Serializable {
    private String nameCn;
    private AttachmentDTO attachment;

    public String getNameCn() {
        return nameCn;
    }

    public AttachmentDTO getAttachment() {
        return attachment;
    }
}
