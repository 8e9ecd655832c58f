/*
 * Submits a TestInfo with a selected index, returning an ITest, and may throw ApiException.
 */
package com.pelvaro.commoncomponents.api;

import com.pelvaro.commoncomponents.test.TestInfo;

public interface ITest extends IEventSubscriber {
    ITest submitTest(TestInfo info, int selectedIndex) throws ApiException;
}
