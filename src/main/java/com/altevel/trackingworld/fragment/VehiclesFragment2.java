/*
 * Shows the vehicle hierarchy from the fragment arguments as a checkable tree and sends the chosen
 * vehicle ids to the status service. onCreateView builds the shared AndroidTree, publishes it to
 * DashboardActivity and creates the Retrofit services. It then builds the tree from the "data"
 * list with Generate_Tree2, which calls AddChild for every entry that has a parent. The static
 * Check and UnCheck keep a map of flags and an id list, both replaced each time the view is
 * created. The map button joins the ids in VehicleFragment.keyId into one string, and SendUnitId
 * posts it and opens DashboardActivity with the returned statuses.
 */
package com.altevel.trackingworld.fragment;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.altevel.trackingworld.Interface.Auth;
import com.altevel.trackingworld.Interface.GetMarkerPoint;
import com.altevel.trackingworld.R;
import com.altevel.trackingworld.Utility.CommonMethods;
import com.altevel.trackingworld.Utility.Constants;
import com.altevel.trackingworld.activity.AndroidTree;
import com.altevel.trackingworld.activity.DashboardActivity;
import com.altevel.trackingworld.activity.Tree_Node;
import com.altevel.trackingworld.adapter.SearchVehicalAdapter;
import com.altevel.trackingworld.database.DBHelper;
import com.altevel.trackingworld.holder.IconTreeItemHolder;
import com.altevel.trackingworld.model.TestModel;
import com.altevel.trackingworld.model.TreeModel;
import com.altevel.trackingworld.model.VehicleStatus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class VehiclesFragment2 extends Fragment {
    ViewGroup containerView;
    DBHelper dbHelper;
    private TreeModel generalItem;
    private ListView lv;
    RelativeLayout relativelayout, containerLayout2;
    FloatingActionButton fabMap;
    String point = "";
    GetMarkerPoint getMarkerPoint;
    RelativeLayout containerLayout;
    CoordinatorLayout coordinatorLayout;
    List<TestModel> object_store;
    List<TestModel> object_store2;
    List<TreeModel.Result> search_obj;
    static public AndroidTree tView;
    Tree_Node root = Tree_Node.root(), groupNode = null;
    ArrayList<Tree_Node> list = new ArrayList<Tree_Node>();
    HashMap<String, Tree_Node> nodesById = new HashMap<String, Tree_Node>();
    Tree_Node childNode = null;
    Auth auth_service;
    List<Object> obj;
    Bundle bundle;
    EditText search;
    String output;
    List<VehicleStatus.ItemsList> vehicleStatuses;
    Map<String, String> map;
    SearchVehicalAdapter adapter;
    /**
     * Static so that Check and UnCheck can be called without an instance; both collections are
     * created in onCreateView, so those methods need that to have run first.
     */
    static HashMap<String, Boolean> hashMap;
    static ArrayList<String> keyId;
    public static final String MyPREFERENCES = "MyPrefs";
    SharedPreferences sharedpreferences;
    static String Id;
    TreeModel.Result dataModel;
    /**
     * Number of entries AddChild has re-appended to object_store since the tree last grew; reset
     * to zero whenever nodesById changes size.
     */
    private int deferredCount;
    /**
     * Size of nodesById when deferredCount was last reset, which lets AddChild notice that a round
     * of deferred entries produced new nodes.
     */
    private int treeSizeAtDeferral;

    public static VehiclesFragment2 newInstance() {

        return new VehiclesFragment2();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for the framework to call onPrepareOptionsMenu, which clears the menu so that no
        // options items show while this fragment is active.
        setHasOptionsMenu(true);
        dbHelper = new DBHelper(getActivity());

    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        menu.clear();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_vehicle, null, false);
        coordinatorLayout = rootView.findViewById(R.id.cordlayout_snk);
        containerLayout = rootView.findViewById(R.id.container);
        bundle = getArguments();
        containerLayout2 = rootView.findViewById(R.id.lay);
        object_store = new ArrayList<>();
        object_store2 = new ArrayList<>();
        lv = rootView.findViewById(R.id.list_view);
        // Replacing the static collections here discards flags and ids kept from any earlier view
        // of this fragment.
        hashMap = new HashMap<String, Boolean>();
        keyId = new ArrayList<String>();
        sharedpreferences = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        obj = new ArrayList<>();
        search = rootView.findViewById(R.id.edit_search);
        vehicleStatuses = new ArrayList<>();
        search_obj = new ArrayList<TreeModel.Result>();
        // The tree view wraps the single root; Generate_Tree2 adds the top-level nodes under it,
        // and the view is added to containerLayout only after building succeeds.
        tView = new AndroidTree(getActivity(), root);
        // Must be set before any node view is created, because IconTreeItemHolder.createNodeView
        // calls DashboardActivity.tView.setSelectionModeEnabled for pre-checked items.
        DashboardActivity.tView = tView;
        tView.setDefaultAnimation(true);
        tView.setDefaultViewHolder(IconTreeItemHolder.class);

        // Gives connecting, reading and writing up to 80 seconds each before the call fails and
        // SendUnitId's onFailure runs.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(80, TimeUnit.SECONDS)
                .readTimeout(80, TimeUnit.SECONDS)
                .writeTimeout(80, TimeUnit.SECONDS)
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constants.USER_METHODS.LOGIN_BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient)
                .build();

        auth_service = retrofit.create(Auth.class);
        getMarkerPoint = retrofit.create(GetMarkerPoint.class);


        if (bundle != null) {
            // The cast relies on the caller having stored a List<TestModel> under "data"; AddChild
            // later appends deferred entries to this same list object while Generate_Tree2 walks
            // it.
            object_store = (List<TestModel>) bundle.getSerializable("data");
            Generate_Tree2(object_store);
        }
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {


            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Typing switches to the searchable vehicle list
                FragmentManager fragmentManager = getFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                // Every text change, including the first character, replaces the fragment in
                // frame_container_main, so this fragment is removed as soon as typing starts.
                fragmentTransaction.replace(R.id.frame_container_main,
                        new VehicleFragment(), "VehiclesFragment").commit();


            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        fabMap = rootView.findViewById(R.id.fabMap);
        fabMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("Response", "Key" + keyId.size());
                point = "";
                output = "";

                // Reads VehicleFragment.keyId rather than this class's keyId and gives each id a
                // trailing comma: ids "a" and "b" give point "a,b,", and an empty list gives an
                // empty string, which is still sent.
                for (int i = 0; i < VehicleFragment.keyId.size(); i++) {
                    output = VehicleFragment.keyId.get(i) + ",";
                    Log.d("Response From ", "" + output);
                    point = point + output;
                }
                Log.d("Response From 2 ", "" + point);
                if (CommonMethods.isNetworkAvailable(getActivity())) {
                    SendUnitId(point);
                } else {
                    Snackbar.make(coordinatorLayout, "Check Your Internet Connection", Snackbar.LENGTH_LONG).show();
                }


            }
        });
        // Restoring after Generate_Tree2 has run applies the saved tree state to nodes that
        // already exist.
        if (savedInstanceState != null) {
            String state = savedInstanceState.getString("tState");
            if (!TextUtils.isEmpty(state)) {
                tView.restoreState(state);
            }
        }


        return rootView;

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back under the same "tState" key in onCreateView when the fragment is recreated.
        outState.putString("tState", tView.getSaveState());
    }


    /**
     * Attaches a node under the parent registered in nodesById, then registers the new node
     * under its own id so its own children can find it. Parameter i is the entry's index in
     * object_store.
     */
    public void AddChild(int i, String parent, String name, String id, boolean ischeck) {
        if (nodesById.containsKey(parent)) {
            childNode = new Tree_Node(new IconTreeItemHolder.IconTreeItem(R.string.ic_folder, name, id, "", ischeck));
            groupNode = nodesById.get(parent);
            groupNode.addChild(childNode);
            nodesById.put(id, childNode);
        } else {
            // The entry is appended to the end of the same list Generate_Tree2 is iterating, so
            // the loop reaches it again after later parents are registered. Example: [child of A,
            // A with parent "#"] gives A at index 1, and the child is attached when it comes back
            // at index 2. It is appended again only while the tree has grown since the entries
            // still waiting were last deferred, so one whose parent is not in the list is dropped.
            if (nodesById.size() != treeSizeAtDeferral) {
                treeSizeAtDeferral = nodesById.size();
                deferredCount = 0;
            }
            // Example of a drop: with a list holding only B, whose parent "Z" never appears, index
            // 0 finds 0 < 1 - 0, appends B and sets the count to 1; index 1 finds the tree still
            // empty and 1 < 2 - 1 false, so B is not appended again and the loop ends.
            if (deferredCount < object_store.size() - i) {
                deferredCount++;
                object_store.add(object_store.get(i));
            }
        }
    }
    /**
     * Shows a progress dialog that is hidden on every callback path, saves point under "twid" in
     * MyPrefs, and posts it as VehicleTWIds along with the stored authorization value.
     */
    private void SendUnitId(String point) {
        CommonMethods.showProgressDialog(getActivity());
        map = new HashMap<String, String>();

        map.put("VehicleTWIds", point);

        SharedPreferences.Editor editor = sharedpreferences.edit();

        editor.putString("twid", point);


        // commit writes synchronously, so "twid" is already stored when the request is enqueued.
        editor.commit();


        getMarkerPoint.getVehicleStatusDetails(CommonMethods.getStringPreference(getActivity(),
                "Auth_Details", "Auth_Type_And_Token", ""), map).enqueue(new Callback<VehicleStatus>() {
            @Override
            public void onResponse(Call<VehicleStatus> call, Response<VehicleStatus> response) {

                Log.d("Response", response.message());

                try {
                    CommonMethods.hideProgressDialog();

                    // A null body or a null error message throws inside this try, which reports it
                    // with the parsing-error toast.
                    VehicleStatus vehicleStatus = response.body();
                    vehicleStatuses = new ArrayList<>();

                    // Only "Success", compared ignoring case, counts as success; any other message
                    // shows a failure toast and the dashboard is not opened.
                    if (vehicleStatus.getErrorMsg().equalsIgnoreCase("Success")) {

                        int Size = vehicleStatus.getResult().getItemsList().size();

                        for (int i = 0; i < Size; i++) {
                            vehicleStatuses.add(vehicleStatus.getResult().getItemsList().get(i));
                        }

                        Log.d("Response", "" + vehicleStatuses.size());
                        if (vehicleStatuses.size() > 0) {


                            // The statuses travel as a Serializable extra, so the list items must
                            // be serializable; request code 200 marks the result delivered when
                            // DashboardActivity returns.
                            Intent intent = new Intent(getActivity(), DashboardActivity.class);
                            intent.putExtra("BUNDLE", (Serializable) vehicleStatuses);
                            intent.putExtra("TwId", point);
                            startActivityForResult(intent, 200);

                            Log.d("Response", "" + vehicleStatus.getResult().getItemsList().get(0).getMilage());
                        } else {
                            Snackbar.make(coordinatorLayout, "Please Select Unit..", Snackbar.LENGTH_LONG).show();
                        }


                    } else {
                        CommonMethods.showToast("Failed in response", Toast.LENGTH_SHORT);


                    }
                    CommonMethods.hideProgressDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                    CommonMethods.showToast("ERROR IN PARSING", Toast.LENGTH_SHORT);
                    CommonMethods.hideProgressDialog();
                }
            }

            @Override
            public void onFailure(Call<VehicleStatus> call, Throwable t) {
                Log.i("Response", "onFailure Message:    " + t.getMessage());
                CommonMethods.hideProgressDialog();

            }
        });




    }

    /**
     * Appends without looking for an existing entry, so checking one id twice leaves it in keyId
     * twice.
     */
    public static void Check(String sub) {

        hashMap.put(sub, true);
        keyId.add(sub);

    }

    public static void UnCheck(String sub) {

        hashMap.put(sub, false);
        // Removes every case-insensitive match; the i-- re-tests the index the next element
        // shifted into. Example: keyId [x, X, y] with sub "x" removes index 0, re-tests index 0
        // (X), removes it too, and leaves [y].
        for (int i = 0; i < keyId.size(); i++) {
            if (sub.equalsIgnoreCase(keyId.get(i))) {
                keyId.remove(i);
                i--;
            }

        }
    }

    /**
     * Builds nodes in one pass over list, re-reading list.size() on each iteration so that entries
     * AddChild appends for a later retry are also visited. Top-level nodes are gathered in
     * this.list and attached to root only after the pass, and then the tree view is added to
     * containerLayout. Any exception, such as an entry with a null parent, skips adding the view
     * and shows an error toast instead.
     */
    public void Generate_Tree2(final List<TestModel> list) {
        int i = 0;

        try {
            // Entries with parent "#" are top-level nodes, the rest are attached to their parent
            for (i = 0; i < list.size(); i++) {
                if (list.get(i).getParent().equalsIgnoreCase("#")) {
                    groupNode = new Tree_Node(new IconTreeItemHolder.IconTreeItem(R.string.ic_folder, list.get(i).getText(), list.get(i).getId(), "", list.get(i).isCheck()));
                    this.list.add(groupNode);
                    nodesById.put(list.get(i).getId(), groupNode);
                } else {
                    AddChild(i, list.get(i).getParent(), list.get(i).getText(), list.get(i).getId(), list.get(i).isCheck());
                }
                // Every visited entry, re-appended ones included, gets an unchecked flag that
                // overwrites any earlier value for that id.
                hashMap.put(list.get(i).getId(), false);
            }
            Log.e("testing Excep", "e.getMessage()");
            for (int k = 0; k < this.list.size(); k++) {
                root.addChild(this.list.get(k));
            }

            CommonMethods.hideProgressDialog();
            containerLayout.addView(tView.getView());
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("testing Excep", e.getMessage());
            CommonMethods.showToast("ERROR IN PARSING" + "\n" + e.getMessage(), Toast.LENGTH_SHORT);

            CommonMethods.hideProgressDialog();
        }
    }


}
