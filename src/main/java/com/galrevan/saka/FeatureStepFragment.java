/*
 * Builds one checkbox per label in the subclass's string array and keeps the ticked labels in a
 * list. The click listeners and the Next button share that list, and on Next a copy of it goes
 * through goingToNextStep. The list is cleared each time the view is built. The fragment object
 * outlives its view on the back stack, and the rebuilt checkboxes start unticked, so clearing
 * keeps the list matching them.
 */
package com.galrevan.saka;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * Feature checklist shared by the posting flows. Each flow names its list of labels; the ticked
 * labels are passed on as "features", in the order they were ticked.
 */
public abstract class FeatureStepFragment extends FlowStepFragment {

    /**
     * Holds the ticked labels' text in tick order. For example, ticking Parking, then Balcony,
     * then unticking Parking leaves [Balcony].
     */
    ArrayList<String> selectedFeatures = new ArrayList<>();

    abstract int featureLabels();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.feature_step_fragment, container, false);
        LinearLayout featureList = rootView.findViewById(R.id.featureList);
        settingCancel(rootView.findViewById(R.id.cancelFeatures));
        selectedFeatures.clear();

        for (String label : getResources().getStringArray(featureLabels())) {
            final CheckBox checkBox = new CheckBox(getContext());
            checkBox.setText(label);
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // By the time onClick runs, isChecked already holds the new state, so a tick
                    // adds the label and an untick removes it.
                    if (checkBox.isChecked()) {
                        selectedFeatures.add(checkBox.getText().toString());
                    } else {
                        selectedFeatures.remove(checkBox.getText().toString());
                    }
                }
            });
            featureList.addView(checkBox);
        }

        rootView.findViewById(R.id.featureNextButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At least one tick is required. With none ticked, the step stays and only a toast
                // shows.
                if (selectedFeatures.size() > 0) {
                    Bundle bundle = new Bundle();
                    // Passes a copy, so clearing or ticking here after coming back does not alter
                    // the list the next step already received.
                    bundle.putStringArrayList("features", new ArrayList<>(selectedFeatures));
                    goingToNextStep(bundle);
                } else {
                    Toast.makeText(getContext(), "Please select at least one feature", Toast.LENGTH_SHORT).show();
                }
            }
        });
        return rootView;
    }
}
