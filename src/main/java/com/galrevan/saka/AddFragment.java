/*
 * Builds a fixed list of ad kinds once in onCreate and shows it as a two-column grid. The grid's
 * adapter reports taps back to onItemClick. onItemClick turns the tapped tile's title into the
 * activity that starts that kind's posting flow. Because onCreate, onCreateView and onItemClick
 * all share the one list, a position from the adapter indexes the same tile that was drawn. A tap
 * without a signed-in user only shows a toast.
 */
package com.galrevan.saka;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;

import java.util.ArrayList;
import java.util.List;

/**
 * The Add tab: a grid of the eight kinds of ad. Tapping one opens that kind's posting flow, which
 * needs a signed-in user.
 */
public class AddFragment extends Fragment implements AddRecyclerViewAdapter.MyViewHolder.OnItemListener {

    View rootView;
    private List<AddItem> addItem;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // onItemClick acts on these titles, so they must match the ones compared there.
        addItem = new ArrayList<>();
        // List order is grid order, filled row by row, so Apartment and House share the first row
        // and Warehouse ends the fourth.
        addItem.add(new AddItem("Apartment", R.drawable.ic_apartment));
        addItem.add(new AddItem("House", R.drawable.ic_house));
        addItem.add(new AddItem("Holiday rental", R.drawable.ic_holiday_rental));
        addItem.add(new AddItem("Land", R.drawable.ic_land));
        addItem.add(new AddItem("Office", R.drawable.ic_office));
        addItem.add(new AddItem("Shop", R.drawable.ic_shop));
        addItem.add(new AddItem("Vehicle", R.drawable.ic_vehicle));
        addItem.add(new AddItem("Warehouse", R.drawable.ic_warehouse));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.add_fragment, container, false);

        RecyclerView addRecyclerView = rootView.findViewById(R.id.addRecycler);
        // The fragment passes itself as the listener, so a tap on a tile arrives in onItemClick
        // with that tile's position.
        AddRecyclerViewAdapter adapter = new AddRecyclerViewAdapter(getContext(), addItem, this);
        // Two tiles per row.
        addRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        addRecyclerView.setAdapter(adapter);

        return rootView;
    }

    @Override
    public void onItemClick(int position) {
        // Every posting flow ends by saving under the user's phone number, so nothing opens
        // without a signed-in user.
        if (FirebaseAuth.getInstance().getCurrentUser() == null) {
            Toast.makeText(getContext(), "No user currently signed in", Toast.LENGTH_SHORT).show();
            return;
        }

        // For example, position 2 gives "Holiday rental", which selects NewHouseRentalPost below.
        String title = addItem.get(position).getAddTitle();
        Class<?> postActivity = null;
        if (title.equals("Apartment")) {
            postActivity = NewPostActivity.class;
        } else if (title.equals("House")) {
            postActivity = NewHousePostActivity.class;
        } else if (title.equals("Holiday rental")) {
            postActivity = NewHouseRentalPost.class;
        } else if (title.equals("Land")) {
            postActivity = NewLandPostActivity.class;
        } else if (title.equals("Office")) {
            postActivity = NewOfficePost.class;
        } else if (title.equals("Shop")) {
            postActivity = NewShopPost.class;
        } else if (title.equals("Vehicle")) {
            postActivity = NewVehiclePost.class;
        } else if (title.equals("Warehouse")) {
            postActivity = NewWarehousePost.class;
        }
        // There is no default branch, so postActivity is set only for the eight titles matched
        // above. Any new tile added in onCreate needs its own branch here.
        startActivity(new Intent(getContext(), postActivity));
    }
}
