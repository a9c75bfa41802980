/*
 * Collects and submits a vehicle exit record, city or province, for the vehicle named in the
 * arguments. onCreateView reads "title", "VName" and "VID" from the arguments, builds a Retrofit
 * CityExitInt service with 80-second timeouts, and routes every control's clicks to onClick. The
 * date and time fields are filled by two static nested dialog fragments, which reach them through
 * the static eTxtStartTime and eTxtEndTime fields, so the most recently created view wins. Submit
 * checks the network, then validateData checks pin, date, time and remarks in that order, joins
 * date and time, and enqueues the submission. Cancel and back both remove the fragment held in
 * full_container.
 */
package com.altevel.trackingworld.fragment;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.altevel.trackingworld.Interface.CityExitInt;
import com.altevel.trackingworld.R;
import com.altevel.trackingworld.Utility.CommonMethods;
import com.altevel.trackingworld.Utility.Constants;
import com.altevel.trackingworld.activity.DashboardActivity;
import com.altevel.trackingworld.model.CityExitModel;
import com.altevel.trackingworld.model.CityExitSubmit;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class CityExitFragment extends Fragment implements View.OnClickListener {

    private CityExitInt service;
    /**
     * Static so the static picker dialogs can write to them without a fragment reference. Each
     * onCreateView overwrites them with the new view's fields.
     */
    public static EditText eTxtStartTime, eTxtEndTime;
    String strTopBar = "Vehicle Exit";
    private TextView txtTopBar,Vehicle_name;
    ImageView imgBackPress;
    Bundle bundle;
    public EditText eTxtPin, eTxtComments;
    private RadioGroup radioGroup;
    private RadioButton radioCity, radioProv;
    private Button btnCancel, btnSubmit;
    public static EditText editText;
    /**
     * Empty until onCreateView copies the "VID" argument into it; sent as the unit parameter of
     * the submission.
     */
    String unitId = "";
    private List<CityExitModel> cityExitList;
    private List<String> cityExitListNames;
    /**
     * Sent verbatim as the exit type; stays "City Exit" until a radio click changes it.
     */
    String exitType = "City Exit";


    /**
     * Sets no arguments, yet onCreateView reads "title", "VName" and "VID" from them, so callers
     * must attach a Bundle before the view is created.
     */
    public static CityExitFragment newInstance() {
        return new CityExitFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // With a null root, the layout's root attributes get no parent LayoutParams, and the view
        // is not attached here.
        View view = inflater.inflate(R.layout.frag_city_exit, null, false);


        radioGroup = view.findViewById(R.id.radioGroup);
        radioCity = view.findViewById(R.id.radioCity);
        radioProv = view.findViewById(R.id.radioPrivince);

        // Both radios report through onClick, which updates exitType.
        radioCity.setOnClickListener(this);
        radioProv.setOnClickListener(this);


        // getString with a default returns "Vehicle Exit" when the key is absent.
        strTopBar = getArguments().getString("title", "Vehicle Exit");


        cityExitList = new ArrayList<>();
        cityExitListNames = new ArrayList<>();

        // HTTP Client Builder for Timeout
        OkHttpClient client = new OkHttpClient().newBuilder()
                .connectTimeout(80, TimeUnit.SECONDS)
                .readTimeout(80, TimeUnit.SECONDS)
                .writeTimeout(80, TimeUnit.SECONDS)
                .build();

        // Retrofit Client builrder
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constants.USER_METHODS.LOGIN_BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();

        // Get Service Object
        service = retrofit.create(CityExitInt.class);

        // Get Bundle Values
        bundle = getArguments();


        txtTopBar = view.findViewById(R.id.txtTopbar);
        Vehicle_name = view.findViewById(R.id.vehicle_name);
        txtTopBar.setText(strTopBar);
        // City Exit Fields
        eTxtStartTime = view.findViewById(R.id.startDateEdit);
        eTxtStartTime.setOnClickListener(this);
        eTxtEndTime = view.findViewById(R.id.endDateEdit);
        eTxtEndTime.setOnClickListener(this);

        eTxtPin = view.findViewById(R.id.editTextPin);
        eTxtComments = view.findViewById(R.id.editTextComments);

        btnCancel = view.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(this);
        btnSubmit = view.findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(this);
        // Back Press
        imgBackPress = view.findViewById(R.id.imgBackPress);
        imgBackPress.setOnClickListener(this);

        Vehicle_name.setText(bundle.getString("VName"));
        unitId=bundle.getString("VID");

        return view;
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btnSubmit:
                // Only submission checks connectivity; when the network is down, a toast is shown
                // instead of validating.
                if (CommonMethods.isNetworkAvailable(getActivity())) {
                    validateData();
                } else {
                    Toast.makeText(getActivity(), "Check Your Internet Connection...", Toast.LENGTH_LONG).show();
                }
                break;

            case R.id.btnCancel:
                // Presence is checked by the "CityExitFragment" tag, but the fragment removed is
                // whatever occupies full_container. The two must be the same fragment for the form
                // to close.
                if (getFragmentManager().findFragmentByTag("CityExitFragment") != null) {

                    DashboardActivity.open.setEnabled(true);

                    Fragment fragment = getFragmentManager().findFragmentById(R.id.full_container);
                    androidx.fragment.app.FragmentManager fm = getFragmentManager();
                    FragmentTransaction transaction = fm.beginTransaction();
                    transaction.remove(fragment).commit();
                }
                break;

            // Back press repeats the cancel path exactly.
            case R.id.imgBackPress:
                if (getFragmentManager().findFragmentByTag("CityExitFragment") != null) {

                    DashboardActivity.open.setEnabled(true);

                    Fragment fragment = getFragmentManager().findFragmentById(R.id.full_container);
                    androidx.fragment.app.FragmentManager fm = getFragmentManager();
                    FragmentTransaction transaction = fm.beginTransaction();
                    transaction.remove(fragment).commit();
                }
                break;


            case R.id.startDateEdit:
                // Records which field the dialog about to open is editing.
                editText = eTxtStartTime;
                // The date dialog goes through the child fragment manager and the time dialog
                // below through this fragment's own manager. Both write to the static fields
                // directly.
                CityExitStartDatePicker cityExitStartDatePicker = new CityExitStartDatePicker();
                cityExitStartDatePicker.show(getChildFragmentManager(), "eTxtStartTime");
                break;

            case R.id.endDateEdit:
                editText = eTxtEndTime;
                DialogFragment newFragment = new TimePickerFragment();
                newFragment.show(this.getFragmentManager(), "Time Picker");
                break;

            case R.id.radioCity:
                // A radio's click listener runs after its checked state changes, so the clicked
                // radio reads as checked here.
                if (radioCity.isChecked())
                    exitType = "City Exit";
                break;

            case R.id.radioPrivince:
                if (radioProv.isChecked())
                    exitType = "Provience Exit";
                break;
        }
    }


    /**
     * Checks each field in order and stops at the first empty one with a toast. Only when all four
     * hold text is the request enqueued, with the stored auth token, unitId, pin, exitType, the
     * joined date and time, and the remarks.
     */
    public void validateData() {
        // length() is the field's text length, so only an empty field fails; a field holding
        // spaces passes.
        if (eTxtPin.length() == 0 || eTxtPin.equals("")) {
            Toast.makeText(getActivity().getApplicationContext(), "Enter Pin Code", Toast.LENGTH_SHORT).show();
        } else if (eTxtPin != null) {
            String pin = eTxtPin.getText().toString();
            if (eTxtStartTime.length() == 0 || eTxtStartTime.equals("")) {
                Toast.makeText(getActivity().getApplicationContext(), "Enter Date", Toast.LENGTH_SHORT).show();
            } else if (eTxtStartTime != null) {
                String startTime = eTxtStartTime.getText().toString();
                if (eTxtEndTime.length() == 0 || eTxtEndTime.equals("")) {
                    Toast.makeText(getActivity().getApplicationContext(), "Enter Time", Toast.LENGTH_SHORT).show();
                } else if (eTxtEndTime != null) {
                    String endTime = eTxtEndTime.getText().toString();
                    if (eTxtComments.length() == 0 || eTxtComments.equals("")) {
                        Toast.makeText(getActivity().getApplicationContext(), "Enter Remarks", Toast.LENGTH_SHORT).show();
                    } else if (eTxtComments != null) {
                        String comments = eTxtComments.getText().toString();


                        // Joins the picker's year-month-day text and its hour:minute:00 text with
                        // a single space; neither part is zero-padded.
                        String stringDate = startTime + " " + endTime;
                        service.cityExitSubmit(CommonMethods.getStringPreference(getActivity(), "Auth_Details",
                                "Auth_Type_And_Token", ""), unitId,
                                pin, exitType, stringDate, comments).enqueue(new Callback<CityExitSubmit>() {
                            @Override
                            public void onResponse(Call<CityExitSubmit> call, Response<CityExitSubmit> response) {
                                Log.d("Response Code", "" + response.code());
                                // An error status (e.g. 401) comes without a body. The toasts use the
                                // application's context, as the form may be closed by now.
                                CityExitSubmit citySubmit = response.body();
                                System.out.println("Response is : " + citySubmit);
                                // Success needs both a body and an isValid flag of true; anything
                                // else shows the same failure toast.
                                if (citySubmit != null && citySubmit.getIsValid()) {
                                    CommonMethods.showToast("Successfully Submit", Toast.LENGTH_SHORT);
                                } else {
                                    CommonMethods.showToast("Failed, Try Again.", Toast.LENGTH_SHORT);
                                }
                            }

                            @Override
                            public void onFailure(Call<CityExitSubmit> call, Throwable t) {
                                Log.i("FAIL: ", "ON FAIL: " + t.getMessage());
                                CommonMethods.showToast("" + t.getMessage(), Toast.LENGTH_LONG);
                                CommonMethods.hideProgressDialog();
                            }
                        });
                        // Runs right after enqueue, before any response arrives.
                        CommonMethods.hideProgressDialog();
                    }
                }
            }
        }
    }


    /**
     * Same mapping as the radio cases in onClick, but reads the checked state from the view passed
     * in, which must be a RadioButton for the cast to succeed.
     */
    public void onRadioButtonClicked(View view) {
        // Is the button now checked?
        boolean checked = ((RadioButton) view).isChecked();

        // Check which radio button was clicked
        switch (view.getId()) {
            case R.id.radioCity:
                if (checked)
                    exitType = "City Exit";
                break;
            case R.id.radioPrivince:
                if (checked)
                    exitType = "Provience Exit";
                break;
        }
    }


    /*****   Start Date Picker  *****/
    public static class CityExitStartDatePicker extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        /**
         * Opens on today's date. Calendar.MONTH is zero-based, which is what DatePickerDialog
         * expects.
         */
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();

            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), DatePickerDialog.THEME_HOLO_LIGHT, this, year, month, day);
            // Format Calender set title to dialog box
            datePickerDialog.setTitle("Set Date");
            // Return the DatePickerDialog
            return datePickerDialog;

        }

        /**
         * month arrives zero-based, hence the + 1, and no part is padded: month index 2 and day 5
         * are written as year-3-5. It writes to the static field, so it fills the most recently
         * created form.
         */
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // Do something with the date chosen by the user
            eTxtStartTime.setText(year + "-" + (month + 1) + "-" + day);
        }
    }


    /*****   Time Picker  *****/
    public static class TimePickerFragment extends DialogFragment implements TimePickerDialog.OnTimeSetListener {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current time as the default values for the picker
            final Calendar c = Calendar.getInstance();
            // HOUR_OF_DAY runs from 0 to 23. The dialog shows a 12-hour clock (last argument
            // false), but onTimeSet still receives hourOfDay from 0 to 23.
            int hour = c.get(Calendar.HOUR_OF_DAY);
            int minute = c.get(Calendar.MINUTE);

            // Create a new instance of TimePickerDialog and return it
            return new TimePickerDialog(getActivity(), TimePickerDialog.THEME_DEVICE_DEFAULT_LIGHT, this, hour, minute, false);
        }

        /**
         * Seconds are always "00" and fields are not padded. 14:07 becomes "14:7:00".
         */
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            // Do something with the time chosen by the user
            eTxtEndTime.setText(hourOfDay + ":" + minute + ":" + "00");
        }
    }

}
