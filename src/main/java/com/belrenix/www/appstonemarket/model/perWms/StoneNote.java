package com.belrenix.www.appstonemarket.model.perWms;

import java.io.Serializable;
import java.util.List;

/**
 * A paper stone bill read by OCR (ocrParse.do): its rows are in noteDtl.
 */
public class StoneNote implements Serializable {
    private List<StoneNoteDetail> noteDtl;

    public List<StoneNoteDetail> getNoteDtl() {
        return noteDtl;
    }
}
