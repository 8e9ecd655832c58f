/*
 * Converts test data between TestInfo and ECContainer and publishes answers through the shared
 * settings manager. fromContainer reads an incoming command into a TestInfo. answerTest sends
 * toContainer's result under TestingSetting_Submitted. Each method logs its errors rather than
 * throwing them.
 */
package com.pelvaro.commoncomponents.test;

import com.pelvaro.commoncomponents.utils.Log;
import com.seltaren.foundation.utils.ECContainer;
import com.seltaren.sharedlib.sharedsettings.ISharedSettingsMgr;

public class TestManager {

    public static String TESTING_ID = "TestIdentifier";
    public static String TESTING_GENERICURL = "TestGenericUrl";
    public static String TESTINGSETTING_SUBMITTED = "TestingSetting_Submitted";

    private ISharedSettingsMgr _sharedSettingsMgr;

    public enum TestState {
        eTestNone,
        eTestOpen,
        eTestClose,
        eTestCanceled,
    }

    public TestManager(ISharedSettingsMgr sharedSettingsMgr) {
        _sharedSettingsMgr = sharedSettingsMgr;
    }

    public void answerTest(TestInfo info, String selectedAnswer) {
        try {
             // Integer.valueOf throws for a non-numeric answer such as "B". The catch below logs
             // it, and nothing is published.
             _sharedSettingsMgr.updateSetting(TESTINGSETTING_SUBMITTED, Integer.valueOf(selectedAnswer), toContainer(info));
        } catch (Exception ex) {
            Log.error("Error publishing TestingSetting_Submitted shared setting", ex);
        }
    }

    /**
     * Returns null unless the container's operation is 6 and every read succeeds. A missing field
     * or a null container is logged, not thrown.
     */
    public static TestInfo fromContainer(ECContainer recvCont) {
        TestInfo newTestInfo = null;

        try {
            int testingCommandContext = recvCont.getInt("PollsOrTestsOperation");
            // 6 marks a testing command
            if (testingCommandContext == 6) {
                String Identifier = recvCont.getString(TESTING_ID);
                String GenericUrl = recvCont.getString(TESTING_GENERICURL);
                newTestInfo = new TestInfo(Identifier, GenericUrl);
            }
        } catch (Exception e) {
            Log.error("TestService: fromContainer Exception: " + e);
        }

        return newTestInfo;
    }

    /**
     * Operation 5 is written first. A null testInfo therefore still yields a container holding
     * only that operation, because the exception is caught after setInt has run.
     */
    public static ECContainer toContainer(TestInfo testInfo) {

        ECContainer container = new ECContainer();
        try {
            // 5 marks a submitted answer
            container.setInt("PollsOrTestsOperation", 5);
            container.setBool("Value", testInfo.getIsSubmitted());
            container.setString(TESTING_ID, testInfo.getTestId());
        } catch (Exception ex) {
            Log.error("TestService:: toContainer Exception: " + ex);
        }

        return container;
    }

}
