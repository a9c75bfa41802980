/*
 * Gson-mapped model of a server reply that carries login details together with a list of feature
 * permissions. Gson fills the outer fields from the keys ErrorMsg, IsValid, Result and TotalRows,
 * and the Result object then holds one LoginData and a list of AllowedFeature entries. Callers are
 * expected to read getIsValid and getErrorMsg first, then go through getResult to reach the login
 * data and features. All state is plain fields with pass-through accessors, and nothing is
 * computed or validated here.
 */
package com.altevel.trackingworld.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class UserAllowedFeature {

    /**
     * Error text from the server, copied as-is; it stays null when the reply has no ErrorMsg key.
     */
    @SerializedName("ErrorMsg")
    @Expose
    private String errorMsg;
    /**
     * Boxed, so a reply without IsValid leaves it null, and unboxing that value in an if-test
     * throws NullPointerException.
     */
    @SerializedName("IsValid")
    @Expose
    private Boolean isValid;
    @SerializedName("Result")
    @Expose
    private Result result;
    /**
     * Boxed count taken straight from the reply; nothing here checks it against the size of the
     * feature list.
     */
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
     * Non-static inner class, so an instance created with new needs an enclosing
     * UserAllowedFeature and keeps a hidden reference to it; it holds the account and customer
     * fields for the logged-in user.
     */
    public class LoginData {

        /**
         * Logo value kept as the raw string from the reply; no decoding or loading happens here.
         */
        @SerializedName("CompanyLogo")
        @Expose
        private String companyLogo;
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

        public String getCompanyLogo() {
            return companyLogo;
        }

        public void setCompanyLogo(String companyLogo) {
            this.companyLogo = companyLogo;
        }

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

    }


    /**
     * Static and Serializable, so a feature entry can be created, stored or passed on without an
     * enclosing UserAllowedFeature instance, unlike LoginData and Result.
     */
    public static class AllowedFeature implements Serializable {

        @SerializedName("FeatureId")
        @Expose
        private Integer featureId;
        @SerializedName("FeatureName")
        @Expose
        private String featureName;
        /**
         * Kept as the raw JSON text rather than a Boolean (UserData.AllowedFeature maps the same
         * key to Boolean), so callers must compare strings to decide whether a feature is allowed.
         */
        @SerializedName("IsAllowed")
        @Expose
        private String isAllowed;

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

        public String getIsAllowed() {
            return isAllowed;
        }

        public void setIsAllowed(String isAllowed) {
            this.isAllowed = isAllowed;
        }

    }


    /**
     * Non-static inner wrapper under the Result key that joins the login record with its feature
     * list.
     */
    public class Result {

        @SerializedName("LoginData")
        @Expose
        private LoginData loginData;
        /**
         * Stays null rather than empty when the reply has no AllowedFeatures key, so callers must
         * check for null before iterating.
         */
        @SerializedName("AllowedFeatures")
        @Expose
        private List<UserAllowedFeature.AllowedFeature> allowedFeatures = null;

        public LoginData getLoginData() {
            return loginData;
        }

        public void setLoginData(LoginData loginData) {
            this.loginData = loginData;
        }

        public List<UserAllowedFeature.AllowedFeature> getAllowedFeatures() {
            return allowedFeatures;
        }

        public void setAllowedFeatures(List<UserAllowedFeature.AllowedFeature> allowedFeatures) {
            this.allowedFeatures = allowedFeatures;
        }

    }
}
