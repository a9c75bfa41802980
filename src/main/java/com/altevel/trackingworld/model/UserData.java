/*
 * Gson-mapped model of a login reply in which the user's account fields and feature list sit
 * directly inside Result. The outer object carries ErrorMsg, IsValid, Result and TotalRows, and
 * Result carries the customer and login fields plus a list of AllowedFeature entries. Callers
 * check getIsValid and getErrorMsg, then read everything else through getResult. Every accessor
 * passes its field through unchanged, so absent JSON keys show up as nulls in the boxed fields.
 */
package com.altevel.trackingworld.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserData {

    @SerializedName("ErrorMsg")
    @Expose
    private String errorMsg;
    /**
     * Boxed Boolean that stays null when IsValid is missing, so a direct if-test on it can throw
     * NullPointerException.
     */
    @SerializedName("IsValid")
    @Expose
    private Boolean isValid;
    /**
     * Null when the reply has no Result key, which is how a failed reply usually reaches callers,
     * so check it before chaining getters.
     */
    @SerializedName("Result")
    @Expose
    private Result result;
    @SerializedName("TotalRows")
    @Expose
    private Integer totalRows;

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public Boolean getIsValid() {
        return isValid;
    }

    public void setIsValid(Boolean isValid) {
        this.isValid = isValid;
    }

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public Integer getTotalRows() {
        return totalRows;
    }

    public void setTotalRows(Integer totalRows) {
        this.totalRows = totalRows;
    }

    /**
     * Non-static inner class, so an instance created with new needs an enclosing UserData; it is
     * not Serializable, unlike UserAllowedFeature.AllowedFeature.
     */
    public class AllowedFeature {

        @SerializedName("FeatureId")
        @Expose
        private Integer featureId;
        @SerializedName("FeatureName")
        @Expose
        private String featureName;
        /**
         * Mapped to Boolean here, while UserAllowedFeature keeps the same IsAllowed key as a
         * String; a reply that sends text such as "true" is converted by Gson, but other text
         * fails parsing.
         */
        @SerializedName("IsAllowed")
        @Expose
        private Boolean isAllowed;

        public Integer getFeatureId() {
            return featureId;
        }

        public void setFeatureId(Integer featureId) {
            this.featureId = featureId;
        }

        public String getFeatureName() {
            return featureName;
        }

        public void setFeatureName(String featureName) {
            this.featureName = featureName;
        }

        public Boolean getIsAllowed() {
            return isAllowed;
        }

        public void setIsAllowed(Boolean isAllowed) {
            this.isAllowed = isAllowed;
        }

    }

    /**
     * Flattened form of the login record: the account fields and the feature list sit together
     * here, with no separate LoginData object and no CompanyLogo field.
     */
    public class Result {

        @SerializedName("CustomerID")
        @Expose
        private Integer customerID;
        @SerializedName("CustomerName")
        @Expose
        private String customerName;
        @SerializedName("LoginID")
        @Expose
        private Integer loginID;
        @SerializedName("Password")
        @Expose
        private String password;
        @SerializedName("SolutionAccess")
        @Expose
        private String solutionAccess;
        @SerializedName("UserName")
        @Expose
        private String userName;
        /**
         * Stays null when the key is absent, so callers must guard before iterating.
         */
        @SerializedName("AllowedFeatures")
        @Expose
        private List<AllowedFeature> allowedFeatures = null;

        public Integer getLoginID() {
            return loginID;
        }

        public void setLoginID(Integer loginID) {
            this.loginID = loginID;
        }

        public Integer getCustomerID() {
            return customerID;
        }

        public void setCustomerID(Integer customerID) {
            this.customerID = customerID;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public String getCustomerName() {
            return customerName;
        }

        public void setCustomerName(String customerName) {
            this.customerName = customerName;
        }

        public String getSolutionAccess() {
            return solutionAccess;
        }

        public void setSolutionAccess(String solutionAccess) {
            this.solutionAccess = solutionAccess;
        }

        public List<AllowedFeature> getAllowedFeatures() {
            return allowedFeatures;
        }

        public void setAllowedFeatures(List<AllowedFeature> allowedFeatures) {
            this.allowedFeatures = allowedFeatures;
        }

    }
}
