/*
 * Collects the parameters of a voice session in public fields that the caller fills, then writes
 * them into a TContainer request. The constructor keeps the audio info and creates empty
 * conference and communication parameter objects. After the caller fills their fields, serialize
 * adds a "commParams" entry and then a "conferenceParams" entry to the given request. The
 * conference part nests speaker info and VCB parameters, each built by its own helper. The key
 * used for the speaker info depends on the access code type from the audio info and on the current
 * user's role in the in-session model.
 */
package com.pelvaro.commoncomponents.audio;

import com.pelvaro.commoncomponents.audio.data.TContainer;
import com.pelvaro.commoncomponents.audio.data.api.IMCCAudioInfo;
import com.pelvaro.commoncomponents.universal.foundation.debugging.ECError;
import com.pelvaro.commoncomponents.universal.foundation.debugging.ECResult;
import com.pelvaro.commoncomponents.universal.gotomeeting.models.IInSessionModel;
import com.pelvaro.commoncomponents.universal.gotomeeting.models.InSessionModel;

import java.util.ArrayList;
import java.util.Vector;

/*
* This class holds the voice session parameters and serializes them into a TContainer.
*
*/
public class MVoiceSessionParams
{

    ///////////////////////////////////////////////////////////////////////////
    //    Public sub-classes                                                 //
    ///////////////////////////////////////////////////////////////////////////
    public static class ConferenceParameters
    {
        public String sessionCorrelationKey;
        public String userId;
        public SpeakerInfo speakerInfo;
        public String authToken;
        public int audioKey;
        public VCBParameters vcbParams;

        /**
         * Creates the nested speaker info and VCB parameters up front, so the serializers can read
         * their fields through chained access without null checks; a caller that sets either to
         * null makes serialize throw.
         */
        public ConferenceParameters ()
        {
            speakerInfo = new SpeakerInfo();
            vcbParams = new VCBParameters();
        }
    }

    //-------------------------------------------------------------------------
    public static class CommParameters
    {
        public boolean disableUdp;
        public ArrayList<Integer> ports;
        public ArrayList<IpIsp> vgwList;

        public static class IpIsp
        {
            public String ip;
            public String isp;
        }

