/*
 * Counts events inside a time window that opens on the first increment after reset. With maxCount
 * 3 and timeout 1000, calls at 0, 10 and 20 return true, true, false.
 */
package com.seltaren.foundation.timeUtils;

public class TimedCounter
{
	private long _timeout;
	private int _maxCount;
	
	private int _count = 0;
	private long _expiry = 0;
	
	public TimedCounter(int maxCount, long timeout)
	{
		_maxCount = maxCount;
		_timeout = timeout;
		
		reset();
	}
	
	public void reset()
	{
		_count = 0;
	}
	
	public boolean increment()
	{
		long now = TimeProvider.getTime();
		if (_count == 0)
			_expiry = now + _timeout;
		++_count;
		return (_count < _maxCount && now < _expiry);
	}
}
