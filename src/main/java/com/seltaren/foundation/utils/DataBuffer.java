/*
 * SimpleDataBuffer with readLine added, which hands the work to DataBufferUtil.
 */
package com.seltaren.foundation.utils;

public class DataBuffer extends SimpleDataBuffer
{
	public DataBuffer()
	{
	}
	
	public DataBuffer(int initialCapacity)
	{
		super(initialCapacity);
	}

	public String readLine()
	{
		return DataBufferUtil.readLine(this);
	}
}
