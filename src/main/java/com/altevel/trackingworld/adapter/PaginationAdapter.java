/*
 * Backs a paged RecyclerView of notifications, with pages appended through add or addAll. While
 * more are loading, a placeholder Result is appended and isLoadingAdded is set, so the last
 * position is drawn with the progress layout instead of a notification row. Each notification row
 * shows the type and registration number, the date part of addedOn, the body and an icon chosen by
 * the type. A date header appears only above the first row of each date. Row clicks go, with the
 * row position, to the listener given through setClickListener.
 */
package com.altevel.trackingworld.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.altevel.trackingworld.Interface.ItemClickListener;
import com.altevel.trackingworld.R;
import com.altevel.trackingworld.model.NotificationModel;
import com.altevel.trackingworld.model.NotifyDetailModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class PaginationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The view type of a notification row; LOADING is the type of the trailing progress row.
     */
    private static final int ITEM = 0;
    private static final int LOADING = 1;
    private static final String BASE_URL_IMG = "https://image.tmdb.org/t/p/w150";
    ItemClickListener clickListener;
    private List<NotificationModel.Result> notifications;
    private Context context;
    /**
     * True only while the placeholder from addLoadingFooter sits at the end of the list.
     */
    private boolean isLoadingAdded = false;

    SimpleDateFormat df = new SimpleDateFormat("hh:mm a");

    List<NotifyDetailModel> obj;

    /**
     * The date part of the row above, recomputed on each bind.
     */
    String date="";
    public PaginationAdapter(Context context) {
        this.context = context;
        notifications = new ArrayList<>();
    }

    public List<NotificationModel.Result> getNotifications() {
        return notifications;
    }

    public void setClickListener(ItemClickListener itemClickListener) {
        this.clickListener = itemClickListener;
    }

    /**
     * Replaces the list reference without sending any change notice, so the caller must refresh
     * the view itself.
     */
    public void setNotifications(List<NotificationModel.Result> notifications) {
        this.notifications = notifications;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Any view type other than ITEM or LOADING leaves viewHolder null.
        switch (viewType) {
            case ITEM:
                viewHolder = getViewHolder(parent, inflater);
                break;
            case LOADING:
                View v2 = inflater.inflate(R.layout.item_progress, parent, false);
                viewHolder = new LoadingVH(v2);
                break;
        }
        return viewHolder;
    }

    private RecyclerView.ViewHolder getViewHolder(ViewGroup parent, LayoutInflater inflater) {
        View v1 = inflater.inflate(R.layout.row_notification_list, parent, false);
        return new MovieVH(v1);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The entry is read before the view type is checked, so it is fetched for the loading row
        // too, though only notification rows use it.
        NotificationModel.Result result = notifications.get(position);

        switch (getItemViewType(position)) {
            case ITEM:
                MovieVH movieVH = (MovieVH) holder;

                String addedOn=result.getAddedOn();
                String[] dateAndTime;
                // addedOn must contain a 'T'. dateAndTime[0], the date part, is shown and used as
                // the header key.
                dateAndTime=addedOn.split("T");
                
                movieVH.txtTitle.setText(result.getNotificationType()+" - "+result.getRegNo());
                movieVH.txtDateTime.setText(dateAndTime[0]);
                movieVH.txtMsg.setText(result.getNotificationBody());

                // Show the date header only when the date changes from the row above, whatever
                // order the rows are bound in
                date = position == 0 ? "" : notifications.get(position - 1).getAddedOn().split("T")[0];
                if(!dateAndTime[0].equalsIgnoreCase(date))
                {
                    movieVH.header_Title.setVisibility(View.VISIBLE);
                    movieVH.header_Title.setText(dateAndTime[0]);
                }
                else
                {
                    movieVH.header_Title.setVisibility(View.GONE);
                }



                // Types are matched ignoring case, and any type other than the three named here
                // gets the battery-on icon.
                if (result.getNotificationType().equalsIgnoreCase("Ignition On")) {
                    movieVH.image.setImageResource(R.drawable.igon);
                } else if(result.getNotificationType().equalsIgnoreCase("Ignition Off"))
                {
                    movieVH.image.setImageResource(R.drawable.igoff);
                }
                else if(result.getNotificationType().equalsIgnoreCase("Main Power Off"))
                {
                    movieVH.image.setImageResource(R.drawable.batteryoff);
                }
                else {
                    movieVH.image.setImageResource(R.drawable.batteryon);
                }
                break;

            case LOADING:
//                Do nothing

                break;
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return notifications == null ? 0 : notifications.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position can be the loading row, and only while the flag is set. For
        // example, with 21 entries and the flag on, position 20 is LOADING.
        return (position == notifications.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }


    /*
     *   Helpers
     *
     * _________________________________________________________________________________________________
     */

    public void add(NotificationModel.Result c) {
        notifications.add(c);
        notifyItemInserted(notifications.size() - 1);
    }

    /**
     * Each item is added separately, so the view gets one insert notice per item.
     */
    public void addAll(List<NotificationModel.Result> newNotifications) {
        for (NotificationModel.Result notification : newNotifications) {
            add(notification);
        }
    }

    /**
     * Removes the first entry equal to the argument; an item that is not in the list is ignored.
     */
    public void remove(NotificationModel.Result notification) {
        int position = notifications.indexOf(notification);
        if (position > -1) {
            notifications.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * Clearing the flag first makes getItemViewType treat every remaining row as a notification.
     * Entries are removed from the front one at a time, with one removal notice each.
     */
    public void clear() {
        isLoadingAdded = false;
        while (getItemCount() > 0) {
            remove(getItem(0));
        }
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }

    /**
     * The placeholder is an empty Result added like any other entry, so it counts in getItemCount,
     * and the flag makes it the loading row.
     */
    public void addLoadingFooter() {
        isLoadingAdded = true;
        add(new NotificationModel.Result());
    }

    /**
     * The list must not be empty, and its last entry is taken to be the placeholder and removed.
     */
    public void removeLoadingFooter() {
        isLoadingAdded = false;

        int position = notifications.size() - 1;
        NotificationModel.Result result = getItem(position);

        if (result != null) {
            notifications.remove(position);
            notifyItemRemoved(position);
        }
    }

    public NotificationModel.Result getItem(int position) {
        return notifications.get(position);
    }


    /**
     * Row holder for a notification; it registers itself as the click listener of its whole row.
     */
    public class MovieVH extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView txtTitle, txtDateTime, txtMsg, header_Title;
        ImageView image;

        public MovieVH(View itemView) {
            super(itemView);

            txtTitle = itemView.findViewById(R.id.notiTitle);
            txtMsg = itemView.findViewById(R.id.notiMsg);
            txtDateTime = itemView.findViewById(R.id.notiDateTime);
            image=itemView.findViewById(R.id.icon_left);
            header_Title=itemView.findViewById(R.id.header_title);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

            // clickListener must be set before any row is clicked, and it receives the holder's
            // position.
            clickListener.onClick(view, getPosition());
        }
    }


    /**
     * Holder for the progress row; nothing is bound into it.
     */
    protected class LoadingVH extends RecyclerView.ViewHolder {

        public LoadingVH(View itemView) {
            super(itemView);
        }
    }


}