        /**
         * Both lists start empty, so an empty vgwList yields an empty "ipIspPairs" list and empty
         * ports yield an empty "ports" list, not missing keys.
         */
        public CommParameters ()
        {
            ports = new ArrayList<>();
            vgwList = new ArrayList<>();
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    //    Public Properties                                                  //
    ///////////////////////////////////////////////////////////////////////////
    public ConferenceParameters conferenceParams;
    public CommParameters commParams;

    ///////////////////////////////////////////////////////////////////////////
    //    Constructor                                                        //
    ///////////////////////////////////////////////////////////////////////////
    public MVoiceSessionParams (IMCCAudioInfo audioInfo)
    {
        // Only _serializeSpeakerInfo reads this, for its access code type during serialize, so it
        // must be non-null by then.
        _audioInfo = audioInfo;

        conferenceParams = new ConferenceParameters();
        commParams = new CommParameters();
    }

    /**
     * Writes the communication parameters before the conference parameters. The helpers always
     * return eNoError and their results are not checked, so this always reports eNoError.
     */
    public ECResult serialize (TContainer request)
    {
        _serializeCommParameters(request);
        _serializeConfParameters(request);

        return ECError.eNoError;
    }

    //-------------------------------------------------------------------------
    public static class SpeakerInfo
    {
        public String phoneNumber;
        public String accessCode;
        public String authToken;
    }
    public static class VCBParameters
    {
        public int port;
        public String ip;
        public Options options;

        public VCBParameters ()
        {
            options = new Options();
        }
    }
    public static class Options
    {
        public boolean asUpdates;
        public boolean rtUpdates;
        public boolean dtx;
        public boolean recv, send;
        public String language;
    }

    ///////////////////////////////////////////////////////////////////////////
    //    Private Properties                                                 //
    ///////////////////////////////////////////////////////////////////////////
    private IMCCAudioInfo _audioInfo;

    ///////////////////////////////////////////////////////////////////////////
    //    Private Methods - serialization                                    //
    ///////////////////////////////////////////////////////////////////////////

    private ECResult _serializeCommParameters (TContainer request)
    {

        // Each gateway entry becomes its own container with "ip" and "isp" keys, in vgwList order.
        Vector ipisps = new Vector();
        for (CommParameters.IpIsp ipIsp : commParams.vgwList)
        {
            TContainer ipisp = new TContainer();
            ipisp.set("ip",ipIsp.ip);
            ipisp.set("isp",ipIsp.isp);

            ipisps.add(ipisp);
        }

        // Ports are copied into a Vector, and the single ports/ipIspPairs container is wrapped in
        // a one-element "vgwParams" list, so every gateway pair shares one port list.
        Vector ports = new Vector(commParams.ports);
        TContainer cparam1 = new TContainer();
        cparam1.set("ports",ports);
        cparam1.set("ipIspPairs",ipisps);
        Vector vgwParams = new Vector();
        vgwParams.add(cparam1);

        // This local container shadows the commParams field, which is why the disableUdp flag is
        // read through this.commParams.
        TContainer commParams = new TContainer();
        commParams.set("disableUdp", this.commParams.disableUdp);
        commParams.set("vgwParams", vgwParams);

        request.set("commParams", commParams);
        return ECError.eNoError;
    }

    private ECResult _serializeConfParameters (TContainer request)
    {
        TContainer confParams = new TContainer();

        confParams.set("sessionCorrelationKey", conferenceParams.sessionCorrelationKey);
        _serializeSpeakerInfo(confParams);

        confParams.set("userId", conferenceParams.userId);
        // The auth token is wrapped in TContainer.Base64 rather than stored as a plain string, and
        // the speaker auth token is wrapped the same way.
        confParams.set("authToken", new TContainer.Base64(conferenceParams.authToken));

        // The same audioKey value is also written as "audioPin" by _serializeSpeakerInfo.
        confParams.set("audioKey", conferenceParams.audioKey);
        _serializeVcbParams(confParams);

        request.set("conferenceParams", confParams);
        return ECError.eNoError;
    }

    private ECResult _serializeSpeakerInfo (TContainer confParams)
    {
        // Phone info is a one-element list whose only entry is labelled "Default" and carries the
        // speaker phone number.
        TContainer pi = new TContainer();
        pi.set("description", "Default");
        pi.set("number",conferenceParams.speakerInfo.phoneNumber);
        Vector vPi = new Vector();
        vPi.add(pi);

        TContainer si = new TContainer();
        si.set("PhoneInfo", vPi);
        si.set("authToken", new TContainer.Base64(conferenceParams.speakerInfo.authToken));
        si.set("accessCode", conferenceParams.speakerInfo.accessCode);

        confParams.set("audioPin", conferenceParams.audioKey);
        // The access code type picks the key for the same speaker container: MODERATOR gives
        // moderatorInfo, LISTENER gives listenerInfo, and anything else gives speakerInfo.
        switch (_audioInfo.getAccessCodeType())
        {
           case MODERATOR:
                confParams.set("moderatorInfo", si);
                break;
           case LISTENER:
                confParams.set("listenerInfo", si);
                break;

            default:
                confParams.set("speakerInfo", si);
                break;
        }

        // organizers always get moderator info as well
        if (InSessionModel.getInSessionModel().getUserRole() == IInSessionModel.UserRole.ORGANIZER) {
            // Writes the same container again under moderatorInfo, so an organizer with a LISTENER
            // code ends up with both listenerInfo and moderatorInfo.
            confParams.set("moderatorInfo", si);
        }
        return ECError.eNoError;
    }

    private ECResult _serializeVcbParams (TContainer confParams)
    {
        // Builds vcbParams from two sub-containers: vcbInfo holds port and ipAddr, and options
        // holds the five flags and the language, copied as they stand.
        TContainer vp = new TContainer();

        TContainer vcbinfo = new TContainer();
        vcbinfo.set("port",conferenceParams.vcbParams.port);
        vcbinfo.set("ipAddr",conferenceParams.vcbParams.ip);

        TContainer options = new TContainer();
        options.set("asUpdates",conferenceParams.vcbParams.options.asUpdates);
        options.set("rtUpdates",conferenceParams.vcbParams.options.rtUpdates);
        options.set("dtx",conferenceParams.vcbParams.options.dtx);
        options.set("recv",conferenceParams.vcbParams.options.recv);
        options.set("send",conferenceParams.vcbParams.options.send);
        options.set("language",conferenceParams.vcbParams.options.language);

        vp.set("vcbInfo",vcbinfo);
        vp.set("options",options);

        confParams.set("vcbParams", vp);
        return ECError.eNoError;
    }
}
