/*
 * Submits a PollInfo and returns an IPoll; the submission may throw ApiException.
 */
package com.pelvaro.commoncomponents.api;

import com.pelvaro.commoncomponents.poll.PollInfo;

public interface IPoll extends IEventSubscriber {
    IPoll submitPoll(PollInfo pollInfo) throws ApiException;
}
