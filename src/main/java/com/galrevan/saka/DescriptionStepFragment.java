/*
 * Inflates the description layout and ties its cancel view to leaving the flow. It updates a
 * character counter on each edit. On Next, it either flags an empty field or passes the text to
 * goingToNextStep, which merges it into the received arguments and shows the subclass's next step.
 * Subclasses supply only containerId and nextStep.
 */
package com.galrevan.saka;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Description step shared by the posting flows: a required description with an n/1000 counter,
 * passed on as "description".
 */
public abstract class DescriptionStepFragment extends FlowStepFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.house_description_fragment, container, false);
        final EditText descriptionInput = rootView.findViewById(R.id.houseDescriptionInput);
        final TextView counter = rootView.findViewById(R.id.houseDescriptionCounter);
        settingCancel(rootView.findViewById(R.id.cancelHomeDescription));

        descriptionInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The counter counts characters of the whole current text, so typing "Two rooms"
                // shows 9/1000.
                counter.setText(charSequence.length() + "/1000");
            }

            @Override
            public void afterTextChanged(Editable editable) { }
        });

        rootView.findViewById(R.id.houseDescriptionNextButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String description = descriptionInput.getText().toString();
                // Only fully empty text is rejected. The text is not trimmed, so spaces alone
                // pass.
                if (description.isEmpty()) {
                    descriptionInput.setError("Please give a brief description");
                    descriptionInput.requestFocus();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("description", description);
                    // "description" is added after the earlier steps' keys, so it overwrites any
                    // same-named key received from them.
                    goingToNextStep(bundle);
                }
            }
        });
        return rootView;
    }
}
