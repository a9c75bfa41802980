/*
 * Shows the user's vehicles as a tree plus a searchable list of units, and sends the ticked units
 * off to get their status. The tree comes either from a TestModel list passed in the "data"
 * argument (Generate_Tree2) or, with no arguments, from an authenticated Retrofit call whose
 * result Generate_Tree turns into nodes. Both builders resolve parents through nodesById and let
 * AddChild defer entries whose parent is not built yet. Ticks in the search list go through the
 * static Check and UnCheck, which keep hashMap and keyId, and are copied into object_store. The
 * map button joins keyId into a comma list, posts it and opens DashboardActivity with the returned
 * statuses, while clearing the search text hands object_store to VehiclesFragment2.
 */
package com.altevel.trackingworld.fragment;

import android.app.Fragment;
import android.app.FragmentManager;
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
import android.widget.AdapterView;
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
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class VehicleFragment extends Fragment {
    ViewGroup containerView;
    /**
     * Static so other classes can reach the tree; onCreateView also hands the same instance to
     * DashboardActivity.tView.
     */
    public static AndroidTree tView;
    /**
     * Top of the tree; the top-level nodes collected in list are attached to it only after every
     * entry has been read.
     */
    Tree_Node root = Tree_Node.root();
    Tree_Node groupNode = null;
    /**
     * Nodes for entries whose parent is "#", kept apart so they can be added to root in entry
     * order after the build loop.
     */
    ArrayList<Tree_Node> list = new ArrayList<>();
    /**
     * Every node built so far, keyed by entry id; AddChild looks parents up here, and its size
     * tells whether the tree grew since the last deferral.
     */
    HashMap<String, Tree_Node> nodesById = new HashMap<>();

    private TreeModel generalItem;
    CoordinatorLayout coordinatorLayout;
    RelativeLayout containerLayout, containerLayout2;
    RelativeLayout relativelayout;

    DBHelper dbHelper;
    Tree_Node childNode = null;
    Bundle bundle;
    public static final String MyPREFERENCES = "MyPrefs";
    SharedPreferences sharedpreferences;

    /**
     * Flat copy of the tree entries with their check state; the empty-search path passes this list
     * on to VehiclesFragment2.
     */
    List<TestModel> object_store;
    List<TestModel> object_store2;
    Map<String, String> map;
    List<VehicleStatus.ItemsList> vehicleStatuses;

    FloatingActionButton fabMap;
    EditText search;
    private ListView lv;
    List<Object> obj;
    Auth auth_service;
    GetMarkerPoint getMarkerPoint;
    /**
     * Entries whose LiAttr value is "Unit"; this list backs the search adapter, and a clicked list
     * position indexes into it.
     */
    List<TreeModel.Result> search_obj;
    public static HashMap<String, Boolean> hashMap2;
    /**
     * hashMap maps entry id to ticked state and keyId lists the ticked ids in tick order for the
     * map button; both are static so Check and UnCheck need no instance, and onCreateView replaces
     * them with empty ones.
     */
    static HashMap<String, Boolean> hashMap;
    static ArrayList<String> keyId;
    TreeModel.Result dataModel;
    SearchVehicalAdapter adapter;
    static String Id;
    String point = "", output;
    /**
     * Entries appended by AddChild since nodesById last changed size.
     */
    private int deferredCount;
    /**
     * Size of nodesById when deferredCount was last reset.
     */
    private int treeSizeAtDeferral;
    /**
     * The list the running build loop walks; AddChild appends deferred entries to it.
     */
    List treeEntries;

    public static VehicleFragment newInstance() {
        return new VehicleFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        dbHelper = new DBHelper(getActivity());
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Together with setHasOptionsMenu(true) in onCreate, this empties the menu each time it is
        // prepared, so no action items show while this fragment is on screen.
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
        hashMap = new HashMap<String, Boolean>();
        hashMap2 = new HashMap<String, Boolean>();
        keyId = new ArrayList<>();
        sharedpreferences = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        obj = new ArrayList<>();
        search = rootView.findViewById(R.id.edit_search);
        vehicleStatuses = new ArrayList<>();
        search_obj = new ArrayList<>();


        // The tree view exists before either source is read, so both Generate_Tree2 below and the
        // later network callback add their nodes under the same root.
        tView = new AndroidTree(getActivity(), root);
        DashboardActivity.tView = tView;
        tView.setDefaultAnimation(true);
        tView.setDefaultViewHolder(IconTreeItemHolder.class);


        // Connect, read and write each time out after 80 seconds; the one client serves both
        // service interfaces created below.
        OkHttpClient client = new OkHttpClient().newBuilder()
                .connectTimeout(80, TimeUnit.SECONDS)
                .readTimeout(80, TimeUnit.SECONDS)
                .writeTimeout(80, TimeUnit.SECONDS)
                .build();


        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constants.USER_METHODS.LOGIN_BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();

        auth_service = retrofit.create(Auth.class);
        getMarkerPoint = retrofit.create(GetMarkerPoint.class);


        // Arguments present means the entries are already known, so the tree is built from them
        // without a network call; otherwise the list is fetched, and only when a network is
        // available.
        if (bundle != null) {
            object_store = (List<TestModel>) bundle.getSerializable("data");
            // A copy, so the entries that AddChild defers do not reach the list handed on
            Generate_Tree2(new ArrayList<>(object_store));
            // Attached only after the nodes exist; on the network path the response callback
            // attaches it instead.
            containerLayout.addView(tView.getView());


        } else {
            if (CommonMethods.isNetworkAvailable(getActivity())) {
                getVehiclesList();
            } else {
                Snackbar.make(coordinatorLayout, "Check Your Internet Connection", 0).show();
            }
        }


        search.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {


                // Non-empty text swaps the tree for the filtered unit list; the tree container is
                // taken out of its parent, not just hidden.
                if (s.length() > 0) {

                    if (containerLayout.getParent() != null) {
                        ((ViewGroup) containerLayout.getParent()).removeView(containerLayout);
                    }

                    lv.setVisibility(View.VISIBLE);

                    // The filter text is lowercased in the device locale before it reaches the
                    // adapter.
                    String text = search.getText().toString()
                            .toLowerCase(Locale.getDefault());
                    adapter.filter(text);
                } else {


                    // A view can have only one parent, so search is detached first; adding it to
                    // containerLayout2 while it still had a parent would throw.
                    if (search.getParent() != null) {
                        ((ViewGroup) search.getParent()).removeView(search);
                    }

                    // The ticks listed for sending are dropped, while the checked flags stay in
                    // object_store, which goes to the new fragment.
                    keyId.clear();

                    FragmentManager fragmentManager = getFragmentManager();

                    containerLayout2.addView(search);

                    lv.setVisibility(View.GONE);

                    VehiclesFragment2 fragment2 = new VehiclesFragment2();

                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", (Serializable) object_store);
                    fragment2.setArguments(bundle);

                    // Replaces this fragment in frame_container_main, tagged "VehiclesFragment",
                    // passing object_store under "data".
                    fragmentManager.beginTransaction().replace(R.id.frame_container_main, fragment2, "VehiclesFragment").commit();
                }


            }
        });


        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, final int position,
                                    long id) {


                // Flips the check flag on the clicked entry, then mirrors it into hashMap and
                // keyId through Check or UnCheck.
                dataModel = search_obj.get(position);
                dataModel.check = !dataModel.check;

                if (dataModel.check) {

                    Check(dataModel.getId());
                    Log.d("Response", object_store.get(0).getText());

                } else if (!dataModel.check) {

                    UnCheck(dataModel.getId());

                }

                // Marks the matching object_store entry as checked or not, so the choice survives the
                // handover to VehiclesFragment2.
                for (int i = 0; i < object_store.size(); i++) {

                    if (dataModel.getId().equalsIgnoreCase(object_store.get(i).getId())) {
                        object_store.set(i, new TestModel(dataModel.check, object_store.get(i).getId(), object_store.get(i).getParent(),
                                object_store.get(i).getText(), R.string.ic_folder));
                    }

                }

                Log.d("Response", "Key" + position + "Value" + dataModel.check);

                // Redraws the rows so the clicked one shows its new state.
                adapter.notifyDataSetChanged();
            }
        });


        fabMap = rootView.findViewById(R.id.fabMap);
        fabMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Log.d("Response", "Key" + keyId.size());
                // Both strings are reset so a second tap does not add to the list built by the
                // first.
                point = "";
                output = "";

                // Each id is followed by a comma, the last one included: keyId [A, B] gives
                // "A,B,", and an empty keyId gives an empty string.
                for (int i = 0; i < keyId.size(); i++) {

                    output = keyId.get(i) + ",";
                    Log.d("Response From ", "" + output);
                    point = point + output;


                }

                Log.d("Response From 2 ", "" + point);

                if (CommonMethods.isNetworkAvailable(getActivity())) {
                    SendUnitId(point);
                } else {
                    Snackbar.make(coordinatorLayout, "Check Your Internet Connection", 0).show();
                }

            }
        });


        // Hands back the state string saved under "tState" by onSaveInstanceState; a missing or
        // empty one is ignored.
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
        // Saved so that after recreation onCreateView can pass it to restoreState.
        String state = tView.getSaveState();
        outState.putString("tState", state);
    }


    /**
     * Adds a tree node for id under parent when the parent's node already exists. Otherwise it
     * defers the entry by appending it to the end of treeEntries, the list being built from, so a
     * loop that re-reads the list size picks it up again later.
     */
    public void AddChild(int i, String parent, String name, String id, boolean check) {
        if (nodesById.containsKey(parent)) {


            childNode = new Tree_Node(new IconTreeItemHolder.IconTreeItem(R.string.ic_folder,
                    name, id, "", check));

            groupNode = nodesById.get(parent);
            groupNode.addChild(childNode);

            // Registered so later entries, deferred ones included, can attach beneath this node.
            nodesById.put(id, childNode);

        } else {

            // Parent node not built yet: append the entry again so it is handled later in the loop,
            // as long as the tree has grown since the entries still waiting were last deferred
            if (nodesById.size() != treeSizeAtDeferral) {
                // Any node added since the last deferral resets the allowance, so entries still
                // waiting get another pass once the tree has grown.
                treeSizeAtDeferral = nodesById.size();
                deferredCount = 0;
            }
            List results = treeEntries;
            // results.size() - i counts the entries from i to the end; once that many have been
            // deferred without the tree growing, no more are appended and the loop can end.
            // Example [C under B, B under R, R under "#"]: C and B are appended (count 2), R is
            // built, C at index 3 sees a larger tree, resets the count and is appended again, then
            // B at index 4 and C at index 5 find their parents.
            if (deferredCount < results.size() - i) {
                deferredCount++;
                results.add(results.get(i));
            }
        }
    }


    private void getVehiclesList() {

        // The stored auth value is sent as it is, an empty string if none was saved.
        final String auth = CommonMethods.getStringPreference(getActivity(), "Auth_Details",
                "Auth_Type_And_Token", "");

        auth_service.getUserFavouriteVehicles(auth).enqueue(new Callback<TreeModel>() {
            @Override
            public void onResponse(Call<TreeModel> call, Response<TreeModel> response1) {
                Log.d("Response", response1.message());

                generalItem = response1.body();
                Generate_Tree();
                containerLayout.addView(tView.getView());
            }

            @Override
            public void onFailure(Call<TreeModel> call, Throwable t) {
                Log.i("Response", "onFailure Message:    " + t.getMessage());
                CommonMethods.hideProgressDialog();
            }
        });
    }


    /**
     * Posts the comma-joined ids under "VehicleTWIds", keeps them in preferences as "twid", and on
     * a successful reply opens DashboardActivity with the statuses.
     */
    private void SendUnitId(String point) {

        CommonMethods.showProgressDialog(getActivity());
        map = new HashMap<>();
        map.put("VehicleTWIds", point);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("twid", point);
        // commit() writes synchronously, so the saved "twid" is stored before the request goes
        // out.
        editor.commit();

        final String auth = CommonMethods.getStringPreference(getActivity(), "Auth_Details",
                "Auth_Type_And_Token", "");

        getMarkerPoint.getVehicleStatusDetails(auth, map).enqueue(new Callback<VehicleStatus>() {
            @Override
            public void onResponse(Call<VehicleStatus> call, Response<VehicleStatus> response) {
                Log.d("Response", response.message());
                try {

                    CommonMethods.hideProgressDialog();
                    VehicleStatus vehicleStatus = response.body();

                    vehicleStatuses = new ArrayList<>();

                    // Only an error message equal to "Success", ignoring case, counts as success;
                    // any other value gives a toast.
                    if (vehicleStatus.getErrorMsg().equalsIgnoreCase("Success")) {

                        int item_size = vehicleStatus.getResult().getItemsList().size();

                        for (int i_item = 0; i_item < item_size; i_item++) {

                            vehicleStatuses.add(vehicleStatus.getResult().getItemsList().get(i_item));
                        }

                        Log.d("Response", "" + vehicleStatuses.size());

                        if (vehicleStatuses.size() > 0) {

                            Intent intent = new Intent(getActivity(), DashboardActivity.class);
                            intent.putExtra("BUNDLE_TYPE", "BUNDLE");
                            // The statuses travel as one Serializable extra, alongside the raw id
                            // string that was sent.
                            intent.putExtra("BUNDLE", (Serializable) vehicleStatuses);
                            intent.putExtra("TwId", point);
                            startActivityForResult(intent, 200);

                            Log.d("Response", "" + vehicleStatus.getResult().getItemsList().get(0).getMilage());

                        } else {

                            // An empty item list is reported as no unit having been selected.
                            Snackbar.make(coordinatorLayout, "Please Select Unit..", 0).show();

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
     * Marks key as ticked in hashMap and appends it to keyId, whose order is the order ids are
     * later sent.
     */
    public static void Check(String key) {
        hashMap.put(key, true);
        keyId.add(key);
    }


    /**
     * Marks key unticked in hashMap and drops matching ids from keyId, comparing while ignoring
     * case.
     */
    public static void UnCheck(String key) {
        hashMap.put(key, false);
        for (int i = 0; i < keyId.size(); i++) {


            if (key.equalsIgnoreCase(keyId.get(i))) {
                keyId.remove(i);
            }


        }
    }


    /**
     * Turns the fetched entries into tree nodes, fills object_store and search_obj, then sets up
     * the search adapter and attaches the top-level nodes to root; an invalid result only gives a
     * toast.
     */
    public void Generate_Tree() {
        try {

            if (generalItem.getIsValid()) {

                // treeEntries is set to the list getResult() returns; the loop re-reads
                // getResult().size() on every pass, and received keeps the count from before any
                // deferral.
                treeEntries = generalItem.getResult();
                int received = treeEntries.size();
                for (int i = 0; i < generalItem.getResult().size(); i++) {


                    // A deferred entry comes round again past the received ones; it is listed once.
                    if (i < received)
                        object_store.add(new TestModel(false, generalItem.getResult().get(i).getId(),
                                generalItem.getResult().get(i).getParent(), generalItem.getResult().get(i).getText(), R.string.ic_folder));

                    if (i < received && generalItem.getResult().get(i).getLiAttr().getValue().equalsIgnoreCase("Unit")) {
                        search_obj.add(generalItem.getResult().get(i));
                    }

                    // Parent "#" marks a top-level entry; on this path top-level nodes start
                    // checked and children unchecked.
                    if (generalItem.getResult().get(i).getParent().equalsIgnoreCase("#")) {


                        groupNode = new Tree_Node(new IconTreeItemHolder.IconTreeItem(R.string.ic_folder, generalItem.getResult().get(i).getText(), generalItem.getResult().get(i).getId(), "", true));


                        list.add(groupNode);

                        nodesById.put(generalItem.getResult().get(i).getId(), groupNode);


                    } else {

                        AddChild(i, generalItem.getResult().get(i).getParent(), generalItem.getResult().get(i).getText(), generalItem.getResult().get(i).getId(), false);

                    }

                    // Runs on every pass, deferred repeats included, setting the id to unticked in
                    // hashMap.
                    hashMap.put(generalItem.getResult().get(i).getId(), false);


                }

                // The adapter is made only after search_obj is complete, since the search listener
                // filters through it.
                adapter = new SearchVehicalAdapter(getActivity(), search_obj);
                lv.setAdapter(adapter);

                Log.e("testing Excep", "e.getMessage()");

                // Top-level nodes go onto root only after the loop, by which time their children
                // already hang beneath them.
                for (int i = 0; i < list.size(); i++) {
                    root.addChild(list.get(i));
                }

            } else {

                CommonMethods.showToast("Failed in response", Toast.LENGTH_SHORT);
            }

            CommonMethods.hideProgressDialog();

        } catch (Exception e) {
            e.printStackTrace();

            Log.e("testing Excep", e.getMessage());

            CommonMethods.showToast("ERROR IN PARSING\n" + e.getMessage(), Toast.LENGTH_SHORT);
            CommonMethods.hideProgressDialog();
        }
    }


    /**
     * Rebuilds the tree from a TestModel list passed in arguments, without a network call. Parents
     * are resolved through nodesById in the same way as in Generate_Tree.
     */
    public void Generate_Tree2(List<TestModel> list2) {
        try {

            // Deferred entries are appended to list2, which onCreateView passes as a copy of
            // object_store, and the loop bound re-reads its size.
            treeEntries = list2;
            for (int i = 0; i < list2.size(); i++) {


                if (list2.get(i).getParent().equalsIgnoreCase("#")) {


                    // The check flag comes from the passed entry, so ticks made before the
                    // handover show in the rebuilt tree.
                    groupNode = new Tree_Node(new IconTreeItemHolder.IconTreeItem(R.string.ic_folder,
                            list2.get(i).getText(), list2.get(i).getId(), "", list2.get(i).isCheck()));


                    list.add(groupNode);

                    nodesById.put(list2.get(i).getId(), groupNode);


                } else {

                    AddChild(i, list2.get(i).getParent(), list2.get(i).getText(), list2.get(i).getId(), list2.get(i).isCheck());

                }

                // Every id, repeats included, starts unticked in hashMap whatever its stored check
                // flag.
                hashMap.put(list2.get(i).getId(), false);


            }


            Log.e("testing Excep", "e.getMessage()");

            // search_obj is filled only by Generate_Tree, so here the adapter gets whatever
            // search_obj already holds, which is empty for a freshly created view.
            adapter = new SearchVehicalAdapter(getActivity(), search_obj);
            lv.setAdapter(adapter);

            // As in Generate_Tree, top-level nodes join root only after all their children have
            // been attached.
            for (int i = 0; i < list.size(); i++) {
                root.addChild(list.get(i));
            }

            CommonMethods.hideProgressDialog();

        } catch (Exception e) {
            e.printStackTrace();

            Log.e("testing Excep", e.getMessage());

            CommonMethods.showToast("ERROR IN PARSING\n" + e.getMessage(), Toast.LENGTH_SHORT);
            CommonMethods.hideProgressDialog();
        }


    }
}
