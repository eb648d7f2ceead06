package com.galrevan.saka;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

/**
 * A step that several posting flows share. Each flow's step names its activity's container and
 * the step that follows; the step passes on the whole Bundle it received plus its own keys.
 */
public abstract class FlowStepFragment extends Fragment {

    abstract int containerId();

    abstract Fragment nextStep();

    /**
     * Cancel ends the hosting activity, so the whole flow is left, not just this step.
     */
    void settingCancel(View cancel) {
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requireActivity().finish();
            }
        });
    }

    void goingToNextStep(Bundle ownKeys) {
        Bundle bundle = new Bundle();
        if (getArguments() != null) {
            bundle.putAll(getArguments());
        }
        bundle.putAll(ownKeys);
        Fragment fragment = nextStep();
        fragment.setArguments(bundle);
        FragmentTransaction transaction = requireFragmentManager().beginTransaction();
        transaction.replace(containerId(), fragment);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        // Back returns to this step instead of leaving the flow.
        transaction.addToBackStack(null);
        transaction.commit();
    }
}
