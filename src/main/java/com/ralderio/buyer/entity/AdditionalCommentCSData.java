package com.ralderio.buyer.entity;

/**
 * One follow-up comment sent in the EvaluationList of PublishAddToEvaluation; Gson writes the
 * field names as they stand.
 */
public class AdditionalCommentCSData {
    /**
     * There are only setters, because this object is built and sent, never read back.
     */
    private int EvID;
    private int ExtId;
    private int ExtType;
    private String Content;

    public void setEvID(int evID) {
        EvID = evID;
    }

    public void setExtId(int extId) {
        ExtId = extId;
    }

    public void setExtType(int extType) {
        ExtType = extType;
    }

    public void setContent(String content) {
        Content = content;
    }
}
