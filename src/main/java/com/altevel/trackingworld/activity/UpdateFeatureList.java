/*
 * Re-sends the stored login credentials to fetch the user's allowed features and refreshes local
 * state from the reply, with no layout of its own. onCreate builds a Retrofit client against the
 * login base URL and starts the request at once. A 200 reply stores the login id and solution
 * access, replaces the feature table through DBHelper, opens DashboardActivity and closes this
 * screen. Any other status, or a transport failure, shows a toast and leaves the user here. Every
 * outcome hides the progress dialog.
 */
package com.altevel.trackingworld.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.altevel.trackingworld.Interface.GetLoginApi;
import com.altevel.trackingworld.Utility.CommonMethods;
import com.altevel.trackingworld.Utility.Constants;
import com.altevel.trackingworld.database.DBHelper;
import com.altevel.trackingworld.model.UserAllowedFeature;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class UpdateFeatureList extends AppCompatActivity {
    GetLoginApi getLoginApi;
    Map<String, String> map;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Connect, read and write each get 80 seconds, so a slow server can keep the request
        // waiting up to that long per phase before onFailure runs.
        final OkHttpClient okClient = new OkHttpClient.Builder()
                .connectTimeout(80, TimeUnit.SECONDS)
                .readTimeout(80, TimeUnit.SECONDS)
                .writeTimeout(80, TimeUnit.SECONDS)
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constants.USER_METHODS.LOGIN_BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(okClient).build();
        getLoginApi = retrofit.create(GetLoginApi.class);
        // The request starts straight from onCreate, so opening this activity is enough to trigger
        // a refresh.
        UpdateFeature();
    }
    public void UpdateFeature(){
        // A new map is built on each call, so no fields carry over from an earlier attempt; keys
        // are sent exactly as spelled here.
        map = new HashMap<>();
        map.put("grant_type", "password");
        map.put("username", CommonMethods.getStringPreference(UpdateFeatureList.this, "User_name_email", "User_name_email", ""));
        // The stored password is passed through LoginActivity.decryptPassword before it goes into
        // the request body.
        map.put("Password", LoginActivity.decryptPassword(CommonMethods.getStringPreference(UpdateFeatureList.this, "User_Password", "User_Password", "")));
        getLoginApi.getlogininfo(CommonMethods.getStringPreference(UpdateFeatureList.this, "Auth_Details", "Auth_Type_And_Token", ""), map).enqueue(new Callback<UserAllowedFeature>() {
            @Override
            public void onResponse(Call<UserAllowedFeature> call, Response<UserAllowedFeature> response) {
                int statuscode = response.code();
                Log.d("Response Code", statuscode + "");
                // Only exactly 200 counts as success; any other code, including other 2xx values,
                // takes the else branch.
                if (statuscode == 200) {
                    UserAllowedFeature userAllowedFeature = response.body();
                    CommonMethods.setStringPreference(UpdateFeatureList.this,"User_Details","login_id",String.valueOf(userAllowedFeature.getResult().getLoginData().getLoginID()));
                    CommonMethods.setStringPreference(UpdateFeatureList.this,"User_Details","Solution_Access",String.valueOf(userAllowedFeature.getResult().getLoginData().getSolutionAccess()));
                    DBHelper dbHelper = new DBHelper(UpdateFeatureList.this);
                    // Clearing before inserting leaves the table holding only the features from
                    // this reply instead of adding them to earlier rows.
                    dbHelper.DeleteFeatureTable();
                    dbHelper.insertFeatures(userAllowedFeature.getResult().getAllowedFeatures());
                    Intent intent =new Intent(UpdateFeatureList.this,DashboardActivity.class);
                    startActivity(intent);
                    CommonMethods.hideProgressDialog();
                    // Finishing after starting the dashboard takes this screen off the back stack.
                    finish();
                } else{
                    CommonMethods.hideProgressDialog();
                    // The server's message is appended with no separator, so a 401 with message
                    // "Unauthorized" shows "FAILEDUnauthorized".
                    Toast.makeText(UpdateFeatureList.this, "FAILED" + response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<UserAllowedFeature> call, Throwable t) {
                // This path has no HTTP status; it covers errors such as timeouts or an
                // unreachable host.
                Log.i("FAIL: ", "ON FAIL: " + t.getMessage());
                Toast.makeText(UpdateFeatureList.this, "FAILED" + t.getMessage(), Toast.LENGTH_SHORT).show();
                CommonMethods.hideProgressDialog();
            }

        });
    }
}
