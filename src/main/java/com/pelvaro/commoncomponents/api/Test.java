/*
 * Submits test answers through a TestManager. The shared-settings constructor builds its own
 * manager and takes its emitter from the poll-and-test listener. The other constructor accepts a
 * ready manager and sets no emitter.
 */
package com.pelvaro.commoncomponents.api;

import com.pelvaro.commoncomponents.poll.PollAndTestListener;
import com.pelvaro.commoncomponents.test.TestInfo;
import com.pelvaro.commoncomponents.test.TestManager;
import com.seltaren.sharedlib.sharedsettings.ISharedSettingsMgr;

public class Test extends EventSubscriber implements ITest{


    private TestManager _testManager;

    public Test(ISharedSettingsMgr sharedSettings, PollAndTestListener pollAndTestListener)
    {
        _testManager = new TestManager(sharedSettings);
        _emitter = pollAndTestListener._emitter;
    }

    public Test(TestManager testManager)
    {
        _testManager = testManager;

    }

    @Override
    public ITest submitTest(TestInfo info, int selectedIndex) throws ApiException
    {
        // Invalid info throws before the manager is called. A valid answer sends the index as a
        // decimal string, so 2 becomes "2".
        if (!TestInfo.isValid(info))
        {
            throw new ApiException("Invalid TestInfo submitted to submitTest");
        }
        else
        {
            _testManager.answerTest(info, Integer.toString(selectedIndex));
        }

        return ((ITest) this);
    }
}
