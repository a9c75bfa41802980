package com.altevel.trackingworld.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the OAuth2 password-grant answer of the Token endpoint. The field names keep the
 * JSON's underscores, so the getters are getAccess_token and getToken_type.
 */
public class TokenResponse {

    @SerializedName("access_token")
    @Expose
    private String access_token;
    @SerializedName("token_type")
    @Expose
    private String token_type;
    @SerializedName(".expires")
    @Expose
    private String expires;

    public String getAccess_token() {
        return access_token;
    }

    public String getToken_type() {
        return token_type;
    }

    public String getExpires() {
        return expires;
    }

}
