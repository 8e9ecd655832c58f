package com.mivilin.gotowebinar.ui.fragment;

import androidx.fragment.app.DialogFragment;
import com.mivilin.gotowebinar.telemetry.polaris.PasswordTimePolarisEventBuilder;
import javax.inject.Inject;

public class PasswordRequestDialogFragment extends DialogFragment {

    @Inject
    PasswordTimePolarisEventBuilder passwordTimePolarisEventBuilder;
}
