/*
 * Takes the listing answers gathered so far from its arguments and lets the user tick any of
 * sixteen feature boxes. It then passes those answers, plus the labels of the ticked boxes, to
 * ShopLocationFragment. Each box's click listener adds or removes its label in selectedFeatures.
 * onSaveInstanceState stores that list and onCreateView reads it back, so the list and the ticks
 * stay in step when the fragment is recreated. Next will not go on until at least one label is in
 * the list, and Cancel finishes the host activity.
 */
package com.galrevan.saka;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;

public class ShopFeaturesFragment extends Fragment {
    View rootView;
    CheckBox checkBox1, checkBox2, checkBox3, checkBox4, checkBox5, checkBox6, checkBox7, checkBox8, checkBox9, checkBox10, checkBox11, checkBox12, checkBox13, checkBox14, checkBox15, checkBox16;
    /**
     * This list holds the visible text of each checked box, in the order the boxes were clicked.
     * It belongs to the fragment instance rather than the view. If onCreateView runs again on the
     * same instance, for example after returning via Back, the list keeps its earlier entries. A
     * new instance, for example after the device is rotated, takes them from the saved state, as
     * its boxes take their ticks.
     */
    ArrayList<String> selectedFeatures = new ArrayList<>();
    Button featureNextButton;
    TextView cancel;
    /**
     * These are copied from the arguments and forwarded unchanged. Each stays null if there are no
     * arguments or its key is missing, and Bundle.putString stores that null as it is.
     */
    String propertyPurpose, propertyTitle, propertyPrice, duration, description, shopSize;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView=inflater.inflate(R.layout.shop_features_fragment, container,false);
        // The arguments are read on every onCreateView call, so a return through Back fills these
        // fields again from the same Bundle.
        Bundle bundle = getArguments();
        if (bundle!=null) {
            propertyPurpose=bundle.getString("propertyPurpose");
            propertyTitle=bundle.getString("propertyTitle");
            propertyPrice=bundle.getString("propertyPrice");
            duration=bundle.getString("duration");
            shopSize=bundle.getString("shopSize");
            description=bundle.getString("description");
        }
        // onSaveInstanceState below always writes this key, so a recreated fragment replaces its
        // empty list with the saved labels.
        if (savedInstanceState!=null) {
            selectedFeatures=savedInstanceState.getStringArrayList("selectedFeatures");
        }
        // Each of these ids must exist in shop_features_fragment. Otherwise findViewById returns
        // null and the matching setOnClickListener call below throws NullPointerException.
        checkBox1=rootView.findViewById(R.id.shopCheckbox1);
        checkBox2=rootView.findViewById(R.id.shopCheckbox2);
        checkBox3=rootView.findViewById(R.id.shopCheckbox3);
        checkBox4=rootView.findViewById(R.id.shopCheckbox4);
        checkBox5=rootView.findViewById(R.id.shopCheckbox5);
        checkBox6=rootView.findViewById(R.id.shopCheckbox6);
        checkBox7=rootView.findViewById(R.id.shopCheckbox7);
        checkBox8=rootView.findViewById(R.id.shopCheckbox8);
        checkBox9=rootView.findViewById(R.id.shopCheckbox9);
        checkBox10=rootView.findViewById(R.id.shopCheckbox10);
        checkBox11=rootView.findViewById(R.id.shopCheckbox11);
        checkBox12=rootView.findViewById(R.id.shopCheckbox12);
        checkBox13=rootView.findViewById(R.id.shopCheckbox13);
        checkBox14=rootView.findViewById(R.id.shopCheckbox14);
        checkBox15=rootView.findViewById(R.id.shopCheckbox15);
        checkBox16=rootView.findViewById(R.id.shopCheckbox16);
        featureNextButton=rootView.findViewById(R.id.shopFeatureNextButton);
        cancel=rootView.findViewById(R.id.cancelShopFeatures);

