package com.altevel.trackingworld.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of the vehicle tree in jsTree's flat form: each node names its parent, "#" for a
 * root, and li_attr.value tells a group from a "Unit".
 */
public class TreeModel {

    @SerializedName("IsValid")
    @Expose
    private Boolean isValid;
    /**
     * The list Gson built, returned as is; callers may append to it.
     */
    @SerializedName("Result")
    @Expose
    private List<Result> result = null;

    public Boolean getIsValid() {
        return isValid;
    }

    public List<Result> getResult() {
        return result;
    }

    public static class Result {

        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("parent")
        @Expose
        private String parent;
        @SerializedName("text")
        @Expose
        private String text;
        @SerializedName("li_attr")
        @Expose
        private LiAttr liAttr;
        /**
         * Selection state kept by the screens; the server does not send it.
         */
        public boolean check;

        public String getId() {
            return id;
        }

        public String getParent() {
            return parent;
        }

        public String getText() {
            return text;
        }

        public LiAttr getLiAttr() {
            return liAttr;
        }

    }

    public static class LiAttr {

        @SerializedName("value")
        @Expose
        private String value;

        public String getValue() {
            return value;
        }

    }

}
