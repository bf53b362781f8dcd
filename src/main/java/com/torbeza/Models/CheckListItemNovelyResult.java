/*
 * Gson model for one rated checklist item (novelty); CheckListResultEvaluation carries a list of
 * these. @SerializedName fixes the JSON keys, so renaming a field keeps the wire format. @Expose
 * matters only when Gson is built to require it.
 */
package com.torbeza.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CheckListItemNovelyResult implements Serializable {

    /**
     * The boxed Integer fields stay null when a key is absent or JSON null, so callers can tell
     * "not set" apart from 0.
     */
    @SerializedName("noveltyId")
    @Expose
    private Integer noveltyId;

    @SerializedName("evaluationCriteriaId")
    @Expose
    private Integer evaluationCriteriaId;

    @SerializedName("ratingId")
    @Expose
    private Integer ratingId;

    @SerializedName("ratingDescription")
    @Expose
    private String ratingDescription;

    @SerializedName("comment")
    @Expose
    private String comment;

    public Integer getNoveltyId() {
        return noveltyId;
    }

    public void setNoveltyId(Integer noveltyId) {
        this.noveltyId = noveltyId;
    }

    public Integer getEvaluationCriteriaId() {
        return evaluationCriteriaId;
    }

    public void setEvaluationCriteriaId(Integer evaluationCriteriaId) {
        this.evaluationCriteriaId = evaluationCriteriaId;
    }

    public Integer getRatingId() {
        return ratingId;
    }

    public void setRatingId(Integer ratingId) {
        this.ratingId = ratingId;
    }

    public String getRatingDescription() {
        return ratingDescription;
    }

    public void setRatingDescription(String ratingDescription) {
        this.ratingDescription = ratingDescription;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

}
