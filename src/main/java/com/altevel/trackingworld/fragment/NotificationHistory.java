/*
 * Shows a paged notification history, grouped under one header per calendar day, and opens a map
 * screen for a tapped row. onCreateView builds the Retrofit service and asks for page 0; each
 * later page comes from the load-more button through the same loadPage call. loadPage advances
 * currentPage only when the page it asked for arrives with results, and setDataToList then appends
 * each result to two parallel lists: dataList, which the adapter draws, and object, which is
 * handed to MapMarkerActivity. hashMap records the days that already have a header, across all
 * pages, so a day that spans two pages gets only one.
 */
package com.altevel.trackingworld.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.altevel.trackingworld.Interface.ItemClickListener;
import com.altevel.trackingworld.Interface.NotificationService;
import com.altevel.trackingworld.R;
import com.altevel.trackingworld.Utility.CommonMethods;
import com.altevel.trackingworld.Utility.Constants;
import com.altevel.trackingworld.activity.MapMarkerActivity;
import com.altevel.trackingworld.adapter.SectionedBaseAdapter;
import com.altevel.trackingworld.model.ListData;
import com.altevel.trackingworld.model.ListItem;
import com.altevel.trackingworld.model.ListSection;
import com.altevel.trackingworld.model.NotificationModel;
import com.altevel.trackingworld.model.NotifyDetailModel;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class NotificationHistory extends Fragment implements ItemClickListener {
    /**
     * Each result adds exactly one entry here and one to object, in the same order, so a list
     * position indexes both lists.
     */
    List<ListData> dataList = new ArrayList();
    int cu2;
    private ImageView imgBackPress;
    ListItem listItem;
    Button load_more;
    ListView listView;
    private NotificationService notificationService;
    /**
     * The page request enqueued last; onDestroyView cancels it.
     */
    private Call<NotificationModel> pageCall;
    List<NotifyDetailModel> object;
    SectionedBaseAdapter adapter2;
    private int value1 = 0;
    /**
     * Sent unchanged as the third argument of every page request; the page index itself is
     * currentPage, which starts at 0.
     */
    private int PAGE_START = 10;
    /**
     * Index of the next page wanted; it changes only in loadPage's onResponse, so a failed or
     * empty page leaves it where it was.
     */
    private int currentPage = 0;
    /**
     * Keys are the date part of addedOn; an entry stays for the fragment's life, so later pages
     * never repeat a header.
     */
    HashMap<String, Boolean> hashMap = new HashMap<>();
    SimpleDateFormat formatter_startD = new SimpleDateFormat("yyyy-MM-dd");

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.frag_notification, container,
                false);
        listView = view.findViewById(R.id.list_view);
        load_more = view.findViewById(R.id.load);
        object = new ArrayList<>();
        Bundle bundle = getArguments();
        if (bundle != null) {
            value1 = bundle.getInt("VALUE1", -1);
        }

        imgBackPress = view.findViewById(R.id.imgBackPress);

        // The adapter wraps dataList itself, so appending to that list and calling
        // notifyDataSetChanged is enough to show new rows.
        adapter2 = new SectionedBaseAdapter(getActivity(), dataList);
        listView.setAdapter(adapter2);


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Intent intent = new Intent(getActivity(), MapMarkerActivity.class);
                intent.putExtra("pos", position);
                // Because dataList and object grow in lockstep, position picks the tapped
                // notification in object; the whole list travels so the map screen can reach the
                // others too.
                intent.putExtra("data", (Serializable) object);
                startActivity(intent);

            }
        });


        load_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The counter moves on only when its page arrives (see loadPage), so each tap
                // asks for the page after the last one shown, and a page that failed is asked again.
                cu2 = currentPage;
                CommonMethods.showProgressDialog(getActivity());
                // The dialog shows for one second and is hidden before the request starts;
                // currentPage is read when the Runnable runs, not at tap time.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        CommonMethods.hideProgressDialog();
                        loadPage(currentPage, PAGE_START);
                    }
                }, 1000);


            }
        });


        // Connect, read and write timeouts are all 80 seconds; the service is rebuilt each time
        // the view is created.
        OkHttpClient okClient = new OkHttpClient.Builder()
                .connectTimeout(80, TimeUnit.SECONDS).readTimeout(80, TimeUnit.SECONDS)
                .writeTimeout(80, TimeUnit.SECONDS).build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constants.USER_METHODS.LOGIN_BASE_URL)
                .addConverterFactory(GsonConverterFactory.create()).client(okClient).build();
        notificationService = retrofit.create(NotificationService.class);
        // Without a network only the toast shows, and the list stays empty until load-more is
        // tapped.
        if (CommonMethods.isNetworkAvailable(getActivity()))
            loadPage(currentPage, PAGE_START);
        else
            Toast.makeText(getActivity(), "Check Your Internet Connection...", Toast.LENGTH_LONG).show();
        imgBackPress.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Removes whatever fragment currently sits in full_container, not necessarily one
                // found by this fragment's tag.
                Fragment prev_fragment = getFragmentManager()
                        .findFragmentById(R.id.full_container);
                if (prev_fragment != null) {
                    getFragmentManager().beginTransaction().remove(prev_fragment)
                            .commit();
                }
            }
        });

        return view;
    }

    private Call<NotificationModel> callTopRatedMoviesApi() {
        return notificationService.getUserNotifications(
                CommonMethods.getStringPreference(getActivity(), "Auth_Details", "Auth_Type_And_Token", ""),
                currentPage,
                PAGE_START
        );
    }


    @Override
    public void onClick(View view, int position) {
        Intent intent = new Intent(getActivity(), MapMarkerActivity.class);
        intent.putExtra("pos", position);
        intent.putExtra("data", (Serializable) object);
        startActivity(intent);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (pageCall != null) pageCall.cancel();
    }

    /**
     * The parameters shadow the fields, so the callback can compare the page it asked for with the
     * field. Two quick taps both asking for page 2: the first answer finds the field at 2, sets it
     * to 3 and is shown; the second finds 3 and is dropped.
     */
    private void loadPage(int currentPage, int PAGE_START) {
        pageCall = notificationService.getUserNotifications(
                CommonMethods.getStringPreference(getActivity(), "Auth_Details", "Auth_Type_And_Token", ""),
                currentPage,
                PAGE_START
        );

        pageCall.enqueue(new Callback<NotificationModel>() {

            @Override
            public void onResponse(Call<NotificationModel> call, Response<NotificationModel> response) {
                // error responses (e.g. 401) come without a body. A page is added once, when it is
                // the one the counter waits for; a second answer for it (two quick taps) is dropped.
                if (response.body() != null && response.body().getResult().size() > 0
                        && currentPage == NotificationHistory.this.currentPage) {
                    NotificationHistory.this.currentPage = currentPage + 1;
                    setDataToList(response.body());
                }
            }


            @Override
            public void onFailure(Call<NotificationModel> call, Throwable t) {
                Log.i("Response", "onFailure Message:    " + t.getMessage());
                // A call cancelled by onDestroyView also ends here, with isCanceled true, so no
                // toast appears for a screen that is gone.
                if (!call.isCanceled()) CommonMethods.showToast("Check Your Internet Connection...", Toast.LENGTH_LONG);
                CommonMethods.hideProgressDialog();

            }
        });

    }

    private void scrollMyListViewToBottom() {
        // Posting defers the selection until the list has taken in the new rows, so the last row,
        // from the newest page, is scrolled into view.
        listView.post(new Runnable() {
            @Override
            public void run() {
                listView.setSelection(adapter2.getCount() - 1);
            }
        });
    }

    /**
     * For each result, the first one seen for a day becomes a ListSection titled with that day,
     * and the rest become plain ListItems. A result list that is empty adds nothing and only hides
     * the dialog.
     */
    void setDataToList(NotificationModel mList) {
        try {
            if (mList.getResult().size() > 0) {
                for (int i = 0; i < mList.getResult().size(); i++) {
                    String reqTimeDS = mList.getResult().get(i).getAddedOn();
                    // addedOn is expected as a date, then "T", then a time; only the part before
                    // the first "T" is parsed, with the yyyy-MM-dd pattern.
                    String[] filterDate = reqTimeDS.split("T");
                    Log.d("Resp Date", filterDate[0]);
                    Date date = formatter_startD.parse(filterDate[0]);
                    SimpleDateFormat formatter_startD2 = new SimpleDateFormat("EEE MMM dd yyyy");
                    // The same day is shown as weekday, month name, day and year, in the "EEE MMM
                    // dd yyyy" pattern.
                    String dateNew = formatter_startD2.format(date);
                    Log.d("Resp Date", dateNew);

                    // the first entry of each day starts a new section
                    if (!hashMap.containsKey(filterDate[0])) {
                        ListSection listSection = new ListSection();
                        listSection.setTitle(dateNew);
                        listSection.setNotificationType(mList.getResult().get(i).getNotificationType());
                        listSection.setNotificationBody(mList.getResult().get(i).getNotificationBody());
                        listSection.setRegNo(mList.getResult().get(i).getRegNo());
                        listSection.setLongitude(mList.getResult().get(i).getLongitude());
                        listSection.setLatitude(mList.getResult().get(i).getLatitude());
                        listSection.setAddedOn(mList.getResult().get(i).getAddedOn());
                        dataList.add(listSection);
                        hashMap.put(filterDate[0], true);
                        // The last argument is 1 for the entry that starts a day's section and 0
                        // for the others.
                        object.add(new NotifyDetailModel(mList.getResult().get(i).getID(), mList.getResult().get(i).getRegNo(),
                                mList.getResult().get(i).getNotificationType(), mList.getResult().get(i).getNotificationBody(),
                                mList.getResult().get(i).getLatitude(), mList.getResult().get(i).getLongitude(),
                                mList.getResult().get(i).getAddedOn(), mList.getResult().get(i).getRn(), 1));
                    } else {
                        listItem = new ListItem();
                        listItem.setNotificationType(mList.getResult().get(i).getNotificationType());
                        listItem.setNotificationBody(mList.getResult().get(i).getNotificationBody());
                        listItem.setRegNo(mList.getResult().get(i).getRegNo());
                        listItem.setLongitude(mList.getResult().get(i).getLongitude());
                        listItem.setLatitude(mList.getResult().get(i).getLatitude());
                        listItem.setAddedOn(mList.getResult().get(i).getAddedOn());

                        dataList.add(listItem);
                        object.add(new NotifyDetailModel(mList.getResult().get(i).getID(), mList.getResult().get(i).getRegNo(), mList.getResult().get(i).getNotificationType(), mList.getResult().get(i).getNotificationBody(),
                                mList.getResult().get(i).getLatitude(), mList.getResult().get(i).getLongitude(), mList.getResult().get(i).getAddedOn(), mList.getResult().get(i).getRn(), 0));

                    }

                    // The adapter is refreshed after each entry, not once per page.
                    adapter2.notifyDataSetChanged();
                    scrollMyListViewToBottom();
                }
            }
            CommonMethods.hideProgressDialog();
        } catch (Exception e) {
            // A result that fails to parse stops the loop; entries added before it stay in both
            // lists and in hashMap.
            e.printStackTrace();
            CommonMethods.showToast("ERROR IN PARSING", 0);
            CommonMethods.hideProgressDialog();
        }
    }
}
