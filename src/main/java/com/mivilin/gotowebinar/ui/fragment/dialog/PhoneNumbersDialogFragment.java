package com.mivilin.gotowebinar.ui.fragment.dialog;

import com.mivilin.gotowebinar.delegate.api.IAudioDelegate;
import com.mivilin.gotowebinar.model.api.IAudioModel;
import com.mivilin.gotowebinar.model.api.IParticipantModel;
import com.mivilin.gotowebinar.model.api.IWebinarInfo;
import com.mivilin.gotowebinar.networking.util.api.INetworkUtils;
import com.mivilin.gotowebinar.telemetry.SessionEventBuilder;
import javax.inject.Inject;

public class PhoneNumbersDialogFragment extends android.app.DialogFragment {

    @Inject
    IAudioDelegate audioDelegate;

    @Inject
    IAudioModel audioModel;

    @Inject
    IWebinarInfo webinarInfo;

    @Inject
    INetworkUtils networkUtils;

    @Inject
    IParticipantModel participantModel;

    @Inject
    SessionEventBuilder sessionEventBuilder;
}
