package com.torbeza.Models;

import com.torbeza.Models.EvaluationCheckList.ControlsEvaluationCheckList.TextBoxRange;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * An item (novelty) to evaluate in a checklist (ChecklistMobile/listNoveltyToEvaluate). Its result
 * is a CheckListItemNovelyResult: noveltyId = id, evaluationCriteriaId, and the rating chosen from
 * ratings (ratingId, ratingDescription). When textboxRange is not null the item is answered with a
 * number between its bounds instead. The list travels in Intents and Bundles, so it is Serializable
 * with everything it holds.
 */
public class CheckListEvaluation implements Serializable {

    /**
     * Primitive, because callers compare it with == against Integer novelty ids.
     */
    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("required")
    @Expose
    private boolean required;
    @SerializedName("evaluationCriteriaId")
    @Expose
    private Integer evaluationCriteriaId;
    @SerializedName("ratings")
    @Expose
    private List<Rating> ratings;
    @SerializedName("textboxRange")
    @Expose
    private TextBoxRange textboxRange;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isRequired() {
        return required;
    }

    public Integer getEvaluationCriteriaId() {
        return evaluationCriteriaId;
    }

    public List<Rating> getRatings() {
        return ratings;
    }

    public TextBoxRange getTextboxRange() {
        return textboxRange;
    }

    /**
     * One option of the item's evaluation criteria.
     */
    public static class Rating implements Serializable {

        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("description")
        @Expose
        private String description;

        public Integer getId() {
            return id;
        }

        public String getDescription() {
            return description;
        }
    }
}