        //for recording the features the user selects
        checkBox1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkBox1.isChecked()) {
                    // Labels are stored in click order. For example, ticking box 3 and then box 1
                    // gives the list [label of box 3, label of box 1].
                    selectedFeatures.add(checkBox1.getText().toString());
                } else {
                    // Removal matches by text and drops only the first equal entry. If two boxes
                    // had the same label, unticking either one would remove the earlier entry.
                    selectedFeatures.remove(checkBox1.getText().toString());
                }
            }
        });

        // Boxes 2 to 16 repeat the pattern of box 1, each reading its own field. Adding a box
        // means adding a field, a findViewById line and a listener like these.
        checkBox2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkBox2.isChecked()) {
                    selectedFeatures.add(checkBox2.getText().toString());
                } else {
                    selectedFeatures.remove(checkBox2.getText().toString());
                }
            }
        });

        checkBox3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkBox3.isChecked()) {
                    selectedFeatures.add(checkBox3.getText().toString());
                } else {
                    selectedFeatures.remove(checkBox3.getText().toString());
                }
            }
        });

        checkBox4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkBox4.isChecked()) {
                    selectedFeatures.add(checkBox4.getText().toString());
                } else {
                    selectedFeatures.remove(checkBox4.getText().toString());
                }
            }
        });

        checkBox5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkBox5.isChecked()) {
                    selectedFeatures.add(checkBox5.getText().toString());
                } else {
                    selectedFeatures.remove(checkBox5.getText().toString());
                }
            }
        });

        checkBox6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkBox6.isChecked()) {
                    selectedFeatures.add(checkBox6.getText().toString());
                } else {
                    selectedFeatures.remove(checkBox6.getText().toString());
                }
            }
        });

        checkBox7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkBox7.isChecked()) {
                    selectedFeatures.add(checkBox7.getText().toString());
                } else {
                    selectedFeatures.remove(checkBox7.getText().toString());
                }
            }
        });

        checkBox8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkBox8.isChecked()) {
                    selectedFeatures.add(checkBox8.getText().toString());
                } else {
                    selectedFeatures.remove(checkBox8.getText().toString());
                }
            }
        });

        checkBox9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkBox9.isChecked()) {
                    selectedFeatures.add(checkBox9.getText().toString());
                } else {
                    selectedFeatures.remove(checkBox9.getText().toString());
                }
            }
        });

        // As with the other boxes, clicking the same box twice adds its label and then removes it
        // again, so the list never holds it twice through this listener alone.
        checkBox10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkBox10.isChecked()) {
                    selectedFeatures.add(checkBox10.getText().toString());
                } else {
                    selectedFeatures.remove(checkBox10.getText().toString());
                }
            }
        });

        checkBox11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkBox11.isChecked()) {
                    selectedFeatures.add(checkBox11.getText().toString());
                } else {
                    selectedFeatures.remove(checkBox11.getText().toString());
                }
            }
        });

        checkBox12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkBox12.isChecked()) {
                    selectedFeatures.add(checkBox12.getText().toString());
                } else {
                    selectedFeatures.remove(checkBox12.getText().toString());
                }
            }
        });

        checkBox13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkBox13.isChecked()) {
                    selectedFeatures.add(checkBox13.getText().toString());
                } else {
                    selectedFeatures.remove(checkBox13.getText().toString());
                }
            }
        });

        checkBox14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkBox14.isChecked()) {
                    selectedFeatures.add(checkBox14.getText().toString());
                } else {
                    selectedFeatures.remove(checkBox14.getText().toString());
                }
            }
        });

        checkBox15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkBox15.isChecked()) {
                    selectedFeatures.add(checkBox15.getText().toString());
                } else {
                    selectedFeatures.remove(checkBox15.getText().toString());
                }
            }
        });

        checkBox16.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkBox16.isChecked()) {
                    selectedFeatures.add(checkBox16.getText().toString());
                } else {
                    selectedFeatures.remove(checkBox16.getText().toString());
                }
            }
        });

        //for finishing the activity if cancel is clicked
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing the activity discards selectedFeatures and every earlier answer
                // without passing them on.
                requireActivity().finish();
            }
        });

        //for creating the bundle that will be sent to the next fragment
        featureNextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the list's size is checked here. The earlier answers are forwarded even if
                // some of them are null.
                if (selectedFeatures.size()>0) {
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("propertyPurpose", propertyPurpose);
                    bundle1.putString("propertyTitle", propertyTitle);
                    bundle1.putString("propertyPrice", propertyPrice);
                    bundle1.putString("duration", duration);
                    bundle1.putString("shopSize", shopSize);
                    bundle1.putString("description", description);
                    // The next step receives the labels under "features", in the order the boxes
                    // were ticked, minus any that were unticked.
                    bundle1.putStringArrayList("features", selectedFeatures);
                    ShopLocationFragment shopLocationFragment = new ShopLocationFragment();
                    shopLocationFragment.setArguments(bundle1);
                    FragmentTransaction fragmentTransaction = requireFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.shopFragmentContainer, shopLocationFragment);
                    fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                    // Back pops this transaction and shows this same instance again, so its
                    // arguments and list are reused rather than rebuilt.
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                } else {
                    Toast.makeText(getContext(), "Please select at least one feature", Toast.LENGTH_SHORT).show();
                }
            }
        });
        return rootView;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putStringArrayList("selectedFeatures", selectedFeatures);
    }
}
