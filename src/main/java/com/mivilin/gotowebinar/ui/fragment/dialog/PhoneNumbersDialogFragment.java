/*
 * Shows the webinar's dial-in numbers and access code, both read from the audio info. The list
 * adapter calls onPhoneNumberSelected when a number is picked. Dependencies come from the host's
 * session component in onAttach, so the host activity must implement ISessionUi. On selection the
 * code logs telemetry, moves the audio to PSTN when it is not already there, and registers the
 * activity for redirect. It then builds a dial string, opens the dialer and dismisses the dialog.
 */
package com.mivilin.gotowebinar.ui.fragment.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvaro.commoncomponents.api.IAudio;
import com.pelvaro.commoncomponents.audio.data.api.IPhoneNumber;
import com.mivilin.gotowebinar.R;
import com.mivilin.gotowebinar.delegate.api.IAudioDelegate;
import com.mivilin.gotowebinar.model.api.IAudioModel;
import com.mivilin.gotowebinar.model.api.IParticipantModel;
import com.mivilin.gotowebinar.model.api.IWebinarInfo;
import com.mivilin.gotowebinar.networking.data.join.joininfo.AudioInfo;
import com.mivilin.gotowebinar.networking.data.join.joininfo.PhoneNumber;
import com.mivilin.gotowebinar.networking.util.api.INetworkUtils;
import com.mivilin.gotowebinar.telemetry.SessionEventBuilder;
import com.mivilin.gotowebinar.ui.adapter.PhoneNumbersAdapter;
import com.mivilin.gotowebinar.ui.api.ISessionUi;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Lists the webinar's dial-in numbers with its access code. Picking a number switches the session
 * audio to the phone and opens the dialer with the number, the access code and the audio PIN.
 */
public class PhoneNumbersDialogFragment extends DialogFragment implements PhoneNumbersAdapter.ItemSelectionListener {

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

    public static PhoneNumbersDialogFragment newInstance() {
        return new PhoneNumbersDialogFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ((ISessionUi) activity).getSessionComponent().inject(this);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AudioInfo audioInfo = webinarInfo.getAudioInfo();
        List<PhoneNumber> phoneNumbers = new ArrayList<>();
        // The adapter needs List<PhoneNumber>, so each IPhoneNumber is downcast. An entry of
        // another implementation would throw ClassCastException.
        for (IPhoneNumber phoneNumber : audioInfo.getPhoneNumbers()) {
            phoneNumbers.add((PhoneNumber) phoneNumber);
        }

        View view = View.inflate(getActivity(), R.layout.dialog_phone_numbers, null);
        ((TextView) view.findViewById(R.id.phone_numbers_access_code)).setText(
                getString(R.string.audio_access_code_format, audioInfo.getAccessCode()));
        RecyclerView phoneNumbersList = view.findViewById(R.id.phone_numbers_list);
        phoneNumbersList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // networkUtils is handed to the adapter unchanged; this dialog does not use it itself.
        phoneNumbersList.setAdapter(new PhoneNumbersAdapter(getActivity(), phoneNumbers, this, networkUtils));

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.audio_use_phone)
                .setView(view)
                .setNegativeButton(R.string.cancel, null);
        return builder.create();
    }

    @Override
    public void onPhoneNumberSelected(PhoneNumber phoneNumber) {
        // Records whether the picked number is toll-free before any audio switching happens.
        sessionEventBuilder.onPhoneNumberDialed(phoneNumber.isTollFree());
        // Switching again while on the phone would drop the phone leg.
        if (audioModel.getConnectionType() != IAudio.ConnectionType.PSTN) {
            audioDelegate.switchAudio(IAudio.ConnectionType.PSTN);
        }
        // Brings the session back to the front once the call is under way.
        audioDelegate.registerRedirectListener(getActivity());

        AudioInfo audioInfo = webinarInfo.getAudioInfo();
        // In a dial string a comma makes the dialer pause before sending the next digits, and "#"
        // closes each code. For example, number "+15551234", code "123456789" and PIN "42" give
        // "+15551234,123456789#,42#".
        String dialString = phoneNumber.getNumber() + "," + audioInfo.getAccessCode() + "#";
        // Without a PIN the string ends after the access code and its "#".
        if (audioInfo.getAudioPin() != null) {
            dialString += "," + audioInfo.getAudioPin() + "#";
        }
        // Uri.encode escapes "#", which would otherwise start a URI fragment and be dropped.
        // ACTION_DIAL only fills in the dialer, and the user still places the call.
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Uri.encode(dialString))));
        // The dialog closes once the dialer has been started.
        dismiss();
    }
}
