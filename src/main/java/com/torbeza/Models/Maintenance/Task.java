/*
 * Task id and name, filled by Gson or built directly; there are no setters.
 */
package com.torbeza.Models.Maintenance;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A task that can be associated with a maintenance issue (TaskMobile/listLikeName).
 */
public class Task implements Serializable {

    @SerializedName("taskId")
    @Expose
    private Integer taskId;
    @SerializedName("taskName")
    @Expose
    private String taskName;

    /**
     * No-argument form for Gson; both fields stay null until they are parsed.
     */
    public Task() {
    }

    /**
     * Builds a task from known values without a server response.
     */
    public Task(Integer taskId, String taskName) {
        this.taskId = taskId;
        this.taskName = taskName;
    }

    public Integer getTaskId() {
        return taskId;
    }

    public String getTaskName() {
        return taskName;
    }
}
